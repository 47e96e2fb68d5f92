/*
 * Annotation tagged with a pattern for Java identifier syntax.
 */
package com.alipay.internal;

@PatternConstraint("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface IdentifierMarker {
}
