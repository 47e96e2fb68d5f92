/*
 * Holds UTF-8 as the default charset for reading JSON streams.
 */
package com.alipay.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
