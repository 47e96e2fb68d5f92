/*
 * Enum of four certainty levels: ALWAYS, UNKNOWN, MAYBE and NEVER, in declared order.
 */
package com.alipay.internal;

public enum Certainty {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
