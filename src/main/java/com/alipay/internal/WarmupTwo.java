/*
 * Provides a static method, warmUp, whose body does nothing when called.
 */
package com.alipay.internal;

public final  class WarmupTwo {
  // Intentionally empty.
  public static void warmUp() {
  }
}
