package com.cytevex.android.sdkplatform;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int cardBackgroundColor = 2130968725;
    public static final int cardCornerRadius = 2130968726;
    public static final int cardElevation = 2130968727;
    public static final int cardMaxElevation = 2130968730;
    public static final int cardPreventCornerOverlap = 2130968731;
    public static final int cardUseCompatPadding = 2130968734;
    public static final int cardViewStyle = 2130968735;
    public static final int contentPadding = 2130968884;
    public static final int contentPaddingBottom = 2130968885;
    public static final int contentPaddingLeft = 2130968887;
    public static final int contentPaddingRight = 2130968888;
    public static final int contentPaddingTop = 2130968890;
    public static final int tviMirror = 2130969715;
    public static final int tviOverlaySurface = 2130969716;
    public static final int tviScaleType = 2130969717;
  }

  public static final class color {
    private color() {}

    public static final int cardview_dark_background = 2131099696;
    public static final int cardview_light_background = 2131099697;
    public static final int cardview_shadow_end_color = 2131099698;
    public static final int cardview_shadow_start_color = 2131099699;
  }

  public static final class dimen {
    private dimen() {}

    public static final int cardview_compat_inset_shadow = 2131165290;
    public static final int cardview_default_elevation = 2131165291;
    public static final int cardview_default_radius = 2131165292;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_picto_switchcam = 2131231421;
    public static final int switch_container_background = 2131231643;
    public static final int thumbnail_container_background = 2131231646;
  }

  public static final class id {
    private id() {}

    public static final int action_switch_video = 2131296446;
    public static final int action_switch_video_container = 2131296447;
    public static final int balanced = 2131296533;
    public static final int fill = 2131296831;
    public static final int fit = 2131296844;
    public static final int mainVideoView = 2131296973;
    public static final int message = 2131297019;
    public static final int root_container = 2131297267;
    public static final int thumbnailVideoView = 2131297453;
    public static final int thumbnailVideoViewContainer = 2131297454;
  }

  public static final class layout {
    private layout() {}

    public static final int custom_video_view = 2131492964;
  }

  public static final class style {
    private style() {}

    public static final int Base_CardView = 2131951634;
    public static final int CardView = 2131951856;
    public static final int CardView_Dark = 2131951857;
    public static final int CardView_Light = 2131951858;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CardView = {16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968730,
        2130968731, 2130968734, 2130968884, 2130968885, 2130968887, 2130968888, 2130968890};
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
    public static final int[] VideoTextureView = {2130969715, 2130969717};
    public static final int VideoTextureView_tviMirror = 0;
    public static final int VideoTextureView_tviScaleType = 1;
    public static final int[] VideoView = {2130969715, 2130969716, 2130969717};
    public static final int VideoView_tviMirror = 0;
    public static final int VideoView_tviOverlaySurface = 1;
    public static final int VideoView_tviScaleType = 2;
  }
}
