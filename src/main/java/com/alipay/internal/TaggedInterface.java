/*
 * Memberless interface extending BaseInterface, annotated with TypeTag, SinceKotlin 1.3 and
 * CompatMarker.
 */
package com.alipay.internal;

import kotlin.SinceKotlin;

@TypeTag
@SinceKotlin(version = "1.3")
@CompatMarker
public interface TaggedInterface extends BaseInterface {
}
