package com.elrotro.androidGdx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.mirato.utils.BaseEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.elrotro.videoPlayer.VideoPlayer;

/**
 * The game's events on Android, through the launcher that creates this event.
 */
public class AndroidEvent extends BaseEvent {
    private final BaseLauncher launcher = BaseLauncher.get();

    @Override
    public void setOnBack(final Runnable run) {
        // The back key arrives on the UI thread; the game handles it on its own thread.
        launcher.onBack = new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(run);
            }
        };
    }

    @Override
    public void showText(final String text, final int time) {
        launcher.app().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(launcher.app(), text,
                        time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void wake(boolean wake) {
        launcher.wake(wake);
    }

    @Override
    public VideoPlayer createVideoPlayer() {
        return new AndroidVideoPlayer(launcher.app());
    }

    @Override
    public void gotoWeb(String url) {
        view(launcher.app(), url);
    }

    @Override
    public void gotoHuaweiMarket(Application app, String packageName) {
        view((Activity) app, "market://details?id=" + packageName);
    }

    private static void view(Activity activity, String uri) {
        // As in BaseEvent.gotoWeb, a failure (nothing here opens the uri) is ignored.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
