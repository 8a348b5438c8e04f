/*
 * Gives each named view identifier a fixed 32-bit Android resource ID, stored as a public static
 * int field on R$id, so other code can use a readable name instead of a raw number. Each value
 * follows the platform's resource ID layout: a package byte, then a type byte, then a 16-bit entry
 * index. Every value here starts with 0x7f0a, so entries differ only in their low 16 bits. Reading
 * from the first field to the last, the values rise strictly, so no two names share an ID. The
 * class has no behaviour and no instance state, and every member is read straight from the class.
 */
package com.dranotro.android;

/**
 * The final modifier stops subclassing, but no constructor is declared, so Java supplies an
 * implicit public no-argument one. Nothing needs an instance, because every member is static.
 */
public final class R$id {
        /**
         * The field is static but not final, so Java does not treat it as a constant expression.
         * Each use reads the field at run time instead of taking a copied literal, and the field
         * cannot be a case label in a switch; callers compare it with if/else instead. In decimal,
         * 0x7f0a0030 is 2131361840 and its entry index is 0x0030, which is 48. Because the top
         * byte is 0x7f, the int stays positive, so it never equals -1, the platform's View.NO_ID.
         */
        public static int account_flipper=0x7f0a0030;
        /**
         * Entry index 0x0031, which is 49. It directly follows account_flipper at 48, and
         * account_flipper_register takes 50, so these three names form one consecutive run.
         */
        public static int account_flipper_login=0x7f0a0031;
        public static int account_flipper_register=0x7f0a0032;
        /**
         * The value jumps from 0x0032 on the line before to 0x0035 here, leaving out 51 and 52.
         * Adding an offset to a neighbouring field therefore does not reliably give another
         * field's ID, so each name must be looked up on its own.
         */
        public static int account_login_email=0x7f0a0035;
        /**
         * The login flip ID, 0x0036, is unrelated to the register flip ID, 0x003e, further down.
         * They are eight apart only because of where they fall in this list, and nothing depends
         * on that distance.
         */
        public static int account_login_flip=0x7f0a0036;
        public static int account_login_forgot=0x7f0a0037;
        public static int account_login_google=0x7f0a0038;
        public static int account_login_password=0x7f0a0039;
        public static int account_login_username=0x7f0a003a;
        public static int account_register_email=0x7f0a003d;
        public static int account_register_flip=0x7f0a003e;
        public static int account_register_google=0x7f0a003f;
        public static int account_register_legal=0x7f0a0040;
        public static int account_register_password=0x7f0a0041;
        public static int account_register_username=0x7f0a0042;
        /**
         * At 0x0043, this directly follows account_register_username at 0x0042. It is the last
         * entry in the opening run, which has a few gaps.
         */
        public static int account_username=0x7f0a0043;
        /**
         * A large gap: the previous value was 0x0043 and this one is 0x0058, a difference of 21.
         * So 20 entry indices between them have no name in this list.
         */
        public static int action_points=0x7f0a0058;
        public static int action_points_total=0x7f0a0059;
        public static int activation=0x7f0a005c;
        public static int activation_hint=0x7f0a005d;
        public static int activation_name=0x7f0a005e;
        public static int additives=0x7f0a0062;
        public static int additives_empty=0x7f0a0063;
        public static int address=0x7f0a0064;
        public static int allergens=0x7f0a0070;
        public static int allergens_empty=0x7f0a0071;
        public static int amount=0x7f0a0073;
        /**
         * Names are kept exactly as written. A field's value says nothing about what it names;
         * only the name ties it to the item that carries it.
         */
        public static int ampel=0x7f0a0074;
        public static int answer_sets=0x7f0a007d;
        public static int api_key=0x7f0a0080;
        public static int app_bar_layout=0x7f0a0081;
        public static int arrow_left=0x7f0a0083;
        public static int arrow_right=0x7f0a0084;
        public static int avatar=0x7f0a008b;
        public static int backdrop=0x7f0a008d;
        public static int backend=0x7f0a008e;
        public static int background=0x7f0a008f;
        public static int badge=0x7f0a0090;
        public static int badge_text=0x7f0a0091;
        public static int balance=0x7f0a0092;
        public static int balance_current=0x7f0a0093;
        public static int balance_new=0x7f0a0094;
        public static int balance_old=0x7f0a0095;
        public static int bar=0x7f0a0096;
        public static int bar_background=0x7f0a0097;
        public static int bar_chart=0x7f0a0098;
        public static int bar_chart_header=0x7f0a0099;
        public static int bar_container=0x7f0a009a;
        public static int basket=0x7f0a009d;
        public static int basket_min_order_hint=0x7f0a009e;
        /**
         * The value jumps from 0x009e to 0x00ae, a step of 16. Fields that sit next to each other
         * in this list are not guaranteed to be numerically adjacent.
         */
        public static int bottom=0x7f0a00ae;
        public static int bullets=0x7f0a00bb;
        public static int bullets_label=0x7f0a00bc;
        public static int bullets_progress=0x7f0a00bd;
        /**
         * Here button is 0x00be, button1 is 0x00bf and button2 is 0x00c0, so these three run
         * consecutively. The next one, button_resend at 0x00c2, skips 0x00c1.
         */
        public static int button=0x7f0a00be;
        public static int button1=0x7f0a00bf;
        public static int button2=0x7f0a00c0;
        public static int button_resend=0x7f0a00c2;
        public static int callback=0x7f0a00c9;
        public static int callback_check=0x7f0a00ca;
        public static int callback_mail=0x7f0a00cb;
        public static int callback_phone=0x7f0a00cc;
        public static int callback_privacy=0x7f0a00cd;
        public static int camera=0x7f0a00ce;
        public static int canceled=0x7f0a00d2;
        public static int card=0x7f0a00d3;
        public static int category_image=0x7f0a00e8;
        public static int category_name=0x7f0a00e9;
        public static int category_products=0x7f0a00eb;
        public static int change_password=0x7f0a00f6;
        public static int change_profile=0x7f0a00f7;
        /**
         * The IDs from char_0 to char_3 are consecutive, from 0x00f8 to 0x00fb. For example,
         * char_0 + 2 gives 0x00fa, which equals char_2. But char_3 + 1 gives 0x00fc, which is
         * charge, not a fifth char field, so any indexing from char_0 must stop at an offset of 3.
         */
        public static int char_0=0x7f0a00f8;
        public static int char_1=0x7f0a00f9;
        public static int char_2=0x7f0a00fa;
        public static int char_3=0x7f0a00fb;
        public static int charge=0x7f0a00fc;
        /**
         * At 0x00fd, chars comes right after charge at 0x00fc. The plural name is one step past
         * the end of the char_ run, not part of it.
         */
        public static int chars=0x7f0a00fd;
        public static int check_in=0x7f0a00fe;
        public static int choices=0x7f0a0103;
        public static int choices_container=0x7f0a0104;
        public static int choices_reset=0x7f0a0105;
        public static int chrome=0x7f0a0107;
        public static int circle=0x7f0a0109;
        public static int circle_action_points_amount=0x7f0a010a;
        public static int circle_action_points_icon=0x7f0a010b;
        public static int circle_action_points_quantity=0x7f0a010c;
        public static int circle_alpha=0x7f0a010d;
        public static int circle_color=0x7f0a010f;
        public static int circle_head=0x7f0a0110;
        public static int circle_icon=0x7f0a0111;
        public static int circle_subhead=0x7f0a0112;
        public static int circles=0x7f0a0113;
        public static int city=0x7f0a0114;
        public static int close=0x7f0a011b;
        public static int co2_logo=0x7f0a011e;
        public static int co2_row=0x7f0a011f;
        public static int co2_value=0x7f0a0120;
        public static int code=0x7f0a0121;
        public static int comment=0x7f0a0124;
        public static int comment_container=0x7f0a0125;
        public static int company=0x7f0a0126;
        public static int company_city=0x7f0a0127;
        public static int company_name=0x7f0a0128;
        public static int company_number=0x7f0a0129;
        public static int company_street=0x7f0a012a;
        public static int company_toggle=0x7f0a012b;
        public static int company_zip=0x7f0a012c;
        public static int complete_profile=0x7f0a012d;
        public static int component_groups=0x7f0a012e;
        public static int components=0x7f0a012f;
        public static int compose=0x7f0a0130;
        public static int compound_button=0x7f0a0132;
        public static int confirm=0x7f0a0134;
        public static int confirm_mail=0x7f0a0136;
        public static int contact=0x7f0a013d;
        public static int contact_mail=0x7f0a013e;
        public static int contact_name=0x7f0a013f;
        public static int contact_phone=0x7f0a0140;
        public static int contacts=0x7f0a0141;
        public static int contacts_container=0x7f0a0142;
        public static int container=0x7f0a0143;
        public static int content=0x7f0a0144;
        public static int content_stub=0x7f0a0146;
        public static int coupon=0x7f0a0154;
        public static int coupon_availability=0x7f0a0155;
        public static int coupon_valid=0x7f0a0156;
        public static int coupon_valid_state=0x7f0a0157;
        public static int coupon_valid_state_label=0x7f0a0158;
        public static int coupon_validity=0x7f0a0159;
        public static int coupon_validity_hours=0x7f0a015a;
        public static int current=0x7f0a015c;
        public static int current_balance_value=0x7f0a015e;
        public static int custom_tags=0x7f0a0161;
        public static int daily_allergens=0x7f0a0164;
        public static int date=0x7f0a0166;
        public static int day=0x7f0a0169;
        public static int days=0x7f0a016a;
        /**
         * At 0x016e, decrement is far from increment at 0x0288. The two are only linked by name,
         * never by their numbers.
         */
        public static int decrement=0x7f0a016e;
        public static int delete=0x7f0a0170;
        public static int delete_account=0x7f0a0171;
        public static int delivery_date=0x7f0a0172;
        public static int delivery_date_label=0x7f0a0173;
        public static int delivery_dates=0x7f0a0174;
        public static int delivery_dates_add=0x7f0a0175;
        public static int delivery_dates_container=0x7f0a0176;
        public static int delivery_location=0x7f0a0177;
        public static int delivery_location_container=0x7f0a0178;
        public static int delivery_option=0x7f0a0179;
        public static int delivery_option_container=0x7f0a017a;
        public static int delivery_packaging=0x7f0a017b;
        public static int delivery_packaging_container=0x7f0a017c;
        public static int delivery_takeaway=0x7f0a017d;
        public static int delivery_takeaway_container=0x7f0a017e;
        public static int description=0x7f0a0181;
        public static int description_container=0x7f0a0182;
        public static int details=0x7f0a0188;
        public static int developer=0x7f0a0189;
        public static int developer_section=0x7f0a018a;
        public static int difficulty=0x7f0a018c;
        public static int disabled=0x7f0a0193;
        public static int disabled_button=0x7f0a0194;
        public static int distance=0x7f0a0196;
        public static int done=0x7f0a0199;
        /**
         * Sixteen drawer_item_ fields run without a gap from 0x01a2 to 0x01b1. Even so, a new
         * field added here could take a value inside that range and break any code that assumes
         * the run is unbroken.
         */
        public static int drawer_item_chat=0x7f0a01a2;
        public static int drawer_item_custom=0x7f0a01a3;
        public static int drawer_item_custom_alt=0x7f0a01a4;
        public static int drawer_item_imprint=0x7f0a01a5;
        public static int drawer_item_marketplace=0x7f0a01a6;
        public static int drawer_item_menu=0x7f0a01a7;
        public static int drawer_item_news=0x7f0a01a8;
        public static int drawer_item_offer_shortlink=0x7f0a01a9;
        public static int drawer_item_offers=0x7f0a01aa;
        public static int drawer_item_payment_qr=0x7f0a01ab;
        public static int drawer_item_profile=0x7f0a01ac;
        public static int drawer_item_recipe_book=0x7f0a01ad;
        public static int drawer_item_scanner=0x7f0a01ae;
        public static int drawer_item_start=0x7f0a01af;
        public static int drawer_item_stores=0x7f0a01b0;
        public static int drawer_item_transactions=0x7f0a01b1;
        public static int edit_filter=0x7f0a01bb;
        public static int editable=0x7f0a01c0;
        public static int email=0x7f0a01c2;
        public static int email_container=0x7f0a01c3;
        public static int empty=0x7f0a01c5;
        public static int empty_button=0x7f0a01c6;
        public static int empty_header=0x7f0a01c7;
        public static int empty_icon=0x7f0a01c8;
        public static int empty_text=0x7f0a01c9;
        /**
         * At 0x01d1, error sits next to error_stub at 0x01d2. In the same way, loading_error_stub
         * at 0x02cb follows loading_error_reload at 0x02ca and comes before loading_error_text at
         * 0x02cc.
         */
        public static int error=0x7f0a01d1;
        public static int error_stub=0x7f0a01d2;
        public static int event=0x7f0a01d4;
        /**
         * Another large jump: event is 0x01d4 (468) and this is 0x020f (527), a difference of 59.
         * So 58 entry indices in between are not named in this list.
         */
        public static int external_id=0x7f0a020f;
        public static int external_id_container=0x7f0a0210;
        public static int external_id_label=0x7f0a0211;
        public static int external_id_qr_code=0x7f0a0212;
        public static int fab=0x7f0a0213;
        public static int fab_menu=0x7f0a0214;
        public static int fab_payment_qr=0x7f0a0215;
        public static int fab_qnipser=0x7f0a0216;
        public static int facebook=0x7f0a0218;
        public static int fake=0x7f0a021a;
        public static int favorite_indicator=0x7f0a021b;
        public static int fax=0x7f0a021c;
        public static int feedback=0x7f0a021d;
        public static int feedback_give=0x7f0a021e;
        public static int fingerprint=0x7f0a0224;
        public static int finish=0x7f0a0228;
        public static int first_name=0x7f0a0229;
        public static int first_name_container=0x7f0a022a;
        public static int five_stars=0x7f0a0231;
        public static int five_stars_rating=0x7f0a0232;
        public static int five_stars_reset=0x7f0a0233;
        public static int footer=0x7f0a0239;
        public static int fragment=0x7f0a023e;
        public static int gender=0x7f0a0242;
        public static int general=0x7f0a0243;
        public static int geofences=0x7f0a0244;
        public static int gram=0x7f0a024d;
        public static int groups=0x7f0a0254;
        public static int head=0x7f0a0255;
        public static int header=0x7f0a0256;
        public static int header_balance=0x7f0a0257;
        public static int header_front=0x7f0a0258;
        public static int header_notice=0x7f0a025a;
        public static int header_state=0x7f0a025b;
        public static int help=0x7f0a025d;
        public static int hint=0x7f0a0263;
        public static int hint_coupons=0x7f0a0264;
        public static int hint_payment=0x7f0a0265;
        public static int hint_points=0x7f0a0266;
        public static int hints=0x7f0a0267;
        public static int home_legacy=0x7f0a026f;
        public static int home_modular=0x7f0a0270;
        public static int home_news=0x7f0a0271;
        public static int home_news_title=0x7f0a0272;
        public static int home_slider=0x7f0a0273;
        public static int hours=0x7f0a0276;
        public static int icon=0x7f0a027c;
        /**
         * This field is called id, so it is written R$id.id and holds 0x7f0a027f. It is an
         * ordinary entry of this class and has no link to any method of the same name elsewhere.
         */
        public static int id=0x7f0a027f;
        public static int image=0x7f0a0283;
        public static int image_container=0x7f0a0284;
        public static int increment=0x7f0a0288;
        public static int indicator=0x7f0a028a;
        public static int info_url=0x7f0a0292;
        public static int infos=0x7f0a0293;
        public static int ingredients=0x7f0a0294;
        public static int ingredients_empty=0x7f0a0295;
        public static int ingredients_portions=0x7f0a0296;
        /**
         * Here ingredients_portions_decrement is 0x0297 and ingredients_portions_increment is
         * 0x0298, so they are consecutive. The plain decrement and increment fields further up are
         * not.
         */
        public static int ingredients_portions_decrement=0x7f0a0297;
        public static int ingredients_portions_increment=0x7f0a0298;
        public static int ingredients_table=0x7f0a0299;
        public static int inner_pager=0x7f0a029a;
        public static int input=0x7f0a029b;
        public static int inputs=0x7f0a029c;
        public static int intolerance=0x7f0a029f;
        public static int is_new=0x7f0a02a2;
        public static int issued_action_points=0x7f0a02a4;
        public static int items=0x7f0a02a8;
        public static int label=0x7f0a02ac;
        public static int label_groups=0x7f0a02ad;
        public static int last_name=0x7f0a02af;
        public static int last_name_container=0x7f0a02b0;
        public static int legal=0x7f0a02b5;
        public static int legal_accept=0x7f0a02b6;
        public static int licenses=0x7f0a02b7;
        public static int link=0x7f0a02bd;
        public static int link_button=0x7f0a02be;
        public static int link_card=0x7f0a02bf;
        public static int list=0x7f0a02c0;
        public static int loading=0x7f0a02c6;
        public static int loading_content_stub=0x7f0a02c8;
        public static int loading_error_reload=0x7f0a02ca;
        public static int loading_error_stub=0x7f0a02cb;
        public static int loading_error_text=0x7f0a02cc;
        public static int loading_progress=0x7f0a02ce;
        public static int location=0x7f0a02cf;
        public static int location_address=0x7f0a02d0;
        public static int location_name=0x7f0a02d1;
        public static int location_picture=0x7f0a02d2;
        public static int locked=0x7f0a02d3;
        public static int log=0x7f0a02d4;
        public static int logout=0x7f0a02d7;
        public static int map=0x7f0a02d9;
        public static int map_shadow=0x7f0a02da;
        public static int mat_nr=0x7f0a02e1;
        public static int mat_nr_container=0x7f0a02e2;
        public static int media=0x7f0a02fb;
        public static int media_pager=0x7f0a02fe;
        public static int menu=0x7f0a02ff;
        public static int menu_chat_user=0x7f0a0300;
        public static int menu_cover_capture=0x7f0a0301;
        public static int menu_cover_remove=0x7f0a0302;
        public static int menu_cover_select=0x7f0a0303;
        public static int menu_date=0x7f0a0304;
        /**
         * The three menu_developer_ fields run from 0x0305 to 0x0307, between menu_date at 0x0304
         * and menu_edit at 0x0308, with no gap.
         */
        public static int menu_developer_backend=0x7f0a0305;
        public static int menu_developer_reload=0x7f0a0306;
        public static int menu_developer_settings=0x7f0a0307;
        public static int menu_edit=0x7f0a0308;
        public static int menu_favorite=0x7f0a0309;
        public static int menu_filter=0x7f0a030a;
        public static int menu_flash=0x7f0a030b;
        public static int menu_image_capture=0x7f0a030c;
        public static int menu_image_reset=0x7f0a030d;
        public static int menu_image_select=0x7f0a030e;
        public static int menu_list=0x7f0a030f;
        public static int menu_log_reset=0x7f0a0310;
        public static int menu_name=0x7f0a0311;
        /**
         * The value goes from 0x0311 on the line before to 0x0313 here, skipping 0x0312. That gap
         * is invisible when the list is read by name.
         */
        public static int menu_picture_capture=0x7f0a0313;
        public static int menu_picture_remove=0x7f0a0314;
        public static int menu_picture_select=0x7f0a0315;
        public static int menu_product_name=0x7f0a031a;
        public static int menu_reminder=0x7f0a0320;
        public static int menu_reset=0x7f0a0321;
        public static int menu_results=0x7f0a0322;
        public static int menu_save=0x7f0a0323;
        public static int menu_search=0x7f0a0324;
        public static int menu_select=0x7f0a0325;
        public static int menu_send=0x7f0a0326;
        public static int menu_subscribe=0x7f0a0327;
        public static int menus=0x7f0a0328;
        public static int message=0x7f0a0329;
        public static int meta=0x7f0a032a;
        public static int modal_bottom_sheet=0x7f0a0330;
        /**
         * From 0x0330 to 0x0351 is a step of 33, the widest gap in this part of the list.
         */
        public static int multiselect=0x7f0a0351;
        public static int my_account_section=0x7f0a0352;
        public static int my_favorites=0x7f0a0353;
        public static int my_favorites_badge=0x7f0a0354;
        public static int my_points=0x7f0a0355;
        public static int my_points_badge=0x7f0a0356;
        public static int my_section=0x7f0a0357;
        public static int my_visits=0x7f0a0358;
        public static int my_visits_badge=0x7f0a0359;
        public static int name=0x7f0a035a;
        public static int new_news=0x7f0a0366;
        public static int new_scan=0x7f0a0367;
        public static int new_store_news=0x7f0a0368;
        public static int news=0x7f0a0369;
        public static int news_dummy=0x7f0a036a;
        public static int news_simulate_push=0x7f0a036b;
        public static int next=0x7f0a036c;
        public static int no_basket_redemption=0x7f0a036f;
        public static int normal=0x7f0a0371;
        public static int offer=0x7f0a037d;
        public static int offers=0x7f0a037e;
        public static int opening_hours=0x7f0a0390;
        public static int opening_hours_container=0x7f0a0391;
        public static int order=0x7f0a0392;
        public static int original_price=0x7f0a0396;
        public static int overflow=0x7f0a0399;
        public static int overlay=0x7f0a039b;
        public static int pager=0x7f0a039e;
        public static int password=0x7f0a03a4;
        public static int password_change=0x7f0a03a5;
        public static int password_container=0x7f0a03a6;
        public static int password_new=0x7f0a03a7;
        public static int password_old=0x7f0a03a8;
        public static int payable=0x7f0a03ae;
        public static int payment=0x7f0a03af;
        public static int payment_allows_refunds=0x7f0a03b0;
        public static int payment_option=0x7f0a03bf;
        public static int payment_option_container=0x7f0a03c0;
        public static int payment_provider=0x7f0a03c1;
        public static int payment_qr_compose=0x7f0a03c2;
        public static int payment_refund_state=0x7f0a03c3;
        /**
         * Identifiers such as per_100 or question_5stars mix digits in after a leading letter.
         * Each is still a single field with one ID, like every other entry.
         */
        public static int per_100=0x7f0a03ca;
        public static int per_portion=0x7f0a03cb;
        public static int percent=0x7f0a03cc;
        public static int percent_hint=0x7f0a03cd;
        public static int persons=0x7f0a03ce;
        public static int phone=0x7f0a03cf;
        public static int phone_number=0x7f0a03d2;
        public static int phone_number_container=0x7f0a03d4;
        public static int phone_numbers=0x7f0a03d7;
        public static int picture=0x7f0a03d8;
        public static int picture_container=0x7f0a03d9;
        public static int picture_dummy=0x7f0a03da;
        public static int picture_hint=0x7f0a03db;
        public static int pictures=0x7f0a03dc;
        public static int pie_chart=0x7f0a03dd;
        public static int pin=0x7f0a03de;
        public static int point=0x7f0a03df;
        public static int point_premium_pass_purchases=0x7f0a03e0;
        public static int point_progress=0x7f0a03e1;
        public static int positions=0x7f0a03e4;
        public static int positions_header=0x7f0a03e5;
        public static int prefix=0x7f0a03e8;
        public static int premium=0x7f0a03e9;
        public static int premium_pass=0x7f0a03ea;
        public static int premium_pass_carryover=0x7f0a03eb;
        public static int premium_pass_carryover_value=0x7f0a03ec;
        public static int premium_pass_progress=0x7f0a03ed;
        public static int premium_pass_value=0x7f0a03ee;
        public static int preorder=0x7f0a03ef;
        public static int preorder_date=0x7f0a03f0;
        public static int preorder_date_container=0x7f0a03f1;
        public static int preorder_icon=0x7f0a03f2;
        public static int preorder_quantity=0x7f0a03f3;
        public static int preorder_slot=0x7f0a03f4;
        public static int preorder_slot_container=0x7f0a03f5;
        public static int preorder_sold_out=0x7f0a03f6;
        public static int preorders=0x7f0a03f7;
        public static int preparation_time=0x7f0a03f8;
        public static int price=0x7f0a03fa;
        public static int price_subtotal=0x7f0a03fb;
        public static int price_total=0x7f0a03fc;
        public static int price_total_reward=0x7f0a03fd;
        public static int prices=0x7f0a03fe;
        public static int prices_horizontal=0x7f0a03ff;
        public static int prices_vertical=0x7f0a0400;
        public static int privacy=0x7f0a0401;
        public static int product=0x7f0a0403;
        public static int products=0x7f0a0405;
        public static int products_empty=0x7f0a0406;
        public static int progress=0x7f0a0407;
        public static int progress_bar=0x7f0a0409;
        public static int provider=0x7f0a040f;
        public static int psp=0x7f0a0411;
        public static int push_opt_out=0x7f0a0412;
        public static int qr_code=0x7f0a0413;
        public static int quality_management=0x7f0a0415;
        public static int quantity=0x7f0a0416;
        public static int question_5stars=0x7f0a0417;
        public static int question_5stars_rating=0x7f0a0418;
        public static int question_5stars_text=0x7f0a0419;
        public static int question_comment=0x7f0a041a;
        public static int question_pictures_grid=0x7f0a041b;
        public static int question_selection=0x7f0a041c;
        public static int question_text=0x7f0a041d;
        /**
         * This group goes question_yesno at 0x041e, then question_yesno_no at 0x041f, then
         * question_yesno_yes at 0x0420. In the later yesno group, yesno_reset at 0x059f sits
         * between yesno_no at 0x059e and yesno_yes at 0x05a0. So the two groups do not share the
         * same inner offsets.
         */
        public static int question_yesno=0x7f0a041e;
        public static int question_yesno_no=0x7f0a041f;
        public static int question_yesno_yes=0x7f0a0420;
        public static int questions=0x7f0a0421;
        public static int questions_image=0x7f0a0422;
        public static int questions_image_delete=0x7f0a0423;
        public static int rate=0x7f0a0425;
        public static int rating=0x7f0a0426;
        public static int rating_bar=0x7f0a0427;
        public static int rating_comment=0x7f0a0428;
        public static int rating_content=0x7f0a0429;
        public static int rating_overlay=0x7f0a042a;
        public static int rating_pictures=0x7f0a042b;
        public static int rating_send=0x7f0a042c;
        public static int receipt_action_points=0x7f0a042e;
        public static int receipt_date=0x7f0a042f;
        public static int receipt_id=0x7f0a0430;
        public static int receipt_payment_container=0x7f0a0431;
        public static int receipt_payment_provider=0x7f0a0432;
        public static int receipt_payment_tip=0x7f0a0433;
        public static int receipt_payment_total=0x7f0a0434;
        public static int receipt_refund=0x7f0a0435;
        public static int recipe_ingredients_row_amount=0x7f0a0436;
        public static int recipe_ingredients_row_name=0x7f0a0437;
        public static int recycler=0x7f0a0439;
        public static int recycler_empty=0x7f0a043a;
        public static int redeem=0x7f0a043b;
        public static int redeemed=0x7f0a043c;
        public static int redeemed_date=0x7f0a043d;
        public static int ref_psp=0x7f0a043e;
        public static int ref_psp_row=0x7f0a043f;
        /**
         * The name of the next field sorts before ref_psp, yet its value, 0x0440, comes after
         * ref_psp_row at 0x043f. This shows the list is ordered by value, not strictly by name.
         */
        public static int ref_dranotro=0x7f0a0440;
        public static int reference=0x7f0a0441;
        public static int referral_status=0x7f0a0442;
        public static int refresher=0x7f0a0443;
        public static int register_now=0x7f0a0444;
        public static int reload=0x7f0a0446;
        public static int remaining_value=0x7f0a0447;
        public static int remove=0x7f0a0448;
        public static int reservation=0x7f0a044b;
        public static int returns=0x7f0a044d;
        public static int returns_header=0x7f0a044e;
        public static int reusable_packaging=0x7f0a044f;
        public static int reusable_packaging_container=0x7f0a0450;
        public static int reusable_packaging_info=0x7f0a0451;
        public static int rewards=0x7f0a0453;
        public static int save=0x7f0a045e;
        public static int scan_details=0x7f0a0463;
        public static int scan_details_position_amount=0x7f0a0464;
        public static int scan_details_position_info=0x7f0a0465;
        public static int scan_details_position_name=0x7f0a0466;
        public static int scan_details_position_picture=0x7f0a0467;
        public static int scan_details_position_picture_container=0x7f0a0468;
        public static int scan_details_position_price=0x7f0a0469;
        public static int scan_details_position_price_calc=0x7f0a046a;
        public static int scan_details_position_vat=0x7f0a046b;
        public static int scroll=0x7f0a046d;
        public static int send=0x7f0a0481;
        public static int send_log=0x7f0a0482;
        public static int show_fullscreen=0x7f0a048f;
        public static int show_mandatory=0x7f0a0490;
        public static int show_onboarding=0x7f0a0491;
        public static int show_unanswered=0x7f0a0492;
        public static int simulate_scan=0x7f0a0493;
        public static int skip=0x7f0a0495;
        public static int slot=0x7f0a0499;
        public static int slot_checked=0x7f0a049a;
        public static int slot_container=0x7f0a049b;
        public static int slot_info=0x7f0a049c;
        public static int slot_time=0x7f0a049d;
        public static int slots=0x7f0a049e;
        public static int slots_empty=0x7f0a049f;
        public static int slots_empty_description=0x7f0a04a0;
        public static int slots_empty_title=0x7f0a04a1;
        public static int sms=0x7f0a04a2;
        public static int space=0x7f0a04a8;
        public static int spinner_input=0x7f0a04ac;
        /**
         * The value jumps from 0x04ac (spinner_input) to 0x04c0, a step of 20. Any search by
         * number has to handle such gaps and cannot assume the indices are dense.
         */
        public static int states=0x7f0a04c0;
        public static int status=0x7f0a04c3;
        public static int stock_level=0x7f0a04c5;
        public static int store=0x7f0a04c7;
        public static int store_address=0x7f0a04c8;
        public static int store_container=0x7f0a04c9;
        public static int store_distance=0x7f0a04ca;
        public static int store_divider=0x7f0a04cb;
        public static int store_favorite=0x7f0a04cc;
        public static int store_header=0x7f0a04cd;
        public static int store_is_new=0x7f0a04ce;
        public static int store_locked=0x7f0a04cf;
        public static int store_map=0x7f0a04d0;
        public static int store_name=0x7f0a04d1;
        public static int store_picture=0x7f0a04d7;
        public static int store_picture_locked=0x7f0a04d8;
        public static int store_startdate=0x7f0a04d9;
        public static int store_status=0x7f0a04da;
        public static int store_tags_icons=0x7f0a04db;
        public static int store_tags_labels=0x7f0a04dc;
        public static int stores=0x7f0a04dd;
        public static int street=0x7f0a04de;
        public static int student_switch=0x7f0a04e3;
        public static int student_switch_container=0x7f0a04e4;
        public static int subhead=0x7f0a04e5;
        public static int subtotal=0x7f0a04e9;
        public static int surname=0x7f0a04ec;
        public static int survey=0x7f0a04ed;
        public static int surveys=0x7f0a04ee;
        public static int system_settings=0x7f0a04ef;
        public static int table=0x7f0a04f1;
        public static int table_number=0x7f0a04f2;
        public static int table_number_container=0x7f0a04f3;
        public static int table_number_remove=0x7f0a04f4;
        public static int tag=0x7f0a04f5;
        public static int tags=0x7f0a0503;
        public static int teaser=0x7f0a0504;
        public static int terms_of_use=0x7f0a0505;
        public static int text=0x7f0a0508;
        public static int text_input=0x7f0a050f;
        public static int time=0x7f0a051c;
        public static int timestamp=0x7f0a051d;
        public static int tip=0x7f0a051e;
        public static int tip_custom=0x7f0a051f;
        public static int tip_icon=0x7f0a0520;
        public static int tip_predefined=0x7f0a0521;
        public static int title=0x7f0a0522;
        public static int token=0x7f0a0526;
        /**
         * From ton_1 to ton_5 the values run without a gap, 0x0527 to 0x052b, and tons follows at
         * 0x052c. So ton_1 + (n - 1) gives ton_n for n from 1 to 5.
         */
        public static int ton_1=0x7f0a0527;
        public static int ton_2=0x7f0a0528;
        public static int ton_3=0x7f0a0529;
        public static int ton_4=0x7f0a052a;
        public static int ton_5=0x7f0a052b;
        public static int tons=0x7f0a052c;
        public static int toolbar=0x7f0a052d;
        /**
         * At 0x052f, toolbar_dummy skips 0x052e after toolbar at 0x052d. Then toolbar_title at
         * 0x0531 skips 0x0530.
         */
        public static int toolbar_dummy=0x7f0a052f;
        public static int toolbar_title=0x7f0a0531;
        public static int top=0x7f0a0532;
        public static int total=0x7f0a0534;
        public static int total_amount=0x7f0a0535;
        public static int total_custom=0x7f0a053b;
        public static int total_gross=0x7f0a053c;
        public static int total_icon=0x7f0a053d;
        public static int total_net=0x7f0a053e;
        public static int total_vat=0x7f0a053f;
        public static int traces=0x7f0a0541;
        public static int traces_empty=0x7f0a0542;
        public static int transactions=0x7f0a0543;
        public static int trend=0x7f0a054e;
        public static int trend_arrow=0x7f0a054f;
        public static int triggered_by=0x7f0a0551;
        public static int twitter=0x7f0a0553;
        public static int type=0x7f0a0554;
        public static int unlock=0x7f0a0559;
        public static int unlock_store=0x7f0a055a;
        public static int unlocks_all=0x7f0a055b;
        public static int unlocks_reset=0x7f0a055c;
        public static int update=0x7f0a055e;
        public static int upload_with_mobile=0x7f0a055f;
        public static int user=0x7f0a0561;
        public static int user_email=0x7f0a0562;
        public static int user_id=0x7f0a0563;
        public static int user_image=0x7f0a0564;
        public static int user_name=0x7f0a0565;
        public static int username=0x7f0a0566;
        public static int username_container=0x7f0a0567;
        public static int utilization=0x7f0a0568;
        public static int utilization_container=0x7f0a0569;
        public static int valid_till=0x7f0a056a;
        public static int value=0x7f0a056b;
        /**
         * The vat_ fields from vat_amount to vat_net run from 0x056c to 0x056f with no gap. The
         * total_ fields above them do not: total_amount at 0x0535 is followed by total_custom at
         * 0x053b.
         */
        public static int vat_amount=0x7f0a056c;
        public static int vat_gross=0x7f0a056d;
        public static int vat_in_percent=0x7f0a056e;
        public static int vat_net=0x7f0a056f;
        public static int vendors=0x7f0a0570;
        public static int verification_code=0x7f0a0571;
        public static int verify=0x7f0a0573;
        public static int version=0x7f0a0574;
        public static int view=0x7f0a0578;
        public static int vytal=0x7f0a0581;
        public static int website=0x7f0a0584;
        public static int webview=0x7f0a0585;
        public static int week_day_month=0x7f0a0586;
        public static int week_day_name=0x7f0a0587;
        public static int week_day_number=0x7f0a0588;
        public static int week_pager=0x7f0a0589;
        /**
         * The step from week_pager at 0x0589 to withdraw at 0x0594 is 11, leaving ten indices
         * unnamed.
         */
        public static int withdraw=0x7f0a0594;
        public static int yelp=0x7f0a059c;
        public static int yesno=0x7f0a059d;
        public static int yesno_no=0x7f0a059e;
        public static int yesno_reset=0x7f0a059f;
        public static int yesno_yes=0x7f0a05a0;
        /**
         * At 0x05a1 (1441), this is the largest entry index here, while the smallest is 48 at
         * account_flipper. So all the IDs in this list fall between 0x7f0a0030 and 0x7f0a05a1, far
         * below the 65536 entries that the 16-bit index allows.
         */
        public static int you_saved=0x7f0a05a1;
}
