package com.alipay.internal;

import android.content.Context;

public interface ImageTransformation<T> extends CacheKey {
   /**
    * Transforms resource toward an outWidth by outHeight target; also serves as a CacheKey.
    */
   LoadedResource<T> transform(Context context, LoadedResource<T> resource, int outWidth, int outHeight);
}
