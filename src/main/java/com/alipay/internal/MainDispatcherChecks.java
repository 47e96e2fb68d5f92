package com.alipay.internal;

/**
 * Checks on the main dispatcher.
 */
final class MainDispatcherChecks {

    private MainDispatcherChecks() {
    }

    static boolean isMissing(MainDispatcherBase dispatcher) {
        return dispatcher == null;
    }
}
