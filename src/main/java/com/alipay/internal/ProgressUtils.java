package com.alipay.internal;

/**
 * All six methods have empty bodies, so calling any of them has no effect.
 */
public final class ProgressUtils {
    @SinceVersion(version = "1.1")
    public static void start() {
    }

    @SinceVersion(version = "1.1")
    public static void stop() {
    }

    @SinceVersion(version = "1.1")
    public static void pause() {
    }

    @SinceVersion(version = "1.1")
    public static void resume() {
    }

    @SinceVersion(version = "1.1")
    public static void reset() {
    }

    @SinceVersion(version = "1.1")
    public static void cancel() {
    }

}
