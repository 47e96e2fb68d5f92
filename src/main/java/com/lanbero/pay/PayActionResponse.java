/*
 * Routes payment requests from the game through a single pending slot, pendingAction, so only one
 * payment runs at a time. onAction claims the slot for "wx-pay", "ali-pay", "paypal-pay" or
 * "show-pay-dialog". The first three are forwarded to native under a "native-...-req" name.
 * "show-pay-dialog" is checked for a stored login and a valid order, then either shows a PayDialog
 * or creates a server order through requestPayOrder and hands the store's product fields to
 * native. onNativeAction renames each native reply back to the pending request's name and tag,
 * dismisses the dialog and frees the slot. Every stage logs an "sdk_c_pay" analytics event.
 */
package com.lanbero.pay;

import android.text.TextUtils;

import com.alipay.f.kk.CreatePayOrderApi;
import com.alipay.f.kk.PayDialog;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.GooglePayInfo;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.OneStorePayInfo;
import com.lanbero.gamesdk.common.beans.PayOrderData;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActionResponse extends ActionResponse {
    public static final String TAG = "PayActionResponse";
    /**
     * Holds the single game request in flight; while it is non-null, onAction refuses new pay
     * requests with error 10083. It is cleared by the reply cases of onNativeAction and by the
     * failure paths of checkLoginAndPay and startPay. volatile makes a write from one thread
     * visible to reads on another.
     */
    public volatile Action pendingAction = null;
    //视图层
    public PayDialog payDialog = null;
    /**
     * Read by the order-request callbacks for their log events; logPayEvent leaves out pay_type
     * while this is empty.
     */
    public String payType = "";

    /**
     * Declares ActionResponse.SingletonException; code here gets its instance through getInstance
     * instead.
     */
    public PayActionResponse() throws ActionResponse.SingletonException {
    }

    /**
     * Delegates to the inherited getInstance(Class) and returns null if that throws any exception.
     */
    public static PayActionResponse getInstance() {

        try {
            return getInstance(PayActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void registerAction() {
        // The same instance is registered under every name, so one object, and one pendingAction
        // slot, serves all of them.
        PayActionResponse actionResponse = getInstance();
        ActionCenter.getInstance().addAction("wx-pay", actionResponse);
        ActionCenter.getInstance().addAction("ali-pay", actionResponse);
        ActionCenter.getInstance().addAction("show-pay-dialog", actionResponse);
        ActionCenter.getInstance().addAction("paypal-pay", actionResponse);
        ActionCenter.getInstance().addAction("oppo-pay", actionResponse);
        ActionCenter.getInstance().addAction("vivo-pay", actionResponse);
        ActionCenter.getInstance().addAction("xiaomi-pay", actionResponse);

        // These names match the cases handled in onNativeAction.
        ActionCenter.getInstance().addAction("native-wechat-pay-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-pay-finish", actionResponse);
        ActionCenter.getInstance().addAction("native-alipay-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-pay-real-auth-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-paypal-pay-req", actionResponse);
        ActionCenter.getInstance().addAction("native-paypal-pay-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-create-pay-reply", actionResponse);

        ActionCenter.getInstance().addAction("native-oppo-pay-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-vivo-pay-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-xiaomi-pay-reply", actionResponse);
        ActionCenter.getInstance().addAction("native-google-pay-reply", actionResponse);
        ActionCenter.getInstance().addAction("one-store", actionResponse);
        ActionCenter.getInstance().addAction("native-one-store-pay-reply", actionResponse);
    }

    @Override
    public void onAction(Action action) {

        // Each pay branch refuses with 10083 when a request is already pending, and logs that
        // refusal; otherwise it claims the slot before passing the request on.
        switch (action.action) {
            case "wx-pay":
                if (pendingAction != null) {
                    replyActionError(action.action, action.getTag(), 10083, StrUtils.getString(10083));
                    logPayFailure("wxPay", action);
                } else {
                    // pendingAction keeps the name "wx-pay", so the reply handlers below answer the
                    // game under it; native gets the request under its own name.
                    pendingAction = action;
                    replyActionToNative("native-wechat-pay-req", action.getTag(), action.extra);
                }
                break;
            case "ali-pay":
                if (pendingAction != null) {
                    replyActionError(action.action, action.getTag(), 10083, StrUtils.getString(10083));
                    logPayFailure("aliPay", action);
                } else {
                    pendingAction = action;
                    replyActionToNative("native-alipay-req", action.getTag(), action.extra);
                }
                break;
            case "paypal-pay":
                if (pendingAction != null) {
                    replyActionError(action.action, action.getTag(), 10083, StrUtils.getString(10083));
                    logPayFailure("paypal", action);
                } else {
                    pendingAction = action;
                    replyActionToNative("native-paypal-pay-req", action.getTag(), action.extra);
                }
                break;
            case "show-pay-dialog":
                if (pendingAction != null) {
                    replyActionError(action.action, action.getTag(), 10083, StrUtils.getString(10083));
                    // Logged through logPayStatus rather than logPayFailure, so this event carries
                    // no pay_type field.
                    logPayStatus("sdkfail", action, StrUtils.getString(10083));
                } else {
                    pendingAction = action;
                    // Runs synchronously; on a missing login or an invalid order the slot is freed
                    // again before onAction returns.
                    checkLoginAndPay(pendingAction);
                }
                break;
        }
    }

    /**
     * Logs a refused request with pay_state "payfail" and the message for 10083. The order fields
     * are added only when extra is non-null, and money defaults to 0. For example, extra {orderId:
     * "A1", money: 6.5} gives order_id "A1" and pay_amount 6, because intValue truncates.
     */
    public final void logPayFailure(String payType, Action action) {
        HashMap<String, Object> params = new HashMap<>();
        if (action.extra != null) {
            String orderId = SafeMap.transformTo(action.extra, "orderId", "");
            int amount = ((Number) SafeMap.transformTo(action.extra, "money", 0)).intValue();
            params.put("pay_amount", amount);
            params.put("order_id", orderId == null ? "" : orderId);
        }
        params.put("pay_type", payType);
        params.put("pay_state", "payfail");
        params.put("pay_callback", StrUtils.getString(10083));
        HTLogUtils.htLogEvent("sdk_c_pay", params, null);
    }

    @Override
    public void onNativeAction(Action nativeAction) {
        // Every native reply is logged as JSON before dispatch.
        Log.d(TAG, "NativeActionResult=" + Utils.objectToJson(nativeAction));
        switch (nativeAction.action) {
            // This is the name requestPayOrder gives its failure actions. For "show-pay-dialog"
            // only the name is rewritten and the native tag is kept; for the other requests both
            // the name and the tag are taken from the pending request.
            case "native-create-pay-reply":
                if (pendingAction != null) {
                    if (pendingAction.action.equals("show-pay-dialog")) {
                        nativeAction.action = "show-pay-dialog";
                        replyAction(nativeAction);
                    } else {
                        nativeAction.action = pendingAction.action;
                        nativeAction.tag = pendingAction.getTag();
                        replyAction(nativeAction);
                    }
                }
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                // Freed even when nothing was pending, so the next pay request is accepted.
                pendingAction = null;
                break;
            case "native-alipay-reply":
                if (pendingAction != null) {
                    // A "show-pay-dialog" request gets the whole native action; an "ali-pay" or
                    // "wx-pay" request gets only its extra, under the pending tag.
                    if (pendingAction.action.equals("show-pay-dialog")) {
                        nativeAction.action = "show-pay-dialog";
                        replyAction(nativeAction);
                    } else if (pendingAction.action.equals("ali-pay")) {
                        replyAction("ali-pay", pendingAction.getTag(), nativeAction.extra);
                    } else if (pendingAction.action.equals("wx-pay")) {
                        replyAction("wx-pay", pendingAction.getTag(), nativeAction.extra);
                    }
                }
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                pendingAction = null;
                break;
            // Only closes the dialog and keeps pendingAction, so a later reply can still be
            // matched to the request.
            case "native-pay-finish":
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                break;
            // Forwards the whole native action under the pending request's name and tag, whichever
            // request that was.
            case "native-wechat-pay-reply":
                if (pendingAction != null) {
                    nativeAction.action = pendingAction.action;
                    nativeAction.tag = pendingAction.getTag();
                    replyAction(nativeAction);
                }
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                pendingAction = null;
                break;
            // Always answered under "show-pay-dialog". With no request pending, tag 0 is used, so
            // the reply still goes out.
            case "native-pay-real-auth-reply":
                if (pendingAction != null) {
                    nativeAction.action = "show-pay-dialog";
                    nativeAction.tag = pendingAction.getTag();
                    replyAction(nativeAction);
                } else {
                    nativeAction.action = "show-pay-dialog";
                    nativeAction.tag = 0;
                    replyAction(nativeAction);
                }
                pendingAction = null;
                break;
            // Only "show-pay-dialog" and "paypal-pay" requests get an answer; for any other
            // pending name the slot is still cleared without a reply.
            case "native-paypal-pay-reply":
                if (pendingAction != null) {
                    if (pendingAction.action.equals("show-pay-dialog")) {
                        nativeAction.action = "show-pay-dialog";
                        replyAction(nativeAction);
                    } else if (pendingAction.action.equals("paypal-pay")) {
                        replyAction("paypal-pay", pendingAction.getTag(), nativeAction.extra);
                    }
                }
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                pendingAction = null;
                break;

            // Both store channels share one handler. A "show-pay-dialog" request gets the renamed
            // action, and "google-pay" or "one-store-pay" requests get only the extra under their
            // own name and tag.
            case "native-google-pay-reply":
            case "native-one-store-pay-reply":
                if (pendingAction != null) {
                    if (pendingAction.action.equals("show-pay-dialog")) {
                        nativeAction.action = "show-pay-dialog";
                        replyAction(nativeAction);
                    } else if (pendingAction.action.equals("google-pay") || pendingAction.action.equals("one-store-pay")) {
                        replyAction(pendingAction.action, pendingAction.getTag(), nativeAction.extra);
                    }
                }
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                pendingAction = null;
                break;
        }
    }

    /**
     * Treats the user as logged in when Utils holds a "userinfo" UserInfo object. Otherwise it
     * replies with 10048 under "show-pay-dialog" and frees the slot.
     */
    public final void checkLoginAndPay(Action action) {
        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        if (userInfo != null) {
            startPay(action);
        } else {
            replyActionError("show-pay-dialog", action.getTag(), 10048, StrUtils.getString(10048));
            logPayStatus("sdkfail", action, StrUtils.getString(10048));
            pendingAction = null;
        }
    }

    /**
     * Reports 10092 to the pending request's name and tag, or to "show-pay-dialog" with tag 0 when
     * nothing is pending. It does not clear pendingAction.
     */
    public final void replyPendingError() {
        if (pendingAction != null) {
            replyActionError(pendingAction.action, pendingAction.getTag(), 10092, StrUtils.getString(10092));
        } else {
            replyActionError("show-pay-dialog", 0, 10092, StrUtils.getString(10092));
        }
    }

    /**
     * Validates the order, logs it, and then either shows the channel dialog or goes straight to a
     * server order for the single configured store channel.
     */
    public final void startPay(Action action) {
        // A copy, so the native request name set below does not rename the pending action. extra
        // is the same map object, though, so fields added to it later also appear in the original
        // action's extra.
        Action payAction = new Action();
        payAction.extra = action.extra;
        payAction.tag = action.tag;
        payAction.action = action.action;
        Map<String, Object> extra = action.extra;
        String orderId = SafeMap.transformTo(extra, "orderId", null);
        int amount = ((Number) SafeMap.transformTo(extra, "money", 0)).intValue();
        // A missing orderId or a zero amount fails with 10082. Money 0.5 counts as zero, because
        // intValue truncates it to 0.
        if (orderId == null || amount == 0) {
            replyActionError(action.action, action.getTag(), 10082, StrUtils.getString(10082));
            pendingAction = null;
            logPayStatus("sdkfail", action, StrUtils.getString(10082));
            return;
        }
        // Logged as success once the order fields pass, before a channel is chosen.
        logPayStatus("sdksuccess", action, null);

        List<String> payList = AppSDK.getInstance().getPayConfig().getPayList();
        // With several channels the player picks one in the pay dialog.
        if (payList != null && payList.size() > 1) {
            // The dialog receives the amount as the text of the truncated integer, for example
            // "600".
            payDialog = new PayDialog(action, orderId, String.valueOf(amount));
            payDialog.show();
            return;
        }
        // Only a single Google Play or ONE store channel is supported here
        if (payList == null || payList.size() != 1 || !hasStorePayChannel(payList)) {
            // Reached for a null or empty list, or for one entry that is neither "googlePay" nor
            // "oneStorePay"; it fails like an invalid order.
            replyActionError(action.action, action.getTag(), 10082, StrUtils.getString(10082));
            pendingAction = null;
            logPayStatus("sdkfail", action, StrUtils.getString(10082));
            return;
        }

        // The guard above leaves exactly one entry, and it is one of the two cases, so payAction
        // always gets a native request name here.
        String payTypeTemp = payList.get(0);
        switch (payTypeTemp) {
            case "googlePay":
                payAction.action = "native-google-pay-req";
                break;
            case "oneStorePay":
                payAction.action = "native-one-store-pay-req";
                break;
        }
        requestPayOrder(payTypeTemp, payAction);
    }

    /**
     * True when any entry is "googlePay" or "oneStorePay"; startPay only calls it with a
     * one-element list.
     */
    public final boolean hasStorePayChannel(List<String> list) {
        return list.contains("googlePay") || list.contains("oneStorePay");
    }

    /**
     * Posts a create-order request for the channel, then sends payAction to native with the
     * store's product fields. Any failure goes to native as a "native-create-pay-reply" carrying
     * an error code.
     */
    public final void requestPayOrder(String payType, Action payAction) {
        final String orderId = SafeMap.transformTo(payAction.extra, "orderId", null);
        final int amount = ((Number) SafeMap.transformTo(payAction.extra, "money", 0)).intValue();

        // TextUtils.isEmpty also covers null, so no request is made without a channel.
        if (TextUtils.isEmpty(payType)) {
            return;
        }
        // uniqueId is sent only when an "sdk_info" CombSdkInfo object is stored.
        CombSdkInfo info = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
        params.put("gameTp", AppSDK.getInstance().getAppSDKConfig().GameTp);
        params.put("system", "android");
        if (info != null) {
            params.put("uniqueId", info.getUniqueId());
        }

        if (orderId != null) {
            params.put("orderId", orderId);
        }
        // The configured channel string, for example "googlePay", tells the server which store to
        // create the order for.
        params.put("platType", payType);
        params.put("packageName", AppSDK.getInstance().getActContext().getPackageName());

        String param = Utils.mapToJson(params);
        Log.d(TAG, "StartPay=" + param);

        // The request is tied to the SDK's activity lifecycle and sends the map as a JSON body.
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .api(new CreatePayOrderApi())
                .json(param)
                .request(new OnHttpListener<HttpData<PayOrderData>>() {
                    @Override
                    public void onSucceed(HttpData<PayOrderData> result) {
                        // A null result is reported to native as 10085 under the pending request's
                        // tag.
                        if (result == null) {
                            Action createPayReplyAction = new Action("native-create-pay-reply", pendingAction.getTag());
                            createPayReplyAction.meta = new Action.ActionMeta(10085, StrUtils.getString(10085));
                            getInstance().replyActionToNative(createPayReplyAction);
                            logPayEvent("orderfail", PayActionResponse.this.payType, orderId, amount, StrUtils.getString(10085));
                            return;
                        }
                        // With no meta, the callback returns without replying or logging.
                        if (result.getMeta() == null) {
                            return;
                        }
                        // errCode 0 means the order was created. The switch follows the platType
                        // the server returns, not the channel that was requested.
                        if (result.getMeta().getErrCode() == 0) {
                            try {
                                logPayEvent("ordersuccess", PayActionResponse.this.payType, orderId, amount, null);
                                switch (result.getData().getPlatType()) {
                                    case "googlePay":
                                        GooglePayInfo googlePayInfo = result.getData().getGooglePayInfo();
                                        // extra can be null when the game sent none, so a map is
                                        // created before the product fields are added.
                                        if (payAction.extra == null) {
                                            payAction.extra = new HashMap<>();
                                        }
                                        payAction.extra.put("goodsId", googlePayInfo.getGoodsID());
                                        payAction.extra.put("goodsType", googlePayInfo.getGoodsType());
                                        payAction.extra.put("attach", googlePayInfo.getAttach());
                                        // payAction already carries the "native-google-pay-req"
                                        // name set in startPay.
                                        replyActionToNative(payAction);
                                        break;
                                    case "oneStorePay":
                                        OneStorePayInfo oneStorePayInfo = result.getData().getOneStorePayInfo();
                                        if (payAction.extra == null) {
                                            payAction.extra = new HashMap<>();
                                        }
                                        // Without one-store info, the request still goes to
                                        // native, just without the product fields.
                                        if (oneStorePayInfo != null) {
                                            payAction.extra.put("productId", oneStorePayInfo.getProductId());
                                            payAction.extra.put("developLoader", oneStorePayInfo.getDevelopLoader());
                                            payAction.extra.put("productName", oneStorePayInfo.getProductName());
                                            payAction.extra.put("userId", oneStorePayInfo.getUserId());
                                        }
                                        replyActionToNative(payAction);
                                        break;
                                }
                            } catch (Exception e) {
                                String errorText = e.toString();
                                logPayEvent("orderfail", PayActionResponse.this.payType, orderId, amount, errorText);
                                Action createPayReplyAction = new Action("native-create-pay-reply", pendingAction.getTag());
                                createPayReplyAction.meta = new Action.ActionMeta(10085, errorText);
                                getInstance().replyActionToNative(createPayReplyAction);
                            }
                        } else {
                            // The server's own errCode and message are passed to native unchanged.
                            String errorText = result.getMeta().getMessage();
                            logPayEvent("orderfail", PayActionResponse.this.payType, orderId, amount, errorText);
                            Action createPayReplyAction = new Action("native-create-pay-reply", pendingAction.getTag());
                            createPayReplyAction.meta = new Action.ActionMeta(result.getMeta().getErrCode(), errorText);
                            getInstance().replyActionToNative(createPayReplyAction);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A transport failure is reported to native as 10081.
                        Action createPayReplyAction = new Action("native-create-pay-reply", pendingAction.getTag());
                        createPayReplyAction.meta = new Action.ActionMeta(10081, StrUtils.getString(10081));
                        getInstance().replyActionToNative(createPayReplyAction);
                        logPayEvent("orderfail", PayActionResponse.this.payType, orderId, amount, StrUtils.getString(10081));
                    }
                });
    }

    /**
     * Logs a request-level state without pay_type. A null or empty callback is left out, so
     * {orderId: "A1", money: 600} with "sdksuccess" gives pay_amount 600, order_id "A1" and no
     * pay_callback.
     */
    public final void logPayStatus(String payState, Action action, String callback) {
        Map<String, Object> extra = action.extra;
        String orderId = SafeMap.transformTo(extra, "orderId", "");
        int amount = ((Number) SafeMap.transformTo(extra, "money", 0)).intValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_amount", amount);
        params.put("order_id", orderId == null ? "" : orderId);
        params.put("pay_state", payState);
        if (!TextUtils.isEmpty(callback)) {
            params.put("pay_callback", callback);
        }
        HTLogUtils.htLogEvent("sdk_c_pay", params, null);
    }

    /**
     * Logs an order-stage event. A null orderId is written as an empty string, and an empty
     * payType or payCallback is left out of the event.
     */
    public final void logPayEvent(String payState, String payType, String orderId, int payAmount, String payCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_state", payState);
        params.put("order_id", orderId == null ? "" : orderId);
        params.put("pay_amount", payAmount);
        if (!TextUtils.isEmpty(payType)) {
            params.put("pay_type", payType);
        }
        if (!TextUtils.isEmpty(payCallback)) {
            params.put("pay_callback", payCallback);
        }
        HTLogUtils.htLogEvent("sdk_c_pay", params, null);
    }
}
