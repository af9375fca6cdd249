/*
 * Default speech API whose methods do nothing; platform code installs a working subclass with
 * init. Callers reach it through getInstance, which returns a fresh no-op instance whenever none
 * is installed.
 */
package cn.mirato.utils;

public class BaseSpeech {
	private OnResult result;

	/**
	 * Inner, not static, so creating one needs an enclosing BaseSpeech. Both shorter constructors
	 * use a pass line of 0.6 and, unless told otherwise, ask for UI.
	 */
	public class OnResult {
		private boolean playBack;
		private float passLine;
		private boolean ui;

		public OnResult(boolean playBack, float passLine) {
			this.playBack = playBack;
			this.passLine = passLine;
			this.ui = true;
		}

		public OnResult(boolean playBack) {
			this.playBack = playBack;
			this.passLine = 0.6f;
			this.ui = true;
		}

		public OnResult(boolean playBack, boolean ui) {
			this.playBack = playBack;
			this.passLine = 0.6f;
			this.ui = ui;
		}

		public boolean getPlayBack() {
			return playBack;
		}

		public float getPassLine() {
			return passLine;
		}

		public boolean needUi() {
			return ui;
		}

		public void result(boolean pass, int score) {
		}

		public void onPlayBackStart() {
		}

		public void onVolumeChanged(int volume) {
		}

		public boolean onError() {
			return false;
		}
	}

	public void setWords(String words){}
	
	public void setOnResult(OnResult onResult) {
		this.result = onResult;
	}

	public OnResult getOnResult() {
		return result;
	}
	
	public void start(){}

	private static BaseSpeech instance;

	public static final void init(BaseSpeech speech) {
		instance = speech;
	}

	public static final BaseSpeech getInstance() {
		return instance == null ? new BaseSpeech() : instance;
	}
}
