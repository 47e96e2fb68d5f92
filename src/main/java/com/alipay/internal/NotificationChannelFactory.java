/*
 * Creates an Android NotificationChannel from an id, display name and importance, passing them
 * straight to its constructor.
 */
package com.alipay.internal;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
