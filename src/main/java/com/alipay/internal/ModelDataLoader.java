package com.alipay.internal;

/** Turns a model into a cache key and a {@link Fetcher} for its data. */
public interface ModelDataLoader<M, D> {
    LoadData<D> buildLoadData(M model, int width, int height, Options options);

    boolean handles(M model);

    class LoadData<D> {
        public final CacheKey sourceKey;
        public final Fetcher<D> fetcher;

        public LoadData(CacheKey sourceKey, Fetcher<D> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
