/*
 * Builds a ModelDataLoader for a registry; teardown is its release hook.
 */
package com.alipay.internal;

public interface ModelDataLoaderFactory<M, D> {
    ModelDataLoader<M, D> build(LoaderRegistry registry);

    void teardown();
}
