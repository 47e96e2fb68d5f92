package com.alipay.internal;

/**
 * Base class of the holder classes.
 */
public class KotlinBase {}
