package com.alipay.internal;

/**
 * Switches of the JSON writer; each feature owns one bit of a feature mask.
 */
public enum SerializerFeature {
    WriteNullListAsEmpty,
    WriteNullStringAsEmpty,
    WriteNullNumberAsZero,
    WriteNullBooleanAsFalse,
    PrettyFormat,
    WriteBigDecimalAsPlain,
    WriteClassName,
    WriteEnumUsingToString,
    WriteEnumUsingName,
    DisableCircularReferenceDetect;

    public final int mask;

    SerializerFeature() {
        mask = 1 << ordinal();
    }

    public int getMask() {
        return mask;
    }

    /** The features that write something other than null for a null value. */
    public static final int WRITE_NULL_FEATURES = WriteNullListAsEmpty.mask | WriteNullStringAsEmpty.mask
            | WriteNullNumberAsZero.mask | WriteNullBooleanAsFalse.mask;

    public static int toMask(SerializerFeature[] features) {
        int value = 0;
        if (features != null) {
            for (SerializerFeature feature : features) {
                value |= feature.mask;
            }
        }
        return value;
    }
}
