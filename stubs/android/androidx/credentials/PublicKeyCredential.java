package androidx.credentials;

import android.os.Bundle;

/** Stand-in for androidx Credential Manager's PublicKeyCredential (a passkey); the local account has none. */
public final class PublicKeyCredential extends Credential {
    private final String authenticationResponseJson;

    public PublicKeyCredential(String authenticationResponseJson) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", new Bundle());
        this.authenticationResponseJson = authenticationResponseJson;
    }

    public String getAuthenticationResponseJson() {
        return authenticationResponseJson;
    }
}
