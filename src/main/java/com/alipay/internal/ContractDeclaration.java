package com.alipay.internal;

/**
 * Marks the scope in which contracts are declared.
 */
public @interface ContractDeclaration {}
