package com.alipay.internal;

/**
 * The kinds and classes of type the annotated qualifier is implied for.
 */
public @interface TypeKindRule {
    TypeKind[] typeKinds();

    Class<?>[] types();
}
