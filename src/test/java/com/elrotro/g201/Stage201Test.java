/*
 * Runs chapter 4 from the menu through its video to Stage201 and drags and taps its pens. Pen 4 is
 * the wrong answer: it snaps to the board, plays the wrong voice and animation, and flies home.
 * Pen 5 is the right one: it stays on the board, shows the gifts and ends the chapter. The sound
 * counts show each answer voice is played exactly once.
 */
package com.elrotro.g201;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.soundsPlayed;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.device.Device;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.SpineGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 4: splash, video, then Stage201's pens, through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class Stage201Test {
	/**
	 * Folder of the stage's sounds, so each check names only the file.
	 */
	private static final String SOUND = "ch4/g201/sound/";

	/**
	 * Turns a point in the actor's own coordinates into stage coordinates and then into screen
	 * coordinates, which is where Device touches land.
	 */
	private static Vector2 screen(Actor a, float x, float y) {
		return a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(x, y)));
	}

	@Test
	public void penFourIsWrongAndComesBackPenFiveIsRightAndTheChapterFinishesOnce() {
		Device d = chapter(menu(true), 4);
		stage(d, VideoStage.class);
		Stage201 s = stage(d, Stage201.class);
		BaseImage pen4 = field(s, "pen4"), pen5 = field(s, "pen5");
		SpineGroup ban = field(s, "ban");
		// The splash and video run first, so the wait is long, and it ends only when both pens can
		// be touched.
		until(d, 30, () -> pen4.getStage() != null && pen4.isTouchable() && pen5.isTouchable());
		// Pen 4's home position, used later to check that it has returned.
		float homeX = pen4.getX(), homeY = pen4.getY();
		// The board's centre is stage point (450, 240), and (30, 130) is a point inside a pen
		// where a finger grips it.
		Vector2 board = s.stageToScreenCoordinates(new Vector2(450, 240)), p4 = screen(pen4, 30, 130);
		// A second finger on a pen, the first beside it, neither moves the pen nor answers.
		Vector2 p5 = screen(pen5, 30, 130);
		d.drag(2, p4.x - 60, p4.y, p4.x - 60, p4.y, 1).drag(2, p5.x - 60, p5.y, p5.x - 60, p5.y, 1).seconds(1);
		assertEquals(homeX, pen4.getX(), 0);
		// 790 is pen 5's starting x, so an unchanged value shows the second finger did not move
		// it.
		assertEquals(790, pen5.getX(), 0);
		// Neither answer sound may have played yet.
		assertEquals(0, soundsPlayed(SOUND + "sfx_wrong.mp3") + soundsPlayed(SOUND + "sfx_right.mp3"));
		// A 15-step drag from pen 4 to the board's centre.
		d.drag(p4.x, p4.y, board.x, board.y, 15);
		until(d, 1, () -> "wrong".equals(ban.getSpine().currentAnim()));
		assertEquals(1, soundsPlayed(SOUND + "svo_en011_ch4_wrong.mp3"));
		// After the wrong answer, pen 4 is back exactly at home and pen 5 can be touched again.
		until(d, 3, () -> pen4.getX() == homeX && pen4.getY() == homeY && pen5.isTouchable());
		// A tap alone also sends it onto the board; it flies back over some frames, not in one.
		d.tap(pen4);
		// The pen's x when it is centred on board x 450, plus half a pixel; a pen 60 wide, for
		// example, gives 450 − 30 + 0.5 = 420.5.
		float boardX = 450 - pen4.getWidth() / 2 + 0.5f;
		until(d, 2, () -> pen4.getX() == boardX);
		until(d, 3, () -> pen4.getX() != boardX);
		// Partway home, x lies between the board and home.
		assertTrue(pen4.getX() < homeX);
		until(d, 1, () -> pen4.getX() == homeX && pen5.isTouchable());

		d.drag(p5.x, p5.y, board.x, board.y, 15);
		until(d, 3, () -> "yes".equals(ban.getSpine().currentAnim()));
		assertEquals(1, soundsPlayed(SOUND + "svo_en011_ch4_right.mp3"));
		// Pen 5, on the board now, answers no more taps: the chapter ends once.
		d.tap(pen5);
		BaseImage[] gifts = field(s, "gift");
		until(d, 5, () -> gifts[5].getStage() == s);
		until(d, 9, () -> finishShown());
		d.seconds(3);
		// Still one right voice: the tap on pen 5 after it was answered added none.
		assertEquals(1, soundsPlayed(SOUND + "svo_en011_ch4_right.mp3"));
		assertEquals(1, soundsPlayed(SOUND + "svo_en011_ch4_finally.mp3"));
		// The finished chapter scores full marks.
		assertEquals(100, BaseScreen.getScreen().currentChapter().getScore());
	}
}
