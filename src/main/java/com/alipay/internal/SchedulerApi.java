package com.alipay.internal;

/**
 * Marks a member that reads the task scheduler's worker state.
 */
public @interface SchedulerApi {}
