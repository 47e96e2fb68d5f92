package com.alipay.internal;

/**
 * A dispatcher that runs tasks on the main thread.
 */
public class MainDispatcherBase {}
