package com.lanbero.gamesdk.common;

public final class R {
    private R() {
    }

    public static final class anim{
        private anim(){
        }
        public static  int fade_in=2130771998;
        public static  int fade_out=2130771999;
        public static  int translate_dialog_in=2130772022;
        public static  int translate_dialog_out=2130772023;
    }

    public static final class color{
        private color(){
        }
        public static  int black=2131099702;
        public static  int facebook_color=2131099800;
        public static  int font_333=2131099801;
        public static  int google_color=2131099804;
        public static  int gray=2131099805;
        public static  int gray_color=2131099806;
        public static  int hintColor=2131099809;
        public static  int kprogresshud_default_color=2131099811;
        public static  int kprogresshud_grey_color=2131099812;
        public static  int notifcation=2131099958;
        public static  int orange=2131099962;
        public static  int red=2131100015;
        public static  int titleBlack=2131100030;
        public static  int twitter_color=2131100048;
        public static  int white=2131100077;
    }

    public static final class drawable{
        private drawable(){
        }
        public static  int agree_dia_bg=2131230818;
        public static  int aliypay_color=2131230819;
        public static  int back_img=2131230872;
        public static  int border_gray=2131230873;
        public static  int border_gray_circle=2131230874;
        public static  int border_gray_corner20=2131230875;
        public static  int border_gray_corner20_333=2131230876;
        public static  int border_green=2131230877;
        public static  int btn_checked=2131230883;
        public static  int btn_uncheck=2131230888;
        public static  int button_blue=2131230889;
        public static  int button_blue_corner20=2131230890;
        public static  int button_blue_corner20_little=2131230891;
        public static  int button_border=2131230892;
        public static  int button_border_corner20=2131230893;
        public static  int button_border_red=2131230894;
        public static  int button_border_red_corner20=2131230895;
        public static  int button_border_stroke_corner20=2131230896;
        public static  int button_green=2131230897;
        public static  int button_green_corner20=2131230898;
        public static  int button_orange=2131230899;
        public static  int clear_text=2131230900;
        public static  int close_img=2131230901;
        public static  int dialog_bg=2131230949;
        public static  int dialog_bg_corner12=2131230950;
        public static  int facebook_log=2131231030;
        public static  int facebook_white=2131231031;
        public static  int firends_circle=2131231032;
        public static  int google=2131231033;
        public static  int google_white=2131231034;
        public static  int icon_facebook=2131231046;
        public static  int kprogresshud_spinner=2131231047;
        public static  int launch=2131231048;
        public static  int launch_company=2131231049;
        public static  int launch_studio=2131231050;
        public static  int launch_white=2131231051;
        public static  int login_btn_bg=2131231052;
        public static  int logo=2131231053;
        public static  int logo_naver=2131231054;
        public static  int logo_naver_white=2131231055;
        public static  int logo_new=2131231056;
        public static  int no_border_green=2131231241;
        public static  int other_login=2131231257;
        public static  int paypal_color=2131231258;
        public static  int phone=2131231259;
        public static  int qq_logo=2131231322;
        public static  int qq_logo_white=2131231323;
        public static  int selector_button_click_bg=2131231324;
        public static  int selector_button_click_cancle_bg=2131231325;
        public static  int selector_button_click_cancle_bg_000_333=2131231326;
        public static  int selector_button_click_sure_bg=2131231327;
        public static  int selector_button_click_sure_bg_blue_333=2131231328;
        public static  int title=2131231331;
        public static  int twitter_log=2131231422;
        public static  int twitter_white=2131231423;
        public static  int vistor_logo=2131231445;
        public static  int vistor_logo_white=2131231446;
        public static  int wechat_color=2131231447;
        public static  int wechat_logo=2131231448;
        public static  int wechat_logo_white=2131231449;
        public static  int wechat_white=2131231450;
    }

    public static final class id{
        private id(){
        }
        public static  int Agree=2131361793;
        public static  int agreeBtn=2131361872;
        public static  int agree_text=2131361873;
        public static  int agreement_layout=2131361874;
        public static  int backImg=2131361911;
        public static  int background=2131361912;
        public static  int backgroundView=2131361913;
        public static  int bottom_line=2131361925;
        public static  int btnCacle=2131361937;
        public static  int btnOk=2131361939;
        public static  int checkView=2131361960;
        public static  int clearText=2131361970;
        public static  int closeImg=2131361976;
        public static  int constraintLayout=2131361992;
        public static  int container=2131361993;
        public static  int details_label=2131362022;
        public static  int dialogText=2131362023;
        public static  int disagreeBtn=2131362030;
        public static  int include=2131362157;
        public static  int label=2131362184;
        public static  int launch_first_pic=2131362187;
        public static  int launch_second_pic=2131362188;
        public static  int launch_video=2131362189;
        public static  int linearLayout=2131362201;
        public static  int ll_action=2131362205;
        public static  int loginBtn=2131362208;
        public static  int loginText=2131362209;
        public static  int loginView=2131362210;
        public static  int notAgree=2131362484;
        public static  int phoneNumEdit=2131362516;
        public static  int pic=2131362517;
        public static  int sendSmsCode=2131362587;
        public static  int smsCode=2131362601;
        public static  int text=2131362659;
        public static  int textView=2131362666;
        public static  int titleImg=2131362683;
        public static  int titleText=2131362685;
        public static  int titleView=2131362686;
        public static  int tv_content=2131362711;
        public static  int webView=2131362746;
    }

    public static final class layout{
        private layout(){
        }
        public static  int activity_launch=2131558428;
        public static  int agree_dialog=2131558430;
        public static  int agreement_dialog=2131558431;
        public static  int agreement_layout=2131558432;
        public static  int custom_dialog=2131558443;
        public static  int first_login_layout=2131558471;
        public static  int kprogresshud_hud=2131558472;
        public static  int other_button__layout=2131558607;
        public static  int other_layout=2131558608;
        public static  int phone_number_layout=2131558611;
        public static  int ps_permisssion_remind_dialog=2131558627;
        public static  int qq_layout=2131558635;
        public static  int title_layout=2131558658;
        public static  int vistor_layout=2131558668;
        public static  int web_browser=2131558669;
        public static  int wechat_layout=2131558670;
    }

    public static final class raw{
        private raw(){
        }
        public static  int launch_video=2131820548;
    }

    public static final class string{
        private string(){
        }
        public static  int E0=2131886081;
        public static  int E10000=2131886082;
        public static  int E10001=2131886083;
        public static  int E10002=2131886084;
        public static  int E10003=2131886085;
        public static  int E10004=2131886086;
        public static  int E10005=2131886087;
        public static  int E10006=2131886088;
        public static  int E10007=2131886089;
        public static  int E10008=2131886090;
        public static  int E10009=2131886091;
        public static  int E10010=2131886092;
        public static  int E10011=2131886093;
        public static  int E10012=2131886094;
        public static  int E10013=2131886095;
        public static  int E10014=2131886096;
        public static  int E10015=2131886097;
        public static  int E10016=2131886098;
        public static  int E10017=2131886099;
        public static  int E10018=2131886100;
        public static  int E10019=2131886101;
        public static  int E10020=2131886102;
        public static  int E10021=2131886103;
        public static  int E10022=2131886104;
        public static  int E10023=2131886105;
        public static  int E10024=2131886106;
        public static  int E10025=2131886107;
        public static  int E10026=2131886108;
        public static  int E10027=2131886109;
        public static  int E10028=2131886110;
        public static  int E10029=2131886111;
        public static  int E10030=2131886112;
        public static  int E10031=2131886113;
        public static  int E10032=2131886114;
        public static  int E10033=2131886115;
        public static  int E10034=2131886116;
        public static  int E10035=2131886117;
        public static  int E10036=2131886118;
        public static  int E10037=2131886119;
        public static  int E10038=2131886120;
        public static  int E10039=2131886121;
        public static  int E10040=2131886122;
        public static  int E10041=2131886123;
        public static  int E10042=2131886124;
        public static  int E10043=2131886125;
        public static  int E10044=2131886126;
        public static  int E10045=2131886127;
        public static  int E10046=2131886128;
        public static  int E10047=2131886129;
        public static  int E10048=2131886130;
        public static  int E10049=2131886131;
        public static  int E10050=2131886132;
        public static  int E10051=2131886133;
        public static  int E10052=2131886134;
        public static  int E10053=2131886135;
        public static  int E10054=2131886136;
        public static  int E10055=2131886137;
        public static  int E10056=2131886138;
        public static  int E10057=2131886139;
        public static  int E10058=2131886140;
        public static  int E10059=2131886141;
        public static  int E10060=2131886142;
        public static  int E10061=2131886143;
        public static  int E10062=2131886144;
        public static  int E10063=2131886145;
        public static  int E10064=2131886146;
        public static  int E10065=2131886147;
        public static  int E10066=2131886148;
        public static  int E10067=2131886149;
        public static  int E10068=2131886150;
        public static  int E10069=2131886151;
        public static  int E10070=2131886152;
        public static  int E10071=2131886153;
        public static  int E10072=2131886154;
        public static  int E10073=2131886155;
        public static  int E10074=2131886156;
        public static  int E10075=2131886157;
        public static  int E10076=2131886158;
        public static  int E10077=2131886159;
        public static  int E10078=2131886160;
        public static  int E10079=2131886161;
        public static  int E10080=2131886162;
        public static  int E10081=2131886163;
        public static  int E10082=2131886164;
        public static  int E10083=2131886165;
        public static  int E10084=2131886166;
        public static  int E10085=2131886167;
        public static  int E10086=2131886168;
        public static  int E10087=2131886169;
        public static  int E10088=2131886170;
        public static  int E10089=2131886171;
        public static  int E10090=2131886172;
        public static  int E10091=2131886173;
        public static  int E10092=2131886174;
        public static  int E10093=2131886175;
        public static  int E10094=2131886176;
        public static  int E10095=2131886177;
        public static  int E10096=2131886178;
        public static  int E10097=2131886179;
        public static  int E10098=2131886180;
        public static  int E10099=2131886181;
        public static  int E10100=2131886182;
        public static  int E10101=2131886183;
        public static  int E10102=2131886184;
        public static  int E10103=2131886185;
        public static  int E10104=2131886186;
        public static  int E10105=2131886187;
        public static  int E10106=2131886188;
        public static  int E10107=2131886189;
        public static  int E10108=2131886190;
        public static  int E10109=2131886191;
        public static  int E10110=2131886192;
        public static  int E10111=2131886193;
        public static  int E10112=2131886194;
        public static  int E10113=2131886195;
        public static  int E10114=2131886196;
        public static  int E10115=2131886197;
        public static  int E10116=2131886198;
        public static  int E10117=2131886199;
        public static  int E10119=2131886200;
        public static  int E10121=2131886201;
        public static  int E10122=2131886202;
        public static  int E10128=2131886203;
        public static  int E10129=2131886204;
        public static  int E10131=2131886205;
        public static  int E10133=2131886206;
        public static  int E10134=2131886207;
        public static  int E10135=2131886208;
        public static  int E10136=2131886209;
        public static  int E10137=2131886210;
        public static  int E10138=2131886211;
        public static  int alertMsg1=2131886239;
        public static  int ali_pay=2131886240;
        public static  int btn_attention=2131886259;
        public static  int btn_cancel=2131886260;
        public static  int btn_sure=2131886261;
        public static  int creator_order_error=2131886314;
        public static  int error_paying=2131886335;
        public static  int exit_game=2131886336;
        public static  int facebook_login=2131886393;
        public static  int facebook_login_error=2131886394;
        public static  int google_login=2131886405;
        public static  int google_login_error=2131886406;
        public static  int http_account_error=2131886409;
        public static  int http_data_explain_error=2131886410;
        public static  int http_network_error=2131886411;
        public static  int http_request_cancel=2131886412;
        public static  int http_response_error=2131886413;
        public static  int http_server_error=2131886414;
        public static  int http_server_out_time=2131886415;
        public static  int http_unknown_error=2131886416;
        public static  int isShowSpashVideo=2131886418;
        public static  int launch_dialog_content=2131886420;
        public static  int launch_dialog_title=2131886421;
        public static  int logn_check=2131886422;
        public static  int naver_login=2131886531;
        public static  int naver_login_error=2131886532;
        public static  int net_work_error=2131886533;
        public static  int no_detail_product=2131886535;
        public static  int no_get_google_service=2131886536;
        public static  int notAgree=2131886537;
        public static  int other_error=2131886549;
        public static  int other_login=2131886550;
        public static  int outcome=2131886551;
        public static  int paypal_pay=2131886557;
        public static  int permission_dialog_content=2131886558;
        public static  int permission_dialog_setting=2131886559;
        public static  int permission_dialog_title=2131886560;
        public static  int privacy=2131886561;
        public static  int quick_login=2131886639;
        public static  int resubmitted_success=2131886640;
        public static  int service=2131886651;
        public static  int settingPermission=2131886652;
        public static  int sure=2131886654;
        public static  int twitter_login=2131886781;
        public static  int twitter_login_error=2131886782;
        public static  int user_cancle=2131886793;
        public static  int vistor_login=2131886794;
        public static  int wechat_login_error=2131886796;
        public static  int wechat_pay=2131886797;
        public static  int wechat_un_install=2131886798;
        public static  int weixin_login=2131886799;
    }

    public static final class style{
        private style(){
        }
        public static  int BottomDialog=2131951846;
        public static  int BottomDialogAnimation=2131951847;
        public static  int DlgTheme=2131951851;
        public static  int DlgTheme_Black=2131951852;
        public static  int Theme_Normal_Launch=2131952152;
        public static  int Theme_Normal_Splash_Studio=2131952153;
        public static  int Theme_Normal_Splash_White=2131952154;
    }

    public static final class xml{
        private xml(){
        }
        public static  int download_path=2132082692;
        public static  int network_security_config=2132082694;
    }
}
