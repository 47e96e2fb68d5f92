package com.alipay.internal;

import kotlin.OptIn;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class CharUtils {

    @SinceKotlin(version = "1.5")
    @OptIn(markerClass = {ExperimentalMarker.class})
    @InlineOnly
    private static final char toUnsignedChar(short value) {
        // The cast keeps all 16 bits, so a short of -1 becomes char 65535.
        return (char) value;
    }
}
