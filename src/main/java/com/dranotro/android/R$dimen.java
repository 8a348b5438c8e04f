/*
 * Maps dimension resource names to integer IDs for Resources lookups such as
 * getDimensionPixelSize, which converts the stored value to pixels for the current screen density.
 */
package com.dranotro.android;

public final class R$dimen {
    public static int balloon_image_size = 0x7f070053;
    public static int balloon_min_width = 0x7f070054;
    /**
     * R$color has a field of this same name with ID 0x7f06003f. The two resolve to different
     * resource kinds and are not interchangeable.
     */
    public static int camera_viewfinder_border = 0x7f070058;
    public static int chat_avatar = 0x7f070061;
    public static int circle_indicator_radius = 0x7f070080;
    public static int elevation = 0x7f0700bc;
    public static int maps_height = 0x7f070275;
    public static int max_qr_code_size = 0x7f07029b;
    public static int menu_product_custom_tag_height = 0x7f07029c;
    public static int point_progress_bullets_padding = 0x7f070382;
    public static int point_progress_bullets_size = 0x7f070383;
    /**
     * Also named in R$color, under the different ID 0x7f06036b.
     */
    public static int profile_image_border = 0x7f07038a;
    public static int route_width = 0x7f07038b;
    public static int safe_zone_action_points = 0x7f07038c;
    public static int stores_pager_overlap = 0x7f070398;
    public static int tab_indicator_height = 0x7f070399;
    public static int textsize_point_progress_bullets = 0x7f07039b;
    public static int utilization_bar_text_size = 0x7f0703a4;
    public static int utilization_pie_stroke_width = 0x7f0703a5;
    public static int utilization_pie_text_size = 0x7f0703a6;
}
