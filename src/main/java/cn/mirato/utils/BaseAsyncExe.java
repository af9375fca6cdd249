package cn.mirato.utils;

import com.badlogic.gdx.utils.async.AsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * A pool of daemon worker threads. Unlike libGDX's AsyncExecutor, dispose does not wait for the
 * running tasks, so a task may dispose its own executor.
 */
public class BaseAsyncExe {
	private final ExecutorService executor;

	public BaseAsyncExe(int threads) {
		executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "BaseAsyncExe");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public <T> Future<T> submit(final AsyncTask<T> task) {
		return executor.submit(new Callable<T>() {
			@Override
			public T call() throws Exception {
				return task.call();
			}
		});
	}

	/** Accepts no new tasks; those already submitted still run. */
	public void dispose() {
		executor.shutdown();
	}
}
