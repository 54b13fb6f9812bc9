/*
 * Downloads the URL in params[0] to the file path in params[1] on a new thread and reports to a
 * listener. execute stores the arguments and starts the thread, and run calls downloadFile and
 * then posts its result. Progress, error and result callbacks are all posted through a Handler
 * built when the downloader is created, so they run in posting order on that thread's looper.
 */
package meltavik.best.libfacestickercamera.resource.onlinestore.download;

import android.os.Handler;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader implements Runnable {


    /**
     * Built with the looper of the thread that creates the downloader, so that thread must have a
     * looper, as the main thread does.
     */
    private Handler handler = new Handler();

    private String[] params;

    /**
     * The download thread writes these counters, and the posted progress tasks read them later.
     */
    private int bytesRead = 0;
    private long downloadedBytes = 0;
    /**
     * The Content-Length of the response, or -1 when the server does not send one.
     */
    private int totalLength = 0;

    private DownloadListener listener;

    /**
     * Returns true only if a destination path was given and the bytes written equal a non-zero
     * content length. An unknown or zero length, or an exception, gives false.
     */
    protected boolean downloadFile() {

        try {


            URL downloadUrl = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            // A 5-second connect timeout; no read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Any status other than 200 is thrown as a RuntimeException carrying the code, and the
            // catch below turns it into onError.
            if (conn.getResponseCode() == 200) {

                totalLength = conn.getContentLength();
                InputStream is = conn.getInputStream();

                FileOutputStream fos = new FileOutputStream(params[1]);
                Log.i("robin", "AsyncDownloadFileLoad   doInBackground   URL params[0]:" + params[0] + "  file params[1]:" + params[1]);
                byte dataByte[] = new byte[4096];


                while ((bytesRead = is.read(dataByte)) != -1) {
                    // Progress is computed in long arithmetic and then cast: 8192 of 20480 bytes
                    // gives 40.
                    downloadedBytes = downloadedBytes + bytesRead;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // downloadedBytes is read when this task runs, so it can report a
                            // higher count than the one reached when the task was posted.
                            notifyProgress((int) (downloadedBytes * 100 / totalLength));
                        }
                    });

                    fos.write(dataByte, 0, bytesRead);
                }

                is.close();
                fos.close();


            } else {
                throw new RuntimeException(String.valueOf(conn.getResponseCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // onError is posted through the handler. A false result is still posted afterwards.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }

        // For example, totalLength 20480 with 20480 bytes written gives true, and a missing
        // destination path gives false.
        boolean success = params[1] != null && (totalLength != 0 && totalLength == downloadedBytes);

        return success;
    }

    protected void notifyResult(boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    protected void notifyProgress(Integer... values) {
        if (listener != null) {
            listener.onProgress(values);
        }
    }


    /**
     * params must hold the URL followed by the destination file path.
     */
    public void execute(String... params) {
        this.params = params;
        new Thread(this).start();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // The result is posted after any error post, so onError is delivered before
        // onResult(false).
        final boolean result = downloadFile();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyResult(result);
            }
        });

    }

    /**
     * Every method is called on the Handler's thread, and onResult receives a Boolean.
     */
    public interface DownloadListener {
        void onError();

        void onResult(Object result);

        void onProgress(Integer... values);
    }

}
