package cn.mirato.utils;

import static org.junit.Assert.assertEquals;

import com.elrotro.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeListenerTest {
	private final int[] fired = new int[2];

	/** On the current stage, as a lesson adds it: timeUp once after its seconds; one that reStarts in timeUp repeats (Stage198's hint). */
	@Test
	public void firesAfterItsSeconds() {
		Device d = ResourceTest.menu();
		TimeListener once = new TimeListener(2) {
			@Override
			public void timeUp() {
				fired[0]++;
			}
		};
		final TimeListener[] again = new TimeListener[1];
		again[0] = new TimeListener(2) {
			@Override
			public void timeUp() {
				fired[1]++;
				again[0].reStart();
			}
		};
		Device.stage().addActor(once);
		Device.stage().addActor(again[0]);
		once.start();
		again[0].start();
		d.seconds(1.9);
		assertEquals(0, fired[0] + fired[1]);
		d.seconds(0.2);
		assertEquals(1, fired[0]);
		assertEquals(1, fired[1]);
		d.seconds(2);
		assertEquals(1, fired[0]);
		assertEquals(2, fired[1]);
	}
}
