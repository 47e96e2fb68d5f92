/*
 * Declares a mapping from a row plus a non-null dataset element to a value.
 */
package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

public interface ResultTransformer<T, V> {

    V apply(T row, @NotNull DatasetElement<?> datasetElem);

}
