package com.dranotro.android;

/**
 * Holds one Android resource ID per string entry, as a static int named after the entry. Each
 * value has the form 0xPPTTEEEE: 0x7f is the package byte, 0x13 is the type byte shared by every
 * field here, and the low 16 bits are the entry index, so 0x7f13001c is entry 0x001c = 28. The
 * fields are static but not final, so none of them is a compile-time constant: they cannot be used
 * as case labels in a switch, and any assignment made at run time is seen by every later reader.
 * The numbers are fixed when resources are built and can shift whenever an entry is added, renamed
 * or removed, so an ID must not be stored, sent or compared across builds; keep the entry name and
 * look the ID up again instead.
 */
public final class R$string {
  /**
   * This is the lowest value in the class, 0x7f13001c (entry 28). Every other field lies above it,
   * up to you_get at 0x7f130571 (entry 0x571 = 1393).
   */
  public static int accept_legal = 0x7f13001c;

  public static int account = 0x7f13001d;

  /** The text shown in the delete account item in the settings menu. */
  public static int account_delete = 0x7f13001e;

  /** The text shown in the confirmation dialog to delete an account or cancel the process. */
  public static int account_delete_confirm = 0x7f130020;

  /**
   * IDs in this class are not contiguous. account_delete is 0x1e, account_delete_confirm is 0x20
   * and this entry is 0x22, so no field can be derived from a neighbour by adding 1.
   */
  public static int account_delete_success = 0x7f130022;

  /** The text shown to the user who should (re-)authorize themselves. */
  public static int account_login = 0x7f130023;

  /** The text shown in the dialog to request the user to register. */
  public static int account_register_message = 0x7f130028;

  /** The text shown in the dialog to request the user to register. */
  public static int account_register_title = 0x7f130029;

  /** The text shown on an coupon's action button that results in the coupon's activation. */
  public static int activate = 0x7f13002b;

  /** The text shown on the chip when the coupon is active. */
  public static int active = 0x7f13002c;

  /** The text shown in menu dialog for the user to create a calendar event. */
  public static int add_to_calendar = 0x7f13002d;

  public static int additives = 0x7f130030;

  public static int allergens = 0x7f130031;

  public static int allergens_frame = 0x7f130032;

  public static int answer = 0x7f130037;

  /** Describes in singular form that the selection to choose multiple answers. */
  public static int answers_max = 0x7f130038;

  /** Describes in singular form that the selection allows to choose one answer. */
  public static int answers_single = 0x7f130039;

  /** The name of the app. */
  public static int app_name = 0x7f13003b;

  /**
   * Like all fields here, the value 0x7f130041 is an ID only. Any formatting arguments are
   * supplied when the text is resolved (getString(id, args)), never by changing this int.
   */
  public static int availability_count_d = 0x7f130041;

  public static int availability_empty = 0x7f130042;

  public static int availability_infinite = 0x7f130043;

  public static int balance = 0x7f130044;

  public static int balance_charge = 0x7f130045;

  public static int balance_charge_max_amount_s = 0x7f130046;

  public static int balance_charge_min_amount_s = 0x7f130047;

  public static int balance_charge_no_config = 0x7f130048;

  public static int balance_charge_success = 0x7f130049;

  public static int balance_current_s = 0x7f13004a;

  public static int balance_s = 0x7f13004c;

  public static int basket = 0x7f130055;

  /** The text shown on the bar's (checkout) action button that results in adding the products to the basket. */
  public static int basket_add = 0x7f130056;

  public static int basket_add_d = 0x7f130057;

  /** The text shown on a snackbar once the system added the items to the basket. */
  public static int basket_added = 0x7f130058;

  public static int basket_checking = 0x7f130059;

  /** The text shown to confirm the deletion of the basket. */
  public static int basket_delete_message = 0x7f13005a;

  /** The text shown when the deletion of the basket is successful. */
  public static int basket_delete_success = 0x7f13005b;

  /** The text shown in the dialog to confirm the deletion of the basket. */
  public static int basket_delete_title = 0x7f13005c;

  public static int basket_deposit = 0x7f13005d;

  /** The text shown to inform the user that not all questions were answered. */
  public static int basket_evaluation_pending = 0x7f13005e;

  public static int basket_legal = 0x7f13005f;

  public static int basket_mat_nr_expired = 0x7f130060;

  /** The text shown to the user if the ID does not have the right format. */
  public static int basket_mat_nr_invalid = 0x7f130061;

  public static int basket_max_s_d = 0x7f130062;

  /** The text shown when the minimum order value has not been reached. */
  public static int basket_min_order_hint = 0x7f130063;

  /** The text shown as error description if the minimum order requirement cannot be met. */
  public static int basket_min_order_invalid = 0x7f130064;

  public static int basket_order = 0x7f130065;

  /** The text shown in the dialog which is informing that the basket is currently cleaned up and which products have been filtered. */
  public static int basket_product_filtered_message = 0x7f130067;

  /** The text shown in the dialog which is informing that the basket is currently cleaned up. */
  public static int basket_product_filtered_title = 0x7f130068;

  /** The text shown in the dialog to confirm the deletion of the basket. */
  public static int basket_reset_message_date = 0x7f130069;

  /** The text shown in the dialog to confirm the deletion of the basket. */
  public static int basket_reset_title = 0x7f13006a;

  /** The text shown to confirm the addition of the basket to the favorite baskets. */
  public static int basket_save_message = 0x7f13006b;

  /** The text shown when the save of the basket to favorite baskets is successful. */
  public static int basket_save_success = 0x7f13006c;

  /** The text shown to confirm the addition of the basket to the favorite baskets. */
  public static int basket_save_title = 0x7f13006d;

  public static int basket_stock_sold_out = 0x7f13006e;

  public static int basket_success = 0x7f130070;

  /** The text shown to inform the user that a required question was left unanswered. */
  public static int basket_survey_mandatory = 0x7f130071;

  public static int by_mail = 0x7f13007a;

  /** The text shown to ask for information about the callback service. */
  public static int callback_info = 0x7f130083;

  /** The text shown to confirm the order with callback service. */
  public static int callback_message = 0x7f130084;

  /** The text shown to ask for information about the callback data privacy. */
  public static int callback_privacy = 0x7f130085;

  public static int cancel = 0x7f130086;

  /** The text shown on a button linking customer card with the app. */
  public static int card_link = 0x7f130087;

  /** The text shown as title of AlertDilog linking customer card manually to app. */
  public static int card_link_manually = 0x7f130089;

  /** The text shown as title of AlertDilog linking customer card to app. */
  public static int card_link_success = 0x7f13008b;

  /** The text received if no PIN give. */
  public static int card_pin_required = 0x7f13008d;

  /** The text received if no token given. */
  public static int card_token_required = 0x7f13008f;

  /** The text shown as title of AlertDilog to confirm profile modification. */
  public static int change_profile = 0x7f130092;

  /** The text of the main navigation drawer's menu item. */
  public static int chat = 0x7f130096;

  /** The text shown as header of main "chat" screen if no chats are available. */
  public static int chat_empty_header = 0x7f130097;

  /** The text shown as content of main "chat" screen if no chats are available. */
  public static int chat_empty_text = 0x7f130098;

  /** The text shown when chat is sent by someone other than me. */
  public static int chat_user = 0x7f130099;

  /** The text shown when chat userName is empty. */
  public static int chat_user_empty = 0x7f13009a;

  /** The text shown when chat is sent by me. */
  public static int chat_user_message = 0x7f13009b;

  /** Describes the discount of a circle chip at the top right of a product in the menu that indicates this coupon can be used. */
  public static int circle_discount = 0x7f13010e;

  /** Describes the discount of a circle chip at the top right of a product in the menu that indicates this coupon can be used. */
  public static int circle_percent = 0x7f13010f;

  /** Describes premium pass circle labels. */
  public static int circle_premium_pass = 0x7f130110;

  /**
   * clear is 0x7f130112, next to circle_premium_pass at 0x110. Reordering or renaming nearby
   * entries can change this number, so reference the field rather than the literal.
   */
  public static int clear = 0x7f130112;

  public static int collected_pass = 0x7f130116;

  /** A string format used for marking a colon included before a value. */
  public static int colon_s_s = 0x7f130117;

  /** The text shown in the basket tab view's "comment" category. */
  public static int comment = 0x7f130119;

  public static int comment_required = 0x7f13011a;

  public static int company_empty = 0x7f13012e;

  public static int complete_profile = 0x7f13012f;

  /** A string format used for marking the component of a product and its price. */
  public static int component_price_s_s = 0x7f130131;

  /** The text shown when email confirmation process has returned successfully. */
  public static int confirm_mail_success = 0x7f130133;

  public static int deactivate = 0x7f130142;

  /**
   * This field is the int ID of the entry, not the entry's text. Pass it to getString to get the
   * text. Passing it through String.valueOf or string concatenation yields the digits of the ID
   * instead: 0x7f130145 becomes "2131951941".
   */
  public static int default_web_client_id = 0x7f130145;

  public static int delete = 0x7f130146;

  public static int delivery_date = 0x7f130147;

  public static int delivery_date_add = 0x7f130148;

  public static int delivery_date_already_exists = 0x7f130149;

  public static int delivery_location = 0x7f13014a;

  public static int delivery_time = 0x7f13014c;

  public static int delivery_time_capacity_s_d_d = 0x7f13014d;

  public static int details = 0x7f13014e;

  public static int developer_backend_change = 0x7f130150;

  public static int developer_backend_url_hint = 0x7f130151;

  public static int developer_backend_url_input = 0x7f130152;

  public static int developer_backend_url_invalid = 0x7f130153;

  public static int developer_backend_url_validate = 0x7f130154;

  public static int developer_news_dummy = 0x7f13015b;

  public static int developer_news_dummy_success = 0x7f13015c;

  public static int developer_news_id = 0x7f13015d;

  public static int developer_news_simulate_push = 0x7f13015e;

  /**
   * The field holds the resource ID 0x7f13015f, not any key text. Resolve it with getString before
   * showing or comparing it.
   */
  public static int developer_overwrite_api_key = 0x7f13015f;

  public static int developer_overwrite_api_key_invalid = 0x7f130160;

  public static int developer_overwrite_api_key_validate = 0x7f130161;

  public static int developer_unlocks_all_success = 0x7f130166;

  public static int developer_unlocks_reset_success = 0x7f130168;

  public static int discard = 0x7f13016c;

  public static int done = 0x7f13016e;

  /** The communication label for closing a navigation drawer. */
  public static int drawer_close = 0x7f13016f;

  public static int drawer_custom_alt_fragment = 0x7f130170;

  /** The title shown for the drawer's item that leads to the "custom" context fragment. */
  public static int drawer_custom_fragment = 0x7f130172;

  /** The communication label for opening a navigation drawer. */
  public static int drawer_open = 0x7f130174;

  /** Describes the action for editing a resource. */
  public static int edit = 0x7f130178;

  public static int editable_until_s = 0x7f130179;

  public static int enter_first_name = 0x7f13017c;

  public static int enter_surname = 0x7f13017d;

  public static int enter_valid_email = 0x7f13017e;

  public static int enter_valid_phone = 0x7f13017f;

  /** The text shown in the hint dialog if the ePaper of this platform cannot be seen if the user is not yet logged in into his/her profile. */
  public static int epaper_account_required_message = 0x7f130180;

  /** The text shown in the hint dialog if the ePaper of this platform cannot be seen if the user is not yet logged in into his/her profile. */
  public static int epaper_account_required_title = 0x7f130181;

  public static int epaper_unknown_link = 0x7f130182;

  /** The text shown as headline if the menu does not nicely fit into the menu structure. */
  public static int epaper_unknown_menu = 0x7f130183;

  /** The text shown as headline if the product does not nicely fit into the menu structure. */
  public static int epaper_unknown_product = 0x7f130184;

  public static int error = 0x7f130185;

  /** A common error message with an included exception message. */
  public static int error_exception = 0x7f130187;

  /** A default message that indicates a failure that typically results in a successful retry. */
  public static int error_retry = 0x7f130189;

  /** The text shown on the action button for a participation in the related event. */
  public static int event_participate = 0x7f13018a;

  /** The text shown as header if the event is a sub event and part of an overall event. */
  public static int event_start = 0x7f13018b;

  /** The text shown when an operation has timed out. */
  public static int exception_network_timeout = 0x7f13018c;

  /** The text shown when the network is not available. */
  public static int exception_network_unknown_host = 0x7f13018d;

  /** The text shown in the subscribe popup for coupons that are subscribed. */
  public static int favorite_off = 0x7f1301cd;

  /** The text shown in the subscribe popup for coupons that aren't subscribed currently. */
  public static int favorite_on = 0x7f1301ce;

  /** The text shown when the user has somehow got stuck in the app. */
  public static int feedback = 0x7f1301d0;

  /** The text shown as the body for a feedback mail. */
  public static int feedback_body_s_s_d = 0x7f1301d1;

  /** The text shown as the message for feedback dialog. */
  public static int feedback_dialog_message = 0x7f1301d2;

  /** The text shown to decline feedback. */
  public static int feedback_dialog_no = 0x7f1301d3;

  /** The text shown as title for feedback dialog. */
  public static int feedback_dialog_title = 0x7f1301d4;

  /** The text shown to accept feedback. */
  public static int feedback_dialog_yes = 0x7f1301d5;

  /** The text shown when the user has selected no tags. */
  public static int feedback_give_none = 0x7f1301d8;

  /** The text shown as the recipient for a feedback mail. */
  public static int feedback_mail = 0x7f1301d9;

  /** The text shown as the subject for a feedback mail. */
  public static int feedback_subject_s = 0x7f1301db;

  /** The text shown in the basket tab view's "filter" category. */
  public static int filter = 0x7f1301dc;

  /** The text shown if fingerprint is not recognised. */
  public static int fingerprint_not_recognized = 0x7f1301dd;

  /** The text shown if fingerprint is recognised. */
  public static int fingerprint_recognized = 0x7f1301de;

  /** The text shown if we started waiting to authenticate user. */
  public static int fingerprint_touch = 0x7f1301df;

  /** A default message that is shown if the user activates more than one coupon while in fullscreen mode. */
  public static int fullscreen_several_coupons = 0x7f1301e6;

  /** Describes the value of someone's gender as female. */
  public static int gender_female = 0x7f1301e8;

  /** Describes the value of someone's gender as male. */
  public static int gender_male = 0x7f1301e9;

  /** Describes the value of someone's gender as unknown or not being specified. */
  public static int gender_no_information = 0x7f1301ea;

  /** Describes the personalization of a coupon in the context of its gender usage. */
  public static int gender_title = 0x7f1301eb;

  public static int google_login = 0x7f1301f1;

  public static int google_login_success = 0x7f1301f2;

  /** The text shown as hint for the field for entering the email address. Offers the user the possibility of changing the email. */
  public static int hint_mail_message = 0x7f1301fe;

  /** The text shown in context of the history category in the drawer's entries. */
  public static int history_activities = 0x7f130200;

  public static int home_fab_bluecode = 0x7f130208;

  /** The text shown when menu is selected in home screen categories. */
  public static int home_menu_button = 0x7f130209;

  /** The text shown in home screen categories when menu is missing. */
  public static int home_menu_store_missing = 0x7f13020a;

  /** The text shown as title in home screen categories for news. */
  public static int home_news = 0x7f13020b;

  /** The text shown when preorder is selected in home screen categories. */
  public static int home_preorder_button = 0x7f13020c;

  /** The text shown in home screen categories when stores are missing. */
  public static int home_stores_missing = 0x7f13020d;

  /** The text shown if user removes a picture. */
  public static int image_remove = 0x7f130216;

  /** The text shown as title for inactive coupons. */
  public static int inactive = 0x7f13021b;

  /** A text shown as message when an install referral is provided. */
  public static int install_referrer_message = 0x7f130221;

  /** A text shown as headline when an install referral is provided. */
  public static int install_referrer_title = 0x7f130222;

  /** The text shown when providing an invalid date or date range. */
  public static int invalid_date = 0x7f130223;

  /** The text shown as label for new and empty categories. */
  public static int is_new = 0x7f130224;

  /** The string used to create the Android Intent setup for NFC Host based Card Emulation. */
  public static int key_nfc_hce_aid = 0x7f130229;

  public static int later = 0x7f130231;

  /** The title of the main menu navigation drawer's menu item showing a chain overview. */
  public static int location = 0x7f130233;

  public static int location_fallback = 0x7f130235;

  public static int location_fallback_address = 0x7f130236;

  public static int location_select = 0x7f130237;

  /**
   * The text shown when a user tries to use the application, but the application has been disabled in general.
   */
  public static int lockable_app_feature_disabled_app = 0x7f130239;

  /**
   * The text shown when lockable app feature has been disabled in general. If shown, the user should see some generic information saying that the feature has been disabled for now.
   */
  public static int lockable_app_feature_disabled_feature = 0x7f13023a;

  /**
   * The text shown as modal dialog title in case a lockable app feature has been disabled (usually temporarily).
   */
  public static int lockable_app_feature_disabled_title = 0x7f13023b;

  public static int lockable_app_feature_pay = 0x7f13023c;

  /**
   * The text shown where the system couldn't store the log file on the device. Usually, the user should make sure that the system is allowed to store app data.
   */
  public static int log_send_error = 0x7f13023e;

  public static int log_send_success = 0x7f130240;

  /** A generic log out message of success. */
  public static int logged_out = 0x7f130242;

  /** The text shown on a button that allows the user to enter its credentials to authorize itself. */
  public static int login = 0x7f130243;

  public static int login_failed = 0x7f130244;

  public static int login_hint_balance_charge = 0x7f130245;

  public static int login_hint_card_link = 0x7f130246;

  /** The text shown when the user was successfully logged in. */
  public static int login_successful = 0x7f130247;

  /** The text shown when the user was successfully logged out. */
  public static int logout_successful = 0x7f130249;

  /** The text shown to inform the user that the session (coupon) has to be evaluated. */
  public static int mandatory = 0x7f13025c;

  public static int mandatory_question = 0x7f13025d;

  public static int marketplace = 0x7f13025e;

  /** The text shown for the menu item that leads to the categorized menu of a given local store. */
  public static int menu = 0x7f13027a;

  public static int menu_cover_remove_message = 0x7f13027c;

  /** The text shown as header of main "menu" screen if no menu is there to show. */
  public static int menu_empty_header = 0x7f13027d;

  /** The text shown as content of main "menu" screen if no menu is there to show. */
  public static int menu_empty_text = 0x7f13027e;

  /** The string for Custom Tag values. */
  public static int menu_filter_custom_tags = 0x7f13027f;

  public static int menu_filter_title = 0x7f130280;

  public static int menu_preview_remove_message = 0x7f130282;

  /** The text shown in the menu product item dialog for showing the allergens of a product. */
  public static int menu_product_allergens_daily_s = 0x7f130285;

  public static int menu_product_allergens_daily_short_s = 0x7f130286;

  /** The text shown in the menu product item dialog for showing the health rating of a product. */
  public static int menu_product_ampel_green = 0x7f130289;

  public static int menu_product_ampel_red = 0x7f13028a;

  public static int menu_product_ampel_yellow = 0x7f13028b;

  public static int menu_product_details = 0x7f13028d;

  public static int menu_product_infos = 0x7f130290;

  public static int menu_product_nutrition_facts = 0x7f130294;

  public static int menu_product_nutrition_facts_hint = 0x7f130295;

  public static int menu_product_nutrition_facts_per_100_g = 0x7f130296;

  public static int menu_product_nutrition_facts_per_100_ml = 0x7f130297;

  public static int menu_product_nutrition_facts_per_portion_g_s = 0x7f130299;

  public static int menu_product_nutrition_facts_per_portion_ml_s = 0x7f13029a;

  public static int menu_product_organic_control_body_s = 0x7f13029d;

  /** Describes animal treatment product rating. s1 = relative quality (e.g. "medium") */
  public static int menu_product_rating_animal_treatment_name_s = 0x7f13029e;

  /** Describes general product rating. s1 = product rating name (e.g. "water") d1 = kg of CO2 the products causes (usually positive integer) */
  public static int menu_product_rating_co2_name_f = 0x7f13029f;

  /** Describes that the product's CO2 consumption rating is not available. */
  public static int menu_product_rating_co2_name_unknown = 0x7f1302a0;

  /** Describes that a nutrient has been disabled and should not taken as reference for the product's score. */
  public static int menu_product_rating_disabled = 0x7f1302a2;

  public static int menu_product_rating_health_name_f = 0x7f1302a3;

  /** Describes forest product rating. s1 = relative quality (e.g. "medium") */
  public static int menu_product_rating_rain_forest_name_s = 0x7f1302a4;

  /** Describes general product rating. s1 = product rating name (e.g. "water") d1 = liters of water the products causes (usually positive integer) */
  public static int menu_product_rating_water_name_f = 0x7f1302a6;

  /** The text shown in the menu product item dialog for showing the area description of the reminder service. */
  public static int menu_product_reminder_description_s = 0x7f1302a7;

  /** The text shown in the menu product item dialog to activate a reminder on the product. */
  public static int menu_product_reminder_name_s = 0x7f1302a8;

  /** The text shown in the menu product item dialog for the guidance at the time selection. */
  public static int menu_product_reminder_time = 0x7f1302a9;

  /** A text shown if the product was updated. */
  public static int menu_product_updated = 0x7f1302b1;

  /** Describes that the menu is currently valid for. */
  public static int menu_validity_s = 0x7f1302b2;

  /** The text shown in the menu widget if the category is empty. */
  public static int menu_widget_category_empty = 0x7f1302b3;

  /** The text shown in the menu widget if the menu could not be loaded. */
  public static int menu_widget_error = 0x7f1302b4;

  /** The text shown as header of main "favorites" screen if no favorites store is active. */
  public static int my_favorites_empty_header = 0x7f1302f5;

  /** The text shown as content of main "favorites" screen if no favorites store is active. */
  public static int my_favorites_empty_text = 0x7f1302f6;

  /** The text shown in the main navigation drawer's balance menu item. */
  public static int my_points = 0x7f1302f7;

  public static int my_points_empty_header = 0x7f1302f8;

  public static int my_points_empty_text = 0x7f1302f9;

  /** The text shown as header of main "visits" screen if no stores are there. */
  public static int my_visits_empty_header = 0x7f1302fb;

  /** The text shown as content of main "visits" screen if no stores are there. */
  public static int my_visits_empty_text = 0x7f1302fc;

  public static int name_empty = 0x7f1302fe;

  public static int new_points = 0x7f130302;

  public static int new_points_title = 0x7f130304;

  /** A string format for the newline character. */
  public static int newline_s = 0x7f130305;

  /** The text shown in the main navigation drawer's news menu item. */
  public static int news = 0x7f130306;

  /** The text shown as header if the news screen is empty. */
  public static int news_empty_header = 0x7f130307;

  /** The text shown as content if the news screen is empty. */
  public static int news_empty_text = 0x7f130308;

  /**
   * The ID 0x7f13030a sorts below yes at 0x7f130570 only by name. Compare a chosen ID with this
   * field for equality, never by magnitude.
   */
  public static int no = 0x7f13030a;

  public static int no_app = 0x7f13030b;

  /** The text shown in the profile update service if the user has not changed anything. */
  public static int no_changes = 0x7f13030f;

  public static int no_network = 0x7f130310;

  public static int no_reservations_allowed = 0x7f130311;

  public static int no_selection = 0x7f130312;

  /** The text name of the notification channel. */
  public static int notification = 0x7f130314;

  /** A generic text shown for the account notification category. */
  public static int notification_account_text = 0x7f130315;

  /** A generic title shown for the account notification category. */
  public static int notification_account_title = 0x7f130316;

  public static int notification_favoriteproduct = 0x7f130317;

  /** A text shown in a dialog message for notify the user that there are new scans of his QR-Code. */
  public static int notification_newpaymentscan = 0x7f130318;

  public static int notification_newprofilebalancetransaction = 0x7f130319;

  /** A text shown in a dialog message for notify the user that there are new scans of his QR-Code. */
  public static int notification_newscan = 0x7f13031a;

  public static int notification_orderreadytopickup = 0x7f13031b;

  public static int notification_preauthpaymentconfirmation = 0x7f13031c;

  /** A generic text shown for the qr notification category. */
  public static int notification_qr_text = 0x7f13031f;

  /** A generic title shown for the qr notification category. */
  public static int notification_qr_title = 0x7f130320;

  /**
   * Here the entry indices rise with the names in character order, not with the numbers inside
   * them. nutrition_fact_0_ton is 0x322, nutrition_fact_11_ton is 0x323 and nutrition_fact_1_ton
   * is 0x324, because after "nutrition_fact_1" the character '1' (0x31) sorts before '_' (0x5f).
   * Pick one of these entries by its field, never by adding an offset to this ID or by sorting the
   * IDs numerically.
   */
  public static int nutrition_fact_0_ton = 0x7f130322;

  public static int nutrition_fact_11_ton = 0x7f130323;

  /**
   * After nutrition_fact_1_ton come _2_ton at 0x325 and _6_ton at 0x326. Read in ID order, the
   * suffixes run 0, 11, 1, 2, 6, so a loop over ascending IDs does not visit them in numeric
   * order.
   */
  public static int nutrition_fact_1_ton = 0x7f130324;

  public static int nutrition_fact_2_ton = 0x7f130325;

  public static int nutrition_fact_6_ton = 0x7f130326;

  public static int nutrition_fact_caloric = 0x7f130327;

  /** The text notification for nutrient type: 0g Gramm. */
  public static int nutrition_fact_grams = 0x7f130328;

  /** The text notification for nutrient type: 42%. */
  public static int nutrition_fact_percent = 0x7f130329;

  public static int nutrition_fact_salt = 0x7f13032a;

  /** A translation string for the german o'clock suffix. */
  public static int oclock = 0x7f13032b;

  /** A translation string for multiple aspects of an object; like 56 of 79 coupons. */
  public static int of_s = 0x7f13032c;

  /** A default message that is shown when an offer may be activated. */
  public static int offer_activatable_dialog_message = 0x7f130330;

  /** A default title that is shown when an offer may be activated. */
  public static int offer_activatable_dialog_title = 0x7f130331;

  /** The text indicating that the coupon cannot be deactivated. */
  public static int offer_not_deactivatable = 0x7f130332;

  /** The text shown in the main navigation drawer's offers menu item or on the coupon screen as label for coupons. */
  public static int offers = 0x7f130334;

  /** The text shown as header on the main "offer" screen if no coupons are active. */
  public static int offers_empty_active_header = 0x7f130337;

  /** The text shown as content on the main "offer" screen if no coupons are active. */
  public static int offers_empty_active_text = 0x7f130338;

  /** The text shown as header on the main "offer" screen if no coupons are there. */
  public static int offers_empty_header = 0x7f13033a;

  /** The text shown as content on the main "offer" screen if no coupons are there. */
  public static int offers_empty_text = 0x7f13033b;

  public static int offers_s = 0x7f13033c;

  /** The text shown as an action for confirming a message. */
  public static int ok = 0x7f13033e;

  /** The text shown on the onboarding card for an account/profile. */
  public static int onboarding_account_description = 0x7f130340;

  /** The title shown on the onboarding card for an account/profile. */
  public static int onboarding_account_title = 0x7f130341;

  /** The text shown on the action for onboarding card for a balance. */
  public static int onboarding_balance_button = 0x7f130342;

  /** The text shown on the onboarding card for a balance. */
  public static int onboarding_balance_description = 0x7f130343;

  public static int onboarding_balance_nfc_description = 0x7f130344;

  /** The title shown on the onboarding card for a balance. */
  public static int onboarding_balance_title = 0x7f130345;

  /** The text shown as an action for onboarding card for a card linking. */
  public static int onboarding_card_action = 0x7f130346;

  public static int onboarding_card_button = 0x7f130347;

  /** The text shown on the onboarding card for a card linking. */
  public static int onboarding_card_description = 0x7f130348;

  /** The title shown on the onboarding card for a card linking. */
  public static int onboarding_card_title = 0x7f130349;

  /** The text shown in the action that starts the onboarding to the menu. */
  public static int onboarding_menu_button = 0x7f13034a;

  /** The text shown in the card section headline for the menu. */
  public static int onboarding_menu_description = 0x7f13034b;

  /** The title shown in the card section headline for the menu. */
  public static int onboarding_menu_title = 0x7f13034c;

  public static int onboarding_news_button = 0x7f13034d;

  /** The text shown in the card section headline for the news. */
  public static int onboarding_news_description = 0x7f13034e;

  /** The title shown in the card section headline for the news. */
  public static int onboarding_news_title = 0x7f13034f;

  /** The title shown on the onboarding button for NFC description explaining why NFC. */
  public static int onboarding_nfc_action = 0x7f130350;

  /** The text shown in the action that starts the onboarding to the NFC. */
  public static int onboarding_nfc_button = 0x7f130351;

  /** The text shown on the onboarding card for NFC description explaining why NFC. */
  public static int onboarding_nfc_description = 0x7f130352;

  /** The title shown on the onboarding card for NFC description explaining why NFC. */
  public static int onboarding_nfc_title = 0x7f130353;

  public static int onboarding_recipe_book_button = 0x7f130354;

  /** The text shown in the card section headline for the recipe book. */
  public static int onboarding_recipe_book_description = 0x7f130355;

  /** The title shown in the card section headline for the recipe book. */
  public static int onboarding_recipe_book_title = 0x7f130356;

  /** The text as call to action to start for the regular haunt card. */
  public static int onboarding_regular_haunt_action = 0x7f130357;

  /** The text for informing about the NFC functionality (stamp card). */
  public static int onboarding_regular_haunt_description = 0x7f130359;

  /** The title for informing about the NFC functionality (stamp card). */
  public static int onboarding_regular_haunt_title = 0x7f13035a;

  public static int onboarding_start_button = 0x7f13035b;

  /** The text shown on the welcome onboarding section. */
  public static int onboarding_start_description = 0x7f13035c;

  public static int onboarding_start_nfc_description = 0x7f13035d;

  /** The title shown on the welcome onboarding section. */
  public static int onboarding_start_title = 0x7f13035e;

  public static int onboarding_stores_button = 0x7f13035f;

  /** The text shown in the card section headline for the stores. */
  public static int onboarding_stores_description = 0x7f130360;

  /** The title shown in the card section headline for the stores. */
  public static int onboarding_stores_title = 0x7f130361;

  /** The text shown as an action for onboarding card for unlocking a store. */
  public static int onboarding_unlock_action = 0x7f130362;

  public static int onboarding_unlock_button = 0x7f130363;

  /** The text shown on the onboarding card for unlocking a store. */
  public static int onboarding_unlock_description = 0x7f130364;

  /** The title shown on the onboarding card for unlocking a store. */
  public static int onboarding_unlock_title = 0x7f130365;

  public static int onboarding_warning_button = 0x7f130366;

  public static int onboarding_warning_description = 0x7f130367;

  public static int onboarding_warning_title = 0x7f130368;

  /** The text shown on a open icon that results in the redirection to a specific page. */
  public static int open_play_store = 0x7f13036b;

  /** The text shown as a link to display the open source licenses. */
  public static int open_source_licenses = 0x7f13036c;

  /** The text shown on the connecting word based buttons e.g. "accept or reject". */
  public static int or = 0x7f130378;

  public static int ordered_on_s = 0x7f130379;

  /** A string format for a relative price of a coupon in the context of its range. */
  public static int parenthetical_plus_s_d = 0x7f13037a;

  public static int password = 0x7f13037b;

  /** The text shown when a password update has been executed successfully. */
  public static int password_change_success = 0x7f13037d;

  /** The text shown when the entered password is empty. */
  public static int password_empty = 0x7f13037e;

  /** The text shown when the user has lost the password. */
  public static int password_forgot = 0x7f13037f;

  /** The text shown in the confirmation dialog to reset the password */
  public static int password_forgot_really = 0x7f130380;

  /** The text shown in the success dialog after triggering the password reset */
  public static int password_forgot_success_message = 0x7f130381;

  /** The text shown in the title of the success dialog after triggering the password reset */
  public static int password_forgot_success_title = 0x7f130382;

  /** The text shown as a general error message for the password length. */
  public static int password_length = 0x7f130383;

  /** A translation string for the german menu title that is called if no profile update was done caused by the same password. */
  public static int password_no_change = 0x7f130385;

  /** The text shown as a general error message for password wrongs. */
  public static int password_wrong = 0x7f130388;

  /** The text shown in the main navigation drawer's menu item for paying. */
  public static int payable = 0x7f13038d;

  /** A string to show that the custom ticket can be redeemed until a date. */
  public static int payable_until_s = 0x7f13038e;

  public static int payment = 0x7f130390;

  public static int payment_cancel = 0x7f130399;

  public static int payment_cancel_final = 0x7f13039a;

  public static int payment_coges_fail = 0x7f13039c;

  public static int payment_coges_success = 0x7f13039d;

  public static int payment_coges_title = 0x7f13039e;

  /** A translation string for the difference between a given transaction and the current balance or remaining points. */
  public static int payment_meta_s = 0x7f1303a2;

  /** A generic text shown for indicating payment provider unavailability. */
  public static int payment_provider_unavailable = 0x7f1303a7;

  /** The text shown as title of AlertDilog for payment confirmation. */
  public static int payment_purchase = 0x7f1303a8;

  public static int payment_qr = 0x7f1303a9;

  public static int payment_qr_hint = 0x7f1303aa;

  public static int payment_qr_sub = 0x7f1303ab;

  /** The text shown in case the last refund attempt failed. */
  public static int payment_refund_state_failed = 0x7f1303ad;

  /** The text shown if the payment was fully refunded including the debited amount. */
  public static int payment_refund_state_fully_refunded = 0x7f1303ae;

  /** The text shown if at least a partial amount has been refunded so far. */
  public static int payment_refund_state_partially_refunded = 0x7f1303af;

  /** The text shown if the refund is pending or processing. */
  public static int payment_refund_state_processing = 0x7f1303b0;

  /** The text shown if the full amount was voided. */
  public static int payment_refund_state_voided = 0x7f1303b1;

  public static int payment_total_amount_too_low = 0x7f1303c2;

  /** The text shown on the action button for a payment withdraw. */
  public static int payment_withdraw = 0x7f1303c3;

  public static int pending_qr = 0x7f1303ca;

  /** A translation string for the format of a decimal point percent value with at least one digit before comma and exactly one after. */
  public static int percent_d = 0x7f1303cb;

  /** A translation string for a percentage. */
  public static int percent_s = 0x7f1303cc;

  public static int phone_number = 0x7f1303cf;

  /** The text shown in the store basket section header of a basket. That lists all the photos related to the basket. */
  public static int pictures = 0x7f1303d0;

  /** The text shown in the store basket section header of a basket. That lists all the photos to be added to the basket. */
  public static int pictures_add = 0x7f1303d1;

  public static int pin_activate = 0x7f1303d3;

  public static int pin_activate_success = 0x7f1303d4;

  public static int pin_confirm = 0x7f1303d5;

  public static int pin_confirm_hint = 0x7f1303d6;

  public static int pin_deactivate = 0x7f1303d7;

  public static int pin_deactivate_hint = 0x7f1303d8;

  public static int pin_deactivate_success = 0x7f1303d9;

  public static int pin_dialog_forgot_message = 0x7f1303da;

  public static int pin_dialog_forgot_title = 0x7f1303db;

  public static int pin_dialog_password_message = 0x7f1303dc;

  public static int pin_dialog_password_title = 0x7f1303dd;

  public static int pin_enter = 0x7f1303de;

  public static int pin_enter_hint = 0x7f1303df;

  public static int pin_new = 0x7f1303e0;

  public static int pin_new_hint = 0x7f1303e1;

  public static int please_choose = 0x7f1303e2;

  /** A translation string for a plus (+) sign in front of a numeric amount of currency (i.e. from payment provider transaction). */
  public static int plus_s = 0x7f1303e4;

  /** A translation string for the format of a positive amount of available ticket positions, where a zero value possesses a second text for this situation. */
  public static int positions_d = 0x7f1303e7;

  /** The content text shown for the tip that the pre-authorization screen should remain opened. */
  public static int preauth_hint_confirm = 0x7f1303e9;

  /** The text content of the modal tip regarding the pre-authorization payment. */
  public static int preauth_hint_content = 0x7f1303ea;

  /** The headline shown for the tip for the user during pre-authorization. */
  public static int preauth_hint_title = 0x7f1303eb;

  /** The text shown as hint on a proceeding preorder payment that may take up to minutes to be completed. */
  public static int preorder_active_payment_continue = 0x7f1303ef;

  /** The text shown while a payment is in process. This may take a while because the payment requires to check several times before continuing or cancelling the basket. */
  public static int preorder_active_payment_message = 0x7f1303f0;

  /** The text shown as title while dealing with a possibly long timing preorder payment that will take up to minutes to be completed. */
  public static int preorder_active_payment_title = 0x7f1303f1;

  public static int preorder_details = 0x7f1303f4;

  /** The text shown as body text on an active preorder screen and related front end screens. */
  public static int preorder_feedback_give = 0x7f1303f6;

  /** The text shown as body text on an active preorder screen and related front end screens while a user needs to fill a survey. */
  public static int preorder_feedback_missing = 0x7f1303f7;

  /** The text shown as body text on an active preorder screen and related front end screens while a user has filled a survey successfully. */
  public static int preorder_feedback_success = 0x7f1303f8;

  /** The text shown as body text on an active preorder screen and related front end screens if an open survey was submitted successfully. */
  public static int preorder_feedback_view = 0x7f1303f9;

  public static int preorder_paid = 0x7f1303fa;

  /** The text shown as the body text of a push message that indicates a final order state from a back end service. */
  public static int preorder_state_final = 0x7f1303fe;

  /** The text shown in the basket menu to indicate a tab of the preorder status transition. */
  public static int preorder_tab_status = 0x7f130401;

  /** The text shown on the chip to access details about the preorder.. */
  public static int preorders = 0x7f130402;

  /** The text shown as header of main "preorder" screen if no preorders are there. */
  public static int preorders_empty_header = 0x7f130403;

  /** The text shown as content of main "preorder" screen if no preorders are there. */
  public static int preorders_empty_text = 0x7f130404;

  /** * String value used to identify products: The products config attribute name to identify products via their id. */
  public static int product_id_s = 0x7f130408;

  /**
   * Host, path and scheme are each an int resource ID. Resolve all three with getString before
   * comparing them with the parts of a Uri. Uri.getHost, getPath and getScheme return strings, so
   * comparing them with these ints never matches.
   */
  public static int product_link_host = 0x7f130409;

  /**
   * An int ID like its neighbours; resolve it with getString before matching it against
   * Uri.getPath.
   */
  public static int product_link_path = 0x7f13040a;

  /**
   * An int ID; resolve it with getString before comparing it with Uri.getScheme.
   */
  public static int product_link_scheme = 0x7f13040b;

  public static int products = 0x7f13040c;

  /** The text shown in the user profile for the current balance of a user. */
  public static int profile_info_balance_s = 0x7f13040f;

  /** The text shown on a coupon title that indicates that this coupon can be used d1-times per purchase. */
  public static int purchase_d = 0x7f130416;

  public static int purchases = 0x7f130417;

  /** The text shown as title if the list is empty. */
  public static int purchases_empty = 0x7f130418;

  /** The text shown in the settings list as push title for news push messages. */
  public static int push_new_news = 0x7f13041c;

  public static int push_new_news_description = 0x7f13041d;

  /** The text shown in the settings list as push title for balance push messages. */
  public static int push_new_scan = 0x7f13041e;

  public static int push_new_scan_description = 0x7f13041f;

  /** The text shown in the settings list as push title for the store news push messages. */
  public static int push_new_store_news = 0x7f130420;

  public static int push_new_store_news_description = 0x7f130421;

  public static int push_system = 0x7f130423;

  public static int push_system_description = 0x7f130424;

  public static int quality_management = 0x7f130426;

  /** The text shown as header of main "quality management" screen if no surveys are nearby. */
  public static int quality_management_empty_header = 0x7f130427;

  /** The text shown as content of main "quality management" screen if no surveys are nearby. */
  public static int quality_management_empty_text = 0x7f130428;

  /** The text shown as title for mail in quality management, short enough to be shown while the spinner is running after sending. */
  public static int quality_management_send = 0x7f130429;

  /** The string used for naming Android friendly queue used by WORK_MANAGER to store requests. */
  public static int queue_name = 0x7f13042a;

  /** The text shown when a request to rate the product successfully sent. */
  public static int rate_success = 0x7f13042e;

  /** The text shown on the basket screen for the product's receipt. */
  public static int receipt = 0x7f130431;

  /** The text shown as an error for the receipt. */
  public static int receipt_error = 0x7f130432;

  /** The text shown in the main navigation drawer's recipes menu item. */
  public static int recipe_book = 0x7f130434;

  /**
   * The three difficulty IDs are consecutive (0x436, 0x437, 0x438) only because no other name
   * sorts between them. A name such as recipe_difficulty_10 would sort right after _1 and shift _2
   * and _3 up by one. Map a level to its field by name, not by adding level minus 1 to this value.
   */
  public static int recipe_difficulty_1 = 0x7f130436;

  public static int recipe_difficulty_2 = 0x7f130437;

  public static int recipe_difficulty_3 = 0x7f130438;

  /** As the recipe page header's subtitle to clarify the presentation of the ingredients. */
  public static int recipe_ingredients = 0x7f130439;

  /** The text shown as title if a recipe could not be loaded. */
  public static int recipe_loading_error = 0x7f13043b;

  /** A translation string for preparation time parameterized by minutes (d1) e.g. PT10M. */
  public static int recipe_preparation_time_minutes = 0x7f13043d;

  /** As the recipe page header's subtitle to clarify the order and presentation of the steps. */
  public static int recipe_steps = 0x7f13043e;

  /** The text shown as title for section with recipes. */
  public static int recipes = 0x7f130440;

  /** The text shown as label on the recipe chip to indicate that all recipes are shown in the recipe list. */
  public static int recipes_all = 0x7f130441;

  /** A generic message if the list for recipe section is empty. */
  public static int recipes_empty = 0x7f130442;

  public static int recipes_favorites = 0x7f130443;

  public static int recipes_favorites_empty = 0x7f130444;

  public static int recipes_filter_empty_s = 0x7f130445;

  public static int recipient = 0x7f130446;

  /** The text to indicate the amount of coupons being used. */
  public static int redeemed_coupons_d = 0x7f13044a;

  /** The text shown on the summarized receive of a single coupon. */
  public static int redeemed_discount = 0x7f13044b;

  public static int referral_active = 0x7f13044c;

  public static int refresh_now = 0x7f13044d;

  public static int refund = 0x7f13044e;

  public static int register = 0x7f130450;

  public static int register_check = 0x7f130451;

  public static int register_legal = 0x7f130452;

  public static int register_now = 0x7f130453;

  /** The text shown when the user was successfully registered. */
  public static int register_successful = 0x7f130454;

  public static int remaining_points_zero = 0x7f130456;

  /** The text shown as label on the coupon to indicate the rest of the value to be collected. */
  public static int remaining_value_s = 0x7f130457;

  public static int request_permission_camera = 0x7f130458;

  public static int request_permission_location = 0x7f130459;

  public static int request_permission_notifications = 0x7f13045a;

  /** The text shown in the store basket section header of a basket. That lists all the items the customer wants to schedule for later. */
  public static int reservation = 0x7f13045d;

  public static int reservation_booked_out = 0x7f13045e;

  public static int reservation_not_capable = 0x7f13045f;

  /** A translation string that is shown as starting text in a store basket success dialog. */
  public static int reservation_success_message = 0x7f130462;

  /** A translation string that is shown as a success title in a store basket success dialog. */
  public static int reservation_success_title = 0x7f130463;

  /**
   * reset is 0x7f130464 and reset_dialog is 0x465. They sit next to each other only because their
   * names share a prefix, and no pairing may be derived from that.
   */
  public static int reset = 0x7f130464;

  /** The text shown in the dialog to confirm the reset of the basket. */
  public static int reset_dialog = 0x7f130465;

  /** The text shown as return label in stepper field. */
  public static int return_s = 0x7f130466;

  /** A translation string for multiple returns e.g. 8 returns. */
  public static int returns_d = 0x7f130467;

  /** The text for informing about reusable packaging. */
  public static int reusable_packaging_info = 0x7f130469;

  /** A translation string how many are not reusable. */
  public static int reusable_packaging_not_possible = 0x7f13046a;

  /** A translation string how many reusables were ordered. */
  public static int reusable_packaging_required = 0x7f13046b;

  /** The text for informing how many packaging are reusable. */
  public static int reusable_packaging_selectable = 0x7f13046c;

  /** The text shown in the dialog that indicates that the user already made a purchase for the outlet scanned. */
  public static int scan_error_already_scanned_message = 0x7f13046e;

  /** The text shown as title in the dialog that indicates that the user already made a purchase for the outlet scanned. */
  public static int scan_error_already_scanned_title = 0x7f13046f;

  /** The text shown as title in the error dialog displayed if the user didn't get a token synchronized. */
  public static int scan_error_network_message = 0x7f130470;

  public static int scan_error_network_title = 0x7f130471;

  /** The text shown as title in the error dialog displayed if the user didn't get a token synchronized but no network connection. */
  public static int scan_error_not_ready_message = 0x7f130472;

  /** The text shown in the dialog that indicates that the user is not ready to make a purchase at the scanned outlet. */
  public static int scan_error_not_ready_title = 0x7f130473;

  /** The text shown as error for scan token. */
  public static int scan_not_loaded = 0x7f130475;

  /** A general scan error message. */
  public static int scan_not_sent = 0x7f130476;

  public static int scanner = 0x7f130477;

  public static int scanner_error = 0x7f130478;

  public static int scanner_error_low_storage = 0x7f130479;

  public static int scanner_help_no_basket = 0x7f13047b;

  /** The text shown in the card on the basket screen to indicate that the scanner can not be used. */
  public static int scanner_not_supported = 0x7f13047c;

  /** Used in a scanner card where only the card function is supported. */
  public static int scanner_not_supported_card = 0x7f13047d;

  public static int scanner_not_supported_no_basket = 0x7f13047e;

  /** The text shown in the card on the basket screen to indicate that there is currently nothing to be unlocked. */
  public static int scanner_not_supported_unlock = 0x7f13047f;

  public static int scanner_thanks = 0x7f130480;

  /** The text shown as search hint in the recipe page. */
  public static int search_hint_recipes = 0x7f130483;

  /** The text shown as header for section with coupons. */
  public static int section_coupons = 0x7f130489;

  /** The text shown as header for section with points. */
  public static int section_points = 0x7f13048a;

  public static int select_answer_set = 0x7f13048c;

  public static int select_menu = 0x7f13048d;

  public static int select_menu_item = 0x7f13048e;

  public static int select_store = 0x7f13048f;

  public static int send = 0x7f130491;

  public static int send_mail = 0x7f130492;

  public static int send_mail_success = 0x7f130493;

  /** The text shown to request the user whether he wants to redeem a supporting campaign coupon to purchase points. */
  public static int shop_purchase_confirm_title = 0x7f130496;

  /** The text shown to the user when redeeming a points-based coupon which is no longer valid. */
  public static int shop_purchase_not_valid = 0x7f130497;

  /** The text shown when points-based coupon has been redeemed. */
  public static int shop_purchase_success = 0x7f130498;

  public static int shortcut_menu = 0x7f13049b;

  /** The description of the 'store' shortcut as defined in shortcuts.xml. */
  public static int shortcut_stores = 0x7f1304a2;

  /** The description of the 'unlock' shortcut as defined in shortcuts.xml. */
  public static int shortcut_unlock = 0x7f1304a3;

  public static int show = 0x7f1304a4;

  public static int show_active_offers = 0x7f1304a5;

  public static int show_details = 0x7f1304a7;

  public static int skip = 0x7f1304ad;

  public static int smartstore_fab_qr = 0x7f1304ae;

  public static int smartstore_fab_scanner = 0x7f1304af;

  public static int smartstore_nopaymentmethod = 0x7f1304b0;

  public static int smartstore_nopaymentmethod_continue = 0x7f1304b1;

  public static int smartstore_nopaymentmethod_title = 0x7f1304b2;

  public static int smartstore_preauth_failure = 0x7f1304b3;

  public static int smartstore_unlock_failure = 0x7f1304b4;

  public static int smartstore_unlock_success = 0x7f1304b5;

  public static int smartstore_webhook_failure = 0x7f1304b6;

  public static int sms_empty = 0x7f1304b7;

  /** A string format to indicate the space between two values. */
  public static int space_s = 0x7f1304b9;

  public static int stock_available_d = 0x7f1304bc;

  /** A generic text shown for temporary sold out products. */
  public static int stock_sold_out = 0x7f1304bd;

  /** An explanation in the basket formatting screen that the product is sold out. */
  public static int stock_sold_out_hint = 0x7f1304be;

  /** The text shown as the menu item on the basket screen for a store feedback. */
  public static int store_feedback = 0x7f1304c1;

  /** The text shown as the expand button on the store screen to expand the shop information. */
  public static int store_infos = 0x7f1304c2;

  /** The text shown as header for product if category not contains products. */
  public static int store_menu_category_empty = 0x7f1304c5;

  /** The text shown as content if there are no products in store. */
  public static int store_menu_empty = 0x7f1304c6;

  /** The text shown as header of main "news" screen if no news are currently active in this store. */
  public static int store_news_empty_header = 0x7f1304c7;

  /** The text shown as content of main "news" screen if no news are currently active in this store. */
  public static int store_news_empty_text = 0x7f1304c8;

  /** The text shown as header on the main "offer" screen if no coupons are there. */
  public static int store_offers_empty_header = 0x7f1304ca;

  /** The text shown as content on the main "offer" screen if no coupons are there. */
  public static int store_offers_empty_text = 0x7f1304cb;

  /** A translation string for the format of an amount of days when a given store is being closed. */
  public static int store_status_closing_d = 0x7f1304cd;

  /** The text shown in the store's status headline indicating that the store will close in one hour or less. */
  public static int store_status_closing_soon = 0x7f1304ce;

  public static int store_status_open = 0x7f1304cf;

  /** A translation string for the format of an amount of days when a given store is being opened. */
  public static int store_status_opening_in_d = 0x7f1304d0;

  /** A translation string for the format of an amount of days when a given store is being opened. */
  public static int store_status_opening_s = 0x7f1304d1;

  /** The text shown in the store's status headline indicating that the store will open in one hour or less. */
  public static int store_status_opening_soon = 0x7f1304d2;

  /** A translation string for the format of an amount of days when a given store is being opened, and which use 'Today' instead. */
  public static int store_status_opening_today_s = 0x7f1304d3;

  /** A translation string for the format of an amount of days when a given store is being opened, and which use 'Tomorrow' instead. */
  public static int store_status_opening_tomorrow_s = 0x7f1304d4;

  /** The text shown as header on the main "surveys" screen of a specific store if no surveys are active. */
  public static int store_surveys_empty_header = 0x7f1304d5;

  /** The text shown as content on the main "surveys" screen of a specific store if no surveys are active. */
  public static int store_surveys_empty_text = 0x7f1304d6;

  /** The text shown of the store action bar button, if the user is able to unlock the store. */
  public static int store_unlock_now = 0x7f1304d7;

  /** The text shown in the main navigation drawer's store menu item. */
  public static int stores = 0x7f1304d8;

  public static int stores_empty_filter_header = 0x7f1304d9;

  /** The text shown on the store screen if no store matches the filter parameters. */
  public static int stores_empty_filter_text = 0x7f1304da;

  /** The text shown on the main shop screen to unlock the store by scanning. */
  public static int stores_empty_unlock_header = 0x7f1304db;

  /** The text shown on the main shop screen if no unlocked stores are there. */
  public static int stores_empty_unlock_text = 0x7f1304dc;

  public static int stores_pager_offer = 0x7f1304df;

  /** The text shown as title of the store tab in store page screen. */
  public static int stores_pager_store = 0x7f1304e0;

  public static int subscribe_off = 0x7f1304e4;

  /** The text shown in the subscribe popup for offers that aren't subscribed currently. */
  public static int subscribe_on = 0x7f1304e5;

  /** The text shown on the survey view toolbar above the cache date and time value if the cache date and time value is from (after). */
  public static int survey_cache_from = 0x7f1304e8;

  /** The text shown on the survey view toolbar above the cache date and time value if the cache date and time value is to (before). */
  public static int survey_cache_to = 0x7f1304e9;

  /** The text shown on the survey item to provide the user context information about if this survey is relevant for him/her. */
  public static int survey_new = 0x7f1304ea;

  /** The text shown to confirm the reset of the form inside a product survey. */
  public static int survey_reset_message = 0x7f1304eb;

  /** The text shown to confirm the reset of the form inside a product survey. */
  public static int survey_reset_title = 0x7f1304ec;

  /** Describes that a specific survey is still valid until a certain day and time. */
  public static int survey_valid_till = 0x7f1304ed;

  /** The text shown as header of main "surveys" screen if no surveys are there. */
  public static int surveys_empty_header = 0x7f1304ee;

  /** The text shown as content of main "surveys" screen if no surveys are there. */
  public static int surveys_empty_text = 0x7f1304ef;

  /** The text shown on the table service screen for the action for opening the check in. */
  public static int table_service_check_in_button = 0x7f1304f4;

  /** The text shown on the table service screen for the action for cancelling the check in. */
  public static int table_service_check_in_cancel = 0x7f1304f5;

  /** The error message for table service authentication failures. */
  public static int table_service_check_in_failure = 0x7f1304f6;

  public static int table_service_check_in_mode_pin = 0x7f1304f7;

  public static int table_service_check_in_mode_qr = 0x7f1304f8;

  /** The text shown as hint for the qr scanner when checking in at a table. */
  public static int table_service_check_in_mode_qr_hint = 0x7f1304f9;

  /** The text shown on the table service screen for the action for opening the check in. */
  public static int table_service_check_in_submit = 0x7f1304fa;

  /** The message shown on the profile for synchronous check ins. */
  public static int table_service_check_in_success = 0x7f1304fb;

  /** The text shown as header if the screen is empty. */
  public static int table_service_empty = 0x7f1304fc;

  /** The text shown as hint for both number and QR code input credentials. */
  public static int table_service_hint = 0x7f1304fd;

  /** The text shown when table service is selected in menu items. */
  public static int table_service_menu_button = 0x7f1304fe;

  /** The error message for table service authentication failures with PIN. */
  public static int table_service_pin_error = 0x7f1304ff;

  /** The text shown as hint for the pin prompt for the table service. */
  public static int table_service_pin_hint = 0x7f130500;

  /** The text shown as clear this is the table number which will be used to place the order. */
  public static int table_service_pin_message = 0x7f130501;

  /** The text shown in the store menu bottom bar and checkout header sections indicating restrictions around preorder table service linking options. */
  public static int table_service_preorder_hint = 0x7f130502;

  /** The text shown in a dialog to confirm removal. */
  public static int table_service_remove_number_message = 0x7f130503;

  /** The text shown as title for dialog to remove number. */
  public static int table_service_remove_number_title = 0x7f130504;

  /** A template for a textual name of a table. S1 is the number */
  public static int table_service_table_x = 0x7f130505;

  public static int table_service_title = 0x7f130506;

  /** The text shown before tag occurrences. This text would be followed by a number */
  public static int tag_occurrences = 0x7f130507;

  /** A translation string for the today suffix. */
  public static int today = 0x7f13050d;

  /** A translation string for the tomorrow suffix. */
  public static int tomorrow = 0x7f13050f;

  public static int transaction_psp_demo = 0x7f130518;

  public static int transaction_psp_dranotro = 0x7f130519;

  public static int transaction_psp_solarisbank = 0x7f13051a;

  public static int transaction_type_payin = 0x7f13051d;

  public static int transaction_type_payout = 0x7f13051e;

  public static int transaction_type_purchase = 0x7f13051f;

  public static int transaction_type_refund = 0x7f130520;

  public static int transaction_type_scan = 0x7f130521;

  /** The text shown in the main navigation drawer's balance transactions menu item. */
  public static int transactions = 0x7f130522;

  /** The text shown in the dialog for unlocking a store. */
  public static int unlock_dialog = 0x7f130527;

  /** * The text shown in the NFC unlocking list. */
  public static int unlock_mode_code = 0x7f130528;

  /** The text shown as title token if code is empty from service. */
  public static int unlock_mode_code_empty = 0x7f130529;

  /** The text shown as hint for getting information about the code. */
  public static int unlock_mode_code_hint = 0x7f13052a;

  /** The text shown as clear message this field is used to enter the secret code. */
  public static int unlock_mode_code_message = 0x7f13052b;

  /** The text shown as title of unlock field if code is unknown. */
  public static int unlock_mode_code_unknown = 0x7f13052c;

  /** The text shown if user does not have pin. */
  public static int unlock_mode_pin = 0x7f13052d;

  /** The text shown if pin is empty from service. */
  public static int unlock_mode_pin_empty = 0x7f13052e;

  /** The text shown to get info regarding PIN. */
  public static int unlock_mode_pin_hint = 0x7f13052f;

  /** The text shown as clear this is the PIN which will be used to place the order. */
  public static int unlock_mode_pin_message = 0x7f130530;

  /** The text shown as title of unlock field if PIN is unkown. */
  public static int unlock_mode_pin_unknown = 0x7f130531;

  /** The text shown if queue scan is scanned. */
  public static int unlock_mode_qr_code = 0x7f130532;

  public static int unlocked_store = 0x7f130533;

  public static int unsaved_changes = 0x7f130534;

  public static int unsaved_changes_message = 0x7f130535;

  /** An error message that indicates the current selection size would result in a upload using mobile networks. */
  public static int upload_with_mobile_warning = 0x7f130537;

  /** The intent's data filter scheme for links. */
  public static int uri_scheme = 0x7f130538;

  /** The text shown as placeholder for the field for entering the email address. */
  public static int username = 0x7f130539;

  public static int username_fallback = 0x7f13053a;

  /** The text shown if product is utilization. */
  public static int utilization = 0x7f13053b;

  /** The text shown if product has constant utilization. */
  public static int utilization_constant = 0x7f13053c;

  /** The text shown if product has current utilization. */
  public static int utilization_current = 0x7f13053d;

  /** The text shown if product has falling strong utilization. */
  public static int utilization_falling_strong = 0x7f13053e;

  /** The text shown if product has falling weak utilization. */
  public static int utilization_falling_weak = 0x7f13053f;

  /** The text shown if product has popular slot utilization. */
  public static int utilization_popular_slots = 0x7f130540;

  /** The text shown if product has rising strong utilization. */
  public static int utilization_rising_strong = 0x7f130541;

  /** The text shown if product has rising weak utilization. */
  public static int utilization_rising_weak = 0x7f130542;

  /** The text shown if product has s1 utilization. */
  public static int utilization_s = 0x7f130543;

  /** The text shown if product has tendency utilization. */
  public static int utilization_tendency = 0x7f130544;

  public static int valid_from = 0x7f130546;

  /** A translation for the format which indicates that a discount is applicable when in store from (after) the given parameter text. */
  public static int valid_from_s = 0x7f130547;

  /** This translation string of VALID ON clarifies that this ticket can be used only on the event day you selected during the previous purchase step. */
  public static int valid_on = 0x7f130548;

  /** The text shown as title of coupon's validity. */
  public static int valid_on_s = 0x7f130549;

  /** This translation string of VALID UNTIL makes clear that this tickets are valid starting the selected event day and it continues until the free space for the selection has been reached. */
  public static int valid_until = 0x7f13054a;

  public static int vat_s = 0x7f130550;

  public static int vat_type_custom = 0x7f130551;

  public static int vat_type_eat_in = 0x7f130552;

  public static int vat_type_takeaway = 0x7f130553;

  public static int verification_code_attempt_rate_limit_message = 0x7f130557;

  /** The text shown in the web profile if a new verification code is requested. */
  public static int verification_code_footer = 0x7f130558;

  /** The text shown in the web profile if a new verification code is requested. */
  public static int verification_code_header = 0x7f130559;

  /** The text shown in the location screen if no sheet region can be displayed or retrieved. */
  public static int wond_sheet_missing_location = 0x7f130568;

  /**
   * yes is 0x7f130570 (entry 1392) and no is 0x7f13030a (entry 778). Their order comes from the
   * names only and carries no meaning, so neither ID may stand in for a boolean or be compared
   * with the other.
   */
  public static int yes = 0x7f130570;

  /** A translation string for profile points that a user can earn. */
  public static int you_get = 0x7f130571;
}
