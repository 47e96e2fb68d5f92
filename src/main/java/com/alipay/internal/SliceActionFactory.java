/*
 * Wraps a platform Slice in a credential-service Action through one static factory method.
 */
package com.alipay.internal;

import android.app.slice.Slice;
import android.service.credentials.Action;

public final class SliceActionFactory {
    public static Action createAction(Slice slice)
    {
        return new Action(slice);
    }
}
