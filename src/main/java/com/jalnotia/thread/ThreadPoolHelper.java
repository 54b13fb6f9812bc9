/*
 * Runs each submitted task on one shared cached thread pool, which starts threads as needed and
 * reuses idle ones.
 */
package com.jalnotia.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHelper {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
