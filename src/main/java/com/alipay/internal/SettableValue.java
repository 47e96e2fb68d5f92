/*
 * Extends the readable and mutable value contracts with a direct set and a setter object that also
 * works as a Kotlin one-argument function.
 */
package com.alipay.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface SettableValue<V> extends ReadableValue<V>, MutableValue<V> {

    void set(V value);

    @NotNull
    ValueSetter<V> getSetter();

    static final class SettableValueUtils {

        public static void empty() {
        }
    }

    public static interface ValueSetter<V>  extends MutableValue.Setter<V>, Function1<V, Unit> {
    }
}
