package com.alipay.internal;

/**
 * Element type of ContainerAnnotation.value().
 */
public @interface ContainedAnnotation {}
