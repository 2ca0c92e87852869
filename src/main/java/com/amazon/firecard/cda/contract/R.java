package com.amazon.firecard.cda.contract;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 2130968920;
        public static final int fontProviderAuthority = 2130968922;
        public static final int fontProviderCerts = 2130968923;
        public static final int fontProviderFetchStrategy = 2130968924;
        public static final int fontProviderFetchTimeout = 2130968925;
        public static final int fontProviderPackage = 2130968926;
        public static final int fontProviderQuery = 2130968927;
        public static final int fontStyle = 2130968928;
        public static final int fontWeight = 2130968930;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099894;
        public static final int notification_icon_bg_color = 2131099895;
        public static final int notification_material_background_media_default_color = 2131099896;
        public static final int primary_text_default_material_dark = 2131099936;
        public static final int ripple_material_light = 2131099953;
        public static final int secondary_text_default_material_dark = 2131099957;
        public static final int secondary_text_default_material_light = 2131099958;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165329;
        public static final int compat_button_inset_vertical_material = 2131165330;
        public static final int compat_button_padding_horizontal_material = 2131165331;
        public static final int compat_button_padding_vertical_material = 2131165332;
        public static final int compat_control_corner_material = 2131165333;
        public static final int notification_action_icon_size = 2131165872;
        public static final int notification_action_text_size = 2131165873;
        public static final int notification_big_circle_margin = 2131165874;
        public static final int notification_content_margin_start = 2131165875;
        public static final int notification_large_icon_height = 2131165880;
        public static final int notification_large_icon_width = 2131165881;
        public static final int notification_main_column_padding_top = 2131165882;
        public static final int notification_media_narrow_margin = 2131165883;
        public static final int notification_right_icon_size = 2131165884;
        public static final int notification_right_side_padding_top = 2131165885;
        public static final int notification_small_icon_background_padding = 2131165886;
        public static final int notification_small_icon_size_as_large = 2131165887;
        public static final int notification_subtext_size = 2131165888;
        public static final int notification_top_pad = 2131165889;
        public static final int notification_top_pad_large_text = 2131165890;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231116;
        public static final int notification_bg = 2131231117;
        public static final int notification_bg_low = 2131231118;
        public static final int notification_bg_low_normal = 2131231119;
        public static final int notification_bg_low_pressed = 2131231120;
        public static final int notification_bg_normal = 2131231121;
        public static final int notification_bg_normal_pressed = 2131231122;
        public static final int notification_icon_background = 2131231124;
        public static final int notification_template_icon_bg = 2131231125;
        public static final int notification_template_icon_low_bg = 2131231126;
        public static final int notification_tile_bg = 2131231127;
        public static final int notify_panel_notification_icon_bg = 2131231128;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131427383;
        public static final int action_container = 2131427392;
        public static final int action_divider = 2131427394;
        public static final int action_image = 2131427398;
        public static final int action_text = 2131427404;
        public static final int actions = 2131427405;
        public static final int async = 2131427419;
        public static final int blocking = 2131427473;
        public static final int cancel_action = 2131427495;
        public static final int chronometer = 2131427512;
        public static final int end_padder = 2131427592;
        public static final int forever = 2131427672;
        public static final int icon = 2131427729;
        public static final int icon_group = 2131427730;
        public static final int info = 2131427736;
        public static final int italic = 2131427743;
        public static final int line1 = 2131427788;
        public static final int line3 = 2131427789;
        public static final int media_actions = 2131427819;
        public static final int normal = 2131427843;
        public static final int notification_background = 2131427844;
        public static final int notification_main_column = 2131427845;
        public static final int notification_main_column_container = 2131427846;
        public static final int right_icon = 2131427904;
        public static final int right_side = 2131427905;
        public static final int status_bar_latest_event_content = 2131427984;
        public static final int text = 2131427999;
        public static final int text2 = 2131428000;
        public static final int time = 2131428010;
        public static final int title = 2131428011;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492880;
        public static final int status_bar_notification_info_maxnum = 2131492952;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131624074;
        public static final int notification_action_tombstone = 2131624075;
        public static final int notification_media_action = 2131624076;
        public static final int notification_media_cancel_action = 2131624077;
        public static final int notification_template_big_media = 2131624078;
        public static final int notification_template_big_media_custom = 2131624079;
        public static final int notification_template_big_media_narrow = 2131624080;
        public static final int notification_template_big_media_narrow_custom = 2131624081;
        public static final int notification_template_custom_big = 2131624082;
        public static final int notification_template_icon_group = 2131624083;
        public static final int notification_template_lines_media = 2131624084;
        public static final int notification_template_media = 2131624085;
        public static final int notification_template_media_custom = 2131624086;
        public static final int notification_template_part_chronometer = 2131624087;
        public static final int notification_template_part_time = 2131624088;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886338;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952015;
        public static final int TextAppearance_Compat_Notification_Info = 2131952016;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952017;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952018;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952019;
        public static final int TextAppearance_Compat_Notification_Media = 2131952020;
        public static final int TextAppearance_Compat_Notification_Time = 2131952021;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952022;
        public static final int TextAppearance_Compat_Notification_Title = 2131952023;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952024;
        public static final int Widget_Compat_NotificationActionContainer = 2131952238;
        public static final int Widget_Compat_NotificationActionText = 2131952239;

        private style() {}
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int[] FontFamily = {
                2130968922, 2130968923, 2130968924, 2130968925,
                2130968926, 2130968927
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130968920, 2130968928, 2130968929,
                2130968930, 2130969538
        };

        private styleable() {}
    }
}
