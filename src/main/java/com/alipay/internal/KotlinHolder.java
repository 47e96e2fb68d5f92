/*
 * Final subclass of KotlinBase whose private constructor blocks instantiation from outside.
 */
package com.alipay.internal;

public final class KotlinHolder extends KotlinBase {
    private KotlinHolder() {
    }
}
