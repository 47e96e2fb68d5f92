/*
 * Read-only grouping of a login answer's three parts: the user, the platform account and the last
 * account in this environment.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * Login answer.
 */
public class LoginData {

    private UserInfo combUser;

    private CombSdkInfo combSdkInfo;

    private EnvCombSdkInfo envCombSdkInfo;

    public UserInfo getCombUser() {
        return combUser;
    }

    public CombSdkInfo getCombSdkInfo() {
        return combSdkInfo;
    }

    public EnvCombSdkInfo getEnvCombSdkInfo() {
        return envCombSdkInfo;
    }
}
