/*
 * Chains image transformations: each one receives the previous output at the same target size, and
 * the last output is returned. Intermediate results are recycled once they are replaced, but the
 * caller's initial resource is never recycled here. The disk cache key takes every member's
 * contribution in order, and equality and hashing depend only on the member collection.
 */
package com.alipay.internal;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * A Transformation that runs multiple transformations in order.
 *
 * @param <T> The type of {@link Resource} that the transformations transform.
 */
public class MultiTransformation<T> implements ImageTransformation<T> {
    private final Collection<? extends ImageTransformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(ImageTransformation<T>... transformations) {
        // An empty chain is rejected, so transform always runs at least one transformation.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    public MultiTransformation(Collection<? extends ImageTransformation<T>> transformations) {
        if (transformations.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // The given collection is stored as is. Its iteration order sets the order in which
        // transformations run, and the order in which they feed the cache key.
        this.transformations = transformations;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> initialResource, int outWidth, int outHeight) {
        Resource<T> previous = initialResource;
        for (ImageTransformation<T> transform : transformations) {
            Resource<T> transformed = transform.transform(context, previous, outWidth, outHeight);

            // The input just consumed is recycled unless it is the caller's resource or was
            // returned unchanged. For example, if A returns r1 and B returns r2, r1 is recycled
            // after B runs and r2 is returned.
            if (previous != null && !previous.equals(initialResource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }
        return previous;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (ImageTransformation<T> transform : transformations) {
            transform.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
