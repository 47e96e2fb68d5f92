/*
 * Returns a fresh AdSelectionConfig.Builder from the Android ad services API on every call.
 */
package com.alipay.internal;

import android.adservices.adselection.AdSelectionConfig;

public final class AdSelectionConfigFactory {
  public static AdSelectionConfig.Builder createBuilder() {
    return new AdSelectionConfig.Builder();
  }
}
