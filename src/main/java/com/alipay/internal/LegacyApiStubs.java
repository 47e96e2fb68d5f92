package com.alipay.internal;

/**
 * Package-private; both static methods have empty bodies and do nothing.
 */
class LegacyApiStubs {
  public LegacyApiStubs() {}

  @SinceVersion(version = "1.2")
  public static void legacyStubOne() {
  }

  @SinceVersion(version = "1.2")
  public static void legacyStubTwo() {
  }
}
