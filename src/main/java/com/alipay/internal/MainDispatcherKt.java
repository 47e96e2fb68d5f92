package com.alipay.internal;

import org.jetbrains.annotations.NotNull;

public final class MainDispatcherKt {
    /**
     * Read once at class load; later changes to the system property have no effect.
     */
    private static final boolean delayEnabled = SystemProps.systemProp("kotlinx.coroutines.main.delay", false);

    @NotNull
    private static final DelayProvider mainDispatcher = createMainDispatcher();

    @NotNull
    public static final DelayProvider getMainDispatcher() {
        return mainDispatcher;
    }

    /**
     * The body is empty; calling it only forces this class to initialize.
     */
    @InternalApi
    public static void ensureLoaded() {}

    // Falls back to the default executor unless main delay is enabled and the main dispatcher
    // is present and supports delays.
    private static final DelayProvider createMainDispatcher() {
        if (!delayEnabled) {
            return FallbackExecutor.INSTANCE;
        }
        MainDispatcherBase dispatcher = DispatcherRegistry.getMain();
        return !MainDispatcherChecks.isMissing(dispatcher) && dispatcher instanceof DelayProvider
                ? (DelayProvider) dispatcher : FallbackExecutor.INSTANCE;
    }
}
