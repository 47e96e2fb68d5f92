/*
 * Keeps a registry from action name to the modules that handle it, plus the modules that also
 * implement ActivityCallback. Incoming actions go to each module's onAction, native replies go to
 * onNativeAction, and replies for the host go to AppSDK. Reads and writes of the registry are
 * synchronized, while dispatch runs on a copy outside the lock.
 */
package com.lanbero.gamesdk.common.action;

import com.alipay.internal.JSON;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.logs.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes actions by name to the modules registered for it, in registration order, and sends
 * replies back to the host through AppSDK.
 */
public class ActionCenter {

    private static final String TAG = "ActionCenter";

    private static ActionCenter instance;

    private final Map<String, List<ActionResponse>> responses = new HashMap<>();

    private final List<ActivityCallback> callbacks = new ArrayList<>();

    private ActionCenter() {
    }

    public static synchronized ActionCenter getInstance() {
        if (instance == null) {
            instance = new ActionCenter();
        }
        return instance;
    }

    /** A null response, or one already registered under the name, is ignored. */
    public synchronized void addAction(String actionName, ActionResponse response) {
        if (actionName == null || response == null) {
            return;
        }
        List<ActionResponse> list = responses.get(actionName);
        if (list == null) {
            list = new ArrayList<>();
            responses.put(actionName, list);
        }
        // Duplicates are skipped, so a module registered twice under one name is called once per
        // dispatch.
        if (!list.contains(response)) {
            list.add(response);
        }
        // A module registered under several names is kept once in the callback list.
        if (response instanceof ActivityCallback && !callbacks.contains(response)) {
            callbacks.add((ActivityCallback) response);
        }
    }

    private synchronized List<ActionResponse> responsesFor(Action action) {
        List<ActionResponse> list = action == null ? null : responses.get(action.action);
        // Returning a copy lets dispatch run unlocked and lets a handler register actions without
        // disturbing the loop; a null action or an unknown name gives an empty list.
        return list == null ? new ArrayList<ActionResponse>() : new ArrayList<>(list);
    }

    public void dispatchActionToResponses(Action action) {
        List<ActionResponse> list = responsesFor(action);
        if (list.isEmpty()) {
            Log.d(TAG, "no response for " + (action == null ? null : action.action));
        }
        for (ActionResponse response : list) {
            response.onAction(action);
        }
    }

    public void dispatchActionToNatvieResponses(Action action) {
        for (ActionResponse response : responsesFor(action)) {
            response.onNativeAction(action);
        }
    }

    public void responseActionToCaller(Action action) {
        AppSDK.getInstance().onActionCallback(action);
    }

    public synchronized List<ActivityCallback> getAllCallbacks() {
        return new ArrayList<>(callbacks);
    }

    /**
     * Both message forms serialize the whole Action, including extra and meta.
     */
    public String actionToMessage(Action action) {
        return JSON.toJson(action);
    }

    public String actionToEgretMessage(Action action) {
        return JSON.toJson(action);
    }
}
