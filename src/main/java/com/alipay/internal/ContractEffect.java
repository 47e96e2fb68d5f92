package com.alipay.internal;

/**
 * An effect declared in a contract.
 */
public interface ContractEffect {}
