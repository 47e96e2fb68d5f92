package com.alipay.internal;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class HashUtils {

    /**
     * 获取 Item 对应的 HashCode
     *
     * @param item 目标
     */
    @SinceKotlin(version = "1.3")
    @InlineOnly
    private static final int hashCodeOf(final Object item) {
        // Null items hash to 0 instead of throwing NullPointerException.
        return (item != null) ? item.hashCode() : 0;
    }

}
