package com.alipay.internal;

/**
 * Final and memberless, so it carries no state and cannot be subclassed.
 */
public final class Placeholder {
   
}
