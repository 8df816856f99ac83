/*
 * Lazily starts one loopback HttpServer for every test class on a port the OS chooses, and records
 * each request. await lets a test wait for results that background threads post to Robolectric's
 * paused main looper.
 */
package com.jx;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** The tests' server on 127.0.0.1: *.apk paths get APK, others the reply; the last request is kept. */
public class TestHost {
	public static final byte[] APK = "apk bytes".getBytes(UTF_8);
	/**
	 * volatile because tests write it and the server's handler thread reads it; request is written
	 * and read the other way round.
	 */
	public static volatile String reply = "{\"Version\":\"1\"}";
	public static volatile String request;
	private static String base;

	/**
	 * synchronized so that concurrent first calls start only one server; later calls return the
	 * same base URL.
	 */
	public static synchronized String base() throws IOException {
		if (base == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				// Recorded as method, URI and body joined by spaces; a GET with a query and no
				// body gives "GET /get?a=1&b=2 " with a trailing space.
				request = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8);
				byte[] out = ex.getRequestURI().getPath().endsWith(".apk") ? APK : reply.getBytes(UTF_8);
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			});
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return base;
	}

	/** Runs the main looper until done, for at most 15 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs whatever background threads have posted to the main looper; without it,
			// results would never be delivered while the test waits.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
