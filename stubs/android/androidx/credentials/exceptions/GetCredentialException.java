package androidx.credentials.exceptions;

/** Stand-in for androidx Credential Manager's GetCredentialException: a failed sign-in. */
public class GetCredentialException extends Exception {
    public GetCredentialException(String errorMessage) {
        super(errorMessage);
    }
}
