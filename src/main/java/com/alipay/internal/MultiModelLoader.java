/*
 * Combines several model loaders into one. A model is handled if any loader handles it, and
 * buildLoadData gathers the fetchers of every loader that produces load data into a single
 * MultiFetcher. The MultiFetcher tries its fetchers in list order. It moves on when a fetcher
 * fails or delivers null, and collects each failure in a pooled list. When the last fetcher fails,
 * it reports one FetchException holding a copy of the collected errors; cleanup returns the list
 * to the pool and cleans up every fetcher.
 */
package com.alipay.internal;

import androidx.core.util.Pools;

import com.bumptech.glide.load.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 代理调用多个 ModelDataLoader 来处理模型的加载过程
 *
 * @param <Model> 模型的类型
 * @param <Data> 加载得到的数据类型
 */
class MultiModelLoader<Model, Data> implements ModelDataLoader<Model, Data> {
    private final List<ModelDataLoader<Model, Data>> loaders;
    private final Pools.Pool<List<Throwable>> pool;

    /**
     * The order of the loader list sets the order in which fallback fetchers are tried.
     */
    MultiModelLoader(List<ModelDataLoader<Model, Data>> loaders, Pools.Pool<List<Throwable>> pool) {
        this.loaders = loaders;
        this.pool = pool;
    }

    @Override
    public boolean handles(Model model) {
        for (ModelDataLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ModelDataLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        int size = loaders.size();
        List<Fetcher<Data>> fetchers = new ArrayList<>(size);
        CacheKey bestKey = null;
        for (int i = 0; i < size; i++) {
            ModelDataLoader<Model, Data> loader = loaders.get(i);
            if (loader.handles(model)) {
                ModelDataLoader.LoadData<Data> current = loader.buildLoadData(model, width, height, options);
                if (current != null) {
                    // Each later loader overwrites the key, so the key comes from the last loader
                    // that produced data. For example, if loaders A and B both produce data, the
                    // fetchers run A then B but the key is B's.
                    bestKey = current.sourceKey;
                    fetchers.add(current.fetcher);
                }
            }
        }
        // Returns null when no handling loader produced data, just as a single loader that can't
        // load would.
        return !fetchers.isEmpty() && bestKey != null ? new ModelDataLoader.LoadData<>(bestKey, new MultiFetcher<>(fetchers, pool)) : null;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{" +
                "modelLoaders=" + Arrays.toString(loaders.toArray()) +
                '}';
    }

    static class MultiFetcher<Data> implements Fetcher<Data>, Fetcher.Callback<Data> {
        private final List<Fetcher<Data>> fetchers;
        private final Pools.Pool<List<Throwable>> pool;
        /**
         * Index of the running fetcher; only startNextOrFail advances it, and nothing resets it.
         */
        private int currentIndex;
        private Priority priority;
        private Fetcher.Callback<? super Data> callback;
        /**
         * Pooled error list. It is acquired on the first load, kept across fallback loads, and
         * released by cleanup.
         */
        private List<Throwable> exceptions;
        private boolean cancelled;

        MultiFetcher(List<Fetcher<Data>> fetchers, Pools.Pool<List<Throwable>> pool) {
            this.pool = pool;
            // dataClass and dataSource read the first fetcher, so the list needs at least one
            // entry.
            Checks.notEmpty(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        /**
         * 启动该模型下一个回退/数据获取器或通知调用者发生特定异常
         */
        private void startNextOrFail() {
            if (cancelled) {
                return;
            }
            // Example: with three fetchers, failures at index 0 and 1 each start the next fetcher,
            // and a failure at index 2 reports the collected errors.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                load(priority, callback);
            } else {
                Checks.notNull(exceptions);
                // A copy is passed because cleanup hands the original list back to the pool.
                callback.onFailed(new FetchException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }

        @Override
        public Class<Data> dataClass() {
            // Reports the first fetcher's class for all of them; dataSource below does the same
            // for the source.
            return fetchers.get(0).dataClass();
        }

        @Override
        public void cleanup() {
            if (exceptions != null) {
                pool.release(exceptions);
            }
            exceptions = null;
            for (Fetcher<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void onFailed(Exception e) {
            // The error is recorded before moving on, so the final report holds every fetcher's
            // failure.
            Checks.notNull(exceptions).add(e);
            startNextOrFail();
        }

        @Override
        public void cancel() {
            // Once set, the flag stops startNextOrFail from starting another fetcher or reporting
            // failure.
            cancelled = true;
            for (Fetcher<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public DataSource dataSource() {
            return fetchers.get(0).dataSource();
        }

        @Override
        public void load(Priority priority, Fetcher.Callback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            // A fallback load keeps the list that holds the earlier fetchers' errors.
            if (exceptions == null) {
                exceptions = pool.acquire();
            }
            // This object is passed as the callback, so results come back through onReady and
            // onFailed here before the caller sees them.
            fetchers.get(currentIndex).load(priority, this);
            // A cancel that arrived while the fetcher was starting is passed on again to every
            // fetcher.
            if (cancelled) {
                cancel();
            }
        }

        @Override
        public void onReady(Data data) {
            // Null data moves on to the next fetcher like a failure, but adds no error to the
            // list.
            if (data != null) {
                callback.onReady(data);
            } else {
                startNextOrFail();
            }
        }
    }
}
