/*
 * Chooses a per-load callback for drawables. Loads from the memory cache get the shared empty
 * listener, and any other data source gets one CrossFadeTransition, created on first need and
 * reused afterwards. The nested builder collects the duration, default 300, and the cross-fade
 * flag before constructing the factory.
 */
package com.alipay.internal;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * Supplies a cross fade transition for loaded {@link Drawable}s, and none for drawables that
 * come from the memory cache.
 */
public class DrawableTransitionFactory implements RequestListenerFactory<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;
    /**
     * Created lazily by getTransitionFactory and shared by every non-cache load of this factory.
     */
    private CrossFadeTransition cachedTransition;

    protected DrawableTransitionFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    private DrawableRequestCallback<Drawable> getTransitionFactory() {
        if (cachedTransition == null) {
            cachedTransition = new CrossFadeTransition(duration, crossFadeEnabled);
        }
        return cachedTransition;
    }

    @Override
    public DrawableRequestCallback<Drawable> build(
            DataSource dataSource, boolean isFirstResource) {
        // Memory-cache hits skip the cross fade entirely; the isFirstResource flag does not affect
        // the choice.
        return dataSource == DataSource.MEMORY_CACHE
                ? NoOpRequestListener.emptyListener() : getTransitionFactory();
    }

    /**
     * A builder for {@link DrawableTransitionFactory}.
     */
    public static class TransitionBuilder {
        private static final int DEFAULT_DURATION = 300;

        private final int duration;
        private boolean crossFadeEnabled;

        public TransitionBuilder() {
            this(DEFAULT_DURATION);
        }

        public TransitionBuilder(int duration) {
            this.duration = duration;
        }

        /**
         * Sets whether the cross fade is enabled for the built transitions.
         */
        public TransitionBuilder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
            this.crossFadeEnabled = isCrossFadeEnabled;
            return this;
        }

        /**
         * Each call returns a new factory with its own cached transition.
         */
        public DrawableTransitionFactory build() {
            return new DrawableTransitionFactory(duration, crossFadeEnabled);
        }
    }
}
