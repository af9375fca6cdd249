/*
 * Opens the debug console by dragging three fingers down in debug mode and works each of its
 * controls: the log view, the level spinner, the per-level checkboxes, the show and clear buttons
 * and the pause box. Lines logged after the console opens show only on Show Log, and a line below
 * the level set then is never kept. A second test checks that the same drag opens nothing in
 * market or product mode.
 */
package cn.mirato.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.elrotro.androidGdx.R;
import com.elrotro.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
	private Dialog dialog;

	/**
	 * The console's log text, read again each time so every check sees the current view.
	 */
	private String log() {
		return ((TextView) dialog.findViewById(R.id.tv_log)).getText().toString();
	}

	private void click(int id) {
		dialog.findViewById(id).performClick();
	}

	/** Debug mode: three fingers dragged down show the console with the log; each control acts on it. */
	@Test
	public void consoleShowsLogAndControlsWork() {
		Device d = Device.start(new Intent(), true).seconds(1);
		// Standard output shows in the log as an info line.
		System.out.println("out line 中文");
		d.drag(3, 500, 200, 500, 600, 15);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(log(), log().contains("I/out line 中文\n"));

		Spinner level = dialog.findViewById(R.id.sp_level);
		assertEquals("INFO", level.getSelectedItem());
		// Logged while the level is still INFO, so it is dropped and never shows, even after Show
		// Log.
		Gdx.app.debug("t", "dropped");
		// The spinner's position is the level constant itself; it takes effect on the next frame.
		level.setSelection(Application.LOG_DEBUG);
		d.frames(1);
		assertEquals(Application.LOG_DEBUG, Gdx.app.getLogLevel());
		Gdx.app.log("t", "info");
		Gdx.app.debug("t", "debug");
		Gdx.app.error("t", "error");
		// New lines don't show until Show Log is pressed.
		assertFalse(log().contains("t: info"));
		click(R.id.btn_showLog);
		assertFalse(log().contains("dropped"));
		assertTrue(log(), log().endsWith("I/t: info\nD/t: debug\nE/t: error\n"));

		((CheckBox) dialog.findViewById(R.id.cb_debug)).setChecked(false);
		// Unchecking debug hides D lines from the view and leaves the others in order.
		assertTrue(log().endsWith("I/t: info\nE/t: error\n"));
		((CheckBox) dialog.findViewById(R.id.cb_info)).setChecked(false);
		assertEquals("E/t: error\n", log());

		// Clear Screen empties only the view: Show Log brings the error back.
		click(R.id.btn_clearScreen);
		assertEquals("", log());
		click(R.id.btn_showLog);
		assertEquals("E/t: error\n", log());
		// Clear Log empties the kept log as well, so Show Log then shows nothing.
		click(R.id.btn_clearLog);
		assertEquals("", log());
		click(R.id.btn_showLog);
		assertEquals("", log());

		((CheckBox) dialog.findViewById(R.id.cb_pause)).setChecked(true);
		// The pause box acts on the next frame, as does unchecking it below.
		d.frames(1);
		assertTrue(BaseScreen.getScreen().isPaused());
		((CheckBox) dialog.findViewById(R.id.cb_pause)).setChecked(false);
		d.frames(1);
		assertFalse(BaseScreen.getScreen().isPaused());
	}

	/** Market mode (no com.elrotro.mtos) and product mode (a uid): the drag shows nothing. */
	@Test
	public void dragShowsNothingInMarketAndProductMode() {
		// Second argument false: no com.elrotro.mtos, which is market mode.
		Device.start(new Intent(), false).seconds(1).drag(3, 500, 200, 500, 600, 15);
		assertNull(ShadowDialog.getLatestDialog());
		// With a uid the app runs in product mode, where the console stays closed as well.
		Device.start(new Intent().putExtra("uid", "123456"), true).seconds(1).drag(3, 500, 200, 500, 600, 15);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
