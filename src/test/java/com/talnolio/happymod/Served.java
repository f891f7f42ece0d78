package com.talnolio.happymod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.JsonHost;

/** Serves the app's JSON from stubs/host (or from files a test writes) and waits for the app. */
class Served {
    private static String samples;
    private static File extra;
    private static String extraHost;

    /** Points Constant's addresses at the sample files of stubs/host. */
    static String samples() throws IOException {
        if (samples == null) {
            samples = JsonHost.start(new File("stubs/host"));
        }
        Constant.Json_URL_ADS = samples + "AppADS.json";
        Constant.Json_URL_Content = samples + "Content.json";
        return samples;
    }

    /** Serves json under name and returns its address. */
    static String file(String name, String json) throws IOException {
        if (extra == null) {
            extra = Files.createTempDirectory("served").toFile();
            extraHost = JsonHost.start(extra);
        }
        Files.write(new File(extra, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        return extraHost + name;
    }

    /** Runs the main looper, as time goes by, until done holds (10 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper for millis, so that every request under way is answered. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }
}
