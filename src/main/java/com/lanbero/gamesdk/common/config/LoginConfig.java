/*
 * Holds three login UI flags and replies to the game's init action with the init data.
 */
package com.lanbero.gamesdk.common.config;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;

import java.util.Map;

public class LoginConfig {

    /**
     * Starts false and has no setter, so it is changed through the public field; dialogHiddenClose
     * starts false and showOtherLoginView true.
     */
    public boolean shouldUpLoadInfo = false;

    public boolean dialogHiddenClose = false;

    public boolean showOtherLoginView = true;

    public void setDialogHiddenClose(boolean dialogHiddenClose) {
        this.dialogHiddenClose = dialogHiddenClose;
    }

    public void setShowOtherLoginView(boolean showOtherLoginView) {
        this.showOtherLoginView = showOtherLoginView;
    }

    /**
     * Called once the code book has loaded: answers the game's init action with the init map.
     */
    public void initLoginConfig(Action action, Map<String, Object> initMap) {
        // The reply copies the incoming action's name and tag, and carries initMap as its data
        // with a meta of code 0 and an empty message.
        Action reply = new Action(action.action, action.getTag(), initMap);
        reply.meta = new Action.ActionMeta(0, "");
        ActionCenter.getInstance().responseActionToCaller(reply);
    }
}
