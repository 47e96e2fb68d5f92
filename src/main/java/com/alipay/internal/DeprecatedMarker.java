/*
 * Runtime-retained, documented annotation whose when attribute defaults to Certainty.ALWAYS.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TypeQualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DeprecatedMarker {
    Certainty when() default Certainty.ALWAYS;
}
