package com.eltaza.drinking;

public final class R {
    public static final class attr {
        /**  Whether to enable testing mode for this ad view. */
        public static final int testing=0x7f010000;
        /**  The background color for the ad view. */
        public static final int backgroundColor=0x7f010001;
        /**  The color to use for the ad's primary text.  */
        public static final int primaryTextColor=0x7f010002;
        /**  The color to use for the ad's secondary text.  */
        public static final int secondaryTextColor=0x7f010003;
        /**  A comma separated set of keywords that should be associated
             with the request for the ads.
         */
        public static final int keywords=0x7f010004;
        /**  How often to refresh the ad. */
        public static final int refreshInterval=0x7f010005;
    }
    public static final class color {
        public static final int new_record=0x7f060000;
        public static final int ranking_bg=0x7f060001;
        public static final int ranking_my_bg=0x7f060002;
        public static final int ranking_text=0x7f060003;
        public static final int howto_bg=0x7f060004;
        public static final int howto_text=0x7f060005;
    }
    public static final class drawable {
        public static final int b_drink1=0x7f020000;
        public static final int b_drink2=0x7f020001;
        public static final int b_drink3=0x7f020002;
        public static final int b_drink4=0x7f020003;
        public static final int b_food=0x7f020004;
        public static final int b_help=0x7f020005;
        public static final int balloon_blue=0x7f020006;
        public static final int balloon_brown=0x7f020007;
        public static final int balloon_gray=0x7f020008;
        public static final int balloon_green=0x7f020009;
        public static final int balloon_pink=0x7f02000a;
        public static final int balloon_yellow=0x7f02000b;
        public static final int bg=0x7f02000c;
        public static final int c0=0x7f02000d;
        public static final int c1=0x7f02000e;
        public static final int c2=0x7f02000f;
        public static final int c3=0x7f020010;
        public static final int c4=0x7f020011;
        public static final int c5=0x7f020012;
        public static final int c6=0x7f020013;
        public static final int c7=0x7f020014;
        public static final int c8=0x7f020015;
        public static final int c9=0x7f020016;
        public static final int child_anger_blue=0x7f020017;
        public static final int child_anger_brown=0x7f020018;
        public static final int child_anger_gray=0x7f020019;
        public static final int child_anger_green=0x7f02001a;
        public static final int child_anger_pink=0x7f02001b;
        public static final int child_anger_yellow=0x7f02001c;
        public static final int child_annoy_blue=0x7f02001d;
        public static final int child_annoy_brown=0x7f02001e;
        public static final int child_annoy_gray=0x7f02001f;
        public static final int child_annoy_green=0x7f020020;
        public static final int child_annoy_pink=0x7f020021;
        public static final int child_annoy_yellow=0x7f020022;
        public static final int child_move_anger_blue=0x7f020023;
        public static final int child_move_anger_brown=0x7f020024;
        public static final int child_move_anger_gray=0x7f020025;
        public static final int child_move_anger_green=0x7f020026;
        public static final int child_move_anger_pink=0x7f020027;
        public static final int child_move_anger_yellow=0x7f020028;
        public static final int child_move_normal_blue=0x7f020029;
        public static final int child_move_normal_brown=0x7f02002a;
        public static final int child_move_normal_gray=0x7f02002b;
        public static final int child_move_normal_green=0x7f02002c;
        public static final int child_move_normal_pink=0x7f02002d;
        public static final int child_move_normal_yellow=0x7f02002e;
        public static final int child_normal_blue=0x7f02002f;
        public static final int child_normal_brown=0x7f020030;
        public static final int child_normal_gray=0x7f020031;
        public static final int child_normal_green=0x7f020032;
        public static final int child_normal_pink=0x7f020033;
        public static final int child_normal_yellow=0x7f020034;
        public static final int child_smile_blue=0x7f020035;
        public static final int child_smile_brown=0x7f020036;
        public static final int child_smile_gray=0x7f020037;
        public static final int child_smile_green=0x7f020038;
        public static final int child_smile_pink=0x7f020039;
        public static final int child_smile_yellow=0x7f02003a;
        public static final int combo=0x7f02003b;
        public static final int gourmet_anger_blue=0x7f02003c;
        public static final int gourmet_anger_brown=0x7f02003d;
        public static final int gourmet_anger_gray=0x7f02003e;
        public static final int gourmet_anger_green=0x7f02003f;
        public static final int gourmet_anger_pink=0x7f020040;
        public static final int gourmet_anger_yellow=0x7f020041;
        public static final int gourmet_annoy_blue=0x7f020042;
        public static final int gourmet_annoy_brown=0x7f020043;
        public static final int gourmet_annoy_gray=0x7f020044;
        public static final int gourmet_annoy_green=0x7f020045;
        public static final int gourmet_annoy_pink=0x7f020046;
        public static final int gourmet_annoy_yellow=0x7f020047;
        public static final int gourmet_move_anger_blue=0x7f020048;
        public static final int gourmet_move_anger_brown=0x7f020049;
        public static final int gourmet_move_anger_gray=0x7f02004a;
        public static final int gourmet_move_anger_green=0x7f02004b;
        public static final int gourmet_move_anger_pink=0x7f02004c;
        public static final int gourmet_move_anger_yellow=0x7f02004d;
        public static final int gourmet_move_normal_blue=0x7f02004e;
        public static final int gourmet_move_normal_brown=0x7f02004f;
        public static final int gourmet_move_normal_gray=0x7f020050;
        public static final int gourmet_move_normal_green=0x7f020051;
        public static final int gourmet_move_normal_pink=0x7f020052;
        public static final int gourmet_move_normal_yellow=0x7f020053;
        public static final int gourmet_normal_blue=0x7f020054;
        public static final int gourmet_normal_brown=0x7f020055;
        public static final int gourmet_normal_gray=0x7f020056;
        public static final int gourmet_normal_green=0x7f020057;
        public static final int gourmet_normal_pink=0x7f020058;
        public static final int gourmet_normal_yellow=0x7f020059;
        public static final int gourmet_smile_blue=0x7f02005a;
        public static final int gourmet_smile_brown=0x7f02005b;
        public static final int gourmet_smile_gray=0x7f02005c;
        public static final int gourmet_smile_green=0x7f02005d;
        public static final int gourmet_smile_pink=0x7f02005e;
        public static final int gourmet_smile_yellow=0x7f02005f;
        public static final int grad=0x7f020060;
        public static final int hachi_guru=0x7f020061;
        public static final int hand=0x7f020062;
        public static final int howto_image1=0x7f020063;
        public static final int howto_image2=0x7f020064;
        public static final int howto_image3=0x7f020065;
        public static final int howto_image4=0x7f020066;
        public static final int howto_image5=0x7f020067;
        public static final int howto_title=0x7f020068;
        public static final int howto_top_off=0x7f020069;
        public static final int howto_top_on=0x7f02006a;
        public static final int i_drink1=0x7f02006b;
        public static final int i_drink2=0x7f02006c;
        public static final int i_drink3=0x7f02006d;
        public static final int i_drink4=0x7f02006e;
        public static final int i_food=0x7f02006f;
        public static final int ic_pause=0x7f020070;
        public static final int ic_sound=0x7f020071;
        public static final int icon=0x7f020072;
        public static final int l_drink1_empty=0x7f020073;
        public static final int l_drink1_full=0x7f020074;
        public static final int l_drink1_half=0x7f020075;
        public static final int l_drink1_over=0x7f020076;
        public static final int l_drink2_empty=0x7f020077;
        public static final int l_drink2_full=0x7f020078;
        public static final int l_drink2_half=0x7f020079;
        public static final int l_drink2_over=0x7f02007a;
        public static final int l_drink3_empty=0x7f02007b;
        public static final int l_drink3_full=0x7f02007c;
        public static final int l_drink3_half=0x7f02007d;
        public static final int l_drink3_over=0x7f02007e;
        public static final int l_drink4_empty=0x7f02007f;
        public static final int l_drink4_full=0x7f020080;
        public static final int l_drink4_half=0x7f020081;
        public static final int l_drink4_over=0x7f020082;
        public static final int l_food_burn=0x7f020083;
        public static final int l_food_half=0x7f020084;
        public static final int l_food_normal=0x7f020085;
        public static final int l_food_raw=0x7f020086;
        public static final int lady_anger_blue=0x7f020087;
        public static final int lady_anger_brown=0x7f020088;
        public static final int lady_anger_gray=0x7f020089;
        public static final int lady_anger_green=0x7f02008a;
        public static final int lady_anger_pink=0x7f02008b;
        public static final int lady_anger_yellow=0x7f02008c;
        public static final int lady_annoy_blue=0x7f02008d;
        public static final int lady_annoy_brown=0x7f02008e;
        public static final int lady_annoy_gray=0x7f02008f;
        public static final int lady_annoy_green=0x7f020090;
        public static final int lady_annoy_pink=0x7f020091;
        public static final int lady_annoy_yellow=0x7f020092;
        public static final int lady_move_anger_blue=0x7f020093;
        public static final int lady_move_anger_brown=0x7f020094;
        public static final int lady_move_anger_gray=0x7f020095;
        public static final int lady_move_anger_green=0x7f020096;
        public static final int lady_move_anger_pink=0x7f020097;
        public static final int lady_move_anger_yellow=0x7f020098;
        public static final int lady_move_normal_blue=0x7f020099;
        public static final int lady_move_normal_brown=0x7f02009a;
        public static final int lady_move_normal_gray=0x7f02009b;
        public static final int lady_move_normal_green=0x7f02009c;
        public static final int lady_move_normal_pink=0x7f02009d;
        public static final int lady_move_normal_yellow=0x7f02009e;
        public static final int lady_normal_blue=0x7f02009f;
        public static final int lady_normal_brown=0x7f0200a0;
        public static final int lady_normal_gray=0x7f0200a1;
        public static final int lady_normal_green=0x7f0200a2;
        public static final int lady_normal_pink=0x7f0200a3;
        public static final int lady_normal_yellow=0x7f0200a4;
        public static final int lady_smile_blue=0x7f0200a5;
        public static final int lady_smile_brown=0x7f0200a6;
        public static final int lady_smile_gray=0x7f0200a7;
        public static final int lady_smile_green=0x7f0200a8;
        public static final int lady_smile_pink=0x7f0200a9;
        public static final int lady_smile_yellow=0x7f0200aa;
        public static final int loading_bg=0x7f0200ab;
        public static final int logo=0x7f0200ac;
        public static final int mother_anger_blue=0x7f0200ad;
        public static final int mother_anger_brown=0x7f0200ae;
        public static final int mother_anger_gray=0x7f0200af;
        public static final int mother_anger_green=0x7f0200b0;
        public static final int mother_anger_pink=0x7f0200b1;
        public static final int mother_anger_yellow=0x7f0200b2;
        public static final int mother_annoy_blue=0x7f0200b3;
        public static final int mother_annoy_brown=0x7f0200b4;
        public static final int mother_annoy_gray=0x7f0200b5;
        public static final int mother_annoy_green=0x7f0200b6;
        public static final int mother_annoy_pink=0x7f0200b7;
        public static final int mother_annoy_yellow=0x7f0200b8;
        public static final int mother_move_anger_blue=0x7f0200b9;
        public static final int mother_move_anger_brown=0x7f0200ba;
        public static final int mother_move_anger_gray=0x7f0200bb;
        public static final int mother_move_anger_green=0x7f0200bc;
        public static final int mother_move_anger_pink=0x7f0200bd;
        public static final int mother_move_anger_yellow=0x7f0200be;
        public static final int mother_move_normal_blue=0x7f0200bf;
        public static final int mother_move_normal_brown=0x7f0200c0;
        public static final int mother_move_normal_gray=0x7f0200c1;
        public static final int mother_move_normal_green=0x7f0200c2;
        public static final int mother_move_normal_pink=0x7f0200c3;
        public static final int mother_move_normal_yellow=0x7f0200c4;
        public static final int mother_normal_blue=0x7f0200c5;
        public static final int mother_normal_brown=0x7f0200c6;
        public static final int mother_normal_gray=0x7f0200c7;
        public static final int mother_normal_green=0x7f0200c8;
        public static final int mother_normal_pink=0x7f0200c9;
        public static final int mother_normal_yellow=0x7f0200ca;
        public static final int mother_smile_blue=0x7f0200cb;
        public static final int mother_smile_brown=0x7f0200cc;
        public static final int mother_smile_gray=0x7f0200cd;
        public static final int mother_smile_green=0x7f0200ce;
        public static final int mother_smile_pink=0x7f0200cf;
        public static final int mother_smile_yellow=0x7f0200d0;
        public static final int oyaji_anger_blue=0x7f0200d1;
        public static final int oyaji_anger_brown=0x7f0200d2;
        public static final int oyaji_anger_gray=0x7f0200d3;
        public static final int oyaji_anger_green=0x7f0200d4;
        public static final int oyaji_anger_pink=0x7f0200d5;
        public static final int oyaji_anger_yellow=0x7f0200d6;
        public static final int oyaji_annoy_blue=0x7f0200d7;
        public static final int oyaji_annoy_brown=0x7f0200d8;
        public static final int oyaji_annoy_gray=0x7f0200d9;
        public static final int oyaji_annoy_green=0x7f0200da;
        public static final int oyaji_annoy_pink=0x7f0200db;
        public static final int oyaji_annoy_yellow=0x7f0200dc;
        public static final int oyaji_move_anger_blue=0x7f0200dd;
        public static final int oyaji_move_anger_brown=0x7f0200de;
        public static final int oyaji_move_anger_gray=0x7f0200df;
        public static final int oyaji_move_anger_green=0x7f0200e0;
        public static final int oyaji_move_anger_pink=0x7f0200e1;
        public static final int oyaji_move_anger_yellow=0x7f0200e2;
        public static final int oyaji_move_normal_blue=0x7f0200e3;
        public static final int oyaji_move_normal_brown=0x7f0200e4;
        public static final int oyaji_move_normal_gray=0x7f0200e5;
        public static final int oyaji_move_normal_green=0x7f0200e6;
        public static final int oyaji_move_normal_pink=0x7f0200e7;
        public static final int oyaji_move_normal_yellow=0x7f0200e8;
        public static final int oyaji_normal_blue=0x7f0200e9;
        public static final int oyaji_normal_brown=0x7f0200ea;
        public static final int oyaji_normal_gray=0x7f0200eb;
        public static final int oyaji_normal_green=0x7f0200ec;
        public static final int oyaji_normal_pink=0x7f0200ed;
        public static final int oyaji_normal_yellow=0x7f0200ee;
        public static final int oyaji_smile_blue=0x7f0200ef;
        public static final int oyaji_smile_brown=0x7f0200f0;
        public static final int oyaji_smile_gray=0x7f0200f1;
        public static final int oyaji_smile_green=0x7f0200f2;
        public static final int oyaji_smile_pink=0x7f0200f3;
        public static final int oyaji_smile_yellow=0x7f0200f4;
        public static final int pause=0x7f0200f5;
        public static final int ranking_bg1=0x7f0200f6;
        public static final int ranking_bg2=0x7f0200f7;
        public static final int ranking_bg_repeat=0x7f0200f8;
        public static final int ranking_crown1=0x7f0200f9;
        public static final int ranking_crown2=0x7f0200fa;
        public static final int ranking_crown3=0x7f0200fb;
        public static final int ranking_readmore_off=0x7f0200fc;
        public static final int ranking_readmore_on=0x7f0200fd;
        public static final int ranking_search_off=0x7f0200fe;
        public static final int ranking_search_on=0x7f0200ff;
        public static final int ranking_today_off=0x7f020100;
        public static final int ranking_today_on=0x7f020101;
        public static final int ranking_top_off=0x7f020102;
        public static final int ranking_top_on=0x7f020103;
        public static final int ranking_total_off=0x7f020104;
        public static final int ranking_total_on=0x7f020105;
        public static final int result_bg=0x7f020106;
        public static final int result_ranking_off=0x7f020107;
        public static final int result_ranking_on=0x7f020108;
        public static final int result_replay_off=0x7f020109;
        public static final int result_replay_on=0x7f02010a;
        public static final int result_top_off=0x7f02010b;
        public static final int result_top_on=0x7f02010c;
        public static final int s0=0x7f02010d;
        public static final int s1=0x7f02010e;
        public static final int s2=0x7f02010f;
        public static final int s3=0x7f020110;
        public static final int s4=0x7f020111;
        public static final int s5=0x7f020112;
        public static final int s6=0x7f020113;
        public static final int s7=0x7f020114;
        public static final int s8=0x7f020115;
        public static final int s9=0x7f020116;
        public static final int s_drink1_empty=0x7f020117;
        public static final int s_drink1_full=0x7f020118;
        public static final int s_drink1_half=0x7f020119;
        public static final int s_drink1_over=0x7f02011a;
        public static final int s_drink2_empty=0x7f02011b;
        public static final int s_drink2_full=0x7f02011c;
        public static final int s_drink2_half=0x7f02011d;
        public static final int s_drink2_over=0x7f02011e;
        public static final int s_drink3_empty=0x7f02011f;
        public static final int s_drink3_full=0x7f020120;
        public static final int s_drink3_half=0x7f020121;
        public static final int s_drink3_over=0x7f020122;
        public static final int s_drink4_empty=0x7f020123;
        public static final int s_drink4_full=0x7f020124;
        public static final int s_drink4_half=0x7f020125;
        public static final int s_drink4_over=0x7f020126;
        public static final int s_food_burn=0x7f020127;
        public static final int s_food_half=0x7f020128;
        public static final int s_food_normal=0x7f020129;
        public static final int s_food_raw=0x7f02012a;
        public static final int salaryman_anger_blue=0x7f02012b;
        public static final int salaryman_anger_brown=0x7f02012c;
        public static final int salaryman_anger_gray=0x7f02012d;
        public static final int salaryman_anger_green=0x7f02012e;
        public static final int salaryman_anger_pink=0x7f02012f;
        public static final int salaryman_anger_yellow=0x7f020130;
        public static final int salaryman_annoy_blue=0x7f020131;
        public static final int salaryman_annoy_brown=0x7f020132;
        public static final int salaryman_annoy_gray=0x7f020133;
        public static final int salaryman_annoy_green=0x7f020134;
        public static final int salaryman_annoy_pink=0x7f020135;
        public static final int salaryman_annoy_yellow=0x7f020136;
        public static final int salaryman_move_anger_blue=0x7f020137;
        public static final int salaryman_move_anger_brown=0x7f020138;
        public static final int salaryman_move_anger_gray=0x7f020139;
        public static final int salaryman_move_anger_green=0x7f02013a;
        public static final int salaryman_move_anger_pink=0x7f02013b;
        public static final int salaryman_move_anger_yellow=0x7f02013c;
        public static final int salaryman_move_normal_blue=0x7f02013d;
        public static final int salaryman_move_normal_brown=0x7f02013e;
        public static final int salaryman_move_normal_gray=0x7f02013f;
        public static final int salaryman_move_normal_green=0x7f020140;
        public static final int salaryman_move_normal_pink=0x7f020141;
        public static final int salaryman_move_normal_yellow=0x7f020142;
        public static final int salaryman_normal_blue=0x7f020143;
        public static final int salaryman_normal_brown=0x7f020144;
        public static final int salaryman_normal_gray=0x7f020145;
        public static final int salaryman_normal_green=0x7f020146;
        public static final int salaryman_normal_pink=0x7f020147;
        public static final int salaryman_normal_yellow=0x7f020148;
        public static final int salaryman_smile_blue=0x7f020149;
        public static final int salaryman_smile_brown=0x7f02014a;
        public static final int salaryman_smile_gray=0x7f02014b;
        public static final int salaryman_smile_green=0x7f02014c;
        public static final int salaryman_smile_pink=0x7f02014d;
        public static final int salaryman_smile_yellow=0x7f02014e;
        public static final int stage=0x7f02014f;
        public static final int timeup=0x7f020150;
        public static final int title_bg=0x7f020151;
        public static final int title_howto_off=0x7f020152;
        public static final int title_howto_on=0x7f020153;
        public static final int title_moregames_off=0x7f020154;
        public static final int title_moregames_on=0x7f020155;
        public static final int title_ranking_off=0x7f020156;
        public static final int title_ranking_on=0x7f020157;
        public static final int title_start_off=0x7f020158;
        public static final int title_start_on=0x7f020159;
        public static final int trashbox=0x7f02015a;
        public static final int w_drink1=0x7f02015b;
        public static final int w_drink2=0x7f02015c;
        public static final int w_drink3=0x7f02015d;
        public static final int w_drink4=0x7f02015e;
    }
    public static final class id {
        public static final int title=0x7f090000;
        public static final int ButtonTop=0x7f090001;
        public static final int ButtonTop2=0x7f090002;
        public static final int main=0x7f090003;
        public static final int ad=0x7f090004;
        public static final int LinearLayout01=0x7f090005;
        public static final int ProgressBarDefault=0x7f090006;
        public static final int RankingModeGroup=0x7f090007;
        public static final int ButtonToday=0x7f090008;
        public static final int ButtonTotal=0x7f090009;
        public static final int TextHighScore=0x7f09000a;
        public static final int ListRanking=0x7f09000b;
        public static final int ImageRank=0x7f09000c;
        public static final int TextRank=0x7f09000d;
        public static final int TextName=0x7f09000e;
        public static final int TextStage=0x7f09000f;
        public static final int TextCombo=0x7f090010;
        public static final int TextScore=0x7f090011;
        public static final int TextComboUnit=0x7f090012;
        public static final int TextTotal=0x7f090013;
        public static final int TextNewRecord=0x7f090014;
        public static final int TextBest=0x7f090015;
        public static final int ButtonRanking=0x7f090016;
        public static final int ButtonReplay=0x7f090017;
        public static final int ButtonHowTo=0x7f090018;
        public static final int ButtonMoregames=0x7f090019;
        public static final int ButtonStart=0x7f09001a;
    }
    public static final class layout {
        public static final int howto=0x7f030000;
        public static final int main=0x7f030001;
        public static final int progress_dialog_ex=0x7f030002;
        public static final int ranking=0x7f030003;
        public static final int ranking_row=0x7f030004;
        public static final int result=0x7f030005;
        public static final int title=0x7f030006;
        public static final int top=0x7f030007;
    }
    public static final class raw {
        public static final int amepato=0x7f050000;
        public static final int amepato_end=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int ok=0x7f070001;
        public static final int cancel=0x7f070002;
        public static final int common_waiting_title=0x7f070003;
        public static final int common_waiting_msg=0x7f070004;
        public static final int system_finish_title=0x7f070005;
        public static final int system_finish_message=0x7f070006;
        public static final int system_abort_title=0x7f070007;
        public static final int system_abort_message=0x7f070008;
        public static final int error=0x7f070009;
        public static final int message_connect_fail=0x7f07000a;
        public static final int game_time=0x7f07000b;
        public static final int game_stage=0x7f07000c;
        public static final int game_score=0x7f07000d;
        public static final int game_menu_pause=0x7f07000e;
        public static final int game_menu_sound=0x7f07000f;
        public static final int result_stage=0x7f070010;
        public static final int result_score=0x7f070011;
        public static final int result_maxcombo=0x7f070012;
        public static final int result_total=0x7f070013;
        public static final int result_best=0x7f070014;
        public static final int result_new_record=0x7f070015;
        public static final int result_score_unit=0x7f070016;
        public static final int result_multi=0x7f070017;
        public static final int ranking_stage=0x7f070018;
        public static final int ranking_combo=0x7f070019;
        public static final int ranking_score_unit=0x7f07001a;
        public static final int ranking_input_name=0x7f07001b;
        public static final int ranking_default_name=0x7f07001c;
        public static final int ranking_my_high_score=0x7f07001d;
        public static final int howto_1=0x7f07001e;
        public static final int howto_2=0x7f07001f;
        public static final int howto_3=0x7f070020;
        public static final int howto_4=0x7f070021;
        public static final int howto_5=0x7f070022;
        public static final int howto_6=0x7f070023;
        public static final int howto_7=0x7f070024;
    }
    public static final class style {
        public static final int progress_dialog_ex=0x7f080001;
        public static final int result_dialog=0x7f080000;
        public static final int button_title_ranking=0x7f080003;
        public static final int button_title_start=0x7f080002;
        public static final int button_title_howto=0x7f080004;
        public static final int button_title_moregames=0x7f080005;
        public static final int button_result_top=0x7f080006;
        public static final int button_result_ranking=0x7f080007;
        public static final int button_result_replay=0x7f080008;
        public static final int button_ranking_top=0x7f080009;
        public static final int button_ranking_today=0x7f08000a;
        public static final int button_ranking_total=0x7f08000b;
        public static final int button_ranking_search=0x7f08000c;
        public static final int button_ranking_readmore=0x7f08000d;
        public static final int button_howto_top=0x7f08000e;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
           @see #com_admob_android_ads_AdView_testing
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.eltaza.drinking.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.eltaza.drinking.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_keywords = 4;
        /**
          <p>This symbol is the offset where the {@link com.eltaza.drinking.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.eltaza.drinking.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 5;
        /**
          <p>This symbol is the offset where the {@link com.eltaza.drinking.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.eltaza.drinking.R.attr#testing}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_testing = 0;
    };
    public static final class xml {
        public static final int button_howto_top=0x7f040000;
        public static final int button_ranking_readmore=0x7f040001;
        public static final int button_ranking_search=0x7f040002;
        public static final int button_ranking_today=0x7f040003;
        public static final int button_ranking_top=0x7f040004;
        public static final int button_ranking_total=0x7f040005;
        public static final int button_result_ranking=0x7f040006;
        public static final int button_result_replay=0x7f040007;
        public static final int button_result_top=0x7f040008;
        public static final int button_title_howto=0x7f040009;
        public static final int button_title_moregames=0x7f04000a;
        public static final int button_title_ranking=0x7f04000b;
        public static final int button_title_start=0x7f04000c;
        public static final int icon=0x7f04000d;
        public static final int logo=0x7f04000e;
    }
}
