/*
 * Runs OkHttpUtils against a local HTTP server that is started before each test and stopped after
 * it. One shared callback records which thread it ran on and keeps the reply or the error.
 * waitForCallback drives the main looper until one of them is set, so results posted to the main
 * thread can arrive.
 */
package com.library.l.d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    private String url;
    private String reply;
    private Exception error;
    private boolean onMainThread;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the form body, so the reply shows what was sent.
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // gives "".
            Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            byte[] out = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private final OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }

        @Override
        public void onResponse(String response) throws Exception {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            reply = response;
            // Throws only after recording, so the test still sees the reply while the call path
            // meets a failing callback.
            throw new Exception("a callback that throws is logged, not passed on");
        }
    };

    private void waitForCallback() throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, each first running the main looper's queued
        // work.
        for (int i = 0; i < 500 && reply == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postSendsFormFieldsAndHandsTheReplyToTheMainThread() throws Exception {
        OkHttpUtils.postAsync(url, callback, new OkHttpUtils.Param("user", "7"), new OkHttpUtils.Param("did", null));
        waitForCallback();
        // The null value of did is sent as an empty field, giving did= after user=7.
        assertEquals("POST user=7&did=", reply);
        assertTrue(onMainThread);
    }

    @Test
    public void failedConnectionReachesOnErrorOnTheMainThread() throws Exception {
        int closedPort;
        // The socket is closed on leaving the block, so nothing in the test listens on closedPort
        // and the connection fails.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        OkHttpUtils.getAsync("http://127.0.0.1:" + closedPort + "/", callback);
        waitForCallback();
        assertNotNull(error);
        assertTrue(onMainThread);
    }
}
