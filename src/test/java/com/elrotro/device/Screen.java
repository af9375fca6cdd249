package com.elrotro.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elrotro.access.MainScreen;
import com.elrotro.access.MainStage;
import com.elrotro.androidGdx.AndroidRecorder;
import com.elrotro.widget.BaseSplash;
import com.elrotro.widget.FinishWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The tests' way through the app on the device stand-in, and what they read off its screen and sound. */
public class Screen {
	/** Lets frames pass until the condition holds, failing if it does not within these seconds. */
	public static Device until(Device d, double seconds, BooleanSupplier condition) {
		for (int i = 0; i < seconds * Device.FPS && !condition.getAsBoolean(); i++) d.frames(1);
		assertTrue(condition.getAsBoolean());
		return d;
	}

	/** Starts the app without extras (mtos: com.elrotro.mtos is installed) and runs it to its menu. */
	public static Device menu(boolean mtos) {
		return menu(Device.start(new Intent(), mtos));
	}

	/** Runs until the menu has come in (its music plays), then while the chapters' locks are set one by one. */
	public static Device menu(Device d) {
		until(d, 40, new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return played("bgm_menu.mp3");
			}
		});
		assertTrue(Device.stage() instanceof MainStage);
		return d.seconds(2);
	}

	/** Debug mode; the recorder's file paths, kept once made, are made again in this run's cache. */
	public static Device startForRecording() {
		ReflectionHelpers.setStaticField(AndroidRecorder.class, "AudioName", null);
		ReflectionHelpers.setStaticField(AndroidRecorder.class, "NewAudioName", null);
		return Device.start(new Intent(), true);
	}

	/** Taps chapter n's button on the menu and runs until the chapter's splash shows. */
	public static Device chapter(Device d, int n) {
		d.tap(MainStage.getInstance().getChapters()[n - 1]);
		return until(d, 30, new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return Device.stage() instanceof BaseSplash;
			}
		});
	}

	/** Runs until a stage of this type is current, its transition done. */
	public static <T> T stage(Device d, final Class<T> type) {
		until(d, 40, new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return type.isInstance(Device.stage()) && BaseScreen.getScreen().lastStage() == null;
			}
		});
		return type.cast(Device.stage());
	}

	/** Where market mode keeps each chapter's best score, under the chapter's name. */
	public static SharedPreferences market() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("elrotro_market_l00en011", 0);
	}

	public static FinishWindow finishWindow() {
		return ((MainScreen) BaseScreen.getScreen()).getFinishWindow();
	}

	public static boolean finishShown() {
		return finishWindow().isShow();
	}

	/** A field of the object, whatever its access. */
	public static <T> T field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	/** MediaPlayers made for files whose path holds this (the app makes one each time it plays music). */
	public static int players(String file) {
		int n = 0;
		for (MediaPlayer p : Device.players) if (source(p).contains(file)) n++;
		return n;
	}

	public static boolean played(String file) {
		return players(file) > 0;
	}

	/** The MediaPlayer playing now a file whose path ends so, or null. */
	public static MediaPlayer playing(String file) {
		for (MediaPlayer p : Device.players) if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED && source(p).endsWith(file)) return p;
		return null;
	}

	/** The recordings played back so far. */
	public static List<File> takes() {
		List<File> files = new ArrayList<>();
		for (MediaPlayer p : Device.players) if (source(p).endsWith("iat.wav")) files.add(new File(source(p)));
		return files;
	}

	private static String source(MediaPlayer p) {
		return shadowOf(p).getDataSource() == null ? "" : Device.name(shadowOf(p).getDataSource());
	}

	/** How many times the sound of exactly this path has played. */
	public static int soundsPlayed(String path) {
		return Collections.frequency(Device.sounds, path);
	}

	/** The first actor of this type in the group or below it; for an image, showing this texture file (null: any). */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T find(Group group, Class<T> type, String texture) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a) && (texture == null || texture.equals(texture(a)))) return (T) a;
			T inner = a instanceof Group ? find((Group) a, type, texture) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	/** The first actor of this type on the current stage. */
	public static <T extends Actor> T find(Class<T> type) {
		return find(Device.stage().getRoot(), type, null);
	}

	/** The image on the current stage that shows this texture file. */
	public static Image image(String texture) {
		return find(Device.stage().getRoot(), Image.class, texture);
	}

	private static String texture(Actor a) {
		if (!(a instanceof Image) || !(((Image) a).getDrawable() instanceof TextureRegionDrawable)) return null;
		Object data = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture().getTextureData();
		return data instanceof FileTextureData ? ((FileTextureData) data).getFileHandle().path() : null;
	}
}
