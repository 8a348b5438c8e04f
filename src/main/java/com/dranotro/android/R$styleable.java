/*
 * Pairs each custom view's attribute ID array with index constants into it, for use with
 * obtainStyledAttributes to read XML attributes. Each array is in ascending order and each index
 * names a position, so DetailView_dv_drawable, which is 2, reads the slot holding 2130969045.
 */
package com.dranotro.android;

public final class R$styleable {
    public static int[] CirclePageIndicator = {2130968981, 2130968982, 2130968983};
    public static int CirclePageIndicator_cpi_fillColor = 0x00000000;
    public static int CirclePageIndicator_cpi_pageColor = 0x00000001;
    public static int CirclePageIndicator_cpi_radius = 0x00000002;
    public static int[] DetailView = {16843087, 16843088, 2130969045};
    /**
     * Index constants follow array position, not declaration order. DetailView_android_text is 0
     * for 16843087 and android_hint is 1 for 16843088, so inserting an attribute shifts every
     * later index.
     */
    public static int DetailView_android_hint = 0x00000001;
    public static int DetailView_android_text = 0x00000000;
    public static int DetailView_dv_drawable = 0x00000002;
    public static int[] DrawerItemView = {16842754, 16843087};
    public static int DrawerItemView_android_icon = 0x00000000;
    public static int DrawerItemView_android_text = 0x00000001;
    public static int[] ForegroundImageView = {16843017};
    public static int ForegroundImageView_android_foreground = 0x00000000;
    public static int[] OfferCircleView = {2130969519};
    public static int OfferCircleView_ocv_large = 0x00000000;
    public static int[] PointProgressPremiumPassView = {2130969574};
    public static int PointProgressPremiumPassView_ppppv_overview = 0x00000000;
    public static int[] RatioHelper = {2130969173, 2130969951};
    public static int[] TagLayout = {16842981, 16842994, 16843091, 2130969648};
    public static int TagLayout_android_clickable = 0x00000000;
    public static int TagLayout_android_layout = 0x00000001;
    public static int TagLayout_android_maxLines = 0x00000002;
    public static int TagLayout_showEllipsizeTag = 0x00000003;
}
