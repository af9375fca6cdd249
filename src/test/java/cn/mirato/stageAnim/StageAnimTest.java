package cn.mirato.stageAnim;

import static com.elrotro.device.Screen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.device.Device;
import com.elrotro.widget.BaseSplash;
import com.elrotro.widget.ProgressStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageAnimTest {
	private static int scenes(BaseStage s) {
		int n = 0;
		for (Actor a : s.getActors()) if (a instanceof SpineAnim) n++;
		return n;
	}

	private static BaseSplash splash() {
		return new BaseSplash("claz/splash/splash.jpg", "ch1/splash/learn_words.atlas", "claz/splash/bgm_lesson_title.mp3");
	}

	private static void noScene(BaseStage... stages) {
		for (BaseStage s : stages) {
			assertTrue(s.getRoot().isVisible());
			assertEquals(0, scenes(s));
		}
	}

	/** From the menu to a chapter's splash: the menu is hidden, the splash shown under the scene, then lastStage is cleared. */
	@Test
	public void playStageRunsTheTransition() {
		Device d = menu(false);
		BaseScreen screen = BaseScreen.getScreen();
		BaseStage menu = screen.currentStage();
		assertEquals(1, menu.getBaseMusics().size);
		BaseSplash splash = splash();
		screen.playStage(splash);
		d.frames(1);
		assertSame(menu, screen.lastStage());
		assertSame(splash, Device.stage());
		assertEquals(0, menu.getBaseMusics().size);
		assertFalse(splash.getRoot().isVisible());
		assertNull(splash.getBgm());
		d.seconds(0.9);
		assertFalse(menu.getRoot().isVisible());
		assertTrue(splash.getRoot().isVisible());
		assertNotNull(splash.getBgm());
		d.seconds(0.5);
		assertNull(screen.lastStage());
		noScene(menu, splash);
	}

	/** A switch made while one runs (as entering a chapter: progress, then its splash) cuts the first short. */
	@Test
	public void laterSwitchCutsTheFirstShort() {
		Device d = menu(false);
		BaseScreen screen = BaseScreen.getScreen();
		BaseStage menu = screen.currentStage(), progress = new ProgressStage(), splash = splash();
		screen.playStage(progress);
		d.seconds(1);
		screen.playStage(splash);
		// Only the new scene is on progress, and the first switch's end (at 1.3 s) takes nothing away.
		d.frames(2);
		assertEquals(1, scenes(progress));
		d.seconds(0.5);
		assertEquals(1, scenes(progress));
		d.seconds(1);
		assertSame(splash, Device.stage());
		assertNull(screen.lastStage());
		noScene(menu, progress, splash);
	}
}
