/*
 * Adapts BaseSpeech to Android: the constructor hands this object to init and gets a SpeechUtil
 * for the context, and each overridden call is forwarded to it.
 */
package com.elrotro.androidGdx;

import android.content.Context;

import cn.mirato.utils.BaseSpeech;

public class AndroidSpeech extends BaseSpeech {
	private Context ctx;
	private SpeechUtil speech;
	
	public AndroidSpeech(Context ctx) {
		this.ctx = ctx;
		init(this);
		speech = SpeechUtil.init(this.ctx);
	}

	@Override
	public void setWords(String words) {
		speech.setWords(words);
	}

	@Override
	public void setOnResult(OnResult onResult) {
		speech.setOnResult(onResult);
	}

	@Override
	public void start() {
		speech.startSpeechWithOutUI();
	}

}
