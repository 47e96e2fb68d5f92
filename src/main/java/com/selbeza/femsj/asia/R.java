package com.selbeza.femsj.asia;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int splash = 2131231329;
        public static int launch = 2131231048;
        public static int launch_studio = 2131231050;
        public static int launch_company = 2131231049;
        public static int logo_new = 2131231056;
        public static int notification_icon = 2131231249;
    }

    public static final class layout {
        private layout() {}
        public static int splash_activity = 2131558640;
        public static int launch_activity = 2131558473;
    }

    public static final class style {
        private style() {}
        public static int Theme_Splash = 2131952156;
    }

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 2131099810;
        public static int notifcation = 2131099958;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131886244;
        public static int APPLOVIN_SDK_KEY_HERE = 2131886080;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886270;
        public static int project_id = 2131886562;
        public static int google_api_key = 2131886402;
        public static int isShowSpashVideo = 2131886418;
        public static int gcm_defaultSenderId = 2131886399;
        public static int google_app_id = 2131886403;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886271;
        public static int facebook_client_token = 2131886392;
        public static int fb_login_protocol_scheme = 2131886398;
        public static int google_storage_bucket = 2131886407;
        public static int facebook_app_id = 2131886391;
        public static int google_crash_reporting_api_key = 2131886404;
        public static int googleAppId = 2131886401;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher_round = 2131689474;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher = 2131689472;
    }

    public static final class id {
        private id() {}
        public static int splash_bg = 2131362610;
    }

}
