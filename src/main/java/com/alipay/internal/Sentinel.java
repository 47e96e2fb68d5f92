/*
 * Final, empty class; only its implicit public no-argument constructor exists.
 */
package com.alipay.internal;

public final class Sentinel {
   
}
