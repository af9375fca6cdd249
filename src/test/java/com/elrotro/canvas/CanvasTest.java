package com.elrotro.canvas;

import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.elrotro.device.Device;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest {
	// Two straight strokes; the first and last points only shape the curve's ends. The canvas lies at
	// the stage origin, so its points are stage points (the screen's y runs down from 800).
	private static final Vector2[][] STROKES = {
			{new Vector2(180, 600), new Vector2(200, 600), new Vector2(300, 600), new Vector2(400, 600), new Vector2(500, 600)},
			{new Vector2(180, 300), new Vector2(200, 300), new Vector2(300, 300), new Vector2(400, 300), new Vector2(500, 300)}};

	/** A lesson's tracing stage: the canvas starts when the stage shows and ends the stage when filled. */
	public static class TraceStage extends BaseStage {
		final CanvasCN cn;
		final CanvasEN en;

		public TraceStage(String chapterId, String language) {
			super(chapterId);
			new BaseSound(this, 0.8f);
			Runnable end = new Runnable() {
				@Override
				public void run() {
					getOnFinish().run();
				}
			};
			boolean isCn = language.equals("cn");
			cn = isCn ? new CanvasCN("common/mtv/type2/tvBg.png", "canvas/fg.png", 20, STROKES, end) : null;
			// CN takes the strokes as points, EN from a file of the same points.
			en = isCn ? null : new CanvasEN("common/mtv/type2/tvBg.png", "canvas/fg.png", "common/canvas/cn/dian.png", "common/canvas/cn/xing.atlas", null, 20, "canvas/strokes.json", end);
			addActor(isCn ? cn : en);
		}

		@Override
		public void show() {
			super.show();
			start();
		}

		void start() {
			if (cn != null) cn.start(true);
			else en.start(true);
		}

		void reset() {
			if (cn != null) cn.reset();
			else en.reset();
		}

		Pixmap pixmap() {
			return field(cn != null ? cn : en, "pixmap");
		}
	}

	@Test
	public void cnTracesStrokesUndoesAWrongOneAndResets() throws Exception {
		trace("cn");
	}

	@Test
	public void enTracesStrokesUndoesAWrongOneAndResets() throws Exception {
		trace("en");
	}

	private void trace(String language) throws Exception {
		Device d = Device.start(new Intent(), false).frames(1);
		Pixmap fg = new Pixmap(640, 800, Pixmap.Format.RGBA8888);
		fg.setColor(0.5f, 0.5f, 0.5f, 1);
		fg.fill();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		new PixmapIO.PNG().write(png, fg);
		int gray = fg.getPixel(0, 0);
		Map<String, byte[]> files = new HashMap<>();
		files.put("canvas/fg.png", png.toByteArray());
		files.put("canvas/strokes.json", JSON.toJSONString(STROKES, new SimplePropertyPreFilter("x", "y")).getBytes("UTF-8"));
		d.expansion(files);
		BaseChapter chap = new BaseChapter("ch1");
		chap.addStage(TraceStage.class, "ch1", language);
		BaseScreen.getScreen().setChapter(chap);
		until(d, 10, () -> Device.stage() instanceof TraceStage);
		TraceStage stage = (TraceStage) Device.stage();
		d.seconds(2.5);
		// The pen (EN) is taken at the stroke's first point, the canvas (CN) near its second; the
		// finger goes a little past the end. Pixmap rows run down like the screen's.
		float x0 = language.equals("cn") ? 200 : 180;
		d.drag(x0, 200, 420, 200, 10).seconds(2);
		assertNotEquals(gray, stage.pixmap().getPixel(300, 200));
		// The second stroke strays off its curve: it alone is undone.
		d.drag(x0, 500, 300, 650, 10).seconds(1);
		assertTrue(Device.sounds.contains("common/canvas/sfx_reset.mp3"));
		assertEquals(gray, stage.pixmap().getPixel((int) x0 + 5, 500));
		assertNotEquals(gray, stage.pixmap().getPixel(300, 200));
		// Reset: the foreground comes back whole, and strokes clear it again from the first.
		stage.reset();
		stage.start();
		d.seconds(1);
		assertEquals(gray, stage.pixmap().getPixel(300, 200));
		d.drag(x0, 200, 420, 200, 10).seconds(2);
		assertNotEquals(gray, stage.pixmap().getPixel(300, 200));
		assertFalse(finishShown());
		d.drag(x0, 500, 420, 500, 10).seconds(1);
		assertNotEquals(gray, stage.pixmap().getPixel(300, 500));
		assertTrue(finishShown());
	}
}
