package com.alipay.internal;

/** The registry a {@link ModelDataLoaderFactory} builds its loader for. */
public final class LoaderRegistry {
}
