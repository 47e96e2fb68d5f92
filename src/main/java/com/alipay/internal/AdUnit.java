/*
 * One ad placement's ad, loaded with load and then displayed with show.
 */
package com.alipay.internal;

/**
 * 一个广告位的广告：加载和展示
 */
public interface AdUnit {
    void load();

    void show();
}
