package com.lanbero.gamesdk.common;

import com.lanbero.gamesdk.common.action.Action;

/**
 * Result callback of a single SDK call; the action may be null.
 */
public interface ActionCallback {
    void onActionCallback(Action action);
}
