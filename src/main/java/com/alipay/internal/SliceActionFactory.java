package com.alipay.internal;

import android.app.slice.Slice;
import android.service.credentials.Action;

public final class SliceActionFactory {
    /**
     * Each call builds a new Action around the given slice.
     */
    public static android.service.credentials.Action createAction(android.app.slice.Slice slice)
    {
        Action action = new Action(slice);
        return action;
    }
}
