/*
 * Package-private single-method interface whose run takes no arguments and returns nothing.
 */
package com.alipay.internal;

interface Runnable2 {
    void run();
}
