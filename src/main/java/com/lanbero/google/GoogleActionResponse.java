/*
 * Connects the game SDK's action bus to Google services: Play Billing, Credential Manager sign-in,
 * the Play review prompt, install-referrer upload, the advertising id, Firebase analytics and a
 * translation endpoint. registerAction subscribes the singleton to action names, and onAction and
 * onNativeAction dispatch them. A purchase runs requestPay, queryProductDetails, launchBillingFlow
 * and purchasesUpdatedListener, then handlePurchase, uploadPurchase, UploadOrderTask,
 * UploadOrderCallback and consumePurchase with ConsumeListener. Purchases that are owned but
 * unconsumed re-enter at handlePurchase through queryOwnedPurchases. billingClient,
 * productDetailsMap, payAction and loginAction are shared across these callbacks, and billing
 * stays inactive until native-game-init calls initBillingClient.
 */
package com.lanbero.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanbero.gamesdk.common.ActionCallback;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.HTLog;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.google.request.api.GetGoodsIds;
import com.lanbero.google.request.api.TranslationApi;
import com.lanbero.google.request.api.UpGoogleReferenceApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Used as a singleton through getInstance. The same instance also receives activity lifecycle
 * calls through ActivityCallback, and most of those calls do nothing here.
 */
public class GoogleActionResponse extends ActionResponse implements ActivityCallback {
    public BillingClient billingClient = null;
    /**
     * True while a delayed reconnect is queued. scheduleReconnect sets it and
     * onBillingSetupFinished clears it, and because scheduleReconnect is synchronized, at most one
     * reconnect is queued at a time.
     */
    public boolean retryPending = false;
    /**
     * Counts connection attempts since the last successful setup. startBillingConnection
     * increments it, and a successful setup or requestPay resets it to 0. Trace: init makes it 1,
     * and each disconnect-driven retry adds 1. After the sixth attempt it is 6, which is above
     * maxRetryCount (5), so scheduleReconnect queues nothing more.
     */
    public int retryCount = 0;
    /**
     * Static, so every instance shares it. onDestroy nulls it, and after that scheduleReconnect no
     * longer posts anything.
     */
    public static Handler mainHandler;
    public final int maxRetryCount = 5;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The latest sign-in request. The asynchronous credential replies take its tag and echo its
     * extra, and they use tag 0 when it is null. A second sign-in before the first answers
     * replaces it.
     */
    public Action loginAction = null;
    /**
     * Assigned only in launchBillingFlow after a successful launch. The purchase listener, upload
     * logs and purchase event read it, so it always refers to the most recently launched purchase.
     */
    public Action payAction = null;
    /**
     * Product details keyed by product id. ProductDetailsListener adds entries after each
     * successful query and no code here removes them, so details from earlier queries stay
     * available to later lookups.
     */
    public Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * A single background thread runs all Credential Manager callbacks, both sign-in and clearing,
     * so they execute one at a time in submission order.
     */
    public final Executor credentialExecutor = Executors.newSingleThreadExecutor();

    public GoogleActionResponse() throws ActionResponse.SingletonException {
    }

    //获取实例
    public static GoogleActionResponse getInstance() {
        // Any failure of the base singleton lookup is turned into null, so callers such as
        // registerAction may get null instead of an exception.
        try {
            return ActionResponse.getInstance(GoogleActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    //连接Google计费客户端的方法
    public final void startBillingConnection(final Action reconnect) {
        // The attempt is counted even when billingClient is null and no connection starts. The
        // reconnect argument only decides whether the outcome is logged: the initial connect and
        // disconnect-driven retries pass null and stay silent.
        retryCount++;
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Cleared on success and on failure, so a later disconnect is able to schedule
                    // a new attempt.
                    retryPending = false;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // setup finish
                        retryCount = 0;
                        if (reconnect != null)
                            logPayEvent("paysuccess", null, "支付重新链接成功", "");
                    } else {
                        //fail
                        if (reconnect != null)
                            logPayEvent("payfail", null, "支付重新链失败", "");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect reschedules unless a reconnect is already queued.
                    if (retryPending)
                        return;
                    retryPending = false;
                    // Passes null so the reconnect's outcome is not logged, and scheduleReconnect
                    // applies the attempt cap.
                    scheduleReconnect(null);
                }
            });
        }

    }

    //重连
    public final synchronized void scheduleReconnect(final Action reconnect) {
        // Both guards run under the method's lock, so two callers cannot each see the flag false
        // and queue two reconnects. The cap compares retryCount against maxRetryCount before
        // anything is posted.
        if (retryPending) return;
        if (retryCount > maxRetryCount)
            return;
        retryPending = true;
        if (mainHandler == null)
            return;
        // Waits 2000 ms on the main looper, so reconnect attempts are spaced about two seconds
        // apart.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startBillingConnection(reconnect);
            }
        }, 2000);
    }

    @Override
    public void onAction(Action action) {
        // Handles actions coming from the game side. Unknown names fall through silently. The
        // currency and review actions send no reply at all unless the pay config lists googlePay.
        switch (action.action) {
            case "sdk-get-pay-currency": { //获取商品本地化信息
                if (AppSDK.getInstance().getPayConfig().getPayList().contains("googlePay"))
                    fetchPayCurrency(action);
                break;

            }
            case "show-inapp-comment": {//弹出审核
                if (AppSDK.getInstance().getPayConfig().getPayList().contains("googlePay"))
                    requestReview(action);
                break;
            }
            case "sdk-translation": {
                translation(action);
                break;
            }
            case "report_af_log_post": {
                reportAppsFlyerLog(action);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
        } catch (Exception e) {
            //ignore
        }

    }

    @Override
    public void onNativeAction(Action nativeAction) {
        switch (nativeAction.action) {
            case "native-htlog-toufnag": {
                // The HTLog is taken from the extra under the key log, with an empty HTLog as the
                // default. logFirebaseEvent ignores it when its eventName is null or empty.
                logFirebaseEvent(SafeMap.transformTo(nativeAction.extra, "log", new HTLog()));
                break;
            }
            case "native-game-init": { //game-init
                Log.i("sdkdev", "onNativeAction: NATIVE_ACTION_GAME_INIT");
                // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the
                // main thread, so it runs on a new thread. It runs only while no GAID is stored,
                // and any failure is only logged.
                new Thread(() -> {
                    try {
                        Log.i("sdkdev", "onNativeAction: NATIVE_ACTION_GAME_INIT");
                        if(TextUtils.isEmpty(AppSDK.getInstance().getAppSDKConfig().GAID)) {
                            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppSDK.getInstance().getActContext());
                            String advertisingId = info.getId();
                            boolean isLimitAdTracking = info.isLimitAdTrackingEnabled();
                            Log.d("sdkdev", "ID: " + advertisingId + ", LimitAdTracking: " + isLimitAdTracking);
                            AppSDK.getInstance().getAppSDKConfig().GAID = advertisingId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("sdkdev", "onNativeAction: " + e.toString());
                    }
                }).start();
                // A missing client id replies error 10115 but does not stop initialization,
                // because the billing client is still created below.
                if (TextUtils.isEmpty(AppSDK.getInstance().getAppSDKConfig().GoogleClientID)) {
                    replyActionError(nativeAction.action, nativeAction.getTag(), 10115, StrUtils.getString(10115));
                }
                // The billing client is created only here. Billing calls made before game init
                // find billingClient null and either log or skip their query.
                initBillingClient();
                break;
            }
            case "native-google-getcode": {
                // Kept so that the asynchronous success, error and cancel replies can recover this
                // request's tag and extra.
                loginAction = nativeAction;
                Activity activity = AppSDK.getInstance().getActContext();

                CredentialManager credentialManager = CredentialManager.Companion.create(activity);
                GetSignInWithGoogleOption signInWithGoogleOption = new
                        GetSignInWithGoogleOption.Builder(AppSDK.getInstance().getAppSDKConfig().GoogleClientID).setNonce("").build();
                GetCredentialRequest request = new GetCredentialRequest.Builder()
                        .addCredentialOption(signInWithGoogleOption)
                        .build();
                CancellationSignal cancellationSignal = new CancellationSignal();
                cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        replyLoginError("onCancel");
                    }
                });
                // The callbacks run on the one credential executor, not the main thread. The
                // cancel listener, onError and the credential handlers each send one reply.
                credentialManager.getCredentialAsync(activity,
                        request,
                        cancellationSignal,
                        credentialExecutor,
                        new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                            @Override
                            public void onError(@NonNull GetCredentialException e) {
                                replyLoginError(e.getMessage());
                            }

                            @Override
                            public void onResult(GetCredentialResponse response) {
                                // The reply is sent first, and the credential state is cleared
                                // afterwards on the same executor.
                                handleCredentialResponse(response);
                                clearCredentials(credentialManager);
                            }
                        });

                break;
            }

            // Login triggers two things: recovering purchases that were paid but never consumed,
            // which needs the billing client from game init, and the referrer upload that runs
            // once per install.
            case "native-user-login": {
                //查询未消耗的订单
                if (AppSDK.getInstance().getPayConfig().getPayList().contains("googlePay"))
                    queryOwnedPurchases();
                //google installReferrer
                sendInstallReferrer();
                break;
            }
            case "native-google-support-req": {
                // Answers with tag 0 rather than the request's tag, so the reply does not echo the
                // caller's tag.
                replyActionNativeSuccess("native-google-support-reply", 0);
                break;
            }
            case "native-google-pay-req": {
                // The whole pay flow is started from the UI thread of the current activity, so
                // actContext must be non-null at this point.
                AppSDK.getInstance().actContext.runOnUiThread(() -> requestPay(nativeAction));
                break;
            }
        }
    }

    /**
     * The ten names subscribed here must match the case labels in onAction and onNativeAction, so
     * a new action needs both a case and an entry here.
     */
    @Override
    public void registerAction() {
        GoogleActionResponse actionResponse = GoogleActionResponse.getInstance();
        ActionCenter.getInstance().addAction("native-game-init", actionResponse);
        ActionCenter.getInstance().addAction("native-google-support-req", actionResponse);
        ActionCenter.getInstance().addAction("native-google-getcode", actionResponse);
        ActionCenter.getInstance().addAction("native-user-login", actionResponse);
        ActionCenter.getInstance().addAction("native-google-pay-req", actionResponse);
        ActionCenter.getInstance().addAction("sdk-get-pay-currency", actionResponse);
        ActionCenter.getInstance().addAction("show-inapp-comment", actionResponse);
        ActionCenter.getInstance().addAction("sdk-translation", actionResponse);
        ActionCenter.getInstance().addAction("native-htlog-toufnag", actionResponse);
        ActionCenter.getInstance().addAction("report_af_log_post", actionResponse);
    }

    //region google翻译
    public void translation(Action action) {
        // Builds the body from the extra's text, token and target, each defaulting to empty, plus
        // the game id, then posts it. TranslationCallback sends the reply. If the JSON build
        // throws, the partly filled body is still posted.
        AppSDK.getInstance().actContext.runOnUiThread(() -> {
            JSONObject body = new JSONObject();
            try {
                String text = SafeMap.transformTo(action.extra,"text","");
                String token = SafeMap.transformTo(action.extra,"token","");
                String target = SafeMap.transformTo(action.extra,"target","");
                body.put("gameId", AppSDK.getInstance().getAppSDKConfig().mComGameID);
                body.put("target", target);
                body.put("text", text);
                body.put("token", token);
            } catch (Exception e) {
            }
            EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                    .api(new TranslationApi())
                    .body(body.toString())
                    .request(new TranslationCallback(GoogleActionResponse.this, action));
        });

    }
    //endregion

    //region 查询已经购买的订单
    public final void queryOwnedPurchases() {
        // Without an activity or a billing client this only logs and returns, and nothing
        // schedules a later retry.
        if (AppSDK.getInstance().actContext == null || billingClient == null) {
            logPayEvent("requestOwn", null, "sever connect error", "");
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                // A non-empty list is processed whatever the response code is. An empty list only
                // logs the code and the debug message.
                if (purchases != null && purchases.size() > 0) {
                    logPayEvent("requestOwn", null, "查询到" + purchases.size() + "笔订单", "");
                    for (Purchase purchase : purchases) {
                        int purchaseState = purchase.getPurchaseState();
                        // Only purchases in state 1 go on to handlePurchase. Every other state is
                        // logged with its value and left untouched.
                        if (purchaseState == 1) {
                            // Reads getProducts().get(0), so only the first product of a purchase
                            // is logged and handled.
                            logPayEvent("requestOwn", null, "查询到" + purchase.getProducts().get(0), purchase.getOrderId());
                            handlePurchase(purchase);
                        } else {
                            logPayEvent("requestOwn", null, "查询到订单" + purchase.getOrderId() + "但是订单状态是" + purchase.getPurchaseState(), purchase.getOrderId());
                        }
                    }
                } else {
                    logPayEvent("requestOwn", null, "own" + billingResult.getResponseCode() + ":" + billingResult.getDebugMessage(), "");
                }
            }
        });
    }
    //endregion

    //发送安装渠道号
    public final void sendInstallReferrer() {
        //是否已经上传
        boolean uploadRe = Utils.getPreBoolean("uploadRe", false);
        // UploadReferrerCallback sets this flag only when the server answers code 0, so a failed
        // upload is attempted again on the next login.
        if (uploadRe)
            return;
        // A referrer saved by an earlier run is uploaded directly, without connecting to the
        // referrer service again.
        String refer = Utils.getPreString("refer");
        if (!TextUtils.isEmpty(refer)) {
            uploadReferrer(refer);
            return;
        }
        InstallReferrerClient referrerClient;
        referrerClient = InstallReferrerClient.newBuilder(AppSDK.getInstance().getActContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    // Only the OK code reads, saves and uploads the referrer. Every other code
                    // just closes the connection, so nothing is uploaded on this login.
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerKey = response.getInstallReferrer();
                            // Saved before uploading, so a failed upload can resend the same value
                            // later without reconnecting.
                            Utils.putPreString("refer", referrerKey);
                            uploadReferrer(referrerKey);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Ends the connection after every setup result, whatever its code.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public final void uploadReferrer(String data) {
        // Runs on the UI thread. The body carries the referrer, the stored unique id and the game
        // id. On code 0, UploadReferrerCallback marks the upload done.
        AppSDK.getInstance().actContext.runOnUiThread(() -> {
            CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
            JSONObject body = new JSONObject();
            try {
                body.put("data", data);
                body.put("uniqueId", combSdkInfo.getUniqueId());
                body.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
            } catch (Exception e) {
            }
            EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                    .api(new UpGoogleReferenceApi())
                    .body(body.toString())
                    .request(new UploadReferrerCallback(this));
        });
    }

    public final void initBillingClient() {
        // Replaces any existing client. Pending purchases are enabled, so purchasesUpdatedListener
        // can receive purchases that are not yet in the purchased state.
        billingClient = BillingClient.newBuilder(AppSDK.getInstance().getActContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // The first connection passes a null action, so its outcome is not logged.
        startBillingConnection(null);
    }

    //登录后清除凭证状态
    public final void clearCredentials(CredentialManager credentialManager) {
        // Fire-and-forget: the result and the error are both ignored, and nothing is sent when the
        // manager is null.
        ClearCredentialStateRequest clearRequest = new ClearCredentialStateRequest();
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(() -> {
        });
        if (credentialManager != null) {
            credentialManager.clearCredentialStateAsync(clearRequest, cancellationSignal, credentialExecutor, new CredentialManagerCallback<Void, ClearCredentialException>() {
                @Override
                public void onResult(Void unused) {

                }

                @Override
                public void onError(@NonNull ClearCredentialException e) {

                }
            });
        }
    }

    /**
     * Answers a currency request from the cache when the extra asks for it, and otherwise from the
     * network. For a cache hit, the stored JSON must parse into more than one entry. For example,
     * currency plus one alias price is two entries and is replied directly. Currency alone,
     * unparsable JSON or an empty cache falls through to the network path.
     */
    public final void fetchPayCurrency(Action action) {
        boolean isUseCache = SafeMap.transformTo(action.extra, "isUseCache", false);
        if (isUseCache) {
            logPayEvent("requestLocal", null, "请求缓存的本地化数据", "");
            String localMessage = Utils.getStorePreString("localProductMessage");
            if (!TextUtils.isEmpty(localMessage)) {
                try {
                    Map<String, Object> data = Utils.jsonObjToMap(new JSONObject(localMessage));
                    // More than one entry means the cache holds at least one price besides the
                    // currency key. The merged cached keys are added to whatever the request's
                    // extra already holds.
                    if (data != null && data.size() > 1) {
                        action.meta = new Action.ActionMeta(0, "");
                        action.extra.putAll(data);
                        replyAction(action);
                        com.lanbero.gamesdk.common.logs.Log.d("getProductMessage", "Cache");
                        return;
                    }
                } catch (Exception e) {
                    //ignore
                }
            } else {
                com.lanbero.gamesdk.common.logs.Log.d("getProductMessage", "localMessage is null ");
            }
            logPayEvent("requestLocal", null, "local_empty", "");
        } else {
            com.lanbero.gamesdk.common.logs.Log.d("getProductMessage", "isUseCache is false ");
        }
        logPayEvent("requestLocal", null, "local_Net", "");
        // The extra is replaced, so request keys do not reach the network reply. USD and a success
        // meta are preset, so a failed or empty lookup still replies with them.
        action.extra = new HashMap<>();
        action.extra.put("currency", "USD");
        action.meta = new Action.ActionMeta(0, "");
        // GetGoodsIds yields product ids mapped to alias arrays. LocalProductsCallback queries
        // their Play details, and CachedProductsCallback fills in the prices, caches them and
        // replies.
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle()).api(new GetGoodsIds()).request(new LocalProductsCallback(this, action));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public final void launchBillingFlow(Action action, ProductDetails productDetails) {

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        list.add(productDetailsParams);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(list)
                .setObfuscatedAccountId(SafeMap.transformTo(action.extra, "attach", ""))
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(AppSDK.getInstance().actContext, billingFlowParams);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            replyPayError(action, billingResult.getResponseCode(), action.tag, "launchBillingFlowCode:" + billingResult.getResponseCode() + " ErrorMessage:" + billingResult.getDebugMessage(), "");
        } else {
            logPayEvent(HTLogUtils.HTEventPay_Step, action, "3", "");
            payAction = action;
        }
    }

    //消耗订单 reportToAppsFlyer 为 true 时先上报购买事件，消耗失败后以 false 再消耗一次
    public final void consumePurchase(Purchase purchase, boolean reportToAppsFlyer) {
        // The purchase event goes to native before consuming, so it is sent even if consumption
        // then fails. The consume call itself is posted to the UI thread, and ConsumeListener
        // receives its result.
        if (reportToAppsFlyer)
            reportPurchaseToAppsFlyer(purchase);//订单号从payAction获取
        logPayEvent("paysuccess", null, "开始消耗订单", purchase != null ? purchase.getOrderId() : "");
        AppSDK.getInstance().actContext.runOnUiThread(() -> {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeListener consumeListener = new ConsumeListener(GoogleActionResponse.this, purchase, reportToAppsFlyer);
            billingClient.consumeAsync(consumeParams, consumeListener);
        });
    }

    //region 通用方法
    public final void replyPayError(Action action, int errorCode, int tag, String error, String orderId) {
        // Sends the error to native under the pay reply name with the given tag. It then logs
        // payfail, including the order id and amount when the action is non-null.
        replyActionErrorToNative("native-google-pay-reply",
                tag, errorCode, error);
        logPayEvent("payfail", action,
                error, orderId);
    }

    /**
     * Replies success to native with the action's tag, then logs it together with the Google order
     * id.
     */
    public final void replyPaySuccess(Action action, String orderId) {
        replyActionNativeSuccess("native-google-pay-reply", action.tag);
        logPayEvent("paysuccess", action,
                "支付成功", orderId);
    }

    /**
     * Builds one sdk_c_pay event. Order id and money come from the action extra (defaults "" and
     * 0) only when an action with an extra is given. google_id and pay_callback are left out when
     * empty. Example: logPayEvent("requestOwn", null, "x", "") logs only pay_state, pay_type and
     * pay_callback.
     */
    public final void logPayEvent(String pay_state, Action action, String pay_callback, String google_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pay_state", pay_state);
        if (action != null && action.extra != null) {
            String orderID = SafeMap.transformTo(action.extra, "orderId", "");
            int amount = SafeMap.transformTo(action.extra, "money", 0);
            params.put("order_id", orderID);
            params.put("pay_amount", amount);
        }
        params.put("pay_type", "googlePay");
        if (!TextUtils.isEmpty(google_id))
            params.put("google_id", google_id);
        if (!TextUtils.isEmpty(pay_callback))
            params.put("pay_callback", pay_callback);
        HTLogUtils.htLogEvent("sdk_c_pay", params, null);
    }
    //endregion

    //region 内购查询成功监听器
    public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        // Receives every purchase result from billingClient, including results for purchases found
        // outside the current flow. Each purchased item both replies success and starts the
        // upload. Any other state replies an error whose code is the purchase state and whose
        // message is PENDING or OTHER ERROR.
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            try {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            String orderId = purchase.getOrderId();
                            replyPaySuccess(payAction, orderId);
                            handlePurchase(purchase);
                        } else {
                            replyPayError(payAction, purchase.getPurchaseState(), payAction.tag,
                                    Purchase.PurchaseState.PENDING == purchase.getPurchaseState() ?
                                            "PENDING" : "OTHER ERROR", purchase.getOrderId());
                        }
                    }

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) { // Handle an error caused by a user canceling the purchase flow.
                    // A user cancel replies 10131 with the localized cancel text and no order id.
                    replyPayError(payAction, 10131, payAction.tag,
                            StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.user_cancle), "");
                } else { // Handle any other error codes.
                    replyPayError(payAction, 10127, payAction.tag,
                            StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.other_error) + billingResult.getResponseCode(), "");
                    // After the 10127 reply, code 7 also re-queries owned purchases, so an
                    // existing unconsumed purchase is uploaded and consumed.
                    if (billingResult.getResponseCode() == 7) queryOwnedPurchases();//已拥有购买
                }
            } catch (Exception e) {
                // With no launched purchase there is no request to answer, so the exception is
                // dropped.
                if (payAction != null) {
                    replyPayError(payAction, 10127, payAction.tag,
                            "ErrorMessage" + e.getMessage(), "");
                }
            }
        }
    };


    public final void requestPay(Action action) {
        // Resets the attempt counter, so reconnects are allowed again for this payment.
        retryCount = 0;
        logPayEvent(HTLogUtils.HTEventPay_Step, action, "1", "");
        String goodsId = SafeMap.transformTo(action.extra, "goodsId", "");
        List<String> productIds = new ArrayList<>();
        productIds.add(goodsId);
        queryProductDetails(productIds, new ActionCallback() {
            @Override
            public void onActionCallback(Action callbackAction) {
                // Reads the shared map, not the query result. A product cached by an earlier query
                // can still launch even if this query failed.
                ProductDetails productDetails = productDetailsMap.get(goodsId);
                if (productDetails != null) { //是否为内购商品
                    logPayEvent(HTLogUtils.HTEventPay_Step, action, "2", "");
                    launchBillingFlow(action, productDetails);
                } else { //使用校验商品失败
                    replyPayError(action, 10128, action.tag, "no local message" + goodsId, "");
                }
                // After the reply has already been sent, a client that is not ready starts a
                // logged reconnect. This does not relaunch the purchase.
                if (!billingClient.isReady()) {
                    startBillingConnection(action);
                }
            }
        });
    }

    //endregion

    //region 请求上架协议接口

    public final void requestReview(Action action) {
        Map<String, Object> extra = action.extra;
        // && binds tighter than ||, so the prompt runs when the extra has a non-empty state, or
        // when no prompt time has ever been stored. Otherwise the method returns without replying.
        if (extra != null && !TextUtils.isEmpty(SafeMap.transformTo(extra, "state", "")) || Utils.getPreLong(Utils.COMMENT_KEY) == 0) {
            // The time is stored before the request, so later calls without a state are skipped
            // even if this prompt fails.
            long time = System.currentTimeMillis();
            Utils.putPreLong(Utils.COMMENT_KEY, time);
            ReviewManager manager = ReviewManagerFactory.create(AppSDK.getInstance().getActContext());
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        // The reply is sent only when the flow completes, through
                        // ReviewCompleteListener. A failed request replies directly instead.
                        Task<Void> flow = manager.launchReviewFlow(AppSDK.getInstance().getActContext(), reviewInfo);
                        flow.addOnCompleteListener(new ReviewCompleteListener(GoogleActionResponse.this, action));
                    } else {
                        replyAction(action);
                    }
                }
            });
        }
    }
    //endregion

    public final void handlePurchase(Purchase purchase) {
        // Uploads directly when the product's details are cached. Otherwise it queries them first
        // and uploads in the callback whether or not the query found them, so the upload may lack
        // the price fields. A purchase with no products throws here and is only logged.
        try {
            String productId = purchase.getProducts().get(0);
            if (productDetailsMap.containsKey(productId)) {
                uploadPurchase(purchase); //已有本地化数据，直接上传
            } else {//没有本地化数据，先请求商品本地化数据再上传
                logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, null, "没有本地化数据,去请求本地化数据", purchase.getOrderId());
                List<String> list = new ArrayList<>();
                list.add(productId);
                queryProductDetails(list, new ActionCallback() {
                    @Override
                    public void onActionCallback(Action action) {
                        uploadPurchase(purchase);
                    }
                });
            }
        } catch (Exception e) {
            logPayEvent("paysuccess", null, "异常:1" + e.toString(), "");
        }
    }

    //region 请求商品信息，本地数据没有则从服务器拉取该商品本体化信息
    public final void queryProductDetails(List<String> ids, ActionCallback callback) {
        // Queries INAPP details on the UI thread. ProductDetailsListener stores the results and
        // then calls the callback with null. When billingClient is null the query is skipped and
        // the callback never runs.
        AppSDK.getInstance().actContext.runOnUiThread(() -> {
            final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String item : ids) {
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item).setProductType(BillingClient.ProductType.INAPP).build());
            }
            logPayEvent("requestLocal", null, "第一个的商品id=" + firstProductId(ids), "");
            ProductDetailsListener productDetailsListener = new ProductDetailsListener(GoogleActionResponse.this, ids, callback);
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            if (billingClient != null)
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsListener);
        });
    }
    //endregion

    public final void uploadPurchase(Purchase mPurchase) {
        // Builds the order-server body: a notification JSON with the purchase token, sku and
        // package name, Base64-encoded as message.data. It adds currencyPrice and countryCode when
        // details are cached, and countryCode carries the price currency code.
        if (mPurchase == null || mPurchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, null, "订单数据为空", "");
            return;
        }
        JSONObject ggReceipt = new JSONObject();
        JSONObject dataJson = null;
        try {
            JSONObject oneTimePurchaseNotificationJson = new JSONObject();
            String productId = mPurchase.getProducts().get(0);

            oneTimePurchaseNotificationJson.put("purchaseToken", mPurchase.getPurchaseToken());
            oneTimePurchaseNotificationJson.put("sku", productId);
            ggReceipt.put("oneTimeProductNotification", oneTimePurchaseNotificationJson);
            ggReceipt.put("packageName", AppSDK.getInstance().getActContext().getPackageName());

            JSONObject messageJson = new JSONObject();
            messageJson.put("data", Utils.encodeBase64(ggReceipt.toString()));

            dataJson = new JSONObject();
            dataJson.put("message", messageJson);

            ProductDetails productDetails = productDetailsMap.get(productId);
            if (productDetails != null) {
                // Converts micros to currency units and rounds half up to two decimals. For
                // example, 4990000 becomes 4.99, and 1234567 becomes 1.234567 and then 1.23.
                double price = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0;
                price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String currency = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                dataJson.put("currencyPrice", price);
                dataJson.put("countryCode", currency);
            }

        } catch (Exception e) {
            e.printStackTrace();
            logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, null, "拼接数据异常" + e.toString(), "");
        }
        // dataJson is null only when building failed before it was created. A failure after that
        // point still uploads whatever was filled in.
        if (dataJson == null) {
            logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, null, "上传数据解析异常", mPurchase.getOrderId());
            return;
        }
        logPayEvent(HTLogUtils.HTEventPay_Step_UpLoad, null, "start_upload_order", mPurchase.getOrderId());

        // The upload runs on the UI thread. UploadOrderCallback consumes the purchase only after
        // the server accepts it with code 0.
        AppSDK.getInstance().actContext.runOnUiThread(new UploadOrderTask(this, dataJson, mPurchase));
    }


    //region 各种支持方法
    public final String firstProductId(List<String> ids) {
        // Used for log text only. Returns an empty string for a null or empty list.
        if (ids == null || ids.size() == 0) return "";
        return ids.get(0);
    }

    /**
     * Despite its name, this sends the game's event name and extra map to Firebase through
     * logFirebaseEvent. A null extra sends nothing.
     */
    public final void reportAppsFlyerLog(Action action) {
        Map<String, Object> extra = action.extra;
        HTLog htLog = new HTLog();
        if (extra != null) {
            htLog.eventName = SafeMap.transformTo(extra, "eventName", "");
            htLog.extra = SafeMap.transformTo(extra, "extra", new HashMap());
            logFirebaseEvent(htLog);
        }
    }

    /**
     * Sends a purchase event to native under native-htlog-appsFlyer. The rounded price and
     * currency code go under both the sdk_ and af_ keys, but only when the product's details are
     * cached. Otherwise only sdk_order_id is sent.
     */
    public final void reportPurchaseToAppsFlyer(Purchase purchase) {
        HTLog htLog = new HTLog();
        String orderId = payAction != null ? SafeMap.transformTo(payAction.extra, "orderId", "") : "";
        htLog.eventName = "purchase";
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_order_id", orderId);
        String productId = purchase.getProducts().get(0);
        ProductDetails productDetails = productDetailsMap.get(productId);
        if (productDetails != null) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            double price = oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1000000.0;
            price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            params.put("sdk_real_price", price);
            params.put("sdk_real_currency_code", oneTimePurchaseOfferDetails.getPriceCurrencyCode());
            params.put("af_currency", oneTimePurchaseOfferDetails.getPriceCurrencyCode());
            params.put("af_revenue", price);
        }
        htLog.extra = params;
        Map map = new HashMap();
        map.put("log", htLog);
        replyActionToNative("native-htlog-appsFlyer", 0, map);
    }

    /**
     * Adds the stored unique id and the game id to the caller's own extra map. It copies only
     * Integer, Float, Double, Long and String values into the Bundle and silently drops other
     * types. The event name gets a gg_ prefix, so level_up is logged as gg_level_up.
     */
    public final void logFirebaseEvent(HTLog log) {
        if (log != null && !TextUtils.isEmpty(log.eventName)) {
            if (log.extra == null) log.extra = new HashMap<>();
            CombSdkInfo combSdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
            if (combSdkInfo != null) log.extra.put("sdk_unique_id", combSdkInfo.getUniqueId());
            log.extra.put("sdk_com_gameId", AppSDK.getInstance().getAppSDKConfig().mComGameID);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> item : log.extra.entrySet()) {
                Object obj = item.getValue();
                if (obj instanceof Integer) {
                    bundle.putInt(item.getKey(), (Integer) item.getValue());
                } else if (obj instanceof Float) {
                    bundle.putFloat(item.getKey(), (Float) item.getValue());
                } else if (obj instanceof Double) {
                    bundle.putDouble(item.getKey(), (Double) item.getValue());
                } else if (obj instanceof Long) {
                    bundle.putLong(item.getKey(), (Long) item.getValue());
                } else if (obj instanceof String) {
                    bundle.putString(item.getKey(), (String) item.getValue());
                }
            }
            FirebaseAnalytics.getInstance(AppSDK.getInstance().actContext).logEvent("gg_" + log.eventName, bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    //登录失败回调
    public final void replyLoginError(String errMessage) {
        // Replies 10116 to the sign-in request with its extra echoed back. The message joins the
        // localized login-error text and errMessage with a colon.
        HashMap<String, Object> extraMap = new HashMap<>();
        if (loginAction != null && loginAction.extra != null)
            extraMap.putAll(loginAction.extra);
        replyActionErrorToNative("native-reply-google-getcode", loginAction != null ? loginAction.getTag() : 0,
                10116,
                StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.google_login_error) + ":" + errMessage, extraMap);
    }

    //登录凭证回调
    public final void handleCredentialResponse(GetCredentialResponse response) {
        // Only a Google ID token credential produces a success reply, carrying idToken,
        // googleUserId and googleUserName. A custom credential of any other type, or a credential
        // that is neither public-key nor custom, replies 10116.
        HashMap<String, Object> extraMap = new HashMap<>();
        if (loginAction != null && loginAction.extra != null)
            extraMap.putAll(loginAction.extra);
        // Handle the successfully returned credential.
        Credential credential = response.getCredential();

        if (credential instanceof PublicKeyCredential) {
            String responseJson = ((PublicKeyCredential) credential).getAuthenticationResponseJson();
        } else if (credential instanceof CustomCredential) {
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(((CustomCredential) credential).getData());
                try {
                    Map<String, Object> extra = new HashMap<>();
                    String accountId = googleIdTokenCredential.getId();
                    String idToken = googleIdTokenCredential.getIdToken();
                    String googleUserName = googleIdTokenCredential.getDisplayName();
                    extra.put("idToken", idToken);
                    extra.put("googleUserId", accountId);
                    extra.put("googleUserName", googleUserName);
                    // The request's extra is merged last, so a caller key named idToken,
                    // googleUserId or googleUserName would replace the credential's value.
                    extra.putAll(extraMap);
                    if (loginAction != null)
                        replyActionNativeSuccess("native-reply-google-getcode", loginAction.getTag(), extra);
                    else
                        replyActionNativeSuccess("native-reply-google-getcode", 0, extra);
                } catch (Exception e) {
                    replyActionErrorToNative("native-reply-google-getcode", loginAction != null ? loginAction.getTag() : 0,
                            10116,
                            StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.google_login_error) + e, extraMap);
                }
            } else {
                // Catch any unrecognized custom credential type here.
                replyActionErrorToNative("native-reply-google-getcode", loginAction != null ? loginAction.getTag() : 0,
                        10116,
                        "unrecognized custom credential_" + StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.google_login_error),
                        extraMap);
            }
        } else {
            // Catch any unrecognized credential type here.
            replyActionErrorToNative("native-reply-google-getcode", loginAction != null ? loginAction.getTag() : 0,
                    10116,
                    "Unknown Credential_" + StrUtils.getString(AppSDK.getInstance().actContext, com.lanbero.gamesdk.common.R.string.google_login_error),
                    extraMap);
        }

    }
    //endregion
}
