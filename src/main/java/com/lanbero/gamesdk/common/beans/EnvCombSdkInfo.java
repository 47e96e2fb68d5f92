/*
 * Data holder shaped like CombSdkInfo but mostly write-only: all six fields have setters, while
 * only uniqueId and originalChannel have getters.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * The account of the last login in this environment, cached under "sdk_last_info".
 */
public class EnvCombSdkInfo {

    private String uniqueId;

    /**
     * This flag, loginTp, birthday and realName can be set but not read back through this class.
     */
    private boolean isNewUser;

    private String loginTp;

    private String birthday;

    private boolean realName;

    private String originalChannel;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setLoginTp(String loginTp) {
        this.loginTp = loginTp;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getOriginalChannel() {
        return originalChannel;
    }

    public void setOriginalChannel(String originalChannel) {
        this.originalChannel = originalChannel;
    }
}
