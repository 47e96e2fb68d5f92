package com.lanbero.gamesdk.common;

import com.lanbero.gamesdk.common.action.Action;

/**
 * Implemented by the host game: receives every reply and event the SDK sends back.
 */
public interface ActionHandler {
    void onAction(Action action);
}
