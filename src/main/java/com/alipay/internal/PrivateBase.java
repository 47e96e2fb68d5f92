package com.alipay.internal;

/**
 * Base class of the private constants holders.
 */
public class PrivateBase {}
