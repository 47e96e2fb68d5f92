package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allowed only on types. CLASS retention hides it from runtime reflection.
 */
@TargetMark(allowedTargets = TargetKind.CLASS)
@MustBeDocumentedMarker
@Target({ElementType.TYPE})
@RetentionMark(RetentionScope.BINARY)
@SinceVersion(version = "1.9")
@Documented
@Retention(RetentionPolicy.CLASS)
@MetaMarker
public @interface RepeatableMarker {
}
