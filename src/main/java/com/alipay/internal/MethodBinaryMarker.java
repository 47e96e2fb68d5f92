package com.alipay.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Recorded in class files but not readable through reflection; only methods can carry it.
 */
@RetentionMark(RetentionScope.BINARY)
@TargetMeta(allowedTargets = { TargetKind.FUNCTION, TargetKind.PROPERTY })
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD })
public @interface MethodBinaryMarker {}
