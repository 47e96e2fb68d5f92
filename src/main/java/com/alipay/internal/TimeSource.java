package com.alipay.internal;

/**
 * A source of time that tracks the tasks dispatched while it is installed.
 */
public interface TimeSource {

    Runnable wrapTask(Runnable block);

    void untrackTask();
}
