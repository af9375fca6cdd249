// The start: runs the app's activity under Robolectric through the device stand-in (Device), as
// `mvn -q test -Pstart -Dstart.args="..."`, printing each second what the screen holds and, at the
// end, what the app logged. Options (times T in seconds, points X,Y in screen pixels, y down):
//   --extra KEY=VALUE  a String intent extra     --int KEY=N     an int intent extra
//   --mtos             com.elrotro.mtos is installed              --seconds N  run time (default 10)
//   --touch T:X,Y      a tap                      --tap T:NAME    a tap on the named actor
//   --drag T:X1,Y1:X2,Y2   a drag over half a second             --back T   the back key
//   --pause T, --resume T  leave the app (home key) and come back
//   --drag3 T:X1,Y1:X2,Y2  the same drag with three fingers side by side
//   --popup-ad         the ad service delivers one popup ad (sets the property ad.popup=true)
//   --screen T         prints the screen at T as well
package com.elrotro.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.device.Device;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
	// The app's debug mode may replace System.out; the start prints to the console it was given.
	private static final PrintStream out = System.out;

	@Test
	public void start() {
		String[] args = System.getProperty("start.args", "").trim().split("\\s+");
		Intent intent = new Intent();
		boolean mtos = false;
		double seconds = 10;
		List<String[]> events = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			String o = args[i];
			if (o.equals("--extra")) intent.putExtra(args[++i].split("=", 2)[0], args[i].split("=", 2)[1]);
			else if (o.equals("--int")) intent.putExtra(args[++i].split("=", 2)[0], Integer.parseInt(args[i].split("=", 2)[1]));
			else if (o.equals("--mtos")) mtos = true;
			else if (o.equals("--seconds")) seconds = Double.parseDouble(args[++i]);
			else if (o.equals("--popup-ad")) System.setProperty("ad.popup", "true");
			else if (o.matches("--(touch|tap|drag|drag3|back|pause|resume|screen)")) events.add((o.substring(2) + ":" + args[++i]).split("[:,]"));
			else if (!o.isEmpty()) throw new IllegalArgumentException("unknown option " + o + " (see Start.java)");
		}
		events.sort(new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return Double.compare(Double.parseDouble(a[1]), Double.parseDouble(b[1]));
			}
		});
		out.println("screen " + Device.W + "x" + Device.H + " px, touches at x,y from the top left; actors at x,y (y up, in their parent) and size");
		Device d = Device.start(intent, mtos);
		try {
			String last = null;
			for (int next = 0, second = 0; d.frame < seconds * Device.FPS && !d.finished(); ) {
				while (next < events.size() && Double.parseDouble(events.get(next)[1]) * Device.FPS <= d.frame) run(d, events.get(next++));
				d.frames(1);
				if (d.frame >= (second + 1) * Device.FPS) {
					second++;
					// A screen that has not changed is not printed again; what plays and the Toasts are.
					String s = d.screen(), t = s.substring(0, s.indexOf(' ')), body = s.substring(t.length());
					String screen = body.replaceAll("(?m)^  (playing|sound|toast) .*\n", "");
					out.print(screen.equals(last) ? t + " (same)\n" + body.substring(screen.length()) : s);
					last = screen;
					for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) out.println("  started " + i.getAction() + " " + i.getDataString());
				}
			}
			if (d.finished()) out.println(String.format("%.1fs the app finished", d.frame / (float) Device.FPS));
		} finally {
			out.println("--- the app's log\n" + Device.log());
		}
	}

	private static void run(Device d, String[] e) {
		if (e[0].equals("screen")) {
			out.print(d.screen());
			return;
		}
		out.println(String.format("%.1fs > %s %s", d.frame / (float) Device.FPS, e[0], String.join(",", Arrays.copyOfRange(e, 2, e.length))).trim());
		float[] p = new float[e.length];
		for (int i = 2; i < e.length; i++) if (!e[0].equals("tap")) p[i] = Float.parseFloat(e[i]);
		switch (e[0]) {
			case "touch": d.tap(p[2], p[3]); break;
			case "tap":
				Actor a = Device.stage() == null ? null : Device.stage().getRoot().findActor(e[2]);
				if (a == null) out.println("  no actor " + e[2]);
				else d.tap(a);
				break;
			case "drag": d.drag(p[2], p[3], p[4], p[5], Device.FPS / 2); break;
			case "drag3": d.drag(3, p[2], p[3], p[4], p[5], Device.FPS / 2); break;
			case "back": d.back(); break;
			case "pause": d.pause(); break;
			default: d.resume();
		}
	}
}
