/*
 * Marks the install referrer as uploaded only when the server answers code 0, so
 * sendInstallReferrer stops on later logins. Any other code or a failure leaves the flag unset,
 * and the stored referrer is resent on the next login.
 */
package com.lanbero.google;

import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.Utils;

public class UploadReferrerCallback implements OnHttpListener<HttpData<String>> {
    public final GoogleActionResponse response;
    public UploadReferrerCallback(GoogleActionResponse response) {
        this.response = response;
    }
    @Override
    public void onSucceed(HttpData<String> data) {
        if(data.getMeta().getErrCode()==0){
            Utils.putPreBoolean("uploadRe",true);
        }
    }

    @Override
    public void onFail(Exception e) {

    }
}
