/*
 * Declares a callback that receives a non-null event together with an integer type.
 */
package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

public interface EventConsumer<T> {
    void accept(@NotNull Event<?> event, int type);
}
