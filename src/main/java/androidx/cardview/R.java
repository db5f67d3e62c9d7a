package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f0400db;
    public static final int cardCornerRadius = 0x7f0400dc;
    public static final int cardElevation = 0x7f0400dd;
    public static final int cardMaxElevation = 0x7f0400df;
    public static final int cardPreventCornerOverlap = 0x7f0400e0;
    public static final int cardUseCompatPadding = 0x7f0400e1;
    public static final int cardViewStyle = 0x7f0400e2;
    public static final int contentPadding = 0x7f040149;
    public static final int contentPaddingBottom = 0x7f04014a;
    public static final int contentPaddingLeft = 0x7f04014b;
    public static final int contentPaddingRight = 0x7f04014c;
    public static final int contentPaddingTop = 0x7f04014d;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f06010f;
    public static final int cardview_light_background = 0x7f060110;
    public static final int cardview_shadow_end_color = 0x7f060111;
    public static final int cardview_shadow_start_color = 0x7f060112;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f070089;
    public static final int cardview_default_elevation = 0x7f07008a;
    public static final int cardview_default_radius = 0x7f07008b;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f110019;
    public static final int CardView = 0x7f1100f2;
    public static final int CardView_Dark = 0x7f1100f3;
    public static final int CardView_Light = 0x7f1100f4;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400df, 0x7f0400e0, 0x7f0400e1, 0x7f040149, 0x7f04014a, 0x7f04014b, 0x7f04014c, 0x7f04014d };
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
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

    private styleable() {}
  }
}
