/*
 * Maps layout resource names to integer IDs that share the 0x7f0d high bits, which code passes to
 * setContentView or LayoutInflater.inflate to build view hierarchies. Names run in sorted order
 * and IDs rise with them, but with gaps: active_offers at 0x7f0d0024 is followed directly by
 * activity_fullscreen_redemption at 0x7f0d0026. So IDs must be taken from the fields and never
 * derived by arithmetic. Every field is static and non-final, so it is read at runtime and cannot
 * appear as a switch case label; compare with if and else instead.
 */
package com.dranotro.android;

public final class R$layout {
    /**
     * account_delete through account_verification_form run from 0x7f0d001c to 0x7f0d0023 without a
     * gap, one ID per account_ layout.
     */
    public static int account_delete = 0x7f0d001c;
    public static int account_login = 0x7f0d001d;
    public static int account_logout = 0x7f0d001e;
    public static int account_password = 0x7f0d001f;
    public static int account_property = 0x7f0d0020;
    /**
     * R$menu.account_v2_edit is 0x7f0f0000: same name, but a different resource kind and ID.
     */
    public static int account_v2_edit = 0x7f0d0021;
    public static int account_v2_register_form = 0x7f0d0022;
    public static int account_verification_form = 0x7f0d0023;
    public static int active_offers = 0x7f0d0024;
    public static int activity_fullscreen_redemption = 0x7f0d0026;
    public static int activity_unpaid_basket_lock = 0x7f0d002a;
    public static int adapter_media_pager = 0x7f0d002b;
    public static int adapter_menu_info = 0x7f0d002c;
    public static int adapter_payment_settings_adapter = 0x7f0d002d;
    public static int adapter_store_info = 0x7f0d002e;
    public static int app_widget_menu = 0x7f0d0032;
    public static int app_widget_menu_configure = 0x7f0d0033;
    public static int app_widget_menu_item = 0x7f0d0034;
    public static int app_widget_qr = 0x7f0d0035;
    public static int balance_transaction = 0x7f0d0037;
    public static int base_home = 0x7f0d0038;
    public static int browser = 0x7f0d0039;
    public static int chat_channel_adapter = 0x7f0d003c;
    public static int chat_message = 0x7f0d003d;
    /**
     * chat_message_adapter_partner and chat_message_adapter_self are separate layouts one ID
     * apart, 0x7f0d003e and 0x7f0d003f. Choosing between them is a matter of picking the field.
     */
    public static int chat_message_adapter_partner = 0x7f0d003e;
    public static int chat_message_adapter_self = 0x7f0d003f;
    public static int choice_multi = 0x7f0d0040;
    public static int choice_single = 0x7f0d0041;
    public static int compose = 0x7f0d0042;
    /**
     * compose at 0x7f0d0042 is followed by detail_view at 0x7f0d0056, a gap of twenty IDs, which
     * is another reason never to step from one ID to the next.
     */
    public static int detail_view = 0x7f0d0056;
    public static int developer_location = 0x7f0d0057;
    /**
     * R$menu.developer_log is 0x7f0f0003, a menu resource with the same name.
     */
    public static int developer_log = 0x7f0d0058;
    public static int developer_settings = 0x7f0d0059;
    public static int dialog_input = 0x7f0d005a;
    public static int dialog_progress = 0x7f0d005b;
    public static int drawer = 0x7f0d005d;
    public static int drawer_item_view = 0x7f0d005f;
    /**
     * R$menu also has a filter field, 0x7f0f0005. This layout ID and that menu ID name different
     * resource kinds and are not interchangeable.
     */
    public static int filter = 0x7f0d006d;
    public static int fragment_balance = 0x7f0d0070;
    public static int fragment_bottom_sheet = 0x7f0d0071;
    public static int fragment_card_link = 0x7f0d0072;
    public static int fragment_confirm_mail = 0x7f0d0073;
    public static int fragment_content = 0x7f0d0074;
    public static int fragment_legal = 0x7f0d0075;
    public static int fragment_payment_settings = 0x7f0d0076;
    public static int fragment_preorder_external_id_qr_code = 0x7f0d0077;
    public static int fragment_profile = 0x7f0d0078;
    public static int fragment_recycler_empty = 0x7f0d0079;
    public static int fragment_tabs = 0x7f0d007a;
    public static int fragment_vytal = 0x7f0d007b;
    public static int help = 0x7f0d007d;
    public static int hint = 0x7f0d007e;
    public static int history_activities = 0x7f0d007f;
    public static int history_feedback_element = 0x7f0d0080;
    public static int history_info = 0x7f0d0081;
    public static int labeled_fab = 0x7f0d0085;
    public static int list_multi_choice = 0x7f0d0086;
    public static int list_simple = 0x7f0d0087;
    /**
     * loading_activity and loading_fragment are separate layouts, 0x7f0d0089 and 0x7f0d008a.
     */
    public static int loading_activity = 0x7f0d0089;
    public static int loading_fragment = 0x7f0d008a;
    public static int location = 0x7f0d008b;
    public static int location_adapter = 0x7f0d008c;
    public static int map_balloon = 0x7f0d0092;
    /**
     * This is not the same as R$menu.menu (0x7f0f0007). This one is a layout, inflated with
     * LayoutInflater as a view hierarchy, while that one goes through MenuInflater as menu items.
     */
    public static int menu = 0x7f0d00a1;
    public static int menu_adapter_category = 0x7f0d00a2;
    public static int menu_adapter_content = 0x7f0d00a3;
    public static int menu_adapter_product = 0x7f0d00a4;
    public static int menu_adapter_text = 0x7f0d00a5;
    public static int menu_basket = 0x7f0d00a6;
    public static int menu_basket_date = 0x7f0d00a7;
    public static int menu_basket_overview = 0x7f0d00a8;
    public static int menu_basket_product = 0x7f0d00a9;
    public static int menu_basket_survey_multiselect = 0x7f0d00aa;
    public static int menu_basket_survey_text = 0x7f0d00ab;
    public static int menu_category = 0x7f0d00ac;
    public static int menu_category_sliding = 0x7f0d00ae;
    public static int menu_product = 0x7f0d00af;
    public static int menu_product_additives_row = 0x7f0d00b0;
    public static int menu_product_allergens_row = 0x7f0d00b1;
    public static int menu_product_components_row = 0x7f0d00b2;
    public static int menu_product_custom_tag = 0x7f0d00b3;
    public static int menu_product_details = 0x7f0d00b4;
    public static int menu_product_header = 0x7f0d00b5;
    public static int menu_product_ingredients_row = 0x7f0d00b6;
    public static int menu_product_label_groups = 0x7f0d00b7;
    public static int menu_product_label_groups_adapter = 0x7f0d00b8;
    public static int menu_product_label_groups_labels_row = 0x7f0d00b9;
    /**
     * menu_product_price_horizontal and menu_product_price_vertical are alternatives one ID apart,
     * 0x7f0d00ba and 0x7f0d00bb.
     */
    public static int menu_product_price_horizontal = 0x7f0d00ba;
    public static int menu_product_price_vertical = 0x7f0d00bb;
    public static int menu_product_sliding = 0x7f0d00bc;
    public static int menu_product_suballergens_row = 0x7f0d00bd;
    public static int menu_stub_adapter = 0x7f0d00be;
    /**
     * After menu_stub_adapter at 0x7f0d00be, the next ID is 0x7f0d00df for new_points, skipping
     * thirty-two values.
     */
    public static int new_points = 0x7f0d00df;
    public static int news_activity = 0x7f0d00e0;
    /**
     * news_adapter_loading is its own layout, 0x7f0d00e2, next to news_adapter at 0x7f0d00e1.
     */
    public static int news_adapter = 0x7f0d00e1;
    public static int news_adapter_loading = 0x7f0d00e2;
    public static int offer = 0x7f0d00f5;
    public static int offer_circle = 0x7f0d00f6;
    public static int offer_circle_large = 0x7f0d00f7;
    public static int offer_no_basket_dialog = 0x7f0d00f8;
    public static int offers = 0x7f0d00f9;
    public static int offers_adapter = 0x7f0d00fa;
    public static int offers_tab = 0x7f0d00fb;
    /**
     * payment_overview comes at 0x7f0d0135, fifty-eight IDs after offers_tab at 0x7f0d00fb.
     */
    public static int payment_overview = 0x7f0d0135;
    public static int payment_provider = 0x7f0d0136;
    public static int payment_provider_dropdown = 0x7f0d0137;
    public static int payment_qr = 0x7f0d0138;
    /**
     * R$array has a payment_tip_predefined entry too, 0x7f030005. The array holds items and this
     * layout holds views, so each lookup must use its own class.
     */
    public static int payment_tip_predefined = 0x7f0d0139;
    public static int pin = 0x7f0d013a;
    public static int pin_input = 0x7f0d013b;
    /**
     * point_progress, point_progress_large and point_progress_premium_pass_finish are three
     * separate layouts, 0x7f0d013c to 0x7f0d013e.
     */
    public static int point_progress = 0x7f0d013c;
    public static int point_progress_large = 0x7f0d013d;
    public static int point_progress_premium_pass_finish = 0x7f0d013e;
    public static int post_scan = 0x7f0d013f;
    public static int premium_pass_cell = 0x7f0d0140;
    public static int premium_pass_cell_overview = 0x7f0d0141;
    public static int preorders_adapter = 0x7f0d0142;
    public static int products_adapter = 0x7f0d0143;
    public static int push_opt_out = 0x7f0d0144;
    public static int question_pictures = 0x7f0d0145;
    public static int questions = 0x7f0d0146;
    public static int questions_answerset_adapter = 0x7f0d0147;
    public static int questions_element = 0x7f0d0148;
    public static int questions_element_pictures_dialog = 0x7f0d0149;
    public static int questions_filter = 0x7f0d014a;
    public static int questions_filter_adapter = 0x7f0d014b;
    public static int questions_image = 0x7f0d014c;
    public static int recipe_book = 0x7f0d014d;
    public static int recipe_details = 0x7f0d014e;
    public static int recipe_ingredients_row = 0x7f0d014f;
    public static int recipe_steps = 0x7f0d0150;
    public static int recipe_steps_adapter = 0x7f0d0151;
    public static int recipes = 0x7f0d0152;
    public static int recipes_product_adapter = 0x7f0d0153;
    /**
     * redemption, redemption_coupon and redemption_point are three layouts, 0x7f0d0154 to
     * 0x7f0d0156, with the coupon and point variants sorted after the base name.
     */
    public static int redemption = 0x7f0d0154;
    public static int redemption_coupon = 0x7f0d0155;
    public static int redemption_point = 0x7f0d0156;
    public static int refund = 0x7f0d0157;
    public static int reservations = 0x7f0d0158;
    public static int reservations_adapter = 0x7f0d0159;
    public static int reservations_form = 0x7f0d015a;
    public static int scan_details = 0x7f0d015b;
    /**
     * The scan_details_footer_ layouts for payment method, tip, total, VAT and VAT header are
     * contiguous from 0x7f0d015c to 0x7f0d0160. They are sorted by name, so the VAT header comes
     * last.
     */
    public static int scan_details_footer_payment_method = 0x7f0d015c;
    public static int scan_details_footer_tip = 0x7f0d015d;
    public static int scan_details_footer_total = 0x7f0d015e;
    public static int scan_details_footer_vat = 0x7f0d015f;
    public static int scan_details_footer_vat_header = 0x7f0d0160;
    public static int scan_details_position = 0x7f0d0161;
    public static int scan_details_return = 0x7f0d0162;
    /**
     * R$menu.scanner (0x7f0f000c) shares this name. The menu one feeds MenuInflater, and this one
     * feeds LayoutInflater.
     */
    public static int scanner = 0x7f0d0163;
    public static int scans = 0x7f0d0164;
    public static int scans_adapter = 0x7f0d0165;
    public static int selectable_store_adapter = 0x7f0d0169;
    public static int send_log = 0x7f0d016a;
    public static int sticky_header = 0x7f0d016d;
    public static int store = 0x7f0d016e;
    public static int store_details_button = 0x7f0d016f;
    public static int store_details_content = 0x7f0d0170;
    public static int store_details_content_contact = 0x7f0d0171;
    public static int store_details_content_contact_entry = 0x7f0d0172;
    /**
     * store_map is 0x7f0d0174, one past the expected 0x7f0d0173, so even neighbouring names can
     * sit two IDs apart.
     */
    public static int store_map = 0x7f0d0174;
    public static int store_opening_hours = 0x7f0d0175;
    public static int stores = 0x7f0d0176;
    public static int stores_adapter = 0x7f0d0177;
    public static int stores_adapter_filter = 0x7f0d0178;
    public static int stores_adapter_unlock = 0x7f0d017a;
    public static int stores_filter_adapter_multi_choice = 0x7f0d017b;
    public static int stores_filter_adapter_single_choice = 0x7f0d017c;
    public static int stores_menu_adapter_price = 0x7f0d017d;
    public static int stores_pager = 0x7f0d017e;
    public static int stores_pager_adapter = 0x7f0d017f;
    public static int structured_time_row = 0x7f0d0180;
    /**
     * Also named in R$menu, as 0x7f0f0011, for a different resource kind.
     */
    public static int survey = 0x7f0d0182;
    public static int surveys_adapter = 0x7f0d0183;
    public static int tag = 0x7f0d0184;
    public static int transactions_adapter = 0x7f0d0186;
    public static int unlock_mode_adapter = 0x7f0d0189;
    public static int utilization = 0x7f0d018a;
    public static int utilization_bar_chart = 0x7f0d018b;
    public static int verbose_rating_bar = 0x7f0d018c;
    public static int view_content_reference = 0x7f0d018d;
    public static int view_home_news_item = 0x7f0d018e;
    public static int view_home_slider = 0x7f0d018f;
    public static int view_home_slider_item = 0x7f0d0190;
    public static int view_media_pager = 0x7f0d0192;
    /**
     * R$array.nutrition_facts (0x7f030004) shares the nutrition_facts stem. The array and these
     * view layouts are separate resources.
     */
    public static int view_nutrition_facts = 0x7f0d0193;
    public static int view_nutrition_facts_row = 0x7f0d0194;
    public static int view_nutrition_ton = 0x7f0d0195;
    /**
     * view_preorder_component, view_preorder_component_group and view_preorder_component_groups
     * are three distinct layouts. The plural one differs from the singular only by its final
     * letter, 0x7f0d0198 against 0x7f0d0197.
     */
    public static int view_preorder_component = 0x7f0d0196;
    public static int view_preorder_component_group = 0x7f0d0197;
    public static int view_preorder_component_groups = 0x7f0d0198;
    public static int view_preorder_cost = 0x7f0d0199;
    public static int view_preorder_details = 0x7f0d019a;
    public static int view_preorder_status = 0x7f0d019c;
    public static int view_preorder_status_state = 0x7f0d019d;
    /**
     * fragment_recycler_empty (0x7f0d0079) is a separate layout with a similar name, and picking
     * one or the other changes which view hierarchy is inflated.
     */
    public static int view_recycler_empty = 0x7f0d019e;
    public static int view_store_teaser = 0x7f0d019f;
    /**
     * week is the last and highest layout ID here, 0x7f0d01a2. R$array.week_days (0x7f030009) is a
     * different resource.
     */
    public static int week = 0x7f0d01a2;
}
