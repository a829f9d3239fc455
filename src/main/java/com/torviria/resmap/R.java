package com.torviria.resmap;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int tag_origin_res_map_parser = 0x7f090783;

    public static final int tag_origin_res_map_view_attrs = 0x7f090784;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] LayoutAttr = {
      0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
      0x010100d9, 0x010100f4, 0x010100f5, 0x010100f6,
      0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa,
      0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
      0x010103b5, 0x010103b6, 0x0101053b, 0x0101053c
    };

    public static final int LayoutAttr_android_padding = 0;

    public static final int LayoutAttr_android_paddingLeft = 1;

    public static final int LayoutAttr_android_paddingTop = 2;

    public static final int LayoutAttr_android_paddingRight = 3;

    public static final int LayoutAttr_android_paddingBottom = 4;

    public static final int LayoutAttr_android_layout_width = 5;

    public static final int LayoutAttr_android_layout_height = 6;

    public static final int LayoutAttr_android_layout_margin = 7;

    public static final int LayoutAttr_android_layout_marginLeft = 8;

    public static final int LayoutAttr_android_layout_marginTop = 9;

    public static final int LayoutAttr_android_layout_marginRight = 10;

    public static final int LayoutAttr_android_layout_marginBottom = 11;

    public static final int LayoutAttr_android_minWidth = 12;

    public static final int LayoutAttr_android_minHeight = 13;

    public static final int LayoutAttr_android_paddingStart = 14;

    public static final int LayoutAttr_android_paddingEnd = 15;

    public static final int LayoutAttr_android_layout_marginStart = 16;

    public static final int LayoutAttr_android_layout_marginEnd = 17;

    public static final int LayoutAttr_android_layout_marginHorizontal = 18;

    public static final int LayoutAttr_android_layout_marginVertical = 19;

    public static final int[] ViewAttr = {
      0x01010095, 0x01010098, 0x010100d4, 0x01010119,
      0x01010217
    };

    public static final int ViewAttr_android_textSize = 0;

    public static final int ViewAttr_android_textColor = 1;

    public static final int ViewAttr_android_background = 2;

    public static final int ViewAttr_android_src = 3;

    public static final int ViewAttr_android_lineSpacingExtra = 4;
  }
}
