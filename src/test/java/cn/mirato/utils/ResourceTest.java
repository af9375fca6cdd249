package cn.mirato.utils;

import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.mirato.stageAnim.SpineAnim;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.elrotro.device.Device;
import com.elrotro.widget.ChapterManager;
import com.elrotro.widget.TitleEffect;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
	// In nested classes of Rl00en011$ch2: a png, a spine atlas and its json, a sound.
	private static final String[] CH2 = {"ch2/g198/image/rgb565_bg.png", "ch2/g198/anim/chuang.atlas",
			"ch2/g198/anim/chuang.json", "ch2/g198/sound/svo_door.mp3"};

	/** Starts from a new Resource, as a previous app's MainScreen.hide leaves it (tests share the statics). */
	@Before
	public void freshResource() {
		SpineAnim.disposeAll();
		TitleEffect.dispose();
		Resource.getResource().dispose();
	}

	/** MainScreen.setChapter queues the chapter's R class; its stages are built once all is loaded. */
	@Test
	public void chapterDirIsQueuedLoadedAndRemoved() {
		Device d = menu(false);
		Resource res = Resource.getResource();
		ChapterManager.getInstance().gotoChapter(2);
		BaseChapter ch2 = BaseScreen.getScreen().currentChapter();
		// Stop at the frame that builds the stages: what their workers ask for comes a frame later.
		until(d, 10, () -> ch2.getStages().size > 0);
		for (String path : CH2) assertTrue(path, res.isLoaded(path));
		assertTrue(res.getSkeletonData(CH2[2]).findAnimation("wrong") != null);
		d.seconds(1);
		// Leaving for another chapter disposes ch2, and removeDir unloads what addDir queued.
		ChapterManager.getInstance().gotoChapter(1);
		for (String path : CH2) assertFalse(path, res.isLoaded(path));
	}

	/** A worker (as in asyncLoad) gets a path nobody queued from the GL thread, and may dispose its own executor. */
	@Test
	public void workerLoadsOnDemandAndDisposesItsExecutor() throws Exception {
		Device d = menu(false);
		final String path = "common/bag/bag.png";
		assertFalse(Resource.getResource().isLoaded(path));
		final BaseAsyncExe exe = new BaseAsyncExe(1);
		Future<BaseImage> image = exe.submit(new AsyncTask<BaseImage>() {
			@Override
			public BaseImage call() {
				BaseImage image = new BaseImage(path);
				exe.dispose();
				return image;
			}
		});
		d.frames(2);
		assertTrue(image.isDone());
		Texture t = Resource.getResource().get(path);
		assertEquals(t.getWidth(), image.get().getWidth(), 0);
		assertEquals(t.getHeight(), image.get().getHeight(), 0);
	}

	/**
	 * A new app in the same process: the last one's BaseLauncher.onDestroy made the Resource on the
	 * UI thread, which lives on; the GL thread loads what MainScreen's first stage asks for itself,
	 * rather than wait for a frame it is to draw.
	 */
	@Test
	public void newAppAfterOnDestroyMadeTheResource() throws Exception {
		final CountDownLatch made = new CountDownLatch(1), end = new CountDownLatch(1);
		final Thread gl = Thread.currentThread();
		new Thread(() -> {
			Resource.getResource().clear();
			made.countDown();
			try {
				// Were the GL thread to wait on itself, it is woken after 30 s and the start fails.
				if (!end.await(30, TimeUnit.SECONDS)) gl.interrupt();
			} catch (InterruptedException e) {
			}
		}).start();
		made.await();
		try {
			Device.start(new Intent(), false).frames(1);
			// Made on the GL thread: the progress stage's loading animation.
			assertTrue(Resource.getResource().isLoaded("common/progress/loading.json"));
		} finally {
			end.countDown();
		}
	}
}
