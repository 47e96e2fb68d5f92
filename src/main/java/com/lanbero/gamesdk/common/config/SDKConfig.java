package com.lanbero.gamesdk.common.config;

/**
 * Set by the host app: the activity LaunchActivity opens, and the game id used before game-init.
 */
public class SDKConfig {

    public static Class<?> activityClass;

    public static String gameId;

    public boolean isWeChatInstalled = false;
}
