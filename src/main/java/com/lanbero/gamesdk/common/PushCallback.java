package com.lanbero.gamesdk.common;

/**
 * Set by the host through AppSDK.setPushCallback.
 */
public interface PushCallback {
}
