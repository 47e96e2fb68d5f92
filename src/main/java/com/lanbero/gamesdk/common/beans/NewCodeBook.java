/*
 * Read-only holder for the game-init answer: a crypt rule plus sub-game id, game URL and app
 * version strings, none with setters.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * Answer of the code book request made on game-init.
 */
public class NewCodeBook {

    /**
     * Null if the answer has no cryptRule object, so check it before reading the rule.
     */
    private CryptRule cryptRule;

    private String subGameId;

    private String appGameUrl;

    private String appVersion;

    public CryptRule getCryptRule() {
        return cryptRule;
    }

    public String getSubGameId() {
        return subGameId;
    }

    public String getAppGameUrl() {
        return appGameUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Carries the rule's four values as received; nothing in this class interprets them.
     */
    public static class CryptRule {

        private String codeBook;

        private int keyOffset;

        private int keySkip;

        private int swapTimes;

        public String getCodeBook() {
            return codeBook;
        }

        public int getKeyOffset() {
            return keyOffset;
        }

        public int getKeySkip() {
            return keySkip;
        }

        public int getSwapTimes() {
            return swapTimes;
        }
    }
}
