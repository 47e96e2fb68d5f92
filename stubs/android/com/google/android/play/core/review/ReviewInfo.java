package com.google.android.play.core.review;

/** Stand-in for Play In-App Review's ReviewInfo: the token of one review flow. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
