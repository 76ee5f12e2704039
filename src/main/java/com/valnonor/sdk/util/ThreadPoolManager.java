/*
 * Runs submitted tasks on one shared pool of three threads, created together with the lazily built
 * singleton. Tasks beyond three wait in the fixed pool's unbounded queue.
 */
package com.valnonor.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
