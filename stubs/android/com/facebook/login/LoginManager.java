package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt here). It signs in
 * one local account with a fresh token each time; the result comes back through the
 * CallbackManager under the login request code, as the login screen's activity result would.
 * A test can make the next login cancel or fail (CallbackManagerImpl.refuseNext).
 */
public class LoginManager {
    /** The one local account this stand-in signs in. */
    public static final String LOCAL_USER_ID = "100000000000001";

    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        callbackManager = manager;
        ((CallbackManagerImpl) manager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (data != null && data.hasExtra(CallbackManagerImpl.ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(CallbackManagerImpl.ERROR)));
            } else if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"))));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent done = new Intent()
                .putExtra("access_token", UUID.randomUUID().toString())
                .putExtra("user_id", LOCAL_USER_ID);
        CallbackManagerImpl.answer(callbackManager, CallbackManagerImpl.LOGIN_REQUEST_CODE, done);
    }

    /** The stand-in keeps no session, so there is nothing to clear. */
    public void logOut() {
    }
}
