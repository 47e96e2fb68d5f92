/*
 * A package-private holder of two empty static methods, each marked as available since Kotlin 1.2.
 */
package com.alipay.internal;

import kotlin.SinceKotlin;

class LegacyApiStubs {
  public LegacyApiStubs() {}

  @SinceKotlin(version = "1.2")
  public static void legacyStubOne() {
  }

  @SinceKotlin(version = "1.2")
  public static void legacyStubTwo() {
  }
}
