/*
 * Base class of the modules that answer actions. It keeps a per-class singleton registry and
 * provides helpers that wrap a reply as an Action with success or error meta. The replyAction
 * helpers send the result to the host through ActionCenter and AppSDK. The replyActionToNative
 * helpers hand it to onNativeAction of the modules registered under the action's name. Modules are
 * meant to be created through getInstance so that the registry holds them.
 */
package com.lanbero.gamesdk.common.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every module. Each concrete class has one instance, obtained through getInstance;
 * a second construction throws SingletonException.
 */
public abstract class ActionResponse {

    /**
     * Keyed by concrete class and filled only by getInstance, after construction succeeds; access
     * is guarded by the map's own monitor.
     */
    private static final Map<Class<?>, ActionResponse> instances = new HashMap<>();

    public static class SingletonException extends Exception {
        public SingletonException(String message) {
            super(message);
        }
    }

    public ActionResponse() throws SingletonException {
        synchronized (instances) {
            // The constructor only checks and never registers, so it throws only when getInstance
            // has already stored an instance of this class.
            if (instances.containsKey(getClass())) {
                throw new SingletonException(getClass().getName() + " already exists");
            }
        }
    }

    public static <T extends ActionResponse> T getInstance(Class<T> clazz) throws Exception {
        synchronized (instances) {
            ActionResponse response = instances.get(clazz);
            if (response == null) {
                // Needs a public no-argument constructor; the constructor's own lock on instances
                // is re-entered by this thread, so it does not block.
                response = clazz.getConstructor().newInstance();
                instances.put(clazz, response);
            }
            return clazz.cast(response);
        }
    }

    public abstract void registerAction();

    public abstract void onAction(Action action);

    public abstract void onNativeAction(Action action);

    @SuppressWarnings("unchecked")
    private static Action build(String action, int tag, Map<String, ?> extra, Action.ActionMeta meta) {
        Action act = new Action(action, tag, (Map<String, Object>) extra);
        act.meta = meta;
        return act;
    }

    private static Action.ActionMeta success() {
        // An errCode of 0 with an empty message marks success.
        return new Action.ActionMeta(0, "");
    }

    /**
     * Goes to the host game, not to the other modules.
     */
    public void replyAction(Action action) {
        ActionCenter.getInstance().responseActionToCaller(action);
    }

    public void replyAction(String action, int tag, Map<String, ?> extra) {
        replyAction(build(action, tag, extra, success()));
    }

    public void replyActionSuccess(String action, int tag) {
        replyAction(build(action, tag, null, success()));
    }

    public void replyActionSuccess(String action, int tag, Map<String, ?> extra) {
        replyAction(build(action, tag, extra, success()));
    }

    public void replyActionError(String action, int tag, int errCode, String errMsg) {
        replyAction(build(action, tag, null, new Action.ActionMeta(errCode, errMsg)));
    }

    public void replyActionError(String action, int tag, int errCode, String errMsg, Map<String, ?> extra) {
        replyAction(build(action, tag, extra, new Action.ActionMeta(errCode, errMsg)));
    }

    public void replyActionToNative(Action action) {
        ActionCenter.getInstance().dispatchActionToNatvieResponses(action);
    }

    public void replyActionToNative(String action, int tag, Map<String, ?> extra) {
        // Unlike the other helpers, this one leaves meta null.
        replyActionToNative(build(action, tag, extra, null));
    }

    public void replyActionNativeSuccess(String action, int tag) {
        replyActionToNative(build(action, tag, null, success()));
    }

    public void replyActionNativeSuccess(String action, int tag, Map<String, ?> extra) {
        replyActionToNative(build(action, tag, extra, success()));
    }

    public void replyActionErrorToNative(String action, int tag, int errCode, String errMsg) {
        replyActionToNative(build(action, tag, null, new Action.ActionMeta(errCode, errMsg)));
    }

    public void replyActionErrorToNative(String action, int tag, int errCode, String errMsg, Map<String, ?> extra) {
        replyActionToNative(build(action, tag, extra, new Action.ActionMeta(errCode, errMsg)));
    }
}
