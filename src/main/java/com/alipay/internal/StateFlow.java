package com.alipay.internal;

import java.util.List;

/**
 * A flow that holds a current value; its replay cache holds that one value.
 */
public interface StateFlow<T> extends ValueStream<T> {

    T getValue();

    List<T> getReplayCache();
}
