/*
 * Drives OKHttpRequest against a real loopback HTTP server that is started for each test. The
 * server's handler records every request into seen and answers with a JSON envelope chosen by path
 * suffix. setUp points the request object at that server through a system property before fetching
 * the instance, and tearDown stops the server and clears the property. Each test fires
 * asynchronous requests and then blocks in Result.await, which pumps Robolectric's paused main
 * looper until a callback lands. Only then does it assert on what the callback got and on the
 * recorded requests, in arrival order.
 */
package com.tellerex.yyblib.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * OKHttpRequest against a local HTTP server: the envelope rule, the modes, the session cookie and
 * the missing server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OKHttpRequestTest {

    /** What the server saw of one request: method, path with query, Cookie header, body. */
    private final List<String[]> seen = new ArrayList<>();
    private HttpServer server;
    private OKHttpRequest request;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below through getAddress, so
        // each run gets a port not already in use.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /lvliaoApi/ reach this handler, so the asserted paths show that the
        // client puts this prefix before every call; any other path gets the server's 404.
        server.createContext("/lvliaoApi/", exchange -> {
            // The body is drained before answering, and its text is kept for the POST-mode
            // assertions.
            byte[] body = readAll(exchange.getRequestBody());
            // The handler runs on the server's thread, not the test thread, so additions are
            // synchronized.
            synchronized (seen) {
                // Index 4 holds the Content-Type header, which the field comment does not list;
                // the POST-mode test checks it.
                seen.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                        exchange.getRequestHeaders().getFirst("Cookie"), new String(body, StandardCharsets.UTF_8),
                        exchange.getRequestHeaders().getFirst("Content-Type")});
            }
            String answer;
            // Routing is by path suffix: login sets a SESSION cookie and answers code 0 with an
            // object, dynamic/get answers code 5 with a message, and everything else answers code
            // 0 with an empty array.
            if (exchange.getRequestURI().getPath().endsWith("/user/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=s-42; Path=/");
                answer = "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":7}}";
            } else if (exchange.getRequestURI().getPath().endsWith("/dynamic/get")) {
                answer = "{\"code\":5,\"message\":\"该内容已删除\",\"data\":null}";
            } else {
                answer = "{\"code\":0,\"message\":\"ok\",\"data\":[]}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length is declared, and closing the body stream below completes the
            // exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set before getInstance in every test, because the port changes from run to run.
        System.setProperty(OKHttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        Context context = RuntimeEnvironment.getApplication();
        request = OKHttpRequest.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that later tests do not pick up the address of the stopped server.
        System.clearProperty(OKHttpRequest.SERVER_PROPERTY);
    }

    @Test
    public void successComesOnMainThreadWithWholeBodyAndSessionIsSentBack() throws Exception {
        Result result = new Result();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        // The path assertion below expects this null-valued parameter to be dropped from the
        // query, leaving only phone.
        params.put("inviteCode", null);
        request.requestAsyn("user/login", OKHttpRequest.TYPE_GET, params, result);
        result.await();

        // Code 0 counts as success, and the callback gets the whole envelope text, not just data.
        assertEquals("{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":7}}", result.success.get());
        assertTrue(result.onMainThread);
        assertEquals("GET", seen.get(0)[0]);
        assertEquals("/lvliaoApi/user/login?phone=13800000000", seen.get(0)[1]);

        Result second = new Result();
        request.requestAsyn("user/get", OKHttpRequest.TYPE_POST_FORM, new HashMap<>(), second);
        second.await();
        // The second call must carry the login answer's cookie as name=value, without its Path
        // attribute, so the instance keeps cookies across calls.
        assertEquals("SESSION=s-42", seen.get(1)[2]);
    }

    @Test
    public void otherCodeReachesFailedWithMessage() throws Exception {
        Result result = new Result();
        // Any code other than 0 should reach onReqFailed with the server's own code and message,
        // here 5.
        request.requestAsyn("dynamic/get", OKHttpRequest.TYPE_GET, new HashMap<>(), result);
        result.await();

        assertEquals(5, result.code);
        assertEquals("该内容已删除", result.message);
        assertTrue(result.onMainThread);
    }

    @Test
    public void noServerGivesMinus1000() throws Exception {
        int freePort;
        // Opening and closing a socket on port 0 yields a port that nothing is listening on right
        // afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        // This is changed after setUp fetched the instance, so the expected -1000 also shows that
        // the address is read per request. With the old address, this GET would reach the live
        // server and succeed with code 0.
        System.setProperty(OKHttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + freePort);
        Result result = new Result();
        request.requestAsyn("user/get", OKHttpRequest.TYPE_GET, new HashMap<>(), result);
        result.await();

        assertEquals(-1000, result.code);
    }

    @Test
    public void postModesSendJsonFormAndMultipart() throws Exception {
        HashMap<String, String> json = new HashMap<>();
        // The value is JSON text, and the getJSONObject assertion below expects it embedded as a
        // nested object rather than as a quoted string.
        json.put("llDynamic", "{\"content\":\"hi\",\"imgs\":[1,2]}");
        json.put("token", "t1");
        Result jsonResult = new Result();
        request.requestAsyn("dynamic/add", OKHttpRequest.TYPE_POST_JSON, json, jsonResult);
        jsonResult.await();

        HashMap<String, String> form = new HashMap<>();
        // The space and the non-ASCII characters test form encoding: UTF-8 percent escapes, with
        // %20 for the space rather than +.
        form.put("name", "张 三");
        Result formResult = new Result();
        request.requestAsyn("user/save", OKHttpRequest.TYPE_POST_FORM, form, formResult);
        formResult.await();

        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        // A File value should become a file part carrying the file name, and a string value a
        // plain part, as the multipart assertions check.
        Map<String, Object> upload = new HashMap<>();
        upload.put("uploadFile", file);
        upload.put("fileType", "1");
        UploadResult uploadResult = new UploadResult();
        request.upLoadFile("common/uploadFile", upload, uploadResult);
        uploadResult.await();

        // Each request awaits its answer before the next starts, so indexes 0, 1 and 2 are the
        // JSON, form and multipart requests.
        JSONObject sentJson = new JSONObject(seen.get(0)[3]);
        assertEquals("POST", seen.get(0)[0]);
        assertTrue(seen.get(0)[4].startsWith("application/json"));
        assertEquals("hi", sentJson.getJSONObject("llDynamic").getString("content"));
        assertEquals("t1", sentJson.getString("token"));
        assertEquals("name=%E5%BC%A0%20%E4%B8%89", seen.get(1)[3]);
        assertTrue(seen.get(2)[4].startsWith("multipart/form-data"));
        assertTrue(seen.get(2)[3].contains("name=\"uploadFile\"; filename=\"" + file.getName() + "\""));
        assertTrue(seen.get(2)[3].contains("name=\"fileType\""));
        // The upload callback must get the success body, a final progress report with nothing
        // remaining, and the Call object.
        assertNotNull(uploadResult.success.get());
        assertTrue(uploadResult.done);
        assertNotNull(uploadResult.call);
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads until read returns -1, so the whole body is collected whatever its size.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Records whichever callback fires. code and message are plain fields written before the
     * volatile finished flag, so they are visible once finished reads true.
     */
    private static class Result implements ReqCallBack<String> {
        final AtomicReference<String> success = new AtomicReference<>();
        volatile boolean finished;
        volatile boolean onMainThread;
        int code;
        String message;

        @Override
        public void onReqSuccess(String result) {
            // True only when the callback was delivered through the main looper rather than called
            // on a worker thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            success.set(result);
            finished = true;
        }

        @Override
        public void onReqFailed(int errCode, String errorMsg) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            code = errCode;
            message = errorMsg;
            finished = true;
        }

        /** Runs the paused main looper until the answer is delivered, ten seconds at most. */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!finished && System.currentTimeMillis() < end) {
                // In Robolectric's paused looper mode, posted callbacks run only when the main
                // looper is idled; without this call the wait would always time out.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer delivered", finished);
        }
    }

    private static class UploadResult extends Result implements ProgressCallBack<String> {
        volatile boolean done;
        volatile okhttp3.Call call;

        @Override
        public void onProgress(long total, long remaining, boolean done) {
            // Only the final report with nothing left counts; intermediate progress is ignored.
            if (done && remaining == 0) {
                this.done = true;
            }
        }

        @Override
        public void onCall(okhttp3.Call call) {
            this.call = call;
        }
    }
}
