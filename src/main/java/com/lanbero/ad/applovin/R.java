package com.lanbero.ad.applovin;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int APPLOVIN_SDK_KEY_HERE = 2131886080;
        public static int googleAppId = 2131886401;
    }
}
