package com.alipay.internal;

import java.security.MessageDigest;

/** A cache key: adds what it identifies to a disk cache digest. */
public interface CacheKey {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
