/*
 * Receives the cut-out that NotchTools found for an activity.
 */
package com.lanbero.gamesdk.common.utils.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
