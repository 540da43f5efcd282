package net.oblevan.android.dianluanzhuanggongad;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
        public static final int testing=0x7f010005;
    }
    public static final class drawable {
        public static final int about_background=0x7f020000;
        public static final int aboutme_link1=0x7f020001;
        public static final int aboutme_link2=0x7f020002;
        public static final int aboutme_link_selector=0x7f020003;
        public static final int btn_exit_1=0x7f020004;
        public static final int btn_exit_2=0x7f020005;
        public static final int btn_exit_selector=0x7f020006;
        public static final int btn_help_next_1=0x7f020007;
        public static final int btn_help_next_2=0x7f020008;
        public static final int btn_help_next_selector=0x7f020009;
        public static final int btn_help_previous_1=0x7f02000a;
        public static final int btn_help_previous_2=0x7f02000b;
        public static final int btn_help_previous_selector=0x7f02000c;
        public static final int btn_main_help_1=0x7f02000d;
        public static final int btn_main_help_2=0x7f02000e;
        public static final int btn_main_help_selector=0x7f02000f;
        public static final int btn_main_setting_1=0x7f020010;
        public static final int btn_main_setting_2=0x7f020011;
        public static final int btn_main_setting_selector=0x7f020012;
        public static final int btn_main_start_1=0x7f020013;
        public static final int btn_main_start_2=0x7f020014;
        public static final int btn_main_start_selector=0x7f020015;
        public static final int btn_next_1=0x7f020016;
        public static final int btn_next_2=0x7f020017;
        public static final int btn_next_selector=0x7f020018;
        public static final int btn_reply_1=0x7f020019;
        public static final int btn_reply_2=0x7f02001a;
        public static final int btn_reply_selector=0x7f02001b;
        public static final int btn_reply_start_1=0x7f02001c;
        public static final int btn_reply_start_2=0x7f02001d;
        public static final int btn_reply_start_selector=0x7f02001e;
        public static final int btn_reset_start_1=0x7f02001f;
        public static final int btn_reset_start_2=0x7f020020;
        public static final int btn_reset_start_selector=0x7f020021;
        public static final int btn_return_1=0x7f020022;
        public static final int btn_return_2=0x7f020023;
        public static final int btn_return_selector=0x7f020024;
        public static final int btn_switch_1=0x7f020025;
        public static final int btn_switch_2=0x7f020026;
        public static final int count_num=0x7f020027;
        public static final int cur_num=0x7f020028;
        public static final int exit_background=0x7f020029;
        public static final int game_background=0x7f02002a;
        public static final int gameover_background=0x7f02002b;
        public static final int hands=0x7f02002c;
        public static final int help_background_1=0x7f02002d;
        public static final int help_background_2=0x7f02002e;
        public static final int icon=0x7f02002f;
        public static final int lamp_1=0x7f020030;
        public static final int lamp_2=0x7f020031;
        public static final int lamp_3=0x7f020032;
        public static final int lamp_4=0x7f020033;
        public static final int lamp_animation_1=0x7f020034;
        public static final int lamp_animation_2=0x7f020035;
        public static final int lamp_animation_3=0x7f020036;
        public static final int lamp_animation_4=0x7f020037;
        public static final int lamp_liang=0x7f020038;
        public static final int lamp_mie=0x7f020039;
        public static final int lamp_selected=0x7f02003a;
        public static final int leku=0x7f02003b;
        public static final int level_num=0x7f02003c;
        public static final int levelup_background=0x7f02003d;
        public static final int main_background=0x7f02003e;
        public static final int main_btn_about_1=0x7f02003f;
        public static final int main_btn_about_2=0x7f020040;
        public static final int main_btn_about_selector=0x7f020041;
        public static final int maohao=0x7f020042;
        public static final int pause_background=0x7f020043;
        public static final int radio_1=0x7f020044;
        public static final int radio_2=0x7f020045;
        public static final int reply_background=0x7f020046;
        public static final int setting_background=0x7f020047;
        public static final int switch_1=0x7f020048;
        public static final int though_background=0x7f020049;
        public static final int timer_num=0x7f02004a;
        public static final int white=0x7f02004f;
        public static final int wire_1=0x7f02004b;
        public static final int wire_2=0x7f02004c;
        public static final int wire_3=0x7f02004d;
        public static final int wire_4=0x7f02004e;
    }
    public static final class id {
        public static final int about_link=0x7f060000;
        public static final int btn_exit_1=0x7f060001;
        public static final int btn_exit_2=0x7f060002;
        public static final int game_layout=0x7f060003;
        public static final int ad=0x7f060004;
        public static final int btn_gameover_1=0x7f060005;
        public static final int btn_gameover_2=0x7f060006;
        public static final int help_background=0x7f060007;
        public static final int btn_help_page=0x7f060008;
        public static final int btn_levelup_2=0x7f060009;
        public static final int btn_levelup_1=0x7f06000a;
        public static final int layout=0x7f06000b;
        public static final int btn_main_help=0x7f06000c;
        public static final int btn_main_start=0x7f06000d;
        public static final int btn_main_setting=0x7f06000e;
        public static final int btn_pause_1=0x7f06000f;
        public static final int btn_pause_2=0x7f060010;
        public static final int btn_reply_1=0x7f060011;
        public static final int btn_reply_2=0x7f060012;
        public static final int btn_setting_1=0x7f060013;
        public static final int btn_setting_2=0x7f060014;
        public static final int btn_though_1=0x7f060015;
        public static final int btn_though_2=0x7f060016;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int exit=0x7f030001;
        public static final int game=0x7f030002;
        public static final int gameover=0x7f030003;
        public static final int help=0x7f030004;
        public static final int levelup=0x7f030005;
        public static final int loading=0x7f030006;
        public static final int main=0x7f030007;
        public static final int pause=0x7f030008;
        public static final int reply=0x7f030009;
        public static final int setting=0x7f03000a;
        public static final int thoughall=0x7f03000b;
    }
    public static final class raw {
        public static final int click=0x7f040000;
        public static final int error_1=0x7f040001;
        public static final int error_2=0x7f040002;
        public static final int game_background=0x7f040003;
        public static final int main_background=0x7f040004;
        public static final int ok=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor net.oblevan.android.dianluanzhuanggongad:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor net.oblevan.android.dianluanzhuanggongad:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor net.oblevan.android.dianluanzhuanggongad:secondaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords net.oblevan.android.dianluanzhuanggongad:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval net.oblevan.android.dianluanzhuanggongad:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_testing net.oblevan.android.dianluanzhuanggongad:testing}</code></td><td></td></tr>
           </table>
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
          <p>This symbol is the offset where the {@link net.oblevan.android.dianluanzhuanggongad.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name net.oblevan.android.dianluanzhuanggongad:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link net.oblevan.android.dianluanzhuanggongad.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name net.oblevan.android.dianluanzhuanggongad:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link net.oblevan.android.dianluanzhuanggongad.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name net.oblevan.android.dianluanzhuanggongad:primaryTextColor
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link net.oblevan.android.dianluanzhuanggongad.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name net.oblevan.android.dianluanzhuanggongad:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link net.oblevan.android.dianluanzhuanggongad.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name net.oblevan.android.dianluanzhuanggongad:secondaryTextColor
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link net.oblevan.android.dianluanzhuanggongad.R.attr#testing}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name net.oblevan.android.dianluanzhuanggongad:testing
        */
        public static final int com_admob_android_ads_AdView_testing = 5;
    };
}
