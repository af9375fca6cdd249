package com.elrotro.videoStage;

import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elrotro.device.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtvStageTest {
	// The song on the lyric clock (seconds of the one-second video): a line of two words, then three.
	private static final String LYRIC = "{\"name\":\"Song\",\"startTime\":0,\"lines\":["
			+ "{\"startTime\":0.1,\"words\":[\"Hi\",\"you\"],\"times\":[0.15,0.15]},"
			+ "{\"startTime\":0.5,\"words\":[\"a\",\"b\",\"c\"],\"times\":[0.1,0.1,0.1]}]}";

	@Test
	public void videoAndLyricsPlayTwiceToTheFinish() throws Exception {
		// Chapters open from the menu (the video bar reads its locks).
		Device d = menu(false);
		d.expansion(Collections.singletonMap("mtv/song.json", LYRIC.getBytes("GBK")));
		BaseChapter chap = new BaseChapter("ch1");
		chap.addStage(MtvStage2.class, "ch1", 0, "mtv/song.json", "common/mtv/font/arial.fnt");
		BaseScreen.getScreen().setChapter(chap);
		until(d, 10, () -> Device.stage() instanceof MtvStage2);
		Group words = null;
		for (Actor a : Device.stage().getActors()) if (a instanceof LyricPlayer) words = (Group) ((Group) a).getChildren().first();
		// Words shown, frame by frame: the title, each line, none once the song ends; the mic drops in
		// after the first pass and the song plays again; the second end finishes the stage.
		List<Integer> shown = new ArrayList<>(Arrays.asList(0));
		Actor lastWord = null;
		for (int i = 0; i < 120; i++) {
			d.frames(1);
			int n = words.getChildren().size;
			if (shown.get(shown.size() - 1) != n) shown.add(n);
			if (n == 3) lastWord = words.getChildren().peek();
			if (shown.size() == 5) {
				assertEquals(1f, (float) field(lastWord, "percent"), 0);
				assertFalse(finishShown());
			}
		}
		assertEquals(Arrays.asList(0, 1, 2, 3, 0, 1, 2, 3, 0), shown);
		assertTrue(finishShown());
	}
}
