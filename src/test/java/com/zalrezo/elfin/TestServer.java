/*
 * Starts one local HTTP server per JVM on the first start call, puts its base address in the
 * api.server system property, and empties its data folder and request counts before each test, so
 * the answers a test writes with put belong to that test alone. Tests read the counters with sent
 * and pump the Robolectric main looper with waitFor or settle, because that looper is where
 * replies get delivered.
 */
package com.zalrezo.elfin;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in API server the tests point the app at, with a fresh data folder for each test.
 */
public final class TestServer {
    private static ApiServer api;
    private static File dataDir;

    /**
     * Must run before url, put or sent, since they use api and dataDir, which stay null until the
     * first call.
     */
    public static void start() throws IOException {
        if (api == null) {
            dataDir = Files.createTempDirectory("api-data").toFile();
            // Port 0 lets the system pick a free port, and url reads the real one back from
            // api.port.
            api = ApiServer.start(0, dataDir);
            System.setProperty("api.server", url(""));
        }
        // Only top-level files are removed, because File.delete fails on a folder that is not
        // empty.
        for (File file : dataDir.listFiles()) {
            file.delete();
        }
        api.counts.clear();
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + api.port + path;
    }

    public static void put(String name, String body) throws IOException {
        put(name, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void put(String name, byte[] body) throws IOException {
        Files.write(new File(dataDir, name).toPath(), body);
    }

    /**
     * How many times the app sent the Set request NAME?QUERY.
     */
    public static int sent(String nameAndQuery) {
        Integer count = api.counts.get(nameAndQuery);
        return count == null ? 0 : count;
    }

    /**
     * Runs the main looper until the condition holds; answers arrive there from Volley's threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep make the 5 s in the failure message. The looper is idled
        // before each check so that replies already posted are handled first.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }

    /**
     * Lets pending answers arrive when nothing observable is expected to change.
     */
    public static void settle() throws Exception {
        // 25 rounds of 20 ms, about half a second, with no condition that can end the wait early.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
