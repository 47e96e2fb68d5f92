package com.alipay.internal;

/**
 * Gives the main dispatcher.
 */
final class DispatcherRegistry {

    private DispatcherRegistry() {
    }

    // No main dispatcher is registered in this program.
    static MainDispatcherBase getMain() {
        return null;
    }
}
