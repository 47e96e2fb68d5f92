/*
 * No-op image transformation shared as one instance: transform returns the input resource
 * unchanged whatever the target size, and the disk cache key is left unchanged.
 */
package com.alipay.internal;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ImageTransformation<T> {
    private static final ImageTransformation<?> IDENTITY = new IdentityTransformation<Object>();

    private IdentityTransformation() {
    }

    public static <T> IdentityTransformation<T> identity() {
        // One untyped instance serves every T, and the cast holds because the class stores no T.
        return (IdentityTransformation<T>) IDENTITY;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
