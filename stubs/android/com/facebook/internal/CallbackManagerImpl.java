package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManagerImpl (see com.facebook.CallbackManager). It
 * keeps one callback a request code (the real codes: 64206 login, 64207 share) and hands results
 * on by code. The login and share screens are not rebuilt: answer() gives their result at once,
 * as an activity result on the main thread, unless a test has asked for a cancel or an error.
 */
public class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int SHARE_REQUEST_CODE = 0xface + 1;

    /** Extra of a result Intent that carries the error of a failed screen. */
    public static final String ERROR = "error";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private static final Map<Integer, String> nextRefusals = new HashMap<>();

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** For a test: the next screen with this request code is cancelled (error null) or fails with the error. */
    public static void refuseNext(int requestCode, String error) {
        nextRefusals.put(requestCode, error);
    }

    /** The screen's answer: done when it goes through, else the cancel or error a test asked for. */
    public static void answer(final CallbackManager manager, final int requestCode, Intent done) {
        int resultCode = Activity.RESULT_OK;
        Intent data = done;
        if (nextRefusals.containsKey(requestCode)) {
            String error = nextRefusals.remove(requestCode);
            resultCode = Activity.RESULT_CANCELED;
            data = error == null ? null : new Intent().putExtra(ERROR, error);
        }
        final int code = resultCode;
        final Intent result = data;
        new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(requestCode, code, result));
    }
}
