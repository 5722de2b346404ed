package com.google.firebase.firebase_common;

public final class R {

  public static final class attr {

    public static final int font = 2130968824;
    public static final int fontStyle = 2130968832;
    public static final int fontWeight = 2130968834;
    public static final int fontProviderAuthority = 2130968826;
    public static final int fontProviderCerts = 2130968827;
    public static final int fontProviderFetchStrategy = 2130968828;
    public static final int fontProviderFetchTimeout = 2130968829;
    public static final int fontProviderPackage = 2130968830;
    public static final int fontProviderQuery = 2130968831;
  }

  public static final class bool {

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {

    public static final int notification_action_color_filter = 2131099832;
    public static final int notification_icon_bg_color = 2131099833;
    public static final int ripple_material_light = 2131099847;
    public static final int secondary_text_default_material_light = 2131099849;
    public static final int secondary_text_default_material_dark = 2131099848;
    public static final int primary_text_default_material_dark = 2131099841;
    public static final int notification_material_background_media_default_color = 2131099834;
  }

  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 2131165264;
    public static final int compat_button_inset_vertical_material = 2131165265;
    public static final int compat_button_padding_horizontal_material = 2131165266;
    public static final int compat_button_padding_vertical_material = 2131165267;
    public static final int compat_control_corner_material = 2131165268;
    public static final int notification_action_icon_size = 2131165407;
    public static final int notification_action_text_size = 2131165408;
    public static final int notification_big_circle_margin = 2131165409;
    public static final int notification_content_margin_start = 2131165410;
    public static final int notification_large_icon_height = 2131165411;
    public static final int notification_large_icon_width = 2131165412;
    public static final int notification_main_column_padding_top = 2131165413;
    public static final int notification_media_narrow_margin = 2131165414;
    public static final int notification_right_icon_size = 2131165415;
    public static final int notification_right_side_padding_top = 2131165416;
    public static final int notification_small_icon_background_padding = 2131165417;
    public static final int notification_small_icon_size_as_large = 2131165418;
    public static final int notification_subtext_size = 2131165419;
    public static final int notification_top_pad = 2131165420;
    public static final int notification_top_pad_large_text = 2131165421;
  }

  public static final class drawable {

    public static final int notification_action_background = 2131230932;
    public static final int notification_bg = 2131230933;
    public static final int notification_bg_low = 2131230934;
    public static final int notification_bg_low_normal = 2131230935;
    public static final int notification_bg_low_pressed = 2131230936;
    public static final int notification_bg_normal = 2131230937;
    public static final int notification_bg_normal_pressed = 2131230938;
    public static final int notification_icon_background = 2131230939;
    public static final int notification_template_icon_bg = 2131230940;
    public static final int notification_template_icon_low_bg = 2131230941;
    public static final int notification_tile_bg = 2131230942;
    public static final int notify_panel_notification_icon_bg = 2131230943;
  }

  public static final class id {

    public static final int line1 = 2131296490;
    public static final int line3 = 2131296491;
    public static final int normal = 2131296579;
    public static final int notification_background = 2131296582;
    public static final int action_container = 2131296270;
    public static final int notification_main_column = 2131296583;
    public static final int notification_main_column_container = 2131296584;
    public static final int right_icon = 2131296628;
    public static final int right_side = 2131296629;
    public static final int end_padder = 2131296381;
    public static final int action_divider = 2131296272;
    public static final int text = 2131296706;
    public static final int text2 = 2131296707;
    public static final int title = 2131296718;
    public static final int forever = 2131296411;
    public static final int icon = 2131296427;
    public static final int icon_group = 2131296428;
    public static final int info = 2131296441;
    public static final int italic = 2131296444;
    public static final int time = 2131296716;
    public static final int media_actions = 2131296561;
    public static final int action0 = 2131296262;
    public static final int action_text = 2131296279;
    public static final int actions = 2131296280;
    public static final int cancel_action = 2131296328;
    public static final int status_bar_latest_event_content = 2131296697;
    public static final int chronometer = 2131296342;
    public static final int blocking = 2131296309;
    public static final int action_image = 2131296273;
    public static final int async = 2131296304;
  }

  public static final class integer {

    public static final int google_play_services_version = 2131361800;
    public static final int status_bar_notification_info_maxnum = 2131361807;
    public static final int cancel_button_image_alpha = 2131361796;
  }

  public static final class layout {

    public static final int notification_action = 2131493032;
    public static final int notification_template_media = 2131493043;
    public static final int notification_template_part_chronometer = 2131493045;
    public static final int notification_action_tombstone = 2131493033;
    public static final int notification_template_media_custom = 2131493044;
    public static final int notification_template_icon_group = 2131493041;
    public static final int notification_template_part_time = 2131493046;
    public static final int notification_media_cancel_action = 2131493035;
    public static final int notification_template_big_media_narrow_custom = 2131493039;
    public static final int notification_template_big_media = 2131493036;
    public static final int notification_template_big_media_custom = 2131493037;
    public static final int notification_template_custom_big = 2131493040;
    public static final int notification_media_action = 2131493034;
    public static final int notification_template_lines_media = 2131493042;
    public static final int notification_template_big_media_narrow = 2131493038;
  }

  public static final class string {

    public static final int common_google_play_services_unknown_issue = 2131624068;
    public static final int status_bar_notification_info_overflow = 2131624469;
  }

  public static final class style {

    public static final int TextAppearance_Compat_Notification = 2131689763;
    public static final int TextAppearance_Compat_Notification_Media = 2131689768;
    public static final int TextAppearance_Compat_Notification_Time = 2131689769;
    public static final int Widget_Compat_NotificationActionContainer = 2131689942;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689767;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131689772;
    public static final int TextAppearance_Compat_Notification_Title = 2131689771;
    public static final int TextAppearance_Compat_Notification_Info = 2131689764;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689766;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131689765;
    public static final int Widget_Compat_NotificationActionText = 2131689943;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131689770;
  }

  public static final class styleable {

    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamily = new int[] {
      2130968826,
      2130968827,
      2130968828,
      2130968829,
      2130968830,
      2130968831
    };
    public static final int[] FontFamilyFont = new int[] {
      android.R.attr.font,
      android.R.attr.fontWeight,
      android.R.attr.fontStyle,
      android.R.attr.ttcIndex,
      android.R.attr.fontVariationSettings,
      2130968824,
      2130968832,
      2130968833,
      2130968834,
      2130969179
    };
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
  }
}
