/*
 * Registers the singleton under action real-name-auth and answers that action by opening the
 * real-name dialog with it. Other action names and all native actions are ignored.
 */
package com.lanbero.realname;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.realname.dialog.RealNameAuthDialog;

/**
 * 实名认证模块: "real-name-auth" opens RealNameAuthDialog, which replies to that action.
 */
public class RealNameActionResponse extends ActionResponse {

    public RealNameActionResponse() throws SingletonException {
        super();
    }

    public static RealNameActionResponse getInstance() {
        try {
            // Any exception from the singleton lookup yields null instead of propagating.
            return getInstance(RealNameActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAction(Action action) {
        switch (action.action) {
            case "real-name-auth":
                // The dialog keeps the action so its reply carries the same action name and tag.
                new RealNameAuthDialog(action).show();
                break;
        }
    }

    @Override
    public void onNativeAction(Action action) {
    }

    @Override
    public void registerAction() {
        ActionCenter.getInstance().addAction("real-name-auth", RealNameActionResponse.getInstance());
    }
}
