/*
 * Lazily creates one cached thread pool and one main-looper Handler together under a lock. Both
 * execute and runOnMainThread call init first, so no separate setup call is needed.
 */
package com.dorbetor.core.thread;

import android.os.Handler;
import android.os.Looper;

import com.dorbetor.core.task.BaseTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background pool and the main thread.
 */
public class ThreadManager {
    private static ExecutorService executor;
    private static Handler mainHandler;

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void execute(BaseTask task) {
        init();
        executor.execute(task);
    }

    public static void runOnMainThread(Runnable runnable) {
        init();
        // The runnable is always posted, never run inline, even when the caller is already on the
        // main thread.
        mainHandler.post(runnable);
    }
}
