/*
 * Wraps System.nanoTime for relative timing and new Date for the current wall-clock instant.
 */
package com.alipay.internal;

import java.util.Date;

/**
 * 提供主动获取当前时间的方法
 */
public class Clock {

    public static long currentNanos() {
        return System.nanoTime();
    }

    /**
     * 返回当前时间戳
     *
     * @return 当前时间戳
     */
    public Date now() {
        return new Date();
    };

}
