/*
 * Base libGDX game that publishes the launch BaseEvent and its width and height as statics when
 * constructed, opens a Preferences store named by the class id in create, and supplies the class
 * loader used for lessons. WIDTH and HEIGHT are copied at construction, so the event's init must
 * run before the game is built.
 */
package cn.mirato.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.mwplay.nativefont.NativeFont;

public abstract class BaseGame extends Game {
	public static BaseEvent EVENT;
	public static float WIDTH;
	public static float HEIGHT;
	public static Preferences PREF;
	private Batch batch;
	protected static ClassLoader lessonLoader;
	
	public BaseGame(BaseEvent event) {
		BaseGame.EVENT = event;
		WIDTH = event.getWidth();
		HEIGHT = event.getHeight();
	}

	@Override
	public void create() {
		PREF = Gdx.app.getPreferences(EVENT.getClassId());
	}
	
	private void initDebugInfo() {
		batch = new SpriteBatch();
		new NativeFont();
	}
	
	public static ClassLoader getLessonLoader() {
		// Falls back to BaseGame's own loader until setLessonLoader has been called with a
		// non-null loader.
		return lessonLoader == null ? BaseGame.class.getClassLoader() : lessonLoader;
	}
	
	public static void setLessonLoader(ClassLoader lessonLoader) {
		BaseGame.lessonLoader = lessonLoader;
	}
}
