/*
 * Turns the translation server's answer into the reply for an sdk-translation action. A non-empty
 * result with code 0 is Base64-encoded back into the extra's text key and replied with a success
 * meta. Every other outcome replies an error under the same action name and tag.
 */
package com.lanbero.google;

import android.text.TextUtils;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.Utils;

public class TranslationCallback implements OnHttpListener<HttpData<String>> {
    public final GoogleActionResponse response;
    public final Action action;

    public TranslationCallback(GoogleActionResponse response, Action action) {
        this.response = response;
        this.action = action;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        // An empty text with code 0 falls to the else branch, which then replies code 0 as an
        // error with the server's message.
        if (data != null && !TextUtils.isEmpty(data.getData()) && data.getMeta() != null && data.getMeta().getErrCode() == 0) {
            action.extra.put("text", Utils.encodeBase64(data.getData()));
            action.meta = new Action.ActionMeta(0, "");
            response.replyAction(action);
        } else {
            // Server errors reply with the server's code and message. A missing response or meta
            // replies -1201, and a transport failure replies -1200.
            if (data != null && data.getMeta() != null)
                response.replyActionError(action.action, action.tag, data.getMeta().getErrCode(), data.getMeta().getMessage());
            else
                response.replyActionError(action.action, action.tag, -1201, "meta null");
        }
    }

    @Override
    public void onFail(Exception e) {
        response.replyActionError(action.action, action.tag, -1200, e.toString());
    }
}
