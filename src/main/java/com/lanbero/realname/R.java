package com.lanbero.realname;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int realname_auth = 2131558637;

        private layout() {
        }
    }

    public static final class id {
        public static int closeBtn = 2131361975;
        public static int inputId = 2131362160;
        public static int inputName = 2131362161;
        public static int submit = 2131362640;
        public static int total = 2131362700;

        private id() {
        }
    }
}
