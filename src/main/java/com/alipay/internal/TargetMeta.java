package com.alipay.internal;

/**
 * The kinds of declaration the annotated annotation may be put on.
 */
public @interface TargetMeta {
    TargetKind[] allowedTargets();
}
