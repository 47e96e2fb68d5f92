package com.alipay.internal;

/**
 * Declares no members. Only the implicit public constructor exists.
 * Final and memberless, so it carries no state and cannot be subclassed.
 */
public final class Placeholder {
}
