package com.lanbero.pay;

public final class R {
    private R() {
    }

    public static final class id {
        public static int moneyView = 2131362429;
        public static int payBtn = 2131362513;
        public static int item = 2131362168;
        public static int item_icon = 2131362170;
        public static int item_text = 2131362172;
        public static int item_contain = 2131362169;
        public static int item_recommand = 2131362171;
        public static int titleLayout = 2131362684;
        public static int titleText = 2131362685;

        private id() {
        }
    }

    public static final class layout {
        public static int pay_dialog = 2131558609;
        public static int pay_dialog_item = 2131558610;

        private layout() {
        }
    }
}
