/*
 * Test helper that drains the Robolectric main looper, then polls the condition every 10 ms,
 * draining again each time, and fails with "timed out" after 15 seconds.
 */
package com.ixlarel.mindmapping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

/** Runs the main looper until what other threads post to it has come. */
public final class MainLooper {

    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        // Drained once up front so work already queued can satisfy the condition without any wait.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
