/*
 * Each getter records the current call stack in a new Exception and passes it, together with a
 * class's simple name, to StackFrames.find.
 */
package com.alipay.internal;

public final class StackFrameLocator {
    public final StackTraceElement getFirstFrame() {
        return StackFrames.find(new Exception(), PlaceholderP2.class.getSimpleName());
    }

    public final StackTraceElement getSecondFrame() {
        return StackFrames.find(new Exception(), NonInstantiable.class.getSimpleName());
    }
}
