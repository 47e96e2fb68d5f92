/*
 * Declares a source-retention annotation with an empty target list, so it cannot mark ordinary
 * declarations. It lists one class in AnnotationSet.
 */
package com.alipay.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@AnnotationSet(SourceSupertype.class)
public @interface SourceAnnotation {

}
