package com.elrotro.widget;

import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.elrotro.UI.GameBar;
import com.elrotro.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonkeyClassTest {
	/** A lesson's stage: the monkey class opens when it shows, over a game bar under the pad; a tap anywhere draws a circle, on the pad a finger. */
	public static class ClassStage extends BaseStage {
		final BaseGroup pad = new BaseGroup();
		final boolean teach;

		public ClassStage(String chapterId, Boolean teach) {
			super(chapterId);
			this.teach = teach;
			getRoot().addListener(InputEffectListener.getInstance());
			pad.setBounds(640, 0, 640, 400);
			pad.addListener(InputEffectListener.getInstance(InputEffectListener.InputEffectType.FINGER));
			if (teach) addActor(new GameBar(this, 0, 3));
			addActor(pad);
		}

		@Override
		public void show() {
			super.show();
			if (teach) MonkeyClass.show(this, "common/monkeyClass/svo_xuetang.mp3", "common/mtv/type2/mic.png");
		}
	}

	private static Device open(boolean teach) {
		Device d = Device.start(new Intent(), false).frames(1);
		BaseChapter chap = new BaseChapter("ch1");
		chap.addStage(ClassStage.class, "ch1", teach);
		BaseScreen.getScreen().setChapter(chap);
		until(d, 10, () -> Device.stage() instanceof ClassStage);
		return d.seconds(1.5);
	}

	@Test
	public void classOpensTeachesAndEndsTheStage() {
		Device d = open(true).seconds(0.5);
		// The class covers every actor but the game bar, which is put in front of it.
		Array<Actor> actors = Device.stage().getActors();
		assertTrue(actors.peek() instanceof GameBar);
		MonkeyClass mc = (MonkeyClass) actors.get(actors.size - 2);
		assertEquals(1, mc.getColor().a, 0);
		assertEquals(1, mc.getScaleX(), 0);
		assertTrue(Device.sounds.contains("common/monkeyClass/sfx_MonkeyClass_in.mp3"));
		assertTrue(((BaseStage) Device.stage()).getBgm().getMusic().isPlaying());
		// The title, then the narration with its board; the title and the dimmer are gone.
		d.seconds(3);
		assertEquals(3, mc.getChildren().size);
		Actor board = mc.getChildren().get(1);
		assertEquals(1, board.getColor().a, 0);
		assertTrue(Device.sounds.contains("common/monkeyClass/sfx_blackboard_in.mp3"));
		assertFalse(finishShown());
		// 3 s after the voice ends the stage finishes: here, the chapter's finish window.
		d.seconds(4);
		assertTrue(finishShown());
	}

	@Test
	public void touchEffectsPlayWhereTouched() {
		Device d = open(false);
		Group root = Device.stage().getRoot();
		int n = root.getChildren().size;
		// A tap: the circle plays where it lands and goes when done.
		d.tap(200, 600);
		BaseSpine circle = (BaseSpine) root.getChildren().peek();
		assertEquals(n + 1, root.getChildren().size);
		assertEquals(200, circle.getX(), 1);
		assertEquals(200, circle.getY(), 1);
		assertEquals("idle", circle.currentAnim());
		d.seconds(1.5);
		assertEquals(n, root.getChildren().size);
		// On the pad the finger follows the drag and goes when lifted.
		ClassStage stage = (ClassStage) Device.stage();
		d.touch(android.view.MotionEvent.ACTION_DOWN, 700, 700).frames(1);
		BaseSpine finger = (BaseSpine) stage.pad.getChildren().peek();
		assertEquals("click", finger.currentAnim());
		d.touch(android.view.MotionEvent.ACTION_MOVE, 900, 650).frames(1);
		assertEquals(260, finger.getX(), 1);
		assertEquals(150, finger.getY(), 1);
		d.touch(android.view.MotionEvent.ACTION_UP, 900, 650).frames(1);
		assertSame(null, finger.getParent());
		// Held still for 0.7 s, it goes as well.
		d.touch(android.view.MotionEvent.ACTION_DOWN, 700, 700).seconds(0.7);
		finger = (BaseSpine) stage.pad.getChildren().peek();
		d.touch(android.view.MotionEvent.ACTION_UP, 700, 700).frames(1);
		assertSame(null, finger.getParent());
	}
}
