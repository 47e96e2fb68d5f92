/*
 * Handles the order server's answer to an uploaded purchase. Code 0 logs success and consumes the
 * purchase with the reporting flag on. A missing meta or any other code only logs, leaving the
 * purchase unconsumed, so queryOwnedPurchases picks it up again on a later login.
 */
package com.lanbero.google;

import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.HTLogUtils;

public class UploadOrderCallback implements OnHttpListener<HttpData<String>> {
    public final UploadOrderTask uploadTask;

    public UploadOrderCallback(UploadOrderTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        if (data == null || data.getMeta() == null) {
            // A missing response or meta is logged as uploadError2. Order id and amount in these
            // logs come from payAction.
            uploadTask.response.logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, uploadTask.response.payAction, "uploadError2", uploadTask.purchase.getOrderId());
            return;
        }
        if (data.getMeta().getErrCode() == 0) {
            uploadTask.response.logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, uploadTask.response.payAction, "uploadSuccess", uploadTask.purchase.getOrderId());
            // Passes true, so the purchase event is sent before consuming and one retry follows if
            // consumption fails.
            uploadTask.response.consumePurchase(uploadTask.purchase, true);//上传成功消耗订单
        } else {
            uploadTask.response.logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, uploadTask.response.payAction, "uploadError" + data.getMeta().getErrCode(), uploadTask.purchase.getOrderId());
        }
    }

    @Override
    public void onFail(Exception e) {
        uploadTask.response.logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, uploadTask.response.payAction, "接口请求失败" + e.toString(), "");
    }

}
