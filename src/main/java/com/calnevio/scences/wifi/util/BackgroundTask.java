package com.calnevio.scences.wifi.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The Wi-Fi scene's background work: an AsyncTask, run on its thread pool.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	/**
	 * A shared pool, so tasks sent here can run side by side, unlike AsyncTask's default serial
	 * execute().
	 */
	public static final Executor DEFAULT_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
