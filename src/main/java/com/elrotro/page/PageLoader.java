package com.elrotro.page;

import cn.mirato.utils.BaseAsyncExe;
import cn.mirato.utils.Resource;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.async.AsyncTask;

import java.util.List;

/**
 * Loads the picture book one page at a time through Resource, from the same JSON file as
 * PageStage: load queues a page's dir and the loader's act, on the stage, tells the listener once
 * Resource has loaded it; asyncLoad builds a page on a worker thread and tells the listener on the
 * render thread. The chapter passes it as the last argument of its PageStage.
 */
public class PageLoader extends Actor {
    private List<PageBean> beans;
    private int startIndex;
    private int loading = -1;
    private PageLoaderListener listener;
    private BaseAsyncExe exe;

    public PageLoader(String jsonPath, int startIndex) {
        beans = JSONArray.parseArray(Resource.getFile(jsonPath).readString(), PageBean.class);
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public PageGroup createPage(int pageIndex) {
        return new PageGroup(beans.get(pageIndex).getLayers());
    }

    public void load(int pageIndex) {
        loading = pageIndex;
        Resource.getResource().addDir(beans.get(pageIndex).getDir());
    }

    public void unload(int pageIndex) {
        Resource.getResource().removeDir(beans.get(pageIndex).getDir());
    }

    public void setListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    public void asyncLoad(final PageGroup page) {
        final PageLoaderListener l = listener;
        if (exe == null) exe = new BaseAsyncExe(1);
        exe.submit(new AsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                page.asyncLoad();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        l.onAsyncFinish(page);
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (loading >= 0 && Resource.getResource().update()) {
            int pageIndex = loading;
            loading = -1;
            if (listener != null) listener.onFinish(pageIndex);
        }
    }

    public void dispose() {
        if (exe != null) exe.dispose();
        exe = null;
        listener = null;
    }

    public interface PageLoaderListener {
        void onFinish(int pageIndex);

        void onAsyncFinish(PageGroup page);
    }
}
