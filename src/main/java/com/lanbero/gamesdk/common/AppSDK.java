/*
 * Acts as the process-wide entry point of a game SDK. startSDK records the host activity and
 * action handler and fills version and ID fields in the shared config objects. It then builds the
 * HTTP configuration and loads optional plugins by reflection so they register with ActionCenter.
 * Messages from the game arrive through receiveMsgFromHSDK and are tagged 2 before dispatch,
 * native actions are tagged 1, and results go back out through the stored ActionHandler. The host
 * activity forwards its lifecycle, permission, result and key events, which are passed to every
 * ActivityCallback held by ActionCenter, and a launch-image overlay added over the root view is
 * removed when a game-init action arrives.
 */
package com.lanbero.gamesdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.alipay.internal.JSON;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.action.ActivityCallback;
import com.lanbero.gamesdk.common.config.AdConfig;
import com.lanbero.gamesdk.common.config.AntiAddictionConfig;
import com.lanbero.gamesdk.common.config.AppSDKConfig;
import com.lanbero.gamesdk.common.config.CodeConfig;
import com.lanbero.gamesdk.common.config.LoginConfig;
import com.lanbero.gamesdk.common.config.PayConfig;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.lanbero.gamesdk.common.config.ShareConfig;
import com.lanbero.gamesdk.common.logs.AndroidLogAdapter;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.DefaultRequestHandler;
import com.lanbero.gamesdk.common.network.EasyConfig;
import com.lanbero.gamesdk.common.network.LoggingInterceptor;
import com.lanbero.gamesdk.common.network.config.IRequestInterceptor;
import com.lanbero.gamesdk.common.network.cookie.CookiesManager;
import com.lanbero.gamesdk.common.network.lifecycle.ActivityLifecycle;
import com.lanbero.gamesdk.common.network.model.HttpHeaders;
import com.lanbero.gamesdk.common.network.model.HttpParams;
import com.lanbero.gamesdk.common.request.RequestServerManager;
import com.lanbero.gamesdk.common.utils.HTLogUtils;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.gamesdk.common.utils.XGHelper;
import com.lanbero.gamesdk.common.utils.notchtools.NotchTools;
import com.lanbero.gamesdk.common.utils.notchtools.core.NotchProperty;
import com.lanbero.gamesdk.common.utils.notchtools.core.OnNotchCallBack;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class AppSDK {



    /**
     * Lazily created by getInstance. Every config object lives on this one instance, so all
     * callers share a single set of settings.
     */
    private static AppSDK instance;



    /**
     * Guards only the first creation of the instance.
     */
    private static final Object objectLock = new Object();

    private AppSDK() {}

    /**
     * Checks for null both before and after taking the lock, so two threads racing on the first
     * call still create one AppSDK, while later calls return without locking.
     */
    public static AppSDK getInstance(){

        if (instance == null){
            synchronized (objectLock) {
                if (instance == null) {
                    instance = new AppSDK();
                }
            }
        }

        return instance;
    }

    private static final String TAG = "AppSDK";


    /**
     * Holds runtime values that this class both writes and reads: GameVersion, mComGameID,
     * AndroidID, OAID, the conversion data map and the notch height.
     */
    private final AppSDKConfig config = new AppSDKConfig();

    private final LoginConfig loginConfig = new LoginConfig();

    private final PayConfig payConfig = new PayConfig();

    private final CodeConfig codeConfig = new CodeConfig();

    private final ShareConfig shareConfig = new ShareConfig();

    private final AdConfig adConfig = new AdConfig();

    private final SDKConfig sdkConfig = new SDKConfig();

    private final AntiAddictionConfig antiAddictionConfig = new AntiAddictionConfig();

    public static int SMALL_ICON = 0;

    public static int ICON = 0;

    /**
     * Set only by isPushLaunch, and only when the launch intent carried a pushType extra;
     * otherwise it stays null or keeps its earlier value.
     */
    public static Bundle PUSH_TYPE = null;

    /**
     * Static and set by startSDK; until then onActionCallback drops every action.
     */
    private static ActionHandler actionHandler = null;

    /**
     * Set by startSDK and replaced in onResume when a different activity resumes. configLogcat,
     * initNetworkConfig and both receiveMsgFromHSDK overloads read it, so startSDK has to run
     * before any of them.
     */
    public Activity actContext = null;

    public Class<?> LAUNCH_CLASS;

    /**
     * Rebuilt for the new activity whenever actContext changes, in startSDK or onResume.
     */
    private ActivityLifecycle lifecycle = null;

    /**
     * Returns early for a null intent or one without extras. A non-null pushType value makes the
     * whole extras bundle the new PUSH_TYPE, while its absence only logs and leaves PUSH_TYPE
     * untouched.
     */
    public static void isPushLaunch(Intent intent){

        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle b = intent.getExtras();
        if(b.get("pushType") != null){
            PUSH_TYPE = b;
            android.util.Log.i("PushTag","push");
        }else{
            android.util.Log.i("PushTag","isPushLaunch: not push");
        }
    }

    /**
     * Only stored and returned here; this class never invokes it.
     */
    private PushCallback pushCallback = null;

    public void setPushCallback(PushCallback callback){
        pushCallback = callback;
    }

    public PushCallback getPushCallback(){
        return pushCallback;
    }

    /**
     * Each name is tried by reflection, and a class absent from the build fails quietly inside
     * instanceResponseByName. This lets one list serve builds that package different plugins, and
     * those present register their actions in list order.
     */
    private void actionCenterRegister(){
        instanceResponseByName("com.lanbero.gamesdk.common.sdk.SDKActionResponse");
        instanceResponseByName("com.lanbero.htlog.LogActionResponse");
        instanceResponseByName("com.lanbero.wechat.WechatActionResponse");
        instanceResponseByName("com.lanbero.user.UserActionResponse");
        instanceResponseByName("com.lanbero.share.ShareActionResponse");
        instanceResponseByName("com.lanbero.realname.RealNameActionResponse");
        instanceResponseByName("com.lanbero.pay.PayActionResponse");
        instanceResponseByName("com.lanbero.facebook.FacebookActionResponse");
        instanceResponseByName("com.lanbero.google.GoogleActionResponse");
        instanceResponseByName("com.lanbero.appsflyer.AppsFlyerActionResponse");
        instanceResponseByName("com.lanbero.twitter.TwitterActionResponse");
        instanceResponseByName("com.lanbero.ad.AdActionResponse");
        instanceResponseByName("com.lanbero.share.ShareActionResponse");
        instanceResponseByName("com.lanbero.naver.NaverActionResponse");
        instanceResponseByName("com.lanbero.oneStore.OneStoreActionResponse");
        instanceResponseByName("com.lanbero.push.PushActionResponse");
        instanceResponseByName("com.lanbero.push.local.PushActionResponse");
        instanceResponseByName("com.lanbero.ad.applovin.AdActionResponse");
    }


    /**
     * Reads the package name through the singleton's actContext, so startSDK must already have set
     * it. The Android log adapter is added only when the debug.selbeza system property equals that
     * package name, and getSystemProperty's "" on failure never matches.
     */
    private void configLogcat() {
        String packageName = getInstance().actContext.getPackageName();
        String debugPackage = getSystemProperty("debug.selbeza");
        if (packageName.equals(debugPackage)) {
            Log.addLogAdapter(new AndroidLogAdapter());
        }
    }

    /**
     * runOnUiThread runs the network setup at once when called on the UI thread and queues it
     * otherwise. Called from another thread, plugins may therefore register before EasyConfig is
     * configured.
     */
    private void initConfig(final Activity actContext){
        initNetworkConfig(actContext);
        configLogcat();
        actionCenterRegister();
    }

    /**
     * Both converters only delegate to ActionCenter, which defines the two message formats.
     */
    public String actionToEgretMessage(Action action){
        return  ActionCenter.getInstance().actionToEgretMessage(action);
    }

    public String actionToMessage(Action action){
        return  ActionCenter.getInstance().actionToMessage(action);
    }

    /**
     * OAID is reset to an empty string on every startSDK call, overwriting any value stored
     * before.
     */
    private void initOaidConfig(){
        config.AndroidID = Utils.getAndroidID();
        config.OAID = "";

    }

    /**
     * A single CookiesManager is given both to the OkHttp client's cookie jar and to EasyConfig,
     * so both work against one cookie store.
     */
    private void initNetworkConfig(final Activity actContext){
        actContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                final CookiesManager cookiesManager = new CookiesManager();
                builder.cookieJar(cookiesManager);

                // Request logging is added only when the system property debug.selbeza equals the
                // package name; getSystemProperty returns "" on failure, which never matches, so
                // logging stays off then.
                if (getInstance().actContext.getPackageName().equals(getSystemProperty("debug.selbeza"))){
                    LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
                    builder.addInterceptor(loggingInterceptor);
                }

                // Fallback chain: the WebView default agent, then the http.agent system property,
                // then a fixed literal. Each step runs only if the previous one left the value
                // empty, and any throw is logged, not propagated. For example, if WebSettings
                // throws and http.agent is null, the literal is used, so the result is never
                // empty.
                String userAgent = "";
                try {
                    userAgent = WebSettings.getDefaultUserAgent(actContext.getApplicationContext());
                }catch (Throwable e){
                    Log.d(TAG,"getDefaultUserAgent failed=" + e.getMessage());
                }
                if (TextUtils.isEmpty(userAgent)){
                    // 获取系统UA
                    try {
                        userAgent = System.getProperty("http.agent");
                    }catch (Throwable e){
                        Log.d(TAG,"get system http.agent failed=" + e.getMessage());
                    }
                }
                if (TextUtils.isEmpty(userAgent)){
                    userAgent = "selbeza_android_userAgent";
                }
                // Copied into a final local so the anonymous interceptor below can capture it.
                final String finalUA = userAgent;

                // The server address is read from RequestServerManager at this moment, so a later
                // change there does not reach this configuration. into() applies the client,
                // handler, interceptor and retry settings of 2 and 200L together.
                EasyConfig
                        .with(builder.build())
                        .setCookiesManager(cookiesManager)
                        .setServer(RequestServerManager.getInstance().getOutPlatformServer())
                        // 设置请求处理策略
                        .setHandler(new DefaultRequestHandler(actContext))
                        .setInterceptor(new IRequestInterceptor() {
                            @Override
                            public void intercept(String url, String method, HttpParams params, HttpHeaders headers) {
                                // After the fallbacks finalUA is never empty, so every request
                                // passing this interceptor gets the User-Agent header set.
                                if (!TextUtils.isEmpty(finalUA)){
                                    headers.put("User-Agent", finalUA);
                                }
                            }
                        })
                        .setRetryCount(2)
                        // 设置请求重试时间
                        .setRetryTime(200L)
                        .into();
            }
        });
    }

    public Activity getActContext() {
        return this.actContext;
    }

    public ActivityLifecycle getActivityLifecycle() {
        return lifecycle;
    }

    public AppSDKConfig getAppSDKConfig() {
        return config;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public CodeConfig getCodeConfig(){ return codeConfig; }

    public ShareConfig getShareConfig() { return shareConfig; }

    public AdConfig getAdConfig() { return adConfig; }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public AntiAddictionConfig getAntiAddictionConfig() {
        return antiAddictionConfig;
    }

    public String getSDKVersion() {
        return config.SdkVersion;
    }

    public String getBuildTime(){
            return config.BuildTime;
    }

    /**
     * The Class object passed to invoke is ignored because getInstance is static. Any Throwable is
     * logged and null is returned, so one broken plugin does not stop the rest of the list. That
     * covers a missing class or method, a result that is not an ActionResponse, or a failure
     * inside registerAction.
     */
    private ActionResponse instanceResponseByName(String fullName){
        try {
            ActionResponse response = null;
            Class cla = Class.forName(fullName);
            Method method =  cla.getMethod("getInstance");
            response = (ActionResponse)method.invoke(cla);

            if (response != null) {
                response.registerAction();
                Log.d(TAG, "插件:" + fullName +"已加载");
                return response;
            }

        }catch (Throwable e){
            Log.d(TAG, "error=" + e.getMessage());
            Log.d(TAG, "error=" + e);
        }
        return null;
    }

    /**
     * Calls the static init(String, Context) by reflection. Exceptions are printed, not rethrown,
     * so a build without that class continues normally.
     */
    private void initOppo(Context context, String appKey) {
        try {
            Class gameCenterSDK = Class.forName("com.nearme.game.sdk.GameCenterSDK");
            Method method = gameCenterSDK.getMethod("init", String.class, Context.class);
            method.invoke(null, appKey, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern as initOppo, passing false as the third argument of initSdk.
     */
    private void initVivo(Context context,String appId){
        try {
            Class VivoUnionSDK = Class.forName("com.vivo.unionsdk.open.VivoUnionSDK");
            Method method = VivoUnionSDK.getMethod("initSdk", Context.class,String.class,boolean.class);
            method.invoke(null, context, appId,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化SDK
    public void initSDK(Context context, String oppoAppKey,String vivoAppId) {
        //Oppo SDK
        initOppo(context, oppoAppKey);
        //vivo SDK
        initVivo(context,vivoAppId);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. Any exception
     * yields an empty string, which callers compare against the package name.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            return (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns at once when Utils.isSupportClass reports the AppsFlyerLib class as unavailable.
     */
    public void initAppsFlyer(final Application application , final String afKey, ActionCallback actionCallback){
        if(!Utils.isSupportClass("com.appsflyer.AppsFlyerLib")){
            return;
        }
        final ActionCallback callback = actionCallback;
        AppsFlyerLib.getInstance().setDebugLog(false);

        // One Action and one extra map are shared by all four listener callbacks, and keys
        // accumulate. After onConversionDataSuccess and then onAppOpenAttribution, the second
        // callback delivers an action whose extra holds both keys.
        final Action action = new Action();
        action.extra = new HashMap<>();

        // A minimum of 0 between sessions sets no lower bound, so sessions are not merged by time.
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(0);
        AppsFlyerLib.getInstance().init(afKey, new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                //转换到sdk
                if (map != null) {
                    // Copies every entry into the shared conversion map, overwriting existing
                    // keys. A null map skips the copy, but the callback still runs below.
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
                        getAppSDKConfig().mConversionDataMap.put(entry.getKey(), entry.getValue());
                    }
                }

                // One-shot flag: it is cleared before the event is logged, so a later conversion
                // success does not send af_test again.
                if (getLoginConfig().shouldUpLoadInfo){
                    getLoginConfig().shouldUpLoadInfo = false;
                    HTLogUtils.htLogEvent("af_test", getAppSDKConfig().mConversionDataMap,null);
                }
                if (callback != null) {
                    action.extra.put("onConversionDataSuccess",map);
                    callback.onActionCallback(action);
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                if (callback != null) {
                    action.extra.put("onConversionDataFail",errorMessage);
                    callback.onActionCallback(action);
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                if (callback != null) {
                    action.extra.put("onAppOpenAttribution",attributionData);
                    callback.onActionCallback(action);
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                if (callback != null) {
                    action.extra.put("onAttributionFailure",errorMessage);
                    callback.onActionCallback(action);
                }
            }
        },application);

        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
    }

    /**
     * Picks launch_studio when the isShowSpashVideo string resource is exactly "1", otherwise
     * launch. Any exception, such as a missing resource, is printed and no overlay is added.
     */
    public void addViewBeforeShow(Activity activity , FrameLayout rootView)
    {
    	try
    	{
            if ("1".equals(activity.getString(R.string.isShowSpashVideo)))
            {
                addViewBeforeShow(activity,rootView,R.drawable.launch_studio);    			
            }
            else
            {
                addViewBeforeShow(activity,rootView,R.drawable.launch);    			
            }
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * The launch overlay. It is assigned on the UI thread and cleared to null once a game-init
     * action hides it.
     */
    private RelativeLayout mStudioView;

    /**
     * Builds a full-size RelativeLayout with the launch_white background and a FIT_CENTER image of
     * the given drawable. It is added as rootView's last child, so in the FrameLayout it draws
     * above the views already there.
     */
    public void addViewBeforeShow(final Activity activity , final FrameLayout rootView,@DrawableRes final int launch)
    {
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() 
            {

                //启动图覆盖层
                mStudioView = new RelativeLayout(activity);
                mStudioView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                mStudioView.setBackground(activity.getResources().getDrawable(R.drawable.launch_white));

                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(launch);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RelativeLayout.LayoutParams relatVideoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mStudioView.addView(imageView, relatVideoParams);
               
                rootView.addView(mStudioView);
            }
        });
    }

    /**
     * Runs on a new thread because getWritableDatabase may create or upgrade the database. The
     * "_id > 0" clause removes every messagetoshow row with a positive _id.
     */
    public void onCreateInApplication(final Context ctx){
        new Thread(new Runnable() {
            @Override
            public void run() {
                XGHelper xgHelper = new XGHelper(ctx);
                SQLiteDatabase db = xgHelper.getWritableDatabase();
                db.delete("messagetoshow", "_id > 0", null);
                db.close();
            }
        }).start();
    }

    /**
     * GameVersion is filled from the package's versionName only when empty, and a lookup failure
     * is swallowed, leaving it empty. The handler, activity and a fresh lifecycle are stored
     * before initConfig, which depends on actContext being set.
     */
    public void startSDK(final Activity act,ActionHandler handler){

        try {
            if (TextUtils.isEmpty(getAppSDKConfig().GameVersion)){
                PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                getAppSDKConfig().GameVersion = packageInfo.versionName;
            }
        }catch (Exception ex){

        }


        AppSDK.actionHandler = handler;
        this.actContext = act;
        this.lifecycle = new ActivityLifecycle(act);

        // mComGameID falls back to GameID when unset, so both hold the same value unless
        // mComGameID was configured first.
        if (TextUtils.isEmpty(config.mComGameID)){
            getAppSDKConfig().mComGameID = getAppSDKConfig().GameID;
        }
        Utils.setGaId(act);

        initOaidConfig();
        initConfig(actContext);
        return;
    }


    /**
     * Re-applies full-screen only when focus is gained, since returning from another window can
     * undo it.
     */
    public void onWindowFocusChanged(Activity stubActivity , boolean hasFocus) {
        if (hasFocus){
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(stubActivity);
        }
    }

    /**
     * The callback copies the notch height into the shared config, so that field is filled only
     * after NotchTools reports back.
     */
    public void fullScreenForActivityOnCreate(final Activity stubActivity){
        NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(stubActivity, new OnNotchCallBack() {
            @Override
            public void onNotchPropertyCallback(NotchProperty notchProperty) {
                getInstance().getAppSDKConfig().mNotchHeight = notchProperty.geNotchHeight();
            }
        });
    }


    /**
     * Routes an outgoing action to the game's handler; it is silently dropped while no handler is
     * set.
     */
    public void onActionCallback(Action action){
        if(actionHandler != null){
            actionHandler.onAction(action);
        }
    }

    /**
     * Goes through the Action overload of receiveMsgFromHSDK, so the launch overlay is hidden and
     * game-init is dispatched with tag 2.
     */
    public void handleInit(){
        receiveMsgFromHSDK(new Action("game-init",0, null));
    }


    /**
     * Dispatch runs on the calling thread, and only the overlay removal is posted to the UI
     * thread. A parse or dispatch exception is printed, and the overlay then stays.
     */
    public void receiveMsgFromHSDK(final String activityMessage){

        Log.d("TAG","receiveMsgFromHSDK调用 =" + activityMessage);

        try{
            // When JSON.fromJson yields null, nothing is dispatched.
            final Action action = JSON.fromJson(activityMessage,Action.class);
            if (action != null){
                action.setTag(2);

                ActionCenter.getInstance().dispatchActionToResponses(action);
            }
            actContext.runOnUiThread(() -> {
                if (mStudioView != null && action != null && action.action.equals("game-init") && mStudioView.getVisibility() == View.VISIBLE){
                    mStudioView.setVisibility(View.GONE);
                    mStudioView = null;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tag 1 marks actions from native code, unlike the tag 2 set on messages from the game; a null
     * action is ignored.
     */
    public void sendActionFromNative(final Action action){
        if(action != null){
            action.setTag(1);
            ActionCenter.getInstance().dispatchActionToResponses(action);
        }
    }

    /**
     * Unlike the String overload, everything here, dispatch included, runs on the UI thread, and
     * the overlay is hidden before dispatch.
     */
    public void receiveMsgFromHSDK(final Action action){
        this.actContext.runOnUiThread(() -> {
            if (action != null){
                if (mStudioView != null && action.action.equals("game-init") && mStudioView.getVisibility() == View.VISIBLE){
                    mStudioView.setVisibility(View.GONE);
                    mStudioView = null;
                }
                action.setTag(2);
                ActionCenter.getInstance().dispatchActionToResponses(action);
            }});

    }

    /**
     * The same fan-out is used by every forwarding method below: a null or empty list does
     * nothing, and null entries are skipped.
     */
    public void onCreate(Bundle savedInstanceState){
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    ac.onCreate(savedInstanceState);
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    ac.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }

    /**
     * The activity is swapped only when one was already stored and differs from act. If startSDK
     * never ran, actContext stays null here, and callbacks are still notified.
     */
    public void onResume(Activity act){
        if (this.actContext != null && !this.actContext.equals(act)){
            this.actContext = act;
            this.lifecycle = new ActivityLifecycle(this.actContext);
        }
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    ac.onResume(act);
                }
            }
        }
    }

    public void onPause(Activity act){
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    ac.onPause(act);
                }
            }
        }
    }

    public void onDestroy(){
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    ac.onDestroy();
                }
            }
        }
    }

    public void onRequestPermissionsResult(final int requestCode,final String[] permissions, final int[] grantResults){
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    ac.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
            }
        }
    }

    /**
     * Every callback receives the key event even after one returns true, and the result is true if
     * any did. With returns false, true, false, all three are called and true is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        List<ActivityCallback> callbacks = ActionCenter.getInstance().getAllCallbacks();
        boolean result = false;
        if (callbacks != null && callbacks.size() > 0){
            for (ActivityCallback ac : callbacks){
                if (ac != null){
                    boolean res = ac.onKeyDown(keyCode,event);
                    if (res){
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
