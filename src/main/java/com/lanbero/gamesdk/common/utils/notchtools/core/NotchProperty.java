package com.lanbero.gamesdk.common.utils.notchtools.core;

/**
 * The screen cut-out found for an activity.
 */
public class NotchProperty {

    private final int notchHeight;

    public NotchProperty(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public int geNotchHeight() {
        return notchHeight;
    }
}
