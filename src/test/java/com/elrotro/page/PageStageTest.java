package com.elrotro.page;

import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.graphics.Color;
import com.elrotro.device.Device;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageStageTest {
	/** The pages' assets, as a lesson's R classes hold them: PageLoader loads a page's dir when it is turned to. */
	public static class Even {
		public static final String PIC = "common/mtv/type2/fg1.png";
	}

	public static class Odd {
		public static final String PIC = "common/mtv/type2/fg2.png";
		public static final String ANIM_ATLAS = "common/inputEffect/yuan.atlas";
		public static final String ANIM_JSON = "common/inputEffect/yuan.json";
	}

	private static final String PAGE = "{\"index\":%d,\"dir\":\"com.elrotro.page.PageStageTest$%s\",\"layers\":[%s],"
			+ "\"textMusicPath\":\"common/monkeyClass/svo_xuetang.mp3\",\"bgPath\":\"common/mtv/type2/fg3.png\","
			+ "\"wordPath\":\"common/record/recordStage/img/num.atlas\",\"wordVecs\":[{\"x\":100,\"y\":50}],\"timePoints\":[0.1]}";

	@Test
	public void bookPagesToTheLastPageAndFinishes() throws Exception {
		Device d = Device.start(new Intent(), false).frames(1);
		StringBuilder book = new StringBuilder();
		for (int p = 0; p < 7; p++) {
			String layers = p % 2 == 0 ? "\"" + Even.PIC + "\"" : "\"" + Odd.PIC + "\",\"" + Odd.ANIM_ATLAS + "\"";
			book.append(p == 0 ? "[" : ",").append(String.format(PAGE, p, p % 2 == 0 ? "Even" : "Odd", layers));
		}
		d.expansion(Collections.singletonMap("book/book.json", book.append("]").toString().getBytes("UTF-8")));
		BaseChapter chap = new BaseChapter("ch1");
		chap.addStage(PageStage.class, "ch1", "book/book.json", new PageLoader("book/book.json", 0));
		BaseScreen.getScreen().setChapter(chap);
		until(d, 10, () -> Device.stage() instanceof PageStage);
		PageStage stage = (PageStage) Device.stage();
		PageGroup[] pages = field(stage, "pages");
		BaseImage next = field(stage, "btn_next");
		d.seconds(2);
		// The first page is read: its text bar is up, its word lights with the text music; at the
		// music's end the bar goes down.
		assertSame(stage, pages[0].getStage());
		assertEquals(0, stage.getTextBar().getY(), 0.1);
		assertEquals(Color.WHITE, stage.getTextBar().getChildren().get(1).getColor());
		d.seconds(2);
		assertEquals(-166.67f, stage.getTextBar().getY(), 0.1);
		// Each "next" shows the next page, read in turn, up to the seventh.
		for (int p = 1; p < pages.length; p++) {
			d.tap(next).seconds(1.2);
			assertSame(stage, pages[p].getStage());
			assertNull(pages[p - 1].getStage());
			assertEquals(0, stage.getTextBar().getY(), 0.1);
		}
		assertFalse(finishShown());
		// "Next" on the last page finishes the book, every page read.
		d.tap(next).seconds(1);
		assertTrue(finishShown());
		assertEquals(100, stage.getScore());
	}
}
