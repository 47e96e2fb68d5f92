package com.alipay.internal;

/**
 * Empty final class carrying no state or behavior.
 */
public final class TextUtils {
}
