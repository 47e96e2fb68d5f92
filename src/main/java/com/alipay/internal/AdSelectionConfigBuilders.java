/*
 * Static factory that returns a new, unconfigured Android AdSelectionFromOutcomesConfig builder on
 * every call.
 */
package com.alipay.internal;

public final class AdSelectionConfigBuilders {
    public static android.adservices.adselection.AdSelectionFromOutcomesConfig.Builder newBuilder() {
        return new android.adservices.adselection.AdSelectionFromOutcomesConfig.Builder();
    }
}
