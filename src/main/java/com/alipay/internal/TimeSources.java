package com.alipay.internal;

/**
 * The installed time source.
 */
final class TimeSources {

    private TimeSources() {
    }

    // This program installs no time source, so dispatched tasks run as given.
    static TimeSource current() {
        return null;
    }
}
