/*
 * Static factory that returns a new, empty BeginGetCredentialRequest.Builder from the Android
 * credential service API on every call.
 */
package com.alipay.internal;

import android.service.credentials.BeginGetCredentialRequest;

/**
 * CredentialManager：凭证管理
 */
public final class BeginGetCredentialFactory {
    public static BeginGetCredentialRequest.Builder newBuilder() {
        return new BeginGetCredentialRequest.Builder();
    }
}
