package androidx.credentials.exceptions;

/** Stand-in for androidx Credential Manager's ClearCredentialException. */
public class ClearCredentialException extends Exception {
}
