package com.elrotro.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start and the lesson menu (issue 3), each job through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static final String[] SPINE = {"idle1", "idle2", "idle3"};

	// Runs until the menu has come in (its music plays) and the staggered locks are set.
	private static Device menu(Device d) {
		for (int i = 0; i < 30 * Device.FPS && playing("bgm_menu.mp3") == null; i++) d.frames(1);
		assertTrue(Device.stage() instanceof MainStage);
		return d.seconds(1.5);
	}

	private static MediaPlayer playing(String file) {
		for (MediaPlayer p : Device.players) {
			ShadowMediaPlayer s = shadowOf(p);
			if (s.getState() == ShadowMediaPlayer.State.STARTED && ReflectionHelpers.<String>getField(s.getDataSource(), "dataSource").endsWith(file)) return p;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> T find(Group g, Class<T> type, String texture) {
		for (Actor a : g.getChildren()) {
			if (type.isInstance(a) && (texture == null || texture.equals(texture(a)))) return (T) a;
			if (a instanceof Group && find((Group) a, type, texture) != null) return find((Group) a, type, texture);
		}
		return null;
	}

	private static <T extends Actor> T find(Class<T> type) {
		return find(Device.stage().getRoot(), type, null);
	}

	private static Image image(String texture) {
		return find(Device.stage().getRoot(), Image.class, texture);
	}

	private static String texture(Actor a) {
		if (!(a instanceof Image) || !(((Image) a).getDrawable() instanceof TextureRegionDrawable)) return null;
		Object d = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture().getTextureData();
		return d instanceof FileTextureData ? ((FileTextureData) d).getFileHandle().path() : null;
	}

	private static String anim(ChapterGroup c) {
		return find(c, BaseSpine.class, null).currentAnim();
	}

	@Test
	public void marketLaunchPlaysTheLogoToItsEndThenTheMenu() {
		Device d = Device.start(new Intent(), false).seconds(1);
		assertEquals("l00en011", BaseGame.EVENT.getClassId());
		LogoStage logo = (LogoStage) Device.stage();
		assertNotNull(playing("common/logo/logo.mp4"));
		for (int i = 0; i < 10 * Device.FPS && Device.stage() == logo; i++) d.frames(1);
		assertTrue(logo.isFinish());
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
			assertEquals(800 - cfg.chapterPos[i].y, ch[i].getY(), 0);
			assertEquals(i > 0, ch[i].isLocked());
			assertEquals(i > 0, anim(ch[i]).equals(SPINE[0]));
		}
		assertNotNull(find(ExpBar.class));
		assertNotNull(image("common/ad/ic_more.png"));
		assertNull(image("common/bag/bag.png"));
	}

	@Test
	public void marketOpensAChapterOnlyForAScoreOf80InTheOneBefore() {
		RuntimeEnvironment.getApplication().getSharedPreferences("elrotro_market_l00en011", 0).edit().putInt("ch1", 80).putInt("ch2", 79).commit();
		menu(Device.start(new Intent(), false));
		ChapterGroup[] ch = MainStage.getInstance().getChapters();
		assertFalse(ch[1].isLocked());
		assertTrue(ch[2].isLocked());
		assertEquals(SPINE[0], anim(ch[2]));
		assertEquals(1, MainStage.getInstance().getUnlockCursor());
	}

	@Test
	public void debugModeOpensEveryChapterAndShowsTheBag() {
		Device d = menu(Device.start(new Intent(), true));
		for (ChapterGroup c : MainStage.getInstance().getChapters()) assertFalse(c.isLocked());
		d.tap(image("common/bag/bag.png")).seconds(1);
		// The lesson's one bag item, not the fallback square that a failed load leaves.
		assertNotNull(image("knapsack/l00en011_bag.png"));
	}

	@Test
	public void lockedChapterShakesAndOpenOneEntersItsChapter() {
		Device d = menu(Device.start(new Intent(), false));
		ChapterGroup[] ch = MainStage.getInstance().getChapters();
		d.tap(ch[1]);
		float shake = 0;
		for (int i = 0; i < 15; i++) {
			d.frames(1);
			shake = Math.max(shake, Math.abs(ch[1].getRotation()));
		}
		assertTrue(shake > 0);
		assertEquals(0, ch[1].getRotation(), 0);
		assertTrue(Device.sounds.contains("common/sound/mainstage/svo_locked.mp3"));
		assertNull(BaseScreen.getScreen().currentChapter());

		d.tap(ch[0]);
		assertEquals(SPINE[1], anim(ch[0]));
		for (int i = 0; i < 90 && !(Device.stage() instanceof ProgressStage); i++) d.frames(1);
		assertTrue(Device.stage() instanceof ProgressStage);
		for (int i = 0; i < 150 && !(Device.stage() instanceof BaseSplash); i++) d.frames(1);
		assertTrue(Device.stage() instanceof BaseSplash);
		assertEquals("ch1", BaseScreen.getScreen().currentChapter().getChapterId());
	}

	@Test
	public void backShowsAToastAndASecondWithinTwoAndAHalfSecondsExits() {
		Device d = menu(Device.start(new Intent(), false));
		d.back().frames(1);
		assertEquals("再按一次退出此课程", ShadowToast.getTextOfLatestToast());
		d.seconds(3).back().frames(1);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(d.finished());
		d.seconds(2).back().frames(1);
		assertTrue(d.finished());
	}

	@Test
	public void moreAppsOpensAndClosesAndAnIconAsksForTheMarket() {
		Device d = menu(Device.start(new Intent(), false));
		d.tap(image("common/ad/ic_more.png")).seconds(0.5);
		Image close = image("common/ad/ic_back.png");
		// The close button itself takes the tap, not the dim layer under it.
		assertTrue(Device.stage().hit(close.getX() + close.getWidth() / 2, close.getY() + close.getHeight() / 2, true) == close);
		d.tap(close).seconds(0.7);
		assertNull(find(MoreAppGroup.class));
		d.tap(image("common/ad/ic_more.png")).seconds(0.5);
		assertNotNull(find(MoreAppGroup.class));
		d.tap(20, 20).seconds(0.7);
		assertNull(find(MoreAppGroup.class));
		d.tap(image("common/ad/ic_more.png")).seconds(0.5);
		d.tap(image("common/ad/ic_renzi.png"));
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elrotro.appstore.rz", market.getDataString());
	}

	@Test
	public void pauseStopsTheMenuMusicAndResumeBringsItBack() {
		Device d = menu(Device.start(new Intent(), false));
		d.pause().seconds(1);
		assertNull(playing("bgm_menu.mp3"));
		d.resume().seconds(1);
		assertNotNull(playing("bgm_menu.mp3"));
	}

	@Test
	public void popupAdShowsOverTheMenuAndBackOrItsCloseButtonHidesIt() {
		System.setProperty("ad.popup", "true");
		try {
			Device d = menu(Device.start(new Intent(), false));
			PopupADGroup ad = find(PopupADGroup.class);
			assertTrue(ad.getStage() == Device.stage());
			d.back().frames(1);
			assertNull(ad.getStage());
			assertEquals(0, ShadowToast.shownToastCount());
			d = menu(Device.start(new Intent(), false));
			ad = find(PopupADGroup.class);
			d.tap(image("common/ad/ad_close.png")).seconds(1);
			assertNull(ad.getStage());
		} finally {
			System.clearProperty("ad.popup");
		}
	}
}
