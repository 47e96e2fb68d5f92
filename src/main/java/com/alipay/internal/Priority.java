/*
 * Lists four priority levels, with ordinals running from IMMEDIATE at 0 to LOW at 3.
 */
package com.alipay.internal;

public enum Priority {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW,
}
