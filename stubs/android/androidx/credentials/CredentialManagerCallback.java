package androidx.credentials;

/** Stand-in for androidx Credential Manager's CredentialManagerCallback. */
public interface CredentialManagerCallback<R, E> {
    void onResult(R result);

    void onError(E e);
}
