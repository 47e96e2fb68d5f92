package com.lanbero.gamesdk.common.beans;

/**
 * Network check answer: when to check again, in ms.
 */
public class NetWorkStateDate {

    private long intervalTime;

    public long getIntervalTime() {
        return intervalTime;
    }
}
