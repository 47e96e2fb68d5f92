package com.facebook.share.model;

/** Stand-in for the Facebook SDK's SharePhotoContent (see com.facebook.share.widget.ShareDialog). */
public final class SharePhotoContent extends ShareContent {

    public static final class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
