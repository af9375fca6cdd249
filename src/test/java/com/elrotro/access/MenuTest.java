/*
 * Drives the launcher Activity under Robolectric through the Device and Screen helpers. It checks
 * the logo, the menu's layout and chapter locks, the locked-chapter shake and its voice, the
 * double back press, the more-apps panel, pausing and resuming the menu music, and the popup ad.
 * Each test starts the app fresh with Device.start or Screen.menu, then moves simulated time on
 * with frames, seconds or until, and reads the stage back through find and image. The market test
 * writes its scores into Screen.market's preferences before the menu is built, because the menu
 * sets the locks as it comes in.
 */
package com.elrotro.access;

import static com.elrotro.device.Screen.find;
import static com.elrotro.device.Screen.image;
import static com.elrotro.device.Screen.market;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.playing;
import static com.elrotro.device.Screen.soundsPlayed;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elrotro.UI.ExpBar;
import com.elrotro.device.Device;
import com.elrotro.l00en011.LessonConfig;
import com.elrotro.widget.BaseSplash;
import com.elrotro.widget.MoreAppGroup;
import com.elrotro.widget.PopupADGroup;
import com.elrotro.widget.ProgressStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start and the lesson menu, each job through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * In these tests a locked chapter's spine stays on idle1, and tapping an open chapter switches
	 * it to idle2.
	 */
	private static final String[] SPINE = {"idle1", "idle2", "idle3"};
	private static final String LOCKED = "common/sound/mainstage/svo_locked.mp3";

	/**
	 * This finds the first BaseSpine anywhere under the chapter group and returns its current
	 * animation name. The null texture matches any actor of that type.
	 */
	private static String anim(ChapterGroup c) {
		return find(c, BaseSpine.class, null).currentAnim();
	}

	@Test
	public void marketLaunchPlaysTheLogoToItsEndThenTheMenu() {
		// One second after start the logo stage is already current, so the cast below holds.
		Device d = Device.start(new Intent(), false).seconds(1);
		assertEquals("l00en011", BaseGame.EVENT.getClassId());
		// Without extras, as with extras that lack them: an ordinary user, the default install path.
		assertFalse(BaseGame.EVENT.isSuperUser());
		assertTrue(BaseGame.EVENT.getAbsPath().endsWith("/ElrotroGames/"));
		LogoStage logo = (LogoStage) Device.stage();
		assertNotNull(playing("common/logo/logo.mp4"));
		// This waits up to 10 s for the stage to move off the logo. isFinish then shows the video
		// ran to its end and was not cut short.
		until(d, 10, () -> Device.stage() != logo);
		assertTrue(logo.isFinish());
		// This goes on with the same Device, not a fresh start, so the menu is the one the logo
		// led to.
		menu(d);
		assertNotNull(image("claz/mainStage/image/bg.png"));
		ChapterGroup[] ch = MainStage.getInstance().getChapters();
		LessonConfig cfg = new LessonConfig();
		assertEquals(6, ch.length);
		for (int i = 0; i < 6; i++) {
			assertEquals("ch" + (i + 1), ch[i].getName());
			assertTrue(ch[i].getStage() == Device.stage());
			// chapterPos y counts from the top of the 800 px stage.
			assertEquals(cfg.chapterPos[i].x, ch[i].getX(), 0);
			// For example, a chapterPos y of 200 gives a stage y of 600.
			assertEquals(800 - cfg.chapterPos[i].y, ch[i].getY(), 0);
			// With no stored scores only ch1 is open. The locked chapters show idle1, and the open
			// one shows something else.
			assertEquals(i > 0, ch[i].isLocked());
			assertEquals(i > 0, anim(ch[i]).equals(SPINE[0]));
		}
		assertNotNull(find(ExpBar.class));
		assertNotNull(image("common/ad/ic_more.png"));
		// Outside debug mode the menu has no bag. The debug test below taps it.
		assertNull(image("common/bag/bag.png"));
	}

	@Test
	public void marketOpensAChapterOnlyForAScoreOf80InTheOneBefore() {
		// ch1's 80 meets the threshold, so ch2 opens. ch2's 79 falls one short, so ch3 stays
		// locked.
		market().edit().putInt("ch1", 80).putInt("ch2", 79).commit();
		menu(false);
		ChapterGroup[] ch = MainStage.getInstance().getChapters();
		assertFalse(ch[1].isLocked());
		assertTrue(ch[2].isLocked());
		assertEquals(SPINE[0], anim(ch[2]));
		// ch[1] is the only chapter that a score opened here.
		assertEquals(1, MainStage.getInstance().getUnlockCursor());
	}

	@Test
	public void debugModeOpensEveryChapterAndShowsTheBag() {
		Device d = menu(true);
		for (ChapterGroup c : MainStage.getInstance().getChapters()) assertFalse(c.isLocked());
		// The second after the tap gives the bag time to open and load its item.
		d.tap(image("common/bag/bag.png")).seconds(1);
		// The lesson's one bag item, not the fallback square that a failed load leaves.
		assertNotNull(image("knapsack/l00en011_bag.png"));
	}

	@Test
	public void lockedChapterShakesAndOpenOneEntersItsChapter() {
		Device d = menu(false);
		ChapterGroup[] ch = MainStage.getInstance().getChapters();
		// A tap on a locked chapter starts a shake and the locked voice.
		d.tap(ch[1]);
		float shake = 0;
		// This samples the largest absolute rotation over 15 frames, because the shake swings both
		// ways. The rotation must also settle back to 0.
		for (int i = 0; i < 15; i++) {
			d.frames(1);
			shake = Math.max(shake, Math.abs(ch[1].getRotation()));
		}
		assertTrue(shake > 0);
		assertEquals(0, ch[1].getRotation(), 0);
		// The menu's BaseSound (its getSounds()) says the locked voice again only 5 s after it last did.
		assertEquals(1, soundsPlayed(LOCKED));
		// This tap comes within 5 s of the first voice, so the voice does not play again.
		d.tap(ch[1]).seconds(5);
		assertEquals(1, soundsPlayed(LOCKED));
		// By now more than 5 s have passed since the voice, so this tap says it a second time.
		d.tap(ch[1]).seconds(0.5);
		assertEquals(2, soundsPlayed(LOCKED));
		// Taps on a locked chapter never enter it.
		assertNull(BaseScreen.getScreen().currentChapter());

		d.tap(ch[0]);
		assertEquals(SPINE[1], anim(ch[0]));
		// An open chapter goes first to a ProgressStage, then to its splash.
		until(d, 3, () -> Device.stage() instanceof ProgressStage);
		until(d, 5, () -> Device.stage() instanceof BaseSplash);
		assertEquals("ch1", BaseScreen.getScreen().currentChapter().getChapterId());
	}

	@Test
	public void backShowsAToastAndASecondWithinTwoAndAHalfSecondsExits() {
		Device d = menu(false);
		// The first back press only shows the exit toast.
		d.back().frames(1);
		assertEquals("再按一次退出此课程", ShadowToast.getTextOfLatestToast());
		// Three seconds is past the 2.5 s window, so this press counts as a new first one and
		// shows a second toast.
		d.seconds(3).back().frames(1);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(d.finished());
		// This press comes 2 s after the last one, inside the window, so the Activity finishes.
		d.seconds(2).back().frames(1);
		assertTrue(d.finished());
	}

	@Test
	public void moreAppsOpensAndClosesAndAnIconAsksForTheMarket() {
		Device d = menu(false);
		d.tap(image("common/ad/ic_more.png")).seconds(0.5);
		Image close = image("common/ad/ic_back.png");
		// The close button itself takes the tap, not the dim layer under it.
		assertTrue(Device.stage().hit(close.getX() + close.getWidth() / 2, close.getY() + close.getHeight() / 2, true) == close);
		d.tap(close).seconds(0.7);
		assertNull(find(MoreAppGroup.class));
		d.tap(image("common/ad/ic_more.png")).seconds(0.5);
		assertNotNull(find(MoreAppGroup.class));
		// A tap at 20, 20, away from the panel, closes it as well.
		d.tap(20, 20).seconds(0.7);
		assertNull(find(MoreAppGroup.class));
		d.tap(image("common/ad/ic_more.png")).seconds(0.5);
		d.tap(image("common/ad/ic_renzi.png"));
		// The market intent is started from the application's context.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elrotro.appstore.rz", market.getDataString());
	}

	@Test
	public void pauseStopsTheMenuMusicAndResumeBringsItBack() {
		Device d = menu(false);
		d.pause().seconds(1);
		assertNull(playing("bgm_menu.mp3"));
		d.resume().seconds(1);
		assertNotNull(playing("bgm_menu.mp3"));
	}

	@Test
	public void popupAdShowsOverTheMenuBackOrItsCloseButtonHidesItAndATapOpensItsPage() {
		// The property makes the menu show the popup ad. It is cleared in finally so later tests
		// see no ad.
		System.setProperty("ad.popup", "true");
		try {
			Device d = menu(false);
			PopupADGroup ad = find(PopupADGroup.class);
			assertTrue(ad.getStage() == Device.stage());
			// With the ad up, back closes the ad and shows no exit toast.
			d.back().frames(1);
			assertNull(ad.getStage());
			assertEquals(0, ShadowToast.shownToastCount());
			// Each way of closing the ad gets a fresh menu.
			d = menu(false);
			ad = find(PopupADGroup.class);
			d.tap(image("common/ad/ad_close.png")).seconds(1);
			assertNull(ad.getStage());
			d = menu(false);
			ad = find(PopupADGroup.class);
			d.tap(640, 400).seconds(1);
			assertTrue(ad.isADClicked());
			// The ad's page is started from the Activity itself, not the application.
			assertEquals("https://example.com/", shadowOf(d.activity).getNextStartedActivity().getDataString());
			assertNull(ad.getStage());
		} finally {
			System.clearProperty("ad.popup");
		}
	}
}
