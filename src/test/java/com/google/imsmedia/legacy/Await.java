/*
 * Blocks the calling test thread until a condition holds, checking it every 10 ms and failing with
 * an AssertionError once 15 seconds have passed.
 */
package com.google.imsmedia.legacy;

import java.util.function.BooleanSupplier;

/** Waits for what another thread of the sandbox does. */
final class Await {
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 15 s");
            }
            Thread.sleep(10);
        }
    }
}
