package androidx.credentials;

import android.os.Bundle;

/** Stand-in for androidx Credential Manager's CredentialOption: the credential type asked for and its request data. */
public abstract class CredentialOption {
    final String type;
    final Bundle requestData;

    protected CredentialOption(String type, Bundle requestData) {
        this.type = type;
        this.requestData = requestData;
    }
}
