/*
 * Declares an iterable source of elements together with a function that gives each element's key.
 */
package com.alipay.internal;

import java.util.Iterator;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.1")
public interface Grouping<T, K> {

    K keyOf(T element);

    @NotNull
    Iterator<T> sourceIterator();
}
