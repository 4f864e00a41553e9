/*
 * Sends requests through one shared OkHttp client with enqueue, so the network work runs on
 * OkHttp's threads, and every answer, success or error, is posted to the main thread through
 * mainHandler. postAsyn sends a form POST and answers with the body text; the download methods
 * stream the body into a file and answer with its absolute path. Non-2xx codes reach onError as an
 * IOException carrying the code.
 */
package com.soltelor.visa.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Plain HTTP calls of the visa screens that take full URLs (HttpConfig): a form POST and file
 * downloads. Answers come back on the main thread.
 */
public class OkUtil {
    /**
     * One client for every call, so connections and the thread pool are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Posts callbacks to the main looper, so ResultCallback methods may touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onError(Request request, Exception e);

        void onResponse(String response);
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback callback) {
        FormEncodingBuilder body = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the form rather than sent as empty.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        final Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                // Hands the request built here to onError, not the one OkHttp passes in.
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read before the status check, so an error body is consumed but only
                // the code reaches onError, e.g. "HTTP 500".
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    sendError(request, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                mainHandler.post(() -> callback.onResponse(text));
            }
        });
    }

    /** Saves url's bytes into destDir/fileName and answers with the file's path. */
    public static void downloadAsyn(String url, String destDir, String fileName, ResultCallback callback) {
        download(url, new File(destDir, fileName), callback);
    }

    /** Saves url's bytes at filePath and answers with that path. */
    public static void downloadAsynUn(String url, String filePath, ResultCallback callback) {
        download(url, new File(filePath), callback);
    }

    private static void download(String url, final File file, ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                // Example: a 404 reaches onError as IOException("HTTP 404") and no file is opened.
                if (!response.isSuccessful()) {
                    sendError(request, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                // Overwrites an existing file; the folder must already exist, or FileOutputStream
                // throws and the caller gets onError.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    sendError(request, e, callback);
                    return;
                }
                // Posted only after both streams are closed, so the file is complete when the
                // caller reads the path.
                mainHandler.post(() -> callback.onResponse(file.getAbsolutePath()));
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback callback) {
        mainHandler.post(() -> callback.onError(request, e));
    }
}
