package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx Credential Manager's GetCredentialRequest: the options to sign in with. */
public final class GetCredentialRequest {
    final List<CredentialOption> credentialOptions;

    GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = credentialOptions;
    }

    public static final class Builder {
        private final List<CredentialOption> credentialOptions = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption credentialOption) {
            credentialOptions.add(credentialOption);
            return this;
        }

        /**
         * An empty option list is accepted; the library's request rejects it.
         */
        public GetCredentialRequest build() {
            return new GetCredentialRequest(credentialOptions);
        }
    }
}
