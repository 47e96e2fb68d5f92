package androidx.credentials;

/** Stand-in for androidx Credential Manager's GetCredentialResponse. */
public final class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
