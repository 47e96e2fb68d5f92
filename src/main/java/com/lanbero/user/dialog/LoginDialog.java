/*
 * Builds a non-cancelable login dialog on AppSDK's current activity, laid out from LoginConfig:
 * config flags show or hide the close icon and the other-login group with its caption. Close
 * replies an error to the dialog's action and clears UserLoginManager's logging-in flag. Any login
 * button sets that flag and forwards its own tag with the action's tag and extra as a native
 * action.
 */
package com.lanbero.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.login.UserLoginManager;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.config.LoginConfig;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.user.R;
import com.lanbero.user.UserActionResponse;

/**
 * 登录弹窗: the guest button and the other-login buttons (Facebook, Google) each carry, as their
 * view tag, the native action that gets the login code; the dialog action's extra (get_code_from)
 * goes with it, so the login answers the dialog's action. Close replies 10017.
 */
public class LoginDialog extends Dialog {
    public Action action;

    public LoginDialog(Action action) {
        super(AppSDK.getInstance().getActContext(), com.lanbero.gamesdk.common.R.style.DlgTheme);
        this.setCancelable(false);
        this.action = action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog);
        LoginConfig loginConfig = AppSDK.getInstance().getLoginConfig();
        View closeButton = findViewById(com.lanbero.gamesdk.common.R.id.closeImg);
        // With dialogHiddenClose true, logging in is the only way out, since the dialog is not
        // cancelable.
        closeButton.setVisibility(loginConfig.dialogHiddenClose ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(v -> {
            UserActionResponse.getInstance().replyActionError(action.action, action.getTag(), 10017, StrUtils.getString(10017));
            UserLoginManager.isLoggingIn = false;
            UserLoginManager.dismissLoginDialog();
        });

        View.OnClickListener loginClick = v -> {
            UserLoginManager.isLoggingIn = true;
            // A button whose tag is not a String makes this cast throw ClassCastException; the
            // action's tag and extra let the login reply reach this dialog's action.
            UserActionResponse.getInstance().replyActionToNative((String) v.getTag(), action.getTag(), action.extra);
        };
        findViewById(com.lanbero.gamesdk.common.R.id.loginBtn).setOnClickListener(loginClick);
        ViewGroup otherLogin = findViewById(R.id.otherLogin);
        // Every direct child of otherLogin gets the same listener, so a new login button needs
        // only a String tag in the layout.
        for (int i = 0; i < otherLogin.getChildCount(); i++) {
            otherLogin.getChildAt(i).setOnClickListener(loginClick);
        }
        int otherVisibility = loginConfig.showOtherLoginView ? View.VISIBLE : View.GONE;
        otherLogin.setVisibility(otherVisibility);
        findViewById(R.id.otherText).setVisibility(otherVisibility);
    }
}
