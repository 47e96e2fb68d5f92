/*
 * Shows a payment dialog for one order and carries it through to a native payment request.
 * onCreate inflates the layout, shows the amount and builds one selectable row per distinct pay
 * type from the SDK pay config. The pay button passes the selected type to startPayment, which
 * posts the order to CreatePayOrderApi. On success, replyPayInfoToNative forwards the per-type
 * payment parameters to native code; failures are replied as native actions carrying code 10081,
 * 10085 or the server's own error code. Every outcome is also logged through trackPayEvent.
 */
package com.alipay.f.kk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.PayOrderData;
import com.lanbero.gamesdk.common.beans.WxPayInfo;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.gamesdk.common.utils.loading.KProgressHUD;
import com.lanbero.pay.PayActionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayDialog extends Dialog {
    public static final String TAG = "PayDialog";

    /**
     * May be null. In that case startPayment leaves it out of the request and trackPayEvent logs
     * an empty string.
     */
    public String orderId = null;
    /**
     * A decimal amount in yuan, kept as a string. trackPayEvent and replyPayInfoToNative parse it
     * with Double.valueOf, so it must be numeric whenever either of them runs.
     */
    public String amount = null;

    /**
     * Replaced in onCreate. Its order matches the rows added to itemContainer, and selectedIndex
     * indexes into it.
     */
    public ArrayList<String> payList = new ArrayList<String>();

    public ImageView closeImage;
    public TextView payButton;
    public TextView moneyView;
    public LinearLayout itemContainer;
    /**
     * Starts at 0, which matches onCreate highlighting the first config entry as the default.
     */
    public int selectedIndex = 0;
    public Action action;
    public KProgressHUD progressHud;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (R.id.closeImg == v.getId()) {
                // The close reply with code 10017 goes to two places: the action's own channel and
                // the native real-auth reply channel.
                PayActionResponse.getInstance().replyActionError(getAction().action, getAction().getTag(), 10017, StrUtils.getString(10017));
                PayActionResponse.getInstance().replyActionErrorToNative("native-pay-real-auth-reply", getAction().getTag(), 10017, StrUtils.getString(10017));
                dismiss();

                trackPayEvent("orderfail", "", StrUtils.getString(10017));

            } else if (com.lanbero.pay.R.id.payBtn == v.getId()) {
                // An empty list means the pay config had no usable types, so no request is sent.
                if (payList.size() == 0) {
                    Utils.showToast("未找到支付渠道");
                    return;
                }
                String payType = payList.get(selectedIndex);
                if ("wxPay".equals(payType)) {
                    // The WeChat type is refused up front when the SDK config says the app is not
                    // installed, and the failure is logged.
                    if (!AppSDK.getInstance().getSdkConfig().isWeChatInstalled) {
                        Utils.showToast("您的手机未安装微信,请安装微信或换用其他支付方式!");
                        trackPayEvent("orderfail", "wxPay", "您的手机未安装微信,请安装微信或换用其他支付方式!");
                        return;
                    }
                }
                // Disables the button so a second order cannot be created while the request is in
                // flight. The failure paths in startPayment turn it back on.
                v.setEnabled(false);
                startPayment(payType);
            }
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Builds the dialog on the SDK's activity context and dialog theme. The action's tag later
     * routes every native reply back to the caller.
     */
    public PayDialog(Action action, String orderId, String amount) {
        super(AppSDK.getInstance().getActContext(), R.style.DlgTheme);
        this.action = action;
        this.orderId = orderId;
        this.amount = amount;
    }

    public final void bindViews() {
        closeImage = findViewById(R.id.closeImg);
        payButton = findViewById(com.lanbero.pay.R.id.payBtn);
        moneyView = findViewById(com.lanbero.pay.R.id.moneyView);
        itemContainer = findViewById(com.lanbero.pay.R.id.item_contain);
        closeImage.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);


        // Consumes the back key whenever its repeat count is 0, which covers both press and
        // release of a single tap, so back cannot cancel the dialog. Held-key repeats are passed
        // on.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanbero.pay.R.layout.pay_dialog);
        bindViews();

        if (amount != null && moneyView != null) {
            moneyView.setText(amount + "元");
        }

        // Pay types without an entry in these maps keep the row layout's default icon and text.
        Map<String, Integer> pay_icon = new HashMap<String, Integer>(8);
        pay_icon.put("wxPay", R.drawable.wechat_color);
        pay_icon.put("aliPay", R.drawable.aliypay_color);
        pay_icon.put("paypal", R.drawable.paypal_color);

        Map<String, String> pay_desc = new HashMap<String, String>(8);
        pay_desc.put("wxPay", StrUtils.getResourceString("wechat_pay"));
        pay_desc.put("aliPay", StrUtils.getResourceString("ali_pay"));
        pay_desc.put("paypal", StrUtils.getResourceString("paypal_pay"));

        ArrayList<String> list = AppSDK.getInstance().getPayConfig().getPayList();
        // Reset before filling so rows and list stay in step. If the config list is null the
        // dialog shows no rows, and the pay button only shows a toast.
        payList = new ArrayList<String>();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            String type = list.get(i);
            // Duplicate types are skipped. Because of that, a row's position can differ from its
            // config index, which is why the row click handler looks up its index by tag.
            if (!payList.contains(type)) {
                payList.add(type);
                final View itemView = LayoutInflater.from(AppSDK.getInstance().getActContext()).inflate(com.lanbero.pay.R.layout.pay_dialog_item, null);
                itemView.setTag(type);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with a config of [aliPay, aliPay, wxPay], tapping the WeChat
                        // row gives indexOf 1, not its config index 2. All rows are then grayed
                        // before the tapped one turns green.
                        selectedIndex = payList.indexOf(itemView.getTag());
                        for (int i = 0; i < itemContainer.getChildCount(); i++) {
                            itemContainer.getChildAt(i).findViewById(com.lanbero.pay.R.id.item).setBackgroundResource(R.drawable.border_gray);
                        }
                        v.findViewById(com.lanbero.pay.R.id.item).setBackgroundResource(R.drawable.border_green);
                    }
                });
                ImageView iconImg = itemView.findViewById(com.lanbero.pay.R.id.item_icon);
                TextView itemDescTxt = itemView.findViewById(com.lanbero.pay.R.id.item_text);

                // The test is on the config index, so only the first configured type gets the
                // recommended label and green border. The first entry can never be a duplicate, so
                // this agrees with selectedIndex starting at 0.
                if (i == 0) {
                    TextView recommandTxt = itemView.findViewById(com.lanbero.pay.R.id.item_recommand);
                    recommandTxt.setVisibility(View.VISIBLE);
                    itemView.findViewById(com.lanbero.pay.R.id.item).setBackgroundResource(R.drawable.border_green);
                }

                if (pay_icon.get(type) != null) {
                    iconImg.setImageResource(pay_icon.get(type));
                }

                if (!TextUtils.isEmpty(pay_desc.get(type))) {
                    itemDescTxt.setText(pay_desc.get(type));
                }
                itemContainer.addView(itemView);
            }

        }

    }

    /**
     * Builds the create-order JSON from the game ids, the cached SDK info, the order id, the
     * chosen type and the package name. It posts the JSON through the activity lifecycle and then
     * branches on the response.
     */
    public final void startPayment(final String platType) {
        if (platType == null) return;
        showLoadingForPlatform(platType);
        // uniqueId is sent only when SDK info is cached under this key.
        CombSdkInfo sdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
        paramMap.put("gameTp", AppSDK.getInstance().getAppSDKConfig().GameTp);
        paramMap.put("system", "android");
        if (sdkInfo != null) {
            paramMap.put("uniqueId", sdkInfo.getUniqueId());
        }
        if (orderId != null) {
            paramMap.put("orderId", orderId);
        }

        paramMap.put("platType", platType);
        paramMap.put("packageName", AppSDK.getInstance().getActContext().getPackageName());


        String jsonParams = Utils.mapToJson(paramMap);
        Log.d(TAG, "StartPay=" + jsonParams);

        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle()).api(new CreatePayOrderApi()).json(jsonParams).
                request(new OnHttpListener<HttpData<PayOrderData>>() {

                    @Override
                    public void onSucceed(HttpData<PayOrderData> data) {
                        // Hiding runs first on every response, so the loading indicator shown for
                        // a paypal order is cleared whatever the outcome.
                        hideLoadingForPlatform(platType);
                        Log.d(TAG, "jsonData=" + Utils.objectToJson(data));


                        if (data != null) {
                            if (data.getMeta() != null) {
                                // An error code of 0 is the only success case. Any other code is
                                // logged, replied to native under the action's tag, and re-enables
                                // the button on the UI thread.
                                if (data.getMeta().getErrCode() == 0) {
                                    trackPayEvent("ordersuccess", platType, null);


                                    replyPayInfoToNative(data);
                                } else {
                                    final String message = data.getMeta().getMessage();


                                    trackPayEvent("orderfail", platType, message);

                                    Action action = new Action("native-create-pay-reply", getAction().getTag());
                                    action.meta = new Action.ActionMeta(data.getMeta().getErrCode(), message);

                                    PayActionResponse.getInstance().replyActionToNative(action);

                                    AppSDK.getInstance().getActContext().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            android.util.Log.e(TAG, "充值错误 = " + message);

                                            getPayButton().setEnabled(true);
                                        }
                                    });
                                }
                            }
                        } else {

                            // A null response body is replied as code 10085 and re-enables the
                            // button.
                            getPayButton().setEnabled(true);

                            Action action = new Action("native-create-pay-reply", getAction().getTag());
                            action.meta = new Action.ActionMeta(10085, StrUtils.getString(10085));

                            PayActionResponse.getInstance().replyActionToNative(action);


                            trackPayEvent("orderfail", platType, StrUtils.getString(10085));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideLoadingForPlatform(platType);

                        // A transport failure closes the dialog as well as replying code 10081,
                        // unlike the server-error paths, which leave the dialog open for another
                        // try.
                        dismiss();


                        getPayButton().setEnabled(true);

                        Action action = new Action("native-create-pay-reply", getAction().getTag());
                        action.meta = new Action.ActionMeta(10081, StrUtils.getString(10081));
                        PayActionResponse.getInstance().replyActionToNative(action);

                        trackPayEvent("orderfail", platType, StrUtils.getString(10081));

                    }
                });
    }


    /**
     * Sends the server's order data to native code, using the request name that matches the
     * platform type the server returned. The amount goes in cents, rounded rather than truncated:
     * "0.29" times 100 is 28.999999999999996, which rounds to 29 where a plain cast would give 28.
     */
    public final void replyPayInfoToNative(HttpData<PayOrderData> data) {
        Log.d(TAG, "Pay info ");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", data.getData().getOrderId());

        int amount = (int) Math.round(Double.valueOf(this.amount) * 100);
        map.put("money", amount);

        if ("wxPay".equals(data.getData().getPlatType())) {
            WxPayInfo wxPayInfo = data.getData().getWxPayInfo();
            // For WeChat, nothing is sent when the server returned no payment info.
            if (wxPayInfo != null) {
                map.put("app_id", wxPayInfo.getApp_id());
                map.put("partnerId", wxPayInfo.getPartnerId());
                map.put("prepayId", wxPayInfo.getPrepayId());
                map.put("nonce_str", wxPayInfo.getNonce_str());
                map.put("timestamp", wxPayInfo.getTimestamp());
                map.put("package", wxPayInfo.getPackageName());
                map.put("sign", wxPayInfo.getSign());

                // With no action the reply uses tag 0, so native code still receives the request
                // without a caller tag.
                if (action != null) {
                    PayActionResponse.getInstance().replyActionToNative("native-wechat-pay-req", getAction().getTag(), map);
                } else {
                    PayActionResponse.getInstance().replyActionToNative("native-wechat-pay-req", 0, map);
                }
            }
        } else if ("aliPay".equals(data.getData().getPlatType())) {
            map.put("orderInfo", data.getData().getAliPayInfo());
            if (action != null) {
                PayActionResponse.getInstance().replyActionToNative("native-alipay-req", getAction().getTag(), map);
            } else {
                PayActionResponse.getInstance().replyActionToNative("native-alipay-req", 0, map);
            }
        } else if ("paypal".equals(data.getData().getPlatType())) {
            // For paypal the orderId key is overwritten with the paypal order id, replacing the
            // server order id put in earlier.
            map.put("orderId", data.getData().getPaypalPayInfo().getPaypalOrderId());
            if (action != null) {
                PayActionResponse.getInstance().replyActionToNative("native-paypal-pay-req", getAction().getTag(), map);
            } else {
                PayActionResponse.getInstance().replyActionToNative("native-paypal-pay-req", 0, map);
            }
        }
    }

    /**
     * Only the paypal type shows a loading indicator. It is created on the UI thread and kept in
     * progressHud so that hideLoadingForPlatform can dismiss it.
     */
    public final void showLoadingForPlatform(final String platType) {
        if ("paypal".equals(platType)) {
            AppSDK.getInstance().getActContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressHud = KProgressHUD.create()
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("支付启动中")
                            .setDimAmount(0.5f);
                    progressHud.show();
                }
            });
        }
    }

    public final void hideLoadingForPlatform(final String platType) {
        if ("paypal".equals(platType)) {
            AppSDK.getInstance().getActContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside the UI-thread runnable, so the delayed
                    // dismissal also runs on the UI thread, one second after the response.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers a hide that runs before the show runnable has
                            // set the field, and setting the field to null afterwards stops a
                            // second dismissal.
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }

                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Sends a pay event. The state and the amount are always included, while the type and the
     * callback message are added only when they are non-empty.
     */
    public final void trackPayEvent(String pay_state, String pay_type, String pay_callback) {
        HashMap<String, Object> logMap = new HashMap<String, Object>();
        logMap.put("pay_state", pay_state);
        logMap.put("order_id", orderId == null ? "" : orderId);
        // Amount is reported in cents
        int amount = (int) Math.round(Double.valueOf(this.amount) * 100);
        logMap.put("pay_amount", amount);
        if (!TextUtils.isEmpty(pay_type)) {
            logMap.put("pay_type", pay_type);
        }
        if (!TextUtils.isEmpty(pay_callback)) {
            logMap.put("pay_callback", pay_callback);
        }
        HTLogUtils.htLogEvent("sdk_c_pay", logMap, null);
    }

    public TextView getPayButton() {
        return payButton;
    }
}
