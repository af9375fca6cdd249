package com.elrotro.g198;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.UI.GameBar;
import com.elrotro.access.MainScreen;
import com.elrotro.access.MainStage;
import com.elrotro.device.Device;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.BaseSplash;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Chapter 2 (issue 5): splash, video, then Stage198, through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class Stage198Test {
	public static Device until(Device d, double seconds, BooleanSupplier c) {
		for (int i = 0; i < seconds * Device.FPS && !c.getAsBoolean(); i++) d.frames(1);
		assertTrue(c.getAsBoolean());
		return d;
	}

	/** Debug mode (all chapters open): the menu, then chapter n's button. */
	public static Device chapter(int n) {
		Device d = until(Device.start(new Intent(), true), 30, () -> played("bgm_menu.mp3")).seconds(2);
		d.tap(MainStage.getInstance().getChapters()[n - 1]);
		return until(d, 10, () -> Device.stage() instanceof BaseSplash);
	}

	/** Runs until a stage of this type is current, its transition done. */
	public static <T> T stage(Device d, Class<T> type) {
		until(d, 40, () -> type.isInstance(Device.stage()) && BaseScreen.getScreen().lastStage() == null);
		return type.cast(Device.stage());
	}

	public static boolean played(String file) {
		return players(file) > 0;
	}

	/** MediaPlayers made for files whose path holds this (the app makes one each time it plays music). */
	public static int players(String file) {
		int n = 0;
		for (MediaPlayer p : Device.players)
			if (shadowOf(p).getDataSource() != null && ReflectionHelpers.<String>getField(shadowOf(p).getDataSource(), "dataSource").contains(file)) n++;
		return n;
	}

	/** Sounds played with exactly this path. */
	public static int count(String sound) {
		int n = 0;
		for (String s : Device.sounds) if (s.equals(sound)) n++;
		return n;
	}

	public static boolean finishShown() {
		return ((MainScreen) BaseScreen.getScreen()).getFinishWindow().isShow();
	}

	public static <T> T get(Object o, String field) {
		return ReflectionHelpers.getField(o, field);
	}

	@Test
	public void sevenItemsSayTheirWordsThenTheChapterAveragesNinetyNine() {
		Device d = chapter(2);
		stage(d, VideoStage.class);
		Stage198 s = stage(d, Stage198.class);
		Actor door = get(s, "door"), window = get(s, "chuang");
		List<BaseImage> desks = get(s, "desks"), chairs = get(s, "chairs"), texts = get(s, "texts");
		until(d, 10, () -> door.getListeners().size > 0);
		// No tap: the hint asks for the door 12 s after the prompt (which came 1.2 s before the listeners).
		d.seconds(10);
		assertFalse(played("lvo_clickdoor.mp3"));
		until(d, 1.5, () -> played("lvo_clickdoor.mp3"));

		GameBar bar = get(s, "bar");
		Actor[] items = {door, window, desks.get(0), desks.get(1), chairs.get(0), chairs.get(3), chairs.get(4)};
		String[] words = {"door", "window", "desk", "desk", "chair", "chair", "chair"};
		int[] text = {1, 0, 2, 2, 3, 3, 3};
		for (int i = 0; i < 7; i++) {
			int n = i, said = count("ch2/g198/sound/svo_" + words[i] + ".mp3");
			d.tap(items[i]);
			// Taps while an item plays score nothing: the same item again, and the next one.
			if (i == 0) d.tap(door).tap(window);
			until(d, 6, () -> count("ch2/g198/sound/svo_" + words[n] + ".mp3") > said);
			until(d, 1, () -> texts.get(text[n]).getColor().a == 1);
			until(d, 6, () -> bar.getTimes() == n + 1 && !ReflectionHelpers.<Boolean>getField(s, "isGameRunning"));
			assertEquals(14 * (i + 1), s.getScore());
			if (i == 0) d.tap(door).seconds(1);
		}
		assertEquals(7, bar.getRightTimes());
		assertTrue(Device.sounds.contains("ch2/g198/sound/sfx_finish.mp3"));
		assertTrue(played("svo_success.mp3"));
		assertTrue(get(s, "star") instanceof CCParticleActor && ((Actor) get(s, "star")).getStage() == s);
		until(d, 8, Stage198Test::finishShown);
		assertEquals(98, s.getScore());
		assertEquals(99, BaseScreen.getScreen().currentChapter().getScore());
		until(d, 2, () -> Device.sounds.contains("common/window/sound/svo_fox_win.mp3"));
	}
}
