package androidx.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Stand-in for androidx Credential Manager with the Google ID provider of Play services. The device has
 * one local Google account (accountId, displayName; a test may set accountId to null to have none).
 * A Sign in with Google request signs it in and answers a Google ID token credential whose token carries
 * the account and the requested server client id; with no account it fails as the library does.
 */
public class CredentialManager {
    public static final Companion Companion = new Companion();
    public static String accountId = "100000000000000000001";
    private static final String DISPLAY_NAME = "Local Player";

    public static final class Companion {
        public CredentialManager create(Context context) {
            return new CredentialManager();
        }
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        for (CredentialOption option : request.credentialOptions) {
            if (accountId != null && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.type)) {
                Bundle data = GoogleIdTokenCredential.toBundle(accountId, idToken(option.requestData), DISPLAY_NAME);
                executor.execute(() -> callback.onResult(new GetCredentialResponse(new CustomCredential(option.type, data))));
                return;
            }
        }
        executor.execute(() -> callback.onError(new GetCredentialException("No credentials available")));
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, Executor executor,
                                          CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    /** An unsigned JWT for the local account, addressed to the requesting server. */
    private static String idToken(Bundle requestData) {
        try {
            JSONObject claims = new JSONObject();
            claims.put("iss", "https://accounts.google.com");
            claims.put("aud", requestData.getString("serverClientId"));
            claims.put("sub", accountId);
            claims.put("name", DISPLAY_NAME);
            claims.put("nonce", requestData.getString("nonce"));
            claims.put("iat", System.currentTimeMillis() / 1000);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
