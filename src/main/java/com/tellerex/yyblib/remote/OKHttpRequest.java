/*
 * Builds one OkHttpClient, with the cookie jar and fixed timeouts, per application context.
 * requestAsyn and upLoadFile turn a path and parameters into a request, enqueue it and pass the
 * answer through envelopeCallback, which reads the envelope and reports success or failure;
 * downLoadFile streams the body into a file instead. Every outcome, including errors found before
 * sending, reaches the callback through runOnMain, so callbacks run on the main thread later,
 * never inside the calling method. Download progress is posted to the main thread; upload progress
 * is not.
 */
package com.tellerex.yyblib.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tellerex.yyblib.cookie.CookieStoreHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * All HTTP of the app. A request goes to &lt;base&gt;/lvliaoApi/&lt;path&gt;, where the base is the
 * system property "lvliao.server" (default http://127.0.0.1:8088). Answers are the envelope
 * {"code":int,"message":str,"data":...}: code 0 reaches onReqSuccess with the whole body, any other
 * code onReqFailed(code, message), no answer onReqFailed(-1000, ...); both on the main thread.
 * Cookies the server sets are kept by CookieStoreHelper and sent back.
 */
public class OKHttpRequest {

    /**
     * Read on every call of getBaseUrl, so a changed property affects the next request.
     */
    public static final String SERVER_PROPERTY = "lvliao.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8088";
    /** Code given to onReqFailed when no answer could be had. */
    public static final int NO_ANSWER = -1000;

    /**
     * requestAsyn treats any mode other than 0 or 1 as a form POST.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * volatile so the unlocked read in getInstance sees a fully built client.
     */
    private static volatile OKHttpRequest mInstance;

    private final Context appContext;
    private final OkHttpClient mOkHttpClient;

    private OKHttpRequest(Context context) {
        appContext = context.getApplicationContext();
        // The cookie jar is the helper for the same application context, so cookies set by any
        // answer go back with later requests.
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(CookieStoreHelper.getInstance(appContext))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OKHttpRequest getInstance(Context context) {
        OKHttpRequest instance = mInstance;
        // A different application context builds a new client; otherwise every caller shares one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            synchronized (OKHttpRequest.class) {
                instance = mInstance;
                if (instance == null || instance.appContext != context.getApplicationContext()) {
                    instance = new OKHttpRequest(context);
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * The address requests go to: the server setting followed by "/lvliaoApi/".
     */
    public static String getBaseUrl() {
        // Nothing is added or stripped: the setting is expected without a trailing slash and path
        // without a leading one, otherwise the URL carries "//".
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/lvliaoApi/";
    }

    /**
     * @param path     path under /lvliaoApi/, e.g. "user/get"
     * @param mode     0 GET with a query string, 1 POST of the map as one JSON object (values that
     *                 are serialised JSON go in as JSON), 2 POST form
     * @param paramsMap parameters; null values are left out
     */
    public <T> void requestAsyn(String path, int mode, Map<String, String> paramsMap, ReqCallBack<T> callBack) {
        // Errors in building the request are reported, not thrown: a malformed URL gives
        // IllegalArgumentException and a bad JSON value JSONException, both ending in
        // onReqFailed(-1000, ...).
        Request request;
        try {
            String url = getBaseUrl() + path;
            if (mode == TYPE_GET) {
                // E.g. path "user/get" with {id=5, name=null} becomes .../lvliaoApi/user/get?id=5,
                // the null left out and values percent-encoded by HttpUrl.
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                request = new Request.Builder().url(urlBuilder.build()).get().build();
            } else if (mode == TYPE_POST_JSON) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        // jsonValue lets a value such as {"a":1} go in as a nested object instead
                        // of a quoted string.
                        json.put(entry.getKey(), jsonValue(entry.getValue()));
                    }
                }
                request = new Request.Builder().url(url)
                        .post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build();
            } else {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
                request = new Request.Builder().url(url).post(formBuilder.build()).build();
            }
        } catch (IllegalArgumentException | JSONException e) {
            failedCallBack(NO_ANSWER, "请求参数错误：" + e.getMessage(), callBack);
            return;
        }
        // enqueue runs the call on OkHttp's dispatcher threads; envelopeCallback then hands the
        // result to the main thread.
        mOkHttpClient.newCall(request).enqueue(envelopeCallback(callBack));
    }

    /**
     * Multipart POST: File values go as file parts named by their key, all other values as text
     * parts. Progress of the body reaches callBack.onProgress off the main thread.
     */
    public <T> void upLoadFile(String path, Map<String, Object> paramsMap, final ProgressCallBack<T> callBack) {
        // Null values are skipped, and any value that is not a File is sent as its toString text.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            } else if (value != null) {
                builder.addFormDataPart(entry.getKey(), value.toString());
            }
        }
        Request request;
        try {
            // Wrapping the built multipart body lets the bytes be counted as OkHttp writes them.
            request = new Request.Builder().url(getBaseUrl() + path)
                    .post(new ProgressRequestBody(builder.build(), callBack)).build();
        } catch (IllegalArgumentException e) {
            failedCallBack(NO_ANSWER, "请求参数错误：" + e.getMessage(), callBack);
            return;
        }
        Call call = mOkHttpClient.newCall(request);
        // The caller receives the Call before it is enqueued, so it holds it before any answer can
        // arrive.
        callBack.onCall(call);
        call.enqueue(envelopeCallback(callBack));
    }

    /**
     * Downloads fileUrl into destFileDir under the last segment of its path.
     */
    public void downLoadFile(String fileUrl, String destFileDir, ReqProgressCallBack<File> callBack) {
        // The name is the last path segment, e.g. "/files/b.pdf" gives "b.pdf"; an unparsable URL,
        // no segments, or a trailing slash (an empty last segment) gives "download".
        HttpUrl url = HttpUrl.parse(fileUrl);
        String fileName = url == null || url.pathSegments().isEmpty() ? "download"
                : url.pathSegments().get(url.pathSegments().size() - 1);
        downLoadFile(fileUrl, destFileDir, fileName.isEmpty() ? "download" : fileName, callBack);
    }

    /**
     * Downloads fileUrl into destFileDir/fileName; progress and the file reach callBack on the
     * main thread.
     */
    public void downLoadFile(String fileUrl, String destFileDir, String fileName,
                             final ReqProgressCallBack<File> callBack) {
        // FileOutputStream overwrites any existing file of that name.
        final File file = new File(destFileDir, fileName);
        Request request;
        try {
            request = new Request.Builder().url(fileUrl).build();
        } catch (IllegalArgumentException e) {
            failedCallBack(NO_ANSWER, "下载地址错误：" + fileUrl, callBack);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCallBack(NO_ANSWER, "下载失败：" + e.getMessage(), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error status is passed on as the error code, not -1000, after the
                // response is closed.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    failedCallBack(response.code(), "下载失败：HTTP " + response.code(), callBack);
                    return;
                }
                // -1 when the server sends no length; the copy loop does not depend on it.
                final long total = body.contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                File dir = file.getParentFile();
                // Missing directories are created; if that fails, FileOutputStream throws an
                // IOException that is reported below.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // Closing the body stream also releases the response.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // One progress post per read of at most 8192 bytes; the copy is needed
                        // because the lambda can capture only final values.
                        final long progress = current;
                        runOnMain(() -> callBack.onProgress(total, progress));
                    }
                } catch (IOException e) {
                    failedCallBack(NO_ANSWER, "下载失败：" + e.getMessage(), callBack);
                    return;
                }
                // Posted through the same main-thread queue after every progress post, so
                // onReqSuccess comes after the last onProgress.
                runOnMain(() -> callBack.onReqSuccess(file));
            }
        });
    }

    /**
     * Callback of a download: progress, then the file.
     */
    public interface ReqProgressCallBack<T> extends ReqCallBack<T> {
        /**
         * @param total   bytes of the whole file, -1 when the server does not say
         * @param current bytes received so far
         */
        void onProgress(long total, long current);
    }

    /**
     * Reads the whole body as text and closes the response in finally, whether or not reading
     * fails. Only the envelope's code decides the outcome, whatever the HTTP status: a body that
     * is not a JSON object fails with -1000 and the status in the message, a missing code counts
     * as -1000 too, and e.g. {"code":3,"message":"x"} gives onReqFailed(3, "x").
     */
    private <T> Callback envelopeCallback(final ReqCallBack<T> callBack) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCallBack(NO_ANSWER, "网络连接失败，请稍后重试", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    failedCallBack(NO_ANSWER, "网络连接失败，请稍后重试", callBack);
                    return;
                } finally {
                    response.close();
                }
                JSONObject envelope;
                try {
                    envelope = new JSONObject(body);
                } catch (JSONException e) {
                    failedCallBack(NO_ANSWER, "服务器返回错误：HTTP " + response.code(), callBack);
                    return;
                }
                int code = envelope.optInt("code", NO_ANSWER);
                if (code == 0) {
                    // Success passes the raw body, envelope included, not only its data.
                    successCallBack(body, callBack);
                } else {
                    failedCallBack(code, envelope.optString("message"), callBack);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> void successCallBack(final String result, final ReqCallBack<T> callBack) {
        if (callBack != null) { // fire-and-forget calls (addUserShow, remindEditGoodsPrice) pass none
            runOnMain(() -> callBack.onReqSuccess((T) result));
        }
    }

    private <T> void failedCallBack(final int errCode, final String errorMsg, final ReqCallBack<T> callBack) {
        if (callBack != null) {
            runOnMain(() -> callBack.onReqFailed(errCode, errorMsg));
        }
    }

    /**
     * A Handler on the main looper queues runnables in order, so posts from one thread arrive in
     * the order they were made.
     */
    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A value that is itself serialised JSON (an object or an array) goes into the body as JSON.
     */
    private static Object jsonValue(String value) {
        String trimmed = value.trim();
        // Only text starting with { or [ is tried, so bare values such as "5" or "true" stay
        // strings; "[1,2]" becomes an array, while "[1" or "{x" fail to parse and go as written.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                Object parsed = new JSONTokener(trimmed).nextValue();
                if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                    return parsed;
                }
            } catch (JSONException ignored) {
                // not JSON after all: sent as the string it is
            }
        }
        return value;
    }

    /**
     * Counts the bytes of a request body as they are written.
     */
    private static class ProgressRequestBody extends RequestBody {
        /**
         * Supplies the content type, length and bytes; this class only counts the bytes passing
         * through.
         */
        private final RequestBody delegate;
        private final ProgressCallBack<?> callBack;

        ProgressRequestBody(RequestBody delegate, ProgressCallBack<?> callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink countingSink = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Reports on the thread writing the request: the total, the total minus the
                    // bytes written so far, and whether all are written. E.g. total 1000 after 400
                    // bytes gives (1000, 600, false).
                    callBack.onProgress(total, total - written, written >= total);
                }
            };
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            delegate.writeTo(bufferedSink);
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // progress report is made before writeTo returns.
            bufferedSink.flush();
        }
    }
}
