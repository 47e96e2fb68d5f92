/*
 * Declares a cache-keyed transform of one resource to another at given output dimensions.
 */
package com.alipay.internal;

import android.content.Context;

public interface ImageTransformation<T> extends CacheKey {
   Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
