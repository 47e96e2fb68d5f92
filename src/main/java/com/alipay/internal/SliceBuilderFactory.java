/*
 * Wraps the Slice.Builder constructor, returning a new builder for the given Uri and SliceSpec on
 * each call.
 */
package com.alipay.internal;

import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.net.Uri;

public final class SliceBuilderFactory {

  public static Slice.Builder createBuilder(Uri uri, SliceSpec sliceSpec) {
    return new Slice.Builder(uri, sliceSpec);
  }
}
