package com.alipay.internal;

/**
 * Gives the dispatcher that takes tasks an executor rejected.
 */
final class DispatcherProvider {

    private DispatcherProvider() {
    }

    static ExecutorDispatcher backupDispatcher() {
        return FallbackExecutor.INSTANCE;
    }
}
