package androidx.credentials;

import android.os.Bundle;

/** Stand-in for androidx Credential Manager's CustomCredential, which a provider such as Google ID returns. */
public class CustomCredential extends Credential {
    public CustomCredential(String type, Bundle data) {
        super(type, data);
    }
}
