package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog (a share service, not rebuilt here). Showing it
 * posts the content for the local account at once; the result comes back through the
 * CallbackManager under the share request code, as the share screen's activity result would.
 * A test can make the next share cancel or fail (CallbackManagerImpl.refuseNext).
 */
public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager = manager;
        ((CallbackManagerImpl) manager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            if (data != null && data.hasExtra(CallbackManagerImpl.ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(CallbackManagerImpl.ERROR)));
            } else if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(new Sharer.Result());
            }
        });
    }

    public void show(ShareContent content, Mode mode) {
        Intent done = new Intent();
        CallbackManagerImpl.answer(callbackManager, CallbackManagerImpl.SHARE_REQUEST_CODE, done);
    }
}
