package com.mivorio.dev711415.app801190;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper while Glide decodes on its own threads, until the condition holds.
 */
final class Await {

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms so Glide's threads can progress, then runs 20 ms of looper time
        // to deliver their results. After about 500 rounds, it fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
