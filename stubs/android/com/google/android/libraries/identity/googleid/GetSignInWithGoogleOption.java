package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.CredentialOption;

/** Stand-in for the Google ID library's GetSignInWithGoogleOption: Sign in with Google for a server client id. */
public final class GetSignInWithGoogleOption extends CredentialOption {
    GetSignInWithGoogleOption(Bundle requestData) {
        super(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, requestData);
    }

    public static final class Builder {
        private final String serverClientId;
        private String nonce;

        public Builder(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty()) throw new IllegalArgumentException("serverClientId should not be empty");
            this.serverClientId = serverClientId;
        }

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public GetSignInWithGoogleOption build() {
            Bundle requestData = new Bundle();
            requestData.putString("serverClientId", serverClientId);
            requestData.putString("nonce", nonce);
            return new GetSignInWithGoogleOption(requestData);
        }
    }
}
