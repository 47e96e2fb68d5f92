package com.alipay.internal;

/**
 * Qualifier named only by class in other annotations' elements.
 */
public @interface SupertypeQualifier {}
