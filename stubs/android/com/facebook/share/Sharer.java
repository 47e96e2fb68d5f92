package com.facebook.share;

/** Stand-in for the Facebook SDK's Sharer (see com.facebook.share.widget.ShareDialog). */
public interface Sharer {

    final class Result {
    }
}
