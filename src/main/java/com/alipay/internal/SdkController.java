package com.alipay.internal;

import android.content.Context;

/**
 * Static entry points that delegate to a shared {@link SdkCore}.
 */
public final class SdkController
{
    /**
     * One shared instance, created when the class loads; every static method forwards to it.
     */
    private static SdkCore delegate = new SdkCore();

    private SdkController() {
    }

    /**
     * Initializes the SDK.
     *
     * @param context  The {@link Context} whose application context is used.
     */
    public static void init(final Context context)
    {
        // Only the application context reaches SdkCore, never the passed component itself. A null
        // context throws NullPointerException.
        delegate.initialize( context.getApplicationContext() );
    }

    public static String getName() {
        return delegate.name();
    }

    public static boolean isEnabled()
    {
        return delegate.isEnabled();
    }

    public static void clearState()
    {
        delegate.clearState();
    }
}
