/*
 * Creates an Android MediaMuxer that writes to a file descriptor in the given format. An
 * IOException from the constructor propagates.
 */
package com.alipay.internal;

import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

public final class MediaMuxerFactory {
    public static MediaMuxer createMuxer(FileDescriptor destination, int format) throws IOException {
        return new MediaMuxer(destination, format);
    }
}
