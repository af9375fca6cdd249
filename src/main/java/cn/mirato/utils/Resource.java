package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * The game's assets, held by one AssetManager. Paths are queued by extension: png/jpg Texture,
 * atlas TextureAtlas, mp3/wav/ogg Sound, a json beside its atlas SkeletonData, p ParticleEffect;
 * others (mp4, plist, fnt) are read through getFile. A path nobody queued is loaded when first
 * asked for, on the GL thread; a worker thread waits for that.
 */
public class Resource {
	private static Resource resource;
	private final AssetManager manager = new AssetManager();
	// The thread update() last ran on. It may be made on the UI thread (BaseLauncher.onDestroy).
	private volatile Thread glThread;

	private Resource() {
		manager.setLoader(SkeletonData.class, new SkeletonDataLoader(manager.getFileHandleResolver()));
	}

	public static synchronized Resource getResource() {
		if (resource == null) {
			resource = new Resource();
		}
		return resource;
	}

	public static FileHandle getFile(String path) {
		return Gdx.files.internal(path);
	}

	public FileHandle file(String path) {
		return manager.getFileHandleResolver().resolve(path);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String path) {
		return (T) get(path, type(path));
	}

	public SkeletonData getSkeletonData(String json) {
		return get(json, SkeletonData.class);
	}

	/** A copy, so each caller places and resets its own effect. */
	public ParticleEffect getEffect(String path) {
		return new ParticleEffect(get(path, ParticleEffect.class));
	}

	public boolean isLoaded(String path) {
		return manager.isLoaded(path);
	}

	/** Queues every static String path of the class and of its nested classes. */
	public void addDir(Class<?> dir) {
		for (String path : paths(dir, new Array<String>())) {
			queue(path);
		}
	}

	/** A binary name such as "com.elrotro.R.R$common$sound$mainstage". */
	public void addDir(String className) {
		addDir(dirClass(className));
	}

	/** Unloads (or unqueues) once each path that addDir queued for the class. */
	public void removeDir(String className) {
		for (String path : paths(dirClass(className), new Array<String>())) {
			if (manager.contains(path)) {
				manager.unload(path);
			}
		}
	}

	public void addAll(String[] paths) {
		for (String path : paths) {
			queue(path);
		}
	}

	/** Loads a step of the queue; true once everything queued is loaded. */
	public boolean update() {
		glThread = Thread.currentThread();
		return manager.update();
	}

	public void finishLoading() {
		manager.finishLoading();
	}

	public void clear() {
		manager.clear();
	}

	/** Disposes every asset; the next getResource() starts a new one. */
	public void dispose() {
		synchronized (Resource.class) {
			if (resource == this) {
				resource = null;
			}
		}
		manager.dispose();
	}

	private <T> T get(final String path, final Class<T> type) {
		if (manager.isLoaded(path, type)) {
			return manager.get(path, type);
		}
		Thread gl = glThread;
		// Before the first update, or once its thread has ended (a new app), the caller is the GL thread.
		if (gl == null || gl == Thread.currentThread() || !gl.isAlive()) {
			return loadNow(path, type);
		}
		final Object[] result = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				glThread = Thread.currentThread();
				try {
					result[0] = loadNow(path, type);
				} catch (RuntimeException e) {
					result[0] = e;
				}
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new GdxRuntimeException(e);
		}
		if (result[0] instanceof RuntimeException) {
			throw (RuntimeException) result[0];
		}
		return type.cast(result[0]);
	}

	/** On the GL thread: loads the path, and whatever is queued before it. */
	private <T> T loadNow(String path, Class<T> type) {
		if (!manager.contains(path, type)) {
			enqueue(path, type);
		}
		return manager.finishLoadingAsset(path);
	}

	private void queue(String path) {
		Class<?> type = type(path);
		if (type == null || type == SkeletonData.class && !file(atlas(path)).exists()) {
			return;
		}
		enqueue(path, type);
	}

	private <T> void enqueue(String path, Class<T> type) {
		manager.load(path, type, param(path, type));
	}

	/** Textures are filtered linearly; an "rgb565_" or "rgb4444_" file name gives the format. */
	@SuppressWarnings("unchecked")
	private static <T> AssetLoaderParameters<T> param(String path, Class<T> type) {
		if (type != Texture.class) {
			return null;
		}
		TextureParameter p = new TextureParameter();
		p.minFilter = p.magFilter = TextureFilter.Linear;
		String name = path.substring(path.lastIndexOf('/') + 1);
		p.format = name.startsWith("rgb565_") ? Format.RGB565 : name.startsWith("rgb4444_") ? Format.RGBA4444 : null;
		return (AssetLoaderParameters<T>) p;
	}

	private static Class<?> type(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
		if (ext.equals("png") || ext.equals("jpg")) return Texture.class;
		if (ext.equals("atlas")) return TextureAtlas.class;
		if (ext.equals("mp3") || ext.equals("wav") || ext.equals("ogg")) return Sound.class;
		if (ext.equals("json")) return SkeletonData.class;
		if (ext.equals("p")) return ParticleEffect.class;
		return null;
	}

	private static String atlas(String json) {
		return json.substring(0, json.lastIndexOf('.')) + ".atlas";
	}

	private static Class<?> dirClass(String className) {
		try {
			return BaseGame.getLessonLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
			throw new GdxRuntimeException(e);
		}
	}

	private static Array<String> paths(Class<?> dir, Array<String> out) {
		for (Field f : dir.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
				try {
					out.add((String) f.get(null));
				} catch (IllegalAccessException e) {
					throw new GdxRuntimeException(e);
				}
			}
		}
		for (Class<?> c : dir.getDeclaredClasses()) {
			paths(c, out);
		}
		return out;
	}

	/** SkeletonData from a spine json, with the atlas of the same name beside it. */
	private static class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, AssetLoaderParameters<SkeletonData>> {
		private SkeletonData data;

		SkeletonDataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
			Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
			deps.add(new AssetDescriptor<TextureAtlas>(atlas(fileName), TextureAtlas.class));
			return deps;
		}

		@Override
		public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
			data = new SkeletonJson(manager.get(atlas(fileName), TextureAtlas.class)).readSkeletonData(file);
		}

		@Override
		public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
			SkeletonData result = data;
			data = null;
			return result;
		}
	}
}
