package com.example.adwidget;

public final class R {
    public static final class attr {
        public static final int pointAutoPlayAble = 0x7f010022;
        public static final int pointAutoPlayInterval = 0x7f010023;
        public static final int pointContainerBackground = 0x7f01001c;
        public static final int pointContainerHeight = 0x7f01001b;
        public static final int pointContainerWidth = 0x7f01001a;
        public static final int pointEdgeSpacing = 0x7f010020;
        public static final int pointFocusedImg = 0x7f01001d;
        public static final int pointGravity = 0x7f010024;
        public static final int pointSpacing = 0x7f01001f;
        public static final int pointUnfocusedImg = 0x7f01001e;
        public static final int pointVisibility = 0x7f010021;
    }
    public static final class drawable {
        public static final int point_focused = 0x7f02010b;
        public static final int point_unfocused = 0x7f02010c;
    }
    public static final class id {
        public static final int adview = 0x7f0b0279;
        public static final int app_logo = 0x7f0b008e;
        public static final int app_logo_province = 0x7f0b008f;
        public static final int app_name = 0x7f0b0090;
        public static final int app_name_title = 0x7f0b008d;
        public static final int app_need_size = 0x7f0b0093;
        public static final int app_progress = 0x7f0b0094;
        public static final int app_size = 0x7f0b0092;
        public static final int app_version = 0x7f0b0091;
        public static final int bottom = 0x7f0b0011;
        public static final int center_horizontal = 0x7f0b0014;
        public static final int click_down = 0x7f0b00a0;
        public static final int click_down_img = 0x7f0b00a1;
        public static final int click_upload = 0x7f0b0095;
        public static final int close = 0x7f0b00bc;
        public static final int down_click_linearLayout = 0x7f0b009b;
        public static final int downlaod_progress_horizontal = 0x7f0b0104;
        public static final int download_app_name = 0x7f0b0102;
        public static final int download_app_version = 0x7f0b0103;
        public static final int download_icon = 0x7f0b004a;
        public static final int download_layout = 0x7f0b00fe;
        public static final int download_name = 0x7f0b004b;
        public static final int hot_carousel_pager = 0x7f0b008b;
        public static final int left = 0x7f0b0012;
        public static final int m_background = 0x7f0b008c;
        public static final int manage_app = 0x7f0b009d;
        public static final int match_parent = 0x7f0b000e;
        public static final int maybe = 0x7f0b00a2;
        public static final int maybe_list = 0x7f0b00a3;
        public static final int next_time = 0x7f0b009f;
        public static final int notification_background = 0x7f0b00eb;
        public static final int notification_diffsize = 0x7f0b00fb;
        public static final int notification_fullsize = 0x7f0b00fa;
        public static final int notification_icon = 0x7f0b00ed;
        public static final int notification_layout = 0x7f0b00ec;
        public static final int notification_name = 0x7f0b00ef;
        public static final int notification_right = 0x7f0b00f5;
        public static final int notification_right_left = 0x7f0b00f6;
        public static final int notification_right_top_left = 0x7f0b00f7;
        public static final int notification_right_under_left = 0x7f0b00f9;
        public static final int notification_title = 0x7f0b00ee;
        public static final int notification_update_icon = 0x7f0b00fc;
        public static final int notification_update_text = 0x7f0b00fd;
        public static final int notification_version = 0x7f0b00f8;
        public static final int other_operation = 0x7f0b009c;
        public static final int rec_install1 = 0x7f0b00a6;
        public static final int rec_install2 = 0x7f0b00ac;
        public static final int rec_install3 = 0x7f0b00b2;
        public static final int rec_install4 = 0x7f0b00b8;
        public static final int recommend1 = 0x7f0b00a9;
        public static final int recommend2 = 0x7f0b00af;
        public static final int recommend3 = 0x7f0b00b5;
        public static final int recommend4 = 0x7f0b00bb;
        public static final int recommend_lin1 = 0x7f0b00a4;
        public static final int recommend_lin2 = 0x7f0b00aa;
        public static final int recommend_lin3 = 0x7f0b00b0;
        public static final int recommend_lin4 = 0x7f0b00b6;
        public static final int recommend_logo1 = 0x7f0b00a5;
        public static final int recommend_logo2 = 0x7f0b00ab;
        public static final int recommend_logo3 = 0x7f0b00b1;
        public static final int recommend_logo4 = 0x7f0b00b7;
        public static final int recommend_pro1 = 0x7f0b00a7;
        public static final int recommend_pro2 = 0x7f0b00ad;
        public static final int recommend_pro3 = 0x7f0b00b3;
        public static final int recommend_pro4 = 0x7f0b00b9;
        public static final int right = 0x7f0b0013;
        public static final int setup_app_name = 0x7f0b0106;
        public static final int setup_app_version = 0x7f0b0107;
        public static final int setup_icon = 0x7f0b0109;
        public static final int setup_layout = 0x7f0b0105;
        public static final int setup_message = 0x7f0b0108;
        public static final int setup_text = 0x7f0b010a;
        public static final int status = 0x7f0b00ff;
        public static final int status1 = 0x7f0b00a8;
        public static final int status2 = 0x7f0b00ae;
        public static final int status3 = 0x7f0b00b4;
        public static final int status4 = 0x7f0b00ba;
        public static final int status_img = 0x7f0b0100;
        public static final int status_txt = 0x7f0b0101;
        public static final int top = 0x7f0b0010;
        public static final int update = 0x7f0b0097;
        public static final int update_msg = 0x7f0b0098;
        public static final int update_msg1 = 0x7f0b0099;
        public static final int update_msg2 = 0x7f0b009a;
        public static final int update_notification_progressbar = 0x7f0b004e;
        public static final int update_notification_progressblock = 0x7f0b004d;
        public static final int update_notification_progresstext = 0x7f0b004c;
        public static final int upload_status = 0x7f0b0096;
        public static final int wifi_download = 0x7f0b009e;
        public static final int wrap_content = 0x7f0b000f;
    }
    public static final class layout {
        public static final int app_download_notification = 0x7f030028;
        public static final int hot_carousel_line = 0x7f030035;
        public static final int increment_popup_dialog = 0x7f030036;
        public static final int notification = 0x7f030046;
        public static final int notification_inc = 0x7f030048;
        public static final int widget_ad = 0x7f03007f;
    }
    public static final class styleable {
        public static final int[] BGABanner = {
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 
            0x7f010022, 0x7f010023, 0x7f010024
        };
        public static final int BGABanner_pointAutoPlayAble = 8;
        public static final int BGABanner_pointAutoPlayInterval = 9;
        public static final int BGABanner_pointContainerBackground = 2;
        public static final int BGABanner_pointContainerHeight = 1;
        public static final int BGABanner_pointContainerWidth = 0;
        public static final int BGABanner_pointEdgeSpacing = 6;
        public static final int BGABanner_pointFocusedImg = 3;
        public static final int BGABanner_pointGravity = 10;
        public static final int BGABanner_pointSpacing = 5;
        public static final int BGABanner_pointUnfocusedImg = 4;
        public static final int BGABanner_pointVisibility = 7;
    }
}
