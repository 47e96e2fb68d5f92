/*
 * Declares a four-argument function that returns R and extends Function<R>.
 */
package com.alipay.internal;

public interface QuadFunction<P1, P2, P3, P4, R> extends Function<R> {

    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);

}
