package com.alipay.internal;

/**
 * Declares no members; everything it offers comes from BaseInterface.
 */
@TypeTag
@SinceVersion(version = "1.3")
@CompatMarker
public interface TaggedInterface extends BaseInterface {
}
