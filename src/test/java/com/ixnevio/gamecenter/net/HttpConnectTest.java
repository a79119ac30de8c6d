/*
 * Checks that two overlapping POSTs on one HttpConnect each reach their own callback with their
 * own reply. A local HttpServer answers each path with that path minus its leading slash, so
 * /first replies first.
 */
package com.ixnevio.gamecenter.net;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;

public class HttpConnectTest {

    @Test
    public void overlappingPostsOnOneInstanceKeepTheirOwnReplies() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().substring(1).getBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HttpConnect http = new HttpConnect();
        // firstIn lets the second post start only once the first callback is running; secondDone
        // keeps that callback open until the second reply arrives.
        CountDownLatch firstIn = new CountDownLatch(1), secondDone = new CountDownLatch(1);
        String[] got = new String[2];
        try {
            http.post(base + "first", str -> {
                got[0] = str;
                firstIn.countDown();
                try {
                    secondDone.await(10, SECONDS); // the second reply is read while this callback runs
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            assertTrue(firstIn.await(10, SECONDS));
            http.post(base + "second", str -> { got[1] = str; secondDone.countDown(); });
            assertTrue(secondDone.await(10, SECONDS));
            // Each slot must hold its own path even though both replies were in flight together.
            assertEquals("first", got[0]);
            assertEquals("second", got[1]);
        } finally {
            server.stop(0);
        }
    }
}
