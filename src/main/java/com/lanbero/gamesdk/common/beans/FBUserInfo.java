/*
 * Read-only holder for a user's icon and name; neither field has a setter.
 */
package com.lanbero.gamesdk.common.beans;

public class FBUserInfo {

    private String userIcon;

    private String userName;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }
}
