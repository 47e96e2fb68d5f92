package androidx.credentials;

/** Stand-in for androidx Credential Manager's ClearCredentialStateRequest. */
public final class ClearCredentialStateRequest {
}
