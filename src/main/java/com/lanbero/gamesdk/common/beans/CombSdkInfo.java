/*
 * Plain data holder for the platform account of a login; birthday and the new-user and real-name
 * flags can be changed after loading, while the other three fields can only be read.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * The platform account of the logged-in user, cached under "sdk_info".
 */
public class CombSdkInfo {

    /**
     * No setter, as with loginTp and originalChannel, so only reflection, such as Gson's
     * field-based parsing, sets it.
     */
    private String uniqueId;

    private boolean isNewUser;

    private String loginTp;

    private String birthday;

    private boolean realName;

    private String originalChannel;

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * Reads the same field as isNewUser().
     */
    public boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getLoginTp() {
        return loginTp;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getOriginalChannel() {
        return originalChannel;
    }
}
