package cn.mirato.debug;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.elrotro.androidGdx.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Debug mode's log console (R.layout.debug), a dialog over the game. It keeps what the app logs
 * through System.out (I), System.err (E) and Gdx.app's logger (I, D, E), at the level sp_level sets
 * (Gdx.app's log level). cb_info and cb_debug choose whether I and D lines are shown, cb_pause
 * pauses the game; the log is shown on show() and btn_showLog.
 */
public class Debug {
	private static Debug instance;
	/** Each line starts with its level letter. */
	private static List<String> log;
	private final Dialog dialog;
	private final TextView tvLog;
	private final ScrollView scrollView;
	private final CheckBox cbInfo, cbDebug;

	public static void init(AndroidApplication app) {
		instance = new Debug(app);
	}

	public static Debug get() {
		return instance;
	}

	private Debug(final AndroidApplication app) {
		// The streams are captured once per process; the logger of each new app.
		if (log == null) {
			log = new ArrayList<String>();
			System.setOut(capture(System.out, 'I'));
			System.setErr(capture(System.err, 'E'));
		}
		final ApplicationLogger logger = app.getApplicationLogger();
		app.setApplicationLogger(new ApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				logger.log(tag, message);
				add('I', tag, message, null);
			}

			@Override
			public void log(String tag, String message, Throwable exception) {
				logger.log(tag, message, exception);
				add('I', tag, message, exception);
			}

			@Override
			public void error(String tag, String message) {
				logger.error(tag, message);
				add('E', tag, message, null);
			}

			@Override
			public void error(String tag, String message, Throwable exception) {
				logger.error(tag, message, exception);
				add('E', tag, message, exception);
			}

			@Override
			public void debug(String tag, String message) {
				logger.debug(tag, message);
				add('D', tag, message, null);
			}

			@Override
			public void debug(String tag, String message, Throwable exception) {
				logger.debug(tag, message, exception);
				add('D', tag, message, exception);
			}
		});

		View view = LayoutInflater.from(app).inflate(R.layout.debug, null);
		dialog = new Dialog(app, R.style.dialog);
		dialog.setContentView(view);
		tvLog = view.findViewById(R.id.tv_log);
		scrollView = view.findViewById(R.id.scrollView1);
		cbInfo = view.findViewById(R.id.cb_info);
		cbDebug = view.findViewById(R.id.cb_debug);
		CompoundButton.OnCheckedChangeListener show = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				showLog();
			}
		};
		cbInfo.setOnCheckedChangeListener(show);
		cbDebug.setOnCheckedChangeListener(show);
		((CheckBox) view.findViewById(R.id.cb_pause)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, final boolean paused) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						BaseScreen.getScreen().setPaused(paused);
					}
				});
			}
		});
		view.findViewById(R.id.btn_showLog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLog();
			}
		});
		view.findViewById(R.id.btn_clearScreen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLog.setText("");
			}
		});
		view.findViewById(R.id.btn_clearLog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synchronized (log) {
					log.clear();
				}
				tvLog.setText("");
			}
		});
		Spinner level = view.findViewById(R.id.sp_level);
		level.setSelection(app.getLogLevel());
		level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				app.setLogLevel(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** Shows the console with the log; called on the UI thread. */
	public boolean show() {
		showLog();
		dialog.show();
		return true;
	}

	private void showLog() {
		StringBuilder text = new StringBuilder();
		synchronized (log) {
			for (String line : log) {
				char level = line.charAt(0);
				if ((level != 'I' || cbInfo.isChecked()) && (level != 'D' || cbDebug.isChecked())) {
					text.append(line).append('\n');
				}
			}
		}
		tvLog.setText(text);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	private static void add(char level, String tag, String message, Throwable exception) {
		add(level, tag + ": " + message + (exception == null ? "" : "\n" + Log.getStackTraceString(exception)));
	}

	/** Keeps a line whose level (E, I, D) Gdx.app's log level lets through. */
	private static void add(char level, String text) {
		if ("-EID".indexOf(level) <= Gdx.app.getLogLevel()) {
			synchronized (log) {
				log.add(level + "/" + text);
			}
		}
	}

	/** A stream that writes to out and keeps each line at the given level. */
	private static PrintStream capture(final PrintStream out, final char level) {
		return new PrintStream(new OutputStream() {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public void write(int b) {
				line.write(b);
				if (b != '\n') {
					return;
				}
				// Whole lines go on to out, so characters of several bytes arrive whole.
				out.write(line.toByteArray(), 0, line.size());
				add(level, new String(line.toByteArray(), 0, line.size() - 1));
				line.reset();
			}
		}, true);
	}
}
