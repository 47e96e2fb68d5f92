/*
 * Static helper that returns the length a MediaParser.InputReader reports.
 */
package com.alipay.internal;

import android.media.MediaParser;

public final class ReaderLength {
    public static long length(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }
}
