/*
 * Shows a modal real-name verification form that takes a name and an ID number, checks them on the
 * device and then submits them to the server through CheckRealNameApi. A submit first sends a
 * show_loading action. Local failures (empty name, an ID rejected by IdCardValidator, an age below
 * the configured AddictionAge) show a toast and hide the loading after a delay. Server outcomes
 * hide it at once. A verified result writes the birthday and real-name flag into the stored
 * sdk_info and sdk_last_info objects, replies to the originating action with the stored user info,
 * notifies the native layer and closes the dialog. Failures reply with an error code and leave the
 * dialog open.
 */
package com.lanbero.realname.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.CombSdkInfo;
import com.lanbero.gamesdk.common.beans.EnvCombSdkInfo;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.network.request.PostRequest;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.realname.R;
import com.lanbero.realname.RealNameActionResponse;
import com.lanbero.realname.request.CheckRealNameApi;

import java.util.HashMap;
import java.util.Map;

public class RealNameAuthDialog extends Dialog {
    /**
     * The request that opened the dialog; its action name and tag identify every success or error
     * reply sent from here.
     */
    public Action action;
    public ImageView closeButton;
    public EditText nameInput;
    public EditText idInput;
    public Button submitButton;
    /**
     * Read once from action.extra in the constructor and applied in onCreate, so changing it after
     * the dialog is built has no effect on the close button.
     */
    public boolean isHiddenClose;
    public LinearLayout rootLayout;
    /**
     * Created in onCreate, after the touch listener that uses it is attached; touches only reach
     * that listener once the dialog is shown.
     */
    public GestureDetector gestureDetector;
    public static final String TAG = "RealNameAuthDialog";

    public RealNameAuthDialog(Action action) {
        // Uses the SDK's current activity context, not a caller-supplied one, so an activity must
        // be available from AppSDK when the dialog is built.
        super(AppSDK.getInstance().getActContext(), com.lanbero.gamesdk.common.R.style.DlgTheme);
        // Back presses and outside taps cannot dismiss it, so the close button (when shown) and a
        // successful verification are the only ways this code closes the dialog.
        this.setCancelable(false);
        // Falls back to false when extra has no usable isHiddenClose value, which keeps the close
        // button visible.
        isHiddenClose = SafeMap.transformTo(action.extra ,"isHiddenClose", Boolean.FALSE);
        this.action = action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_auth);
        closeButton = findViewById(R.id.closeBtn);
        nameInput = findViewById(R.id.inputName);
        idInput = findViewById(R.id.inputId);
        submitButton = findViewById(R.id.submit);
        rootLayout = findViewById(R.id.total);

        closeButton.setOnClickListener(clickListener);
        if(isHiddenClose){
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        submitButton.setOnClickListener(clickListener);
        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit to the ID field restores its normal border, clearing the red error
                // border set by a failed submit; the name field is only reset on the next submit.
                idInput.setBackground(AppSDK.getInstance().getActContext().getDrawable(com.lanbero.gamesdk.common.R.drawable.button_border));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Works on a copy with raw screen coordinates so the detector is not handed the
                // layout-relative event the view received.
                MotionEvent tempevent = MotionEvent.obtain(event);
                tempevent.setLocation(event.getRawX(), event.getRawY());
                return gestureDetector.onTouchEvent(tempevent);
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the first down keeps the root layout receiving the rest of the
                // gesture, which double-tap detection needs.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on the root layout passes the stored sdk_info unique id to
                // Utils.copyStr; with no sdk_info stored there is nothing to copy.
                CombSdkInfo sdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
                if (sdkInfo == null) {
                    return false;
                }
                String uniqueIdstr = String.valueOf(sdkInfo.getUniqueId());
                Utils.copyStr(AppSDK.getInstance().getActContext(), uniqueIdstr);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Handles both the close and submit buttons by view id; any other id does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.closeBtn){
                // Closing counts as a failed request: error 10017 with its message is sent back
                // before the dialog goes away.
                RealNameActionResponse.getInstance().replyActionError(action.action, action.getTag(), 10017, StrUtils.getString(10017));
                RealNameAuthDialog.this.dismiss();
            }else if (v.getId() == R.id.submit){
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("title", "认证中...");
                Action loadingAction = new Action("show_loading", 1, extra);
                // The loading overlay is shown before any validation, so every branch below must
                // send hide_loading, either delayed or at once.
                AppSDK.getInstance().sendActionFromNative(loadingAction);
                String name = nameInput.getText().toString();
                // An empty name stops the submit before the ID is read; the field border turns red
                // until the next submit.
                if (name.length() == 0){
                    hideLoading(true);
                    nameInput.setBackground(AppSDK.getInstance().getActContext().getDrawable(com.lanbero.gamesdk.common.R.drawable.button_border_red_corner20));
                    Utils.showToast("请输入姓名");
                    return;
                }
                nameInput.setBackground(AppSDK.getInstance().getActContext().getDrawable(com.lanbero.gamesdk.common.R.drawable.button_border_stroke_corner20));
                String id = idInput.getText().toString();
                // 匹配测试身份证
                if ("111111201001011111".equals(id)) {
                    idInput.setBackground(AppSDK.getInstance().getActContext().getDrawable(com.lanbero.gamesdk.common.R.drawable.button_border_stroke_corner20));
                } else {
                    boolean r = com.alipay.y.IdCardValidator.isValid(id);
                    if (!r) {
                        hideLoading(true);
                        idInput.setBackground(AppSDK.getInstance().getActContext().getDrawable(com.lanbero.gamesdk.common.R.drawable.button_border_red_corner20));
                        Utils.showToast("身份证号码无效,请检查是否正确输入");
                        return;
                    }
                    idInput.setBackground(AppSDK.getInstance().getActContext().getDrawable(com.lanbero.gamesdk.common.R.drawable.button_border_stroke_corner20));
                }
                // The birth date comes from the ID itself in yyyyMMdd form, so the age test
                // depends only on the entered number, not on any stored profile.
                if (Utils.getAgeByFormat(Utils.getBirthDay(id),"yyyyMMdd") < AppSDK.getInstance().getAppSDKConfig().AddictionAge) {
                    Utils.showToast("亲爱的玩家您好，您的年龄尚未达到有关部门颁布的游戏适龄标准，因此暂时无法游玩，感谢您的关注！");
                    hideLoading(true);
                    return;
                }
                //此处应该请求服务器实名认证，然后再实名认证成功后返回本地
                CombSdkInfo sdkInfo = Utils.getObjectByKey("sdk_info", CombSdkInfo.class);
                EnvCombSdkInfo lastInfo = Utils.getObjectByKey("sdk_last_info", EnvCombSdkInfo.class);
                // Both stored objects are needed: the request uses the unique id from
                // sdk_last_info, and the success path updates both.
                if(sdkInfo != null && lastInfo != null){
                    Map<String, Object> fdMap = new HashMap<>();
                    fdMap.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
                    fdMap.put("gameTp", AppSDK.getInstance().getAppSDKConfig().GameTp);
                    fdMap.put("uniqueId", lastInfo.getUniqueId());
                    fdMap.put("name",  name);
                    fdMap.put("idCard",  id);

                    String jsonData = Utils.mapToJson(fdMap);
                    // The request is tied to the SDK's activity lifecycle and carries the map
                    // above as a JSON body.
                    PostRequest post = EasyHttp.post(AppSDK.getInstance().getActivityLifecycle()).api(new CheckRealNameApi()).json(jsonData);
                    post.request(new OnHttpListener<HttpData<String>>() {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            RealNameAuthDialog.this.hideLoading(false);
                            // A missing result, a missing meta or any non-zero errCode counts as a
                            // failed check: the caller gets error 10049 and the dialog stays open
                            // for another try.
                            if(result == null || result.getMeta() == null || result.getMeta().getErrCode() != 0) {
                                Utils.showToast("实名认证失败,请稍后重试");
                                RealNameActionResponse.getInstance().replyActionError(action.action, action.getTag(), 10049,
                                        StrUtils.getString(10049));
                                return;
                            }
                            // The stored birthday is derived from the submitted ID again, the same
                            // way the age check did.
                            String birthDay = Utils.getBirthDay(id);
                            // 存储实名数据
                            sdkInfo.setBirthday(birthDay);
                            sdkInfo.setRealName(true);
                            Utils.setObjectByKey("sdk_info", sdkInfo);
                            lastInfo.setBirthday(birthDay);
                            lastInfo.setRealName(true);
                            Utils.setObjectByKey("sdk_last_info", lastInfo);
                            // The reply payload is the stored userinfo object converted to a map,
                            // not the server result.
                            if (action != null) {
                                UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
                                RealNameActionResponse.getInstance().replyAction(action.action, action.getTag(), Utils.objectToMap(userInfo));
                            }
                            Utils.showToast("实名认证成功");
                            //发送actionToNative
                            Action successAction = new Action("real-name-success", 0);
                            RealNameActionResponse.getInstance().replyActionToNative(successAction);
                            //告诉原生层心跳重新启动
                            Action heartBeatAction = new Action("native-start-heart-beat", 0);
                            RealNameActionResponse.getInstance().replyActionToNative(heartBeatAction);
                            // Dismiss comes last, after both stored objects are saved and all
                            // replies are sent.
                            RealNameAuthDialog.this.dismiss();
                        }

                        @Override
                        public void onFail(Exception e) {
                            // A transport failure hides the loading at once and replies with error
                            // 10050; the dialog stays open so the user can submit again.
                            RealNameAuthDialog.this.hideLoading(false);
                            if (action != null) {
                                RealNameActionResponse.getInstance().replyActionError(action.action, action.getTag(), 10050,
                                        StrUtils.getString(10050));
                            }
                        }
                    });
                } else {
                    // Without either stored object no request is made; the caller gets error
                    // 10048.
                    RealNameAuthDialog.this.hideLoading(false);
                    if (action != null) {
                        RealNameActionResponse.getInstance().replyActionError(action.action, action.getTag(), 10048,
                                StrUtils.getString(10048));
                    }
                }
            }
        }
    };

    /**
     * Sends the same hide_loading action either three seconds later or immediately; validation
     * failures pass true so the loading overlay stays up briefly next to the toast.
     */
    public void hideLoading(boolean byTime){

        if (byTime){
            // The Handler is bound to the calling thread's Looper, which here is the UI thread
            // running the click listener.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Action hideAction = new Action("hide_loading", 1, null);
                    AppSDK.getInstance().sendActionFromNative(hideAction);
                }
            }, 3000);
        }else{
            Action hideAction = new Action("hide_loading", 1, null);
            AppSDK.getInstance().sendActionFromNative(hideAction);
        }
    }
}
