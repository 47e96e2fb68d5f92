/*
 * Builds a dialog from an Action's extra map: title, message, whether the confirm and cancel
 * buttons show, and their labels. A button tap or the back key sends the callback a new Action
 * that carries the original action name and tag. That Action's extra "action" is "action" for
 * confirm or "cancel" for cancel, and on cancel meta.errCode is -1. The constructor only reads
 * settings; views are looked up and filled in onCreate.
 */
package com.lanbero.gamesdk.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbero.gamesdk.common.ActionCallback;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;

import java.util.HashMap;

public class CustomDialog extends Dialog {
    private Activity activity;
    private String message;
    private String title;
    private boolean haveAction;
    private boolean haveCancel;
    private String actionText;
    private String cancelText;
    private Action mAction;
    private ActionCallback mActionCallback;

    /**
     * action and action.extra must be non-null because the constructor reads extra at once;
     * callback may be null.
     */
    public CustomDialog(Activity activity, Action action, ActionCallback callback) {
        super(activity, R.style.DlgTheme);
        this.activity = activity;
        this.mAction = action;
        if(callback!=null){
            this.mActionCallback = callback;
        }
        // Title and message default to empty and pass through StrUtils.utfToStr; when empty,
        // onCreate leaves the layout's own text.
        this.message = StrUtils.utfToStr(this.message = SafeMap.transformTo(action.extra,"message",""));
        this.title =  StrUtils.utfToStr(this.title = SafeMap.transformTo(action.extra,"title",""));

        // By default only the confirm button shows: "action" defaults to true and "cancel" to
        // false.
        this.haveAction = SafeMap.transformTo(action.extra, "action", true);
        this.haveCancel = SafeMap.transformTo(action.extra, "cancel", false);
        this.actionText = SafeMap.transformTo(action.extra, "actionTest",StrUtils.getString(this.activity,R.string.btn_sure));
        // Both spellings of the label key work: cancelText is used when present, else cancelTest,
        // else the localized cancel string.
        if(action.extra.containsKey("cancelText")){
            this.cancelText = SafeMap.transformTo(action.extra, "cancelText", StrUtils.getString(this.activity,R.string.btn_cancel));
        }else {
            this.cancelText = SafeMap.transformTo(action.extra, "cancelTest", StrUtils.getString(this.activity,R.string.btn_cancel));
        }

        // This overrides the confirm label read above by the same rule: actionText wins over
        // actionTest, which wins over the localized confirm string.
        if(action.extra.containsKey("actionText")){
            this.actionText = SafeMap.transformTo(action.extra, "actionText", StrUtils.getString(this.activity,R.string.btn_sure));
        }else {
            this.actionText = SafeMap.transformTo(action.extra, "actionTest", StrUtils.getString(this.activity,R.string.btn_sure));
        }

        this.setCanceledOnTouchOutside(false);
        // setCancelable(false) blocks the default cancel on back, so the back key only acts
        // through the overridden onBackPressed below.
        this.setCancelable(false);
    }
    private TextView titleView;
    private TextView dialogText;
    private TextView disagreeBtn;
    private TextView agreeBtn;
    private LinearLayout ll_action;

    /**
     * Back reports the same result as the cancel button, even when that button is hidden, and
     * dismisses whether or not a callback is set.
     */
    @Override
    public void onBackPressed() {
        if (mActionCallback != null && mAction != null) {
            Action resultAction = new Action();
            resultAction.action = mAction.action;
            resultAction.tag = mAction.tag;
            resultAction.extra = new HashMap<>();
            resultAction.meta = new Action.ActionMeta(0, "");
            // meta starts as (0, "") and then takes errCode -1, the same cancel marker the cancel
            // button sets.
            resultAction.meta.errCode = -1;
            resultAction.extra.put("action", "cancel");
            mActionCallback.onActionCallback(resultAction);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        this.titleView = findViewById(R.id.titleView);
        this.dialogText = findViewById(R.id.dialogText);
        dialogText.setMovementMethod(LinkMovementMethod.getInstance());//要调用这个方法才可以生效
        this.disagreeBtn = findViewById(R.id.disagreeBtn);
        this.ll_action = findViewById(R.id.ll_action) ;
        this.agreeBtn = findViewById(R.id.agreeBtn);
        // click is assigned during construction, so both buttons are wired here.
        if(click!=null){
            this.disagreeBtn.setOnClickListener(click);
            this.agreeBtn.setOnClickListener(click);
        }
        if(!TextUtils.isEmpty(this.title)){
            this.titleView.setText(this.title);
        }

        if(!TextUtils.isEmpty(this.message)){
            this.dialogText.setText(this.message);
        }

        // Hidden buttons use GONE, so the layout does not keep space for them.
        if(haveAction){//有操作
            agreeBtn.setVisibility(View.VISIBLE);
            agreeBtn.setText(actionText);
        }else{
            agreeBtn.setVisibility(View.GONE);
        }

        if(haveCancel){//有取消
            disagreeBtn.setVisibility(View.VISIBLE);
            disagreeBtn.setText(cancelText);
        }else{
            disagreeBtn.setVisibility(View.GONE);
        }

    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Action resultAction = new Action();
            resultAction.action = mAction.action;
            resultAction.tag = mAction.tag;
            resultAction.extra = new HashMap<>();
            resultAction.extra.put("action","action");
            resultAction.meta = new Action.ActionMeta(0,"");
            int id = v.getId();
            if(mActionCallback == null) return;
            // Confirm keeps errCode 0 and sets extra action=action; cancel sets errCode -1 and
            // action=cancel.
            if (id == R.id.agreeBtn) {
                resultAction.extra.put("action","action");
                mActionCallback.onActionCallback(resultAction);
            } else if (id == R.id.disagreeBtn) {
                resultAction.meta.errCode = -1;
                resultAction.extra.put("action","cancel");
                mActionCallback.onActionCallback(resultAction);
            }
            dismiss();
        }
    };
}
