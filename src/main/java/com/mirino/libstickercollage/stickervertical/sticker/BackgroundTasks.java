/*
 * Supplies two shared executors: a lazily built fixed-size thread pool for background work, and a
 * singleton that posts runnables to the Android main looper, so work can move to a worker thread
 * and its results back to the UI thread.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTasks {

  private static ExecutorService executor;

  /**
   * Double-checked lazy creation sizes the pool to the processor count, and falls back to two
   * threads if that count is not positive.
   */
  public static Executor getExecutor() {
    if (executor == null) {
      synchronized (BackgroundTasks.class) {
        if (executor == null) {
          int threads = Runtime.getRuntime().availableProcessors();
          executor = Executors.newFixedThreadPool(threads > 0? threads: 2);
        }
      }
    }
    return executor;
  }

  public static class MainThreadExecutor implements Executor {

    private static MainThreadExecutor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {

    }

    public static MainThreadExecutor getInstance() {
      if (instance == null) {
        synchronized (MainThreadExecutor.class) {
          if (instance == null) {
            instance = new MainThreadExecutor();
          }
        }
      }
      return instance;
    }

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  }
}
