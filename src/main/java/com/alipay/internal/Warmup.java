/*
 * Provides a static method, prepare, whose body does nothing when called.
 */
package com.alipay.internal;

public final class Warmup {
  // Intentionally empty.
  public static void prepare() {
  }
}
