package com.google.android.ump;

/**
 * Stand-in for the UMP consent request parameters (Google User Messaging Platform, a consent
 * service not rebuilt here); the app sets none.
 */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
