package com.lanbero.gamesdk.common.beans;

/**
 * The logged-in user, cached under "userinfo" and handed to the game as a map.
 */
public class UserInfo {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
