/*
 * Maps color resource names to integer IDs that share the 0x7f06 high bits, for lookup through
 * Resources or ContextCompat.getColor. The fields are static but not final, so they are read at
 * runtime and cannot serve as switch case labels.
 */
package com.dranotro.android;

public final class R$color {
    public static int accent = 0x7f060019;
    /**
     * R$drawable also has fields named bg_ampel_green, bg_ampel_red and bg_ampel_yellow, with
     * 0x7f0800xx IDs. These color IDs and those drawable IDs name different resource kinds and are
     * not interchangeable.
     */
    public static int bg_ampel_green = 0x7f060024;
    public static int bg_ampel_red = 0x7f060025;
    public static int bg_ampel_yellow = 0x7f060026;
    public static int bg_border = 0x7f060027;
    public static int bg_drawer_item_selected = 0x7f06002c;
    public static int bg_row_alternate = 0x7f06002f;
    public static int bluecode = 0x7f060030;
    /**
     * R$dimen has a field of the same name, 0x7f070058, which resolves to a dimension rather than
     * a color.
     */
    public static int camera_viewfinder_border = 0x7f06003f;
    public static int circle_indicator_fill_color = 0x7f060068;
    public static int circle_indicator_page_color = 0x7f060069;
    public static int disabled = 0x7f0600a0;
    public static int fab_dim_background = 0x7f0600ad;
    public static int google = 0x7f0600b2;
    public static int grey_dark = 0x7f0600b3;
    public static int grey_light = 0x7f0600b4;
    public static int grey_middle = 0x7f0600b5;
    public static int offer_coupon = 0x7f06034d;
    public static int offer_point = 0x7f06034e;
    public static int offer_premium_pass = 0x7f060350;
    public static int offer_x_for_y = 0x7f060351;
    public static int profile_image_border = 0x7f06036b;
    public static int route = 0x7f06036e;
    public static int textcolor_warning = 0x7f06037d;
    public static int toolbar_tint = 0x7f06037f;
    public static int utilization_trend_arrow_down = 0x7f060383;
    public static int utilization_trend_arrow_neutral = 0x7f060384;
    public static int utilization_trend_arrow_up = 0x7f060385;
    public static int vytal = 0x7f060388;
}
