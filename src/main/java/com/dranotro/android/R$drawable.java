/*
 * Maps drawable resource names to integer IDs that share the 0x7f08 high bits, resolved through
 * Resources or ContextCompat.getDrawable. Entries run in name order with rising IDs, but with
 * gaps: bg_circle_white at 0x7f080098 jumps to bg_header_fallback_menu at 0x7f08009b. So no ID can
 * be computed from a neighbour. The fields are static and non-final, which keeps them out of
 * switch case labels.
 */
package com.dranotro.android;

public final class R$drawable {
    public static int bg_amount = 0x7f08008a;
    /**
     * R$color holds bg_ampel_green, bg_ampel_red and bg_ampel_yellow too, under 0x7f0600xx IDs.
     * Those color IDs and these drawable IDs are not interchangeable.
     */
    public static int bg_ampel_green = 0x7f08008b;
    public static int bg_ampel_red = 0x7f08008c;
    public static int bg_ampel_yellow = 0x7f08008d;
    public static int bg_circle_accent = 0x7f080097;
    public static int bg_circle_white = 0x7f080098;
    /**
     * Fallback headers exist for menu, news, offer and store, running contiguously from 0x7f08009b
     * to 0x7f08009e, one per name.
     */
    public static int bg_header_fallback_menu = 0x7f08009b;
    public static int bg_header_fallback_news = 0x7f08009c;
    public static int bg_header_fallback_offer = 0x7f08009d;
    public static int bg_header_fallback_store = 0x7f08009e;
    public static int bg_label_green = 0x7f0800a0;
    public static int bg_label_red = 0x7f0800a1;
    public static int bg_offer_circle = 0x7f0800a2;
    public static int bg_offer_circle_large = 0x7f0800a4;
    /**
     * The bg_offer_ suffixes coupon, point, premium_pass and x_for_y match the offer_ color names
     * in R$color, so the drawable and color sets line up name by name.
     */
    public static int bg_offer_coupon = 0x7f0800a5;
    public static int bg_offer_point = 0x7f0800a6;
    public static int bg_offer_premium_pass = 0x7f0800a7;
    public static int bg_offer_x_for_y = 0x7f0800a8;
    public static int bg_premium_pass = 0x7f0800ac;
    public static int bg_premium_pass_cell = 0x7f0800ad;
    /**
     * divider_16dp sorts before divider_8dp because names compare character by character, with '1'
     * before '8'. So 0x7f0800e5 is the 16dp divider.
     */
    public static int divider_16dp = 0x7f0800e5;
    public static int divider_8dp = 0x7f0800e6;
    public static int divider_premium_pass = 0x7f0800e7;
    public static int drawer_shadow = 0x7f0800e8;
    public static int ic_action_points = 0x7f080144;
    public static int ic_action_points_m = 0x7f080146;
    public static int ic_actionbar_close = 0x7f080148;
    /**
     * Each on/off pair (favorite, flash, subscribe) has separate IDs exactly one apart, for
     * example 0x7f08014a and 0x7f08014b. Switching icons means choosing between the two fields,
     * never adding one to the ID.
     */
    public static int ic_actionbar_favorite_off = 0x7f08014a;
    public static int ic_actionbar_favorite_on = 0x7f08014b;
    public static int ic_actionbar_flash_off = 0x7f08014d;
    public static int ic_actionbar_flash_on = 0x7f08014e;
    public static int ic_actionbar_subscribe_off = 0x7f080156;
    public static int ic_actionbar_subscribe_on = 0x7f080157;
    public static int ic_active = 0x7f080158;
    public static int ic_active_large = 0x7f080159;
    public static int ic_allergen_more = 0x7f080174;
    public static int ic_bullet_cashback = 0x7f08017f;
    public static int ic_bullet_star = 0x7f080180;
    public static int ic_bullet_trophy = 0x7f080181;
    /**
     * The seven ic_empty_ icons run from 0x7f0801aa to 0x7f0801b0 with no gap, but only because
     * their names sort together.
     */
    public static int ic_empty_menu = 0x7f0801aa;
    public static int ic_empty_my_favorites = 0x7f0801ab;
    public static int ic_empty_my_points = 0x7f0801ac;
    public static int ic_empty_my_visits = 0x7f0801ad;
    public static int ic_empty_news = 0x7f0801ae;
    public static int ic_empty_offers = 0x7f0801af;
    public static int ic_empty_stores = 0x7f0801b0;
    public static int ic_fab_arapay_qr = 0x7f0801b1;
    public static int ic_fab_basket = 0x7f0801b2;
    public static int ic_fab_bluecode = 0x7f0801b3;
    public static int ic_fab_card_link = 0x7f0801b4;
    public static int ic_fab_code = 0x7f0801b5;
    public static int ic_fab_payment_qr = 0x7f0801b6;
    public static int ic_fab_pin = 0x7f0801b7;
    public static int ic_fab_qnipser = 0x7f0801b8;
    public static int ic_fab_unlock = 0x7f0801b9;
    public static int ic_hint_points = 0x7f0801bd;
    public static int ic_hint_points_cashback = 0x7f0801be;
    /**
     * ic_inactive at 0x7f0801bf sits far from ic_active at 0x7f080158 because IDs follow name
     * order, not meaning.
     */
    public static int ic_inactive = 0x7f0801bf;
    public static int ic_inactive_large = 0x7f0801c0;
    /**
     * ic_map_pin and ic_map_pin_locked are adjacent IDs for the plain and locked pin variants.
     */
    public static int ic_map_pin = 0x7f0801c7;
    public static int ic_map_pin_locked = 0x7f0801c8;
    public static int ic_menu_product_fallback = 0x7f0801c9;
    public static int ic_news_event = 0x7f0801ce;
    public static int ic_news_general = 0x7f0801cf;
    public static int ic_news_menu_card = 0x7f0801d0;
    public static int ic_news_offer = 0x7f0801d1;
    public static int ic_news_profile = 0x7f0801d2;
    public static int ic_news_store = 0x7f0801d3;
    public static int ic_news_survey = 0x7f0801d4;
    public static int ic_no_image = 0x7f0801d6;
    public static int ic_notification = 0x7f0801d7;
    public static int ic_onboarding_account = 0x7f0801d8;
    public static int ic_onboarding_balance = 0x7f0801d9;
    public static int ic_onboarding_camera = 0x7f0801da;
    public static int ic_onboarding_card = 0x7f0801db;
    public static int ic_onboarding_menu = 0x7f0801dc;
    public static int ic_onboarding_news = 0x7f0801dd;
    public static int ic_onboarding_recipe_book = 0x7f0801de;
    public static int ic_onboarding_regular_haunt = 0x7f0801df;
    public static int ic_onboarding_start = 0x7f0801e0;
    public static int ic_onboarding_stores = 0x7f0801e1;
    public static int ic_onboarding_unlock = 0x7f0801e2;
    public static int ic_onboarding_warning = 0x7f0801e3;
    /**
     * Large and small sizes each have their own field per state (missing, new, old), six IDs from
     * 0x7f0801e7 to 0x7f0801ec.
     */
    public static int ic_point_large_missing = 0x7f0801e7;
    public static int ic_point_large_new = 0x7f0801e8;
    public static int ic_point_large_old = 0x7f0801e9;
    public static int ic_point_small_missing = 0x7f0801ea;
    public static int ic_point_small_new = 0x7f0801eb;
    public static int ic_point_small_old = 0x7f0801ec;
    public static int ic_preorder = 0x7f0801ee;
    public static int ic_preorder_sold_out = 0x7f0801ef;
    public static int ic_psp_solarisbank = 0x7f080200;
    public static int ic_question_hint = 0x7f080203;
    public static int ic_question_url = 0x7f080204;
    public static int ic_register_icon = 0x7f080205;
    public static int ic_share_google = 0x7f080209;
    public static int ic_shortcut_menu = 0x7f08020c;
    public static int ic_shortcut_stores = 0x7f080212;
    public static int ic_shortcut_unlock = 0x7f080214;
    public static int ic_stores_home_fallback = 0x7f080218;
    public static int ic_user = 0x7f080219;
}
