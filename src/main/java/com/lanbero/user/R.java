package com.lanbero.user;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int btn_bg_corner12 = 2131230878;

        private drawable() {
        }
    }

    public static final class layout {
        public static int login_dialog = 2131558475;

        private layout() {
        }
    }

    public static final class id {
        public static int frameLayout = 2131362124;
        public static int otherLogin = 2131362498;
        public static int otherText = 2131362499;
        public static int titleLayout = 2131362684;

        private id() {
        }
    }
}
