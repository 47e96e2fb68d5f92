package com.alipay.internal;

/**
 * The kinds and classes of type the annotated qualifier is suggested for.
 */
public @interface TypeKindHint {
    TypeKind[] typeKinds();

    Class<?>[] types();
}
