/*
 * Downloads one URL to a local file and reports progress, errors and the final outcome to a
 * Listener. run() performs the blocking network and file I/O on whatever thread calls it. Progress
 * Runnables and the final notifyFinished call are posted to the supplied Handler, and they read
 * byte counters that the download loop keeps in fields. Success requires a destination path, a
 * non-zero announced length, and exactly that many bytes received.
 */
package org.cyvirix.lib.net.onlineImag;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader implements Runnable {


	public interface Listener {

		void onResult(Object object);
		void onError();
		/**
		 * Each call carries one percentage computed from bytes received over the announced length.
		 */
		void onProgress(Integer... values);
	}

	private Handler handler;

	/**
	 * These counters are written by the download loop, and each posted progress Runnable reads
	 * their values at the moment it executes, not when it was posted.
	 */
	private int chunkSize;
	private int totalBytes;
	private long downloadedBytes;


	private Listener listener;

	// params[0] is the source URL, params[1] the destination file path
	private String[] params;

	public FileDownloader(Handler handler, Listener listener, String... params) {
		this.handler = handler;
		this.listener = listener;
		this.params = params;
	}

	protected boolean download() {

		try {

			URL url = new URL(params[0]);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {

				// getContentLength returns -1 when the server sends no length, and that makes the
				// final success check false.
				totalBytes = conn.getContentLength();
				InputStream in = conn.getInputStream();

				FileOutputStream out = new FileOutputStream(params[1]);
				byte[] buffer = new byte[1024 * 4];

				while((chunkSize = in.read(buffer)) != -1) {

					downloadedBytes += chunkSize;
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Example: 2048 of 8192 bytes gives 2048*100/8192 = 25; the long
							// product keeps the multiplication from overflowing int before the
							// division.
							int progress = (int) (downloadedBytes * 100 / totalBytes);
							publishProgress(progress);
						}
					});


					out.write(buffer, 0, chunkSize);
				}

				in.close();
				out.close();
			}
			else {
				throw new RuntimeException(String.valueOf(responseCode));
			}
		}
		catch(Exception ex) {
			// Any failure, including a non-200 status, ends up here and calls onError on the
			// downloading thread; run() still posts onResult afterwards.
			ex.printStackTrace();
			if (listener != null) {
				listener.onError();
			}


		}

		// Example: an announced length of 5000 with 5000 bytes read returns true; an interrupted
		// stream or an unknown length of -1 returns false.
		return params[1] != null && totalBytes != 0 && totalBytes == downloadedBytes;
	}

	protected void notifyFinished(boolean object) {

		if (listener != null) {

			listener.onResult(object);
		}
	}

	protected void publishProgress(Integer... values) {

		if (listener != null){

			listener.onProgress(values);
		}
	}

	@Override
	public void run() {

		// The outcome is posted after every progress Runnable queued earlier, because the Handler
		// runs plain posts in order.
		final boolean success = download();
		handler.post(new Runnable() {
			@Override
			public void run() {

				notifyFinished(success);
			}

		});
	}

}
