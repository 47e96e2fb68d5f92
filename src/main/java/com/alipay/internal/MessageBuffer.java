/*
 * Declares an empty final class with no fields or methods.
 */
package com.alipay.internal;

public final class MessageBuffer {
}
