/*
 * A cache key that takes its identity from the model. equals and hashCode delegate to the model,
 * and the disk key digests the model's toString in UTF-8.
 */
package com.alipay.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A {@link CacheKey} for a model: digests the model's string form. */
public final class ModelKey implements CacheKey {
    private final Object model;

    public ModelKey(Object model) {
        this.model = model;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Models with the same toString give the same disk key, even when equals tells them apart.
        messageDigest.update(model.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelKey && model.equals(((ModelKey) o).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }
}
