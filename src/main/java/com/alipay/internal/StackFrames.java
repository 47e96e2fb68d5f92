package com.alipay.internal;

public final class StackFrames {
    private StackFrames() {
    }

    /** The first frame of the throwable's stack whose class has the given simple name, or null. */
    public static StackTraceElement find(Throwable throwable, String simpleClassName) {
        for (StackTraceElement element : throwable.getStackTrace()) {
            String className = element.getClassName();
            String simpleName = className.substring(Math.max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1);
            if (simpleName.equals(simpleClassName)) {
                return element;
            }
        }
        return null;
    }
}
