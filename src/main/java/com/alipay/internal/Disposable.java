package com.alipay.internal;

/**
 * A handle to a scheduled task.
 */
public interface Disposable {
    void dispose();
}
