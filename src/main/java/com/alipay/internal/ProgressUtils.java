/*
 * Six static lifecycle methods, each with an empty body, so every call returns at once and no
 * order of calls has any effect.
 */
package com.alipay.internal;

import kotlin.SinceKotlin;

public final class ProgressUtils {
    @SinceKotlin(version = "1.1")
    public static void start() {
    }

    @SinceKotlin(version = "1.1")
    public static void stop() {
    }

    @SinceKotlin(version = "1.1")
    public static void pause() {
    }

    @SinceKotlin(version = "1.1")
    public static void resume() {
    }

    @SinceKotlin(version = "1.1")
    public static void reset() {
    }

    @SinceKotlin(version = "1.1")
    public static void cancel() {
    }

}
