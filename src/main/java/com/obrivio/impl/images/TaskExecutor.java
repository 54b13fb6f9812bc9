/*
 * Runs each submitted task on one shared cached thread pool, reusing idle threads and adding
 * threads when none are free.
 */
package com.obrivio.impl.images;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
	private static ExecutorService executor = Executors.newCachedThreadPool();

	public static void execute(Runnable r) {
		executor.execute(r);
	}
}
