/*
 * Checks CodePresenter's request path against a local HTTP server, chosen through the "api.url"
 * system property. It covers three cases: a good answer reaches success, a refused connection
 * reaches fail as a network error, and unBind stops both callbacks. Each test records the
 * callbacks in the atomic fields, then pumps the main looper, where answers are delivered, until
 * one arrives or time runs out.
 */
package com.solrotro.dolphins.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.CustomException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CodePresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Robolectric supplies the Android main looper that these tests idle by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    private HttpServer server;
    /**
     * The callbacks and the server's handler thread write these fields, and the test thread reads
     * them.
     */
    private final AtomicReference<Result> success = new AtomicReference<>();
    private final AtomicReference<ApiException> failure = new AtomicReference<>();
    private final AtomicReference<String> query = new AtomicReference<>();

    private final DataCall<Result> call = new DataCall<Result>() {
        @Override
        public void success(Result result) {
            success.set(result);
        }

        @Override
        public void noWord(boolean s) {
        }

        @Override
        public void fail(ApiException e) {
            failure.set(e);
        }
    };

    @After
    public void tearDown() {
        // Cleared so that a later test does not send requests to this test's stopped server.
        // server stays null in the connection-failure test.
        System.clearProperty("api.url");
        if (server != null) {
            server.stop(0);
        }
    }

    private void waitForAnswer() throws InterruptedException {
        // Gives up after 10 s without failing, so the asserts that follow report which callback
        // was missing.
        long deadline = System.currentTimeMillis() + 10000;
        while (success.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void successfulAnswerReachesSuccessFromTheConfiguredServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the path and query exactly as received, which shows how the presenter joins
            // the base URL to its endpoint.
            query.set(exchange.getRequestURI().toString());
            // The body maps to Result's code, message and data. Here data is a string, read back
            // through getData.
            byte[] body = "{\"code\":200,\"message\":\"sent\",\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The trailing slash belongs to the base URL, and the path expected in the final assert
        // starts right after it.
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        new CodePresenter(call).reqeust("13800000000");
        waitForAnswer();

        assertNull(failure.get());
        assertNotNull(success.get());
        assertEquals(200, success.get().getCode());
        assertEquals("sent", success.get().getMessage());
        assertEquals("ok", success.get().getData());
        assertEquals("/USER-SERVICE/api/user/getCode?mobilePhone=13800000000", query.get());
    }

    @Test
    public void connectionFailureReachesFailAsNetworkError() throws Exception {
        int closedPort;
        // Binds an ephemeral port and closes it at once, leaving a port number with no listener,
        // so the request's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + closedPort + "/");

        new CodePresenter(call).reqeust("13800000000");
        waitForAnswer();

        assertNull(success.get());
        assertNotNull(failure.get());
        assertEquals(CustomException.NETWORK_ERROR, failure.get().getCode());
    }

    @Test
    public void unBindStopsCallbacks() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        CodePresenter presenter = new CodePresenter(call);
        presenter.reqeust("13800000000");
        // Called right after the request is sent and before the main looper has run, so any answer
        // must be dropped when it is delivered.
        presenter.unBind();
        // About 400 ms of looper turns, twenty at 20 ms each, giving the local server time to
        // answer while no callback may fire.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(success.get() == null && failure.get() == null);
    }
}
