package com.elrotro.widget;

import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.MathUtils;

/**
 * Says a random praise or encouragement of common/sound/encourage on a stage, cutting off the
 * one still playing.
 */
public class PraiseVoice {
	/** The voice file names: svo_ + the type's name + 1 to count. */
	public enum Type {
		en_praise(12), en_encourage(3);

		private final int count;

		Type(int count) {
			this.count = count;
		}
	}

	private static PraiseVoice instance;
	private BaseMusic voice;

	public static PraiseVoice getInstance() {
		if (instance == null) {
			instance = new PraiseVoice();
		}
		return instance;
	}

	public void play(BaseStage stage, Type type) {
		if (voice != null) {
			voice.dispose();
		}
		voice = new BaseMusic(stage, "common/sound/encourage/svo_" + type.name() + MathUtils.random(1, type.count) + ".mp3");
		voice.play(false);
	}
}
