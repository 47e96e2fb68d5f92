/*
 * Adapts byte arrays to the ArrayPool contract: an array's size is its length, new arrays get
 * exactly the requested length, and the pool limit is 1.
 */
package com.alipay.internal;

/**  An {@link ArrayPool} implementation for byte arrays. */
public final class ByteArrayPool implements ArrayPool<byte[]> {
  private static final String TAG = "ByteArrayPool";

  @Override
  public int getMaxSize() {
    return 1;
  }

  @Override
  public int getSize(byte[] bytes) {
    return bytes.length;
  }

  @Override
  public byte[] newArray(int size) {
    return new byte[size];
  }

  @Override
  public String getTag() {
    return TAG;
  }
}
