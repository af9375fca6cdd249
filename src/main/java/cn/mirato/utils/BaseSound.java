package cn.mirato.utils;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named sound effects played through Resource at volume * the sound's own volume. The stage
 * constructors register this as the stage's sounds, which BaseStage.hide stops.
 */
public class BaseSound {
	private final float volume;
	private final Map<String, Entry> sounds = new HashMap<String, Entry>();

	public BaseSound(float volume) {
		this.volume = volume;
	}

	public BaseSound(BaseStage stage) {
		this(stage, 1);
	}

	public BaseSound(BaseStage stage, float volume) {
		this(volume);
		stage.setSounds(this);
	}

	public void add(String key, String path) {
		add(key, path, 1);
	}

	public void add(String key, String path, float volume) {
		add(key, path, volume, 0);
	}

	/** gap: seconds after a play during which the key does not play again. */
	public void add(String key, String path, float volume, float gap) {
		sounds.put(key, new Entry(path, volume, gap));
	}

	public void play(String key, boolean loop) {
		Entry e = sounds.get(key);
		long now = TimeUtils.millis();
		if (e.last != 0 && now - e.last < e.gap * 1000) {
			return;
		}
		e.last = now;
		e.sound = Resource.getResource().get(e.path);
		e.id = loop ? e.sound.loop(volume * e.volume) : e.sound.play(volume * e.volume);
	}

	public Runnable run(final String key, final boolean loop) {
		return new Runnable() {
			@Override
			public void run() {
				play(key, loop);
			}
		};
	}

	public float getVolume() {
		return volume;
	}

	/** Stops the last instance played of each key. */
	public void stop() {
		for (Entry e : sounds.values()) {
			if (e.sound != null) {
				e.sound.stop(e.id);
			}
		}
	}

	private static class Entry {
		final String path;
		final float volume, gap;
		long last, id;
		Sound sound;

		Entry(String path, float volume, float gap) {
			this.path = path;
			this.volume = volume;
			this.gap = gap;
		}
	}
}
