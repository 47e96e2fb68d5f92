package com.alipay.internal;

/**
 * A context element of a dataset.
 */
public interface DatasetElement<T> {}
