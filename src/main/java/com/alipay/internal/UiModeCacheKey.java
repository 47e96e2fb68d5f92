/*
 * Cache key that pairs a context-derived key with the night-mode bits of the current
 * configuration, so cached entries differ between light and dark themes. create builds it from a
 * Context. Digest, equality and hash each combine both parts.
 */
package com.alipay.internal;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** 使用当前 uiMode 的夜间模式位作为缓存键的一部分 */
public final class UiModeCacheKey implements CacheKey {
    private final int uiMode;
    private final CacheKey delegate;

    private UiModeCacheKey(int uiMode, CacheKey delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    public static CacheKey create(Context context) {
        CacheKey delegate = ContextKeys.keyFor(context);
        // Masking drops the other uiMode bits, such as the device type, so only a night-mode
        // change alters the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeCacheKey(uiMode, delegate);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
        // The delegate's bytes come first, then uiMode as four big-endian bytes; for example,
        // UI_MODE_NIGHT_YES (0x20) adds 00 00 00 20.
        messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeCacheKey) {
            UiModeCacheKey other = (UiModeCacheKey) o;
            // Both parts must match, so the same context in light and dark mode gives unequal
            // keys.
            return uiMode == other.uiMode && delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Hashing.combine(delegate, uiMode);
    }
}
