/*
 * Holds one message exchanged between the game and the SDK in public fields, so it serializes to
 * the JSON shape shown.
 */
package com.lanbero.gamesdk.common.action;

import java.util.Map;

/**
 * One message between the game and the SDK: {"action": NAME, "tag": N, "extra": {...},
 * "meta": {"errCode": 0, "errMsg": ""}}.
 */
public class Action {

    public String action;

    public int tag;

    public Map<String, Object> extra;

    /**
     * Null when no result was set, as for actions built through ActionResponse.replyActionToNative
     * with extras.
     */
    public ActionMeta meta;

    public Action() {
    }

    public Action(String action, int tag) {
        this(action, tag, null);
    }

    public Action(String action, int tag, Map<String, Object> extra) {
        this.action = action;
        this.tag = tag;
        this.extra = extra;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public static class ActionMeta {

        /**
         * 0 means success; ActionResponse's success() sets 0 with an empty message.
         */
        public int errCode;

        public String errMsg;

        public ActionMeta() {
        }

        public ActionMeta(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }
}
