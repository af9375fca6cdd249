package cn.mirato.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Counts the stage's delta while running and calls timeUp once when the seconds have passed; it
 * must be on a stage to count.
 */
public class TimeListener extends Actor {
	private int seconds;
	private float time;
	private boolean running;

	public TimeListener(int seconds) {
		this.seconds = seconds;
	}

	public void timeUp() {
	}

	public void start() {
		running = true;
	}

	/** Stops counting and clears the elapsed time. */
	public void reset() {
		running = false;
		time = 0;
	}

	public void reStart() {
		time = 0;
		running = true;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (running && (time += delta) >= seconds) {
			running = false;
			timeUp();
		}
	}
}
