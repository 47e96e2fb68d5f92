/*
 * Package-private final class with only a public no-argument constructor and no state.
 */
package com.alipay.internal;

final class PlaceholderP2 {
    // 默认构造函数
    public PlaceholderP2() {
    }
}
