package com.alipay.internal;

/**
 * Marks an annotation whose API needs an explicit opt-in, reported at the given level.
 */
public @interface OptInRequired {
    Level level();

    enum Level {
        WARNING
    }
}
