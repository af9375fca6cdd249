package cn.mirato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elrotro.device.Device;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSoundTest {
	private static final String CLICK = "common/sound/mainstage/sfx_menu_select.mp3";
	private static final String LOCKED = "common/sound/mainstage/svo_locked.mp3";

	/**
	 * MainStage's BaseSound registers on it, so ChapterGroup's getSounds() plays through it; a
	 * locked chapter's voice keeps its 5 s gap between plays.
	 */
	@Test
	public void stageSoundsPlayWithTheirGap() {
		Device d = ResourceTest.menu();
		BaseStage menu = (BaseStage) Device.stage();
		assertNotNull(menu.getSounds());
		d.tap(menu.getRoot().findActor("ch2")).seconds(1);
		d.tap(menu.getRoot().findActor("ch2")).seconds(1);
		assertEquals(2, Collections.frequency(Device.sounds, CLICK));
		assertEquals(1, Collections.frequency(Device.sounds, LOCKED));
		d.seconds(4).tap(menu.getRoot().findActor("ch2")).seconds(1);
		assertEquals(2, Collections.frequency(Device.sounds, LOCKED));
	}
}
