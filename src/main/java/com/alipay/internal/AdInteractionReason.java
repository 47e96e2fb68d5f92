/*
 * Enumerates the four ad interaction reasons; declaration order fixes each constant's ordinal.
 */
package com.alipay.internal;

public enum AdInteractionReason {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
