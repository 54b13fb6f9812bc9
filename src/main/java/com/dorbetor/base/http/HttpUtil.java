/*
 * Sends a GET or POST through HttpURLConnection and hands the outcome to an HttpCallback, as a
 * BaseTask that setAsync passes to ThreadManager.execute. doWork calls openConnection2 to build
 * the URL or the form body, then checks the status code. It then either reads the body as UTF-8
 * text or streams it into a temporary file that is renamed to downloadFile. The connection,
 * streams, reader and responseCode are kept in fields, so onException can report the code and
 * onFinish can close whatever was opened. Callbacks run on the current thread, or are posted
 * through ThreadManager.runOnMainThread when async is true.
 */
package com.dorbetor.base.http;

import android.net.Uri;

import com.dorbetor.core.http.HttpParams;
import com.dorbetor.core.task.BaseTask;
import com.dorbetor.core.thread.ThreadManager;
import com.dorbetor.core.util.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HttpUtil 对HttpURLConnection的简单封装<br/>
 *
 */
public class HttpUtil extends BaseTask {
    //默认连接超时时长 60s
    private int connectTimeout = 60 * 1000;
    //默认读取超时时长 180s
    private int readTimeout = 3 * 60 * 1000;

    /**
     * Read from the http.agent system property in the constructor and sent as the User-Agent
     * header.
     */
    private String userAgent;

    private String url;
    /**
     * Decides where params go (the query string unless POST) and whether a request body is
     * written.
     */
    private RequestMethod method;
    private HttpParams params;
    /**
     * Form-encoded POST body built by buildPostParams; it stays null for GET or when params is
     * null, and it is also printed in the debug log.
     */
    private String postData;

    /**
     * Opened by openConnection2 and shared with doWork and onFinish; it remains null if opening
     * fails early.
     */
    private HttpURLConnection connection;

    /**
     * When non-null, doWork saves the response to this file and reports its absolute path as the
     * result instead of the text.
     */
    private File downloadFile;

    /**
     * Kept as fields rather than locals so onFinish can close them whichever branch doWork took or
     * wherever it failed.
     */
    private InputStream inputStream;
    private FileOutputStream fileOutput;

    /**
     * 记录当前http响应码
     */
    private int responseCode;
    /**
     * Chooses whether callbacks are posted through ThreadManager.runOnMainThread or called on the
     * thread running doWork.
     */
    private boolean async;
    private HttpCallback listener;

    /**
     * 请求方式
     */
    public enum RequestMethod {
        /**
         * Each constant's string equals its name(), which is what openConnection2 passes to
         * setRequestMethod.
         */
        GET("GET"), POST("POST");
        private String mMethod;

        private RequestMethod(String method) {
            mMethod = method;
        }

        public String getMethod() {
            return mMethod;
        }
    }


    private BufferedReader reader;


    /**
     * 生成request对象
     *
     * @param url    请求url
     * @param method 请求方式
     */
    public HttpUtil(String url, RequestMethod method) {
        this.userAgent = System.getProperty("http.agent");
        this.url = url;
        this.method = method;
    }

    /**
     * 设置请求参数
     *
     * @param params {@link HttpParams}组装的请求参数
     * @return request
     */
    public HttpUtil setParams(HttpParams params) {
        this.params = params;
        return this;
    }

    /**
     * 请求结果回调接口
     *
     * @param listener {@link HttpCallback}回调接口
     * @return request
     */
    public HttpUtil setListener(HttpCallback listener) {
        this.listener = listener;
        return this;
    }



    /**
     * 开始请求；async 为 true 时回调经 ThreadManager.runOnMainThread 分发
     *
     * @param async 同步或异步
     */
    public void setAsync(boolean async) {
        this.async = async;
        // Setting the mode also starts the request through ThreadManager.execute, so listener and
        // params must be set before this call.
        ThreadManager.execute(this);
    }


    @Override
    protected void doWork() throws IOException {

        openConnection2();
        // getResponseCode sends the request if it has not been sent yet and blocks for the status
        // line; if it throws, responseCode keeps its previous value, which is 0 on a fresh
        // instance.
        responseCode = connection.getResponseCode();

        // Only 2xx and 3xx codes count as success; any other code throws, which reaches onException
        // with responseCode already set.
        if (!(responseCode >= 200 && responseCode < 400)) {
            throw new IllegalStateException("scCode must (mSC >= 200 && mSC < 400) current sc=" + responseCode);
        }

        String result;
        if (downloadFile != null) {
            // The body is written to a sibling file such as 12345_a.apk next to a.apk, so the
            // target name appears only after the full copy.
            File tempFile = new File(downloadFile.getParent(), String.format("%d_%s", System.currentTimeMillis(), downloadFile.getName()));
            fileOutput = new FileOutputStream(tempFile);
            inputStream = connection.getInputStream();
            connection.getInputStream();

            byte[] buffer = new byte[1024];
            int offset;
            // Copies in 1 KB chunks, writing only the count of bytes actually read each time,
            // since the last read is usually shorter.
            while ((offset = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, offset);
            }
            fileOutput.flush();

            // The result is the target path, taken before the rename.
            result = downloadFile.getAbsolutePath();
            tempFile.renameTo(downloadFile);

        } else {
            inputStream = connection.getInputStream();

            // Decodes the body as UTF-8 regardless of any charset the server declares.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators and lines are appended with no separator, so a body
            // of "a\nb" yields "ab".
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line);
            }
            result = sBuilder.toString();

        }

        if (listener != null) {

            final String finalResult = result;
            // With async set, the callback is posted through ThreadManager.runOnMainThread rather than run on
            // the worker thread; finalResult exists because the anonymous class needs a final
            // copy.
            if (async) {
                ThreadManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(responseCode, finalResult);
                    }
                });
            } else {
                listener.onSuccess(responseCode, result);
            }
        }

        // Logs url, postData and result together; postData prints as null for GET requests.
        if (Logger.isDebug()) {
            Logger.debug("HttpUtil", String.format("url:%s:%s\ndata:", url, postData) + result);
        }


    }

    /**
     * Must run after every setRequestProperty and setDoOutput call, because getOutputStream
     * connects and HttpURLConnection rejects later header changes.
     */
    private void writePostBody() throws IOException {
        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(postData.getBytes("UTF-8"));
        outputStream.close();
    }

    /**
     * 将请求参数编码为Post请求体
     */
    private void buildPostParams() {
        // With no params, postData is left unchanged and no body is written.
        if (params == null) return;
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            // Uri.Builder percent-encodes keys and values, so {a=1, b="x y"} becomes a=1&b=x%20y;
            // a null value is sent as the text "null" through String.valueOf.
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        postData = builder.build().getEncodedQuery();
    }

    private void openConnection2() throws IOException {

        String queryUri = url;

        if (params != null && method != RequestMethod.POST) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            queryUri = builder.toString();
        }
        // openConnection does not connect yet, so the settings below still take effect.
        connection = (HttpURLConnection) new URL(queryUri).openConnection();

        connection.setRequestMethod(method.name());
        connection.setUseCaches(false);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // Asks the server to close the connection after the response instead of keeping it alive
        // for reuse.
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("User-Agent", userAgent);

        // setDoOutput must come before getOutputStream, and the body is written last so every
        // header above is already in place.
        if (method == RequestMethod.POST) {
            connection.setDoOutput(true);

            buildPostParams();
            if (postData != null) {
                writePostBody();
            }
        }

    }


    @Override
    protected void onException(final Throwable error) {
        // Mirrors the success dispatch in doWork: the same listener null check and the same thread
        // choice from async.
        if (listener != null) {
            if (async) {
                ThreadManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(responseCode, error);
                    }
                });
            } else {
                listener.onFailure(responseCode, error);
            }

        }
    }

    @Override
    protected void onFinish() {
        // Each of these may be null, depending on which branch doWork took or where it failed;
        // closeQuietly skips nulls.
        closeQuietly(fileOutput);
        closeQuietly(reader);
        closeQuietly(inputStream);
        // connection is null if openConnection2 threw before openConnection returned, for example
        // on a malformed URL, so it is checked before disconnecting.
        if (connection != null) {
            connection.disconnect();
        }

    }

    /**
     * Swallows IOException so that one failing close does not stop the remaining cleanup; the
     * stack trace is printed only when Logger.isDebug() is true.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 回调接口，同步或异步
     */
    public interface HttpCallback {
        /**
         * 访问成功回传当前responseCode及string类型的结果信息
         *
         * @param responseCode 响应码
         * @param responseMsg  结果信息
         */
        void onSuccess(int responseCode, String responseMsg);

        /**
         * 访问失败回传当前responseCode及异常信息
         *
         * @param responseCode 响应码
         * @param e            访问失败异常
         */
        void onFailure(int responseCode, Throwable e);

    }
}
