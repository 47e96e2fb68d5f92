package com.google.android.ump;

/**
 * Stand-in for a UMP form error (Google User Messaging Platform, a consent service not rebuilt
 * here); the stand-in's forms never fail.
 */
public class FormError {
}
