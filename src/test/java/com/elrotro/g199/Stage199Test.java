/*
 * Plays chapter 3 from the debug menu: Stage199's four cleaning steps, then four rounds of
 * Stage200's cards. For each step the test waits until its actor takes taps, taps it, and checks
 * its voice, its caption and that its dirt has faded. For each card round it taps the right card
 * and waits for the round count and a praise voice, then checks a full score and the finish.
 */
package com.elrotro.g199;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.played;
import static com.elrotro.device.Screen.players;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.UI.GameBar;
import com.elrotro.device.Device;
import com.elrotro.g200.Stage200;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 3: Stage199's cleaning, then Stage200's cards, through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class Stage199Test {
	@Test
	public void dirtIsCleanedInOrderThenFourRightCardsWin() {
		Device d = chapter(menu(true), 3);
		Stage199 s = stage(d, Stage199.class);
		BaseImage[] dirt = field(s, "dirtys"), texts = field(s, "texts");
		// The door's dirt, the desk's, the chair's, then the window (the rag on zhu); each step's caption and voice.
		Actor[] steps = {dirt[6], dirt[7], dirt[8], field(s, "zhu")};
		int[] caption = {4, 2, 0, 6};
		String[] voice = {"lvo_clean_door", "lvo_cleandesk", "lvo_clean_chair", "lvo_clean_window"};
		// The desk's dirt is tapped before the door's. The check in the first step shows this tap
		// scrubbed nothing.
		d.tap(dirt[7]);
		for (int i = 0; i < 4; i++) {
			Actor a = steps[i];
			String v = voice[i];
			// Listeners on a step's actor mean it is now the one to tap.
			until(d, 15, () -> a.getListeners().size > 0);
			if (i == 0) assertFalse(Device.sounds.contains("ch3/g199/sound/sfx_cahaozhuozi.mp3"));
			d.tap(a);
			until(d, 8, () -> played(v));
			assertEquals(1, texts[caption[i]].getColor().a, 0);
			// Cleaned dirt fades to alpha 0. The rag on zhu is not checked.
			if (i < 3) assertEquals(0, a.getColor().a, 0);
		}
		GameBar bar = field(s, "bar");
		// The bar must count all four steps before the stage moves on.
		until(d, 10, () -> bar.getTimes() == 4);

		Stage200 t = stage(d, Stage200.class);
		GameBar cards = field(t, "bar");
		for (int r = 0; r < 4; r++) {
			// praised is taken before the tap, because the app makes a new MediaPlayer each time
			// it plays a sound.
			int round = r, praised = players("svo_en_praise");
			// The card tap is made only once the stage allows clicks.
			until(d, 10, () -> field(t, "clickEnable"));
			d.tap(field(t, "rightCard"));
			until(d, 3, () -> cards.getTimes() == round + 1 && players("svo_en_praise") > praised);
		}
		until(d, 5, () -> finishShown());
		// Four right cards give the stage 100 and the chapter 100.
		assertEquals(100, t.getScore());
		assertEquals(100, BaseScreen.getScreen().currentChapter().getScore());
		until(d, 2, () -> Device.sounds.contains("common/window/sound/svo_fox_win.mp3"));
	}
}
