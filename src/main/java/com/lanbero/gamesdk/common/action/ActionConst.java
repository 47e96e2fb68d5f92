package com.lanbero.gamesdk.common.action;

public class ActionConst {

    /** Sent to the game (tag 2) when the back key is pressed. */
    public static final String REQ_ACTION_APP_BACK = "app-back";
}
