/*
 * Declares the app's SQLite schema and opens it through one shared helper. Each nested class maps
 * a table through @Table and its String constants through @Column, and the since values on them
 * give the schema version each was added at, up to the 28 passed to the constructor. The same
 * constants serve as column names in queries elsewhere, as in HistoryHelper and HistoryService.
 * getInstance hands out a single instance built on the application context. onUpgrade first lets
 * SimpleSQLHelper apply its own upgrade, then runs hand-written steps chosen by the version range
 * being crossed.
 */
package com.dranotro.android.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.dranotro.android.utils.backend.content.BalanceTransaction;
import com.squareup.moshi.JsonAdapter;

import de.triplet.simpleprovider.Column;
import de.triplet.simpleprovider.SimpleSQLHelper;
import de.triplet.simpleprovider.Table;

import io.dranotro.moshi.Lexi;

import java.util.ArrayList;
import java.util.List;

public class Database extends SimpleSQLHelper {

    /**
     * Read and set only inside the synchronized getInstance, so two threads making the first call
     * at once cannot build two helpers.
     */
    private static Database sInstance;

    /**
     * Only the first call's context is used; every later call returns the same helper, whatever
     * context it is given.
     */
    public static synchronized Database getInstance(Context context) {
        if (sInstance == null) {
            // Wrapping the application context keeps the long-lived singleton from holding on to
            // an Activity or Service handed in by the caller.
            sInstance = new Database(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Private so every caller goes through getInstance and shares the one helper and its open
     * database.
     */
    private Database(Context context) {
        // Version 28 is the highest since value declared below. A table or column with since = 29
        // also needs this number raised, because SQLiteOpenHelper calls onUpgrade only when the
        // version passed here exceeds the one stored in the file.
        super(context, "master.db", 28);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs first so the library's own changes for the crossed versions are in place before the
        // steps below. The version-22 step writes balance_transaction_id, a column declared with
        // since = 22 on History.
        super.onUpgrade(db, oldVersion, newVersion);

        // Each block fires when the upgrade crosses its version. An upgrade from 7 to 28 runs all
        // four blocks in order, while one from 20 to 28 runs only the 21 and 22 blocks.
        if (oldVersion < 8 && newVersion >= 8) {
            // Keeps the older mappings data under the table name that StoreOfferLookup now uses.
            db.execSQL("ALTER TABLE mappings RENAME TO storeofferlookup");
        }
        if (oldVersion < 18 && newVersion >= 18) {
            // Clears every news row when crossing 18, the version that adds NEWS_ID, so no row
            // from before stays without a news_id value.
            db.execSQL("DELETE FROM news");
        }
        if (oldVersion < 21 && newVersion >= 21) {
            // No class here declares a storeinfos table; IF EXISTS keeps the statement from
            // failing when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS storeinfos");
        }
        if (oldVersion < 22 && newVersion >= 22) {
            // Copy the balance transaction id out of the stored JSON into its own column
            List<Pair<Long, Long>> list = new ArrayList<>();
            // Only rows of type 4 are read, and their scan_result is parsed as BalanceTransaction
            // JSON rather than the BarcodeScan JSON that HistoryHelper writes.
            final JsonAdapter<BalanceTransaction> adapter = Lexi.Moshi.adapter(BalanceTransaction.class);
            // try-with-resources closes the cursor before any UPDATE runs, so rows are not
            // rewritten while the query is still being walked.
            try (final Cursor cursor = db.rawQuery("SELECT _id, scan_result FROM qnipsscans WHERE type = 4", null)) {
                while (cursor.moveToNext()) {
                    // History.ID and History.JSON resolve to the _id and scan_result columns named
                    // in the SELECT, so getColumnIndexOrThrow finds both.
                    final long scanId = cursor.getLong(cursor.getColumnIndexOrThrow(History.ID));
                    final String oldScanResult = cursor.getString(cursor.getColumnIndexOrThrow(History.JSON));
                    final BalanceTransaction balanceTransaction = Lexi.fromJson(adapter, oldScanResult);
                    // Each pair holds the row's _id first and the parsed transaction Id second.
                    list.add(Pair.create(scanId, balanceTransaction.Id));
                }
            }
            // One UPDATE runs per collected pair: the pair (5, 77) gives UPDATE qnipsscans SET
            // balance_transaction_id = 77 WHERE _id = 5. With no type 4 rows the list is empty and
            // nothing is written.
            for (int i = 0; i < list.size(); i++) {
                Pair<Long, Long> pair = list.get(i);
                DatabaseHelper.executeSql(db, "UPDATE qnipsscans SET balance_transaction_id = " + pair.second +
                        " WHERE _id = " + pair.first);
            }


        }
    }

    /**
     * Scan history rows; HistoryHelper inserts them, and HistoryService rewrites TYPE and JSON for
     * rows of type 2 and 5.
     */
    @Table(value = "qnipsscans")
    public static final class History {

        @Column(primaryKey = true, value = Column.FieldType.INTEGER)
        public static final String ID = "_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String JSON = "scan_result";

        @Column(value = Column.FieldType.TEXT)
        public static final String CONTENT = "content";

        /**
         * Values used in this code: 2 and 5 are fetched again by HistoryService and become 3 and
         * 1, and 4 marks the balance transaction rows migrated at version 22.
         */
        @Column(value = Column.FieldType.INTEGER)
        public static final String TYPE = "type";

        /**
         * Filled from BarcodeScan.IsPromo by HistoryHelper.
         */
        @Column(value = Column.FieldType.INTEGER)
        public static final String IS_PROMO = "is_promo";

        /**
         * Supplied by the caller of HistoryHelper.insert, not set by the database.
         */
        @Column(value = Column.FieldType.INTEGER)
        public static final String TIMESTAMP = "timestamp";

        /**
         * HistoryService passes this id to the backend's getScans to fetch the full scan for the
         * row.
         */
        @Column(value = Column.FieldType.INTEGER)
        public static final String BARCODE_SUBMISSION_ID = "barcode_submission_id";

        /**
         * For rows of type 4 that existed before version 22, filled from their JSON by the
         * version-22 step in onUpgrade.
         */
        @Column(since = 22, value = Column.FieldType.INTEGER)
        public static final String BALANCE_TRANSACTION_ID = "balance_transaction_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String LP_NAME = "lp_name";

        @Column(value = Column.FieldType.TEXT)
        public static final String PICTURE_URL = "picture_url";

        /**
         * HistoryHelper stores the bill total plus any tip here.
         */
        @Column(since = 10, value = Column.FieldType.REAL)
        public static final String AMOUNT = "amount";

        @Column(since = 16, value = Column.FieldType.INTEGER)
        public static final String ACTION_POINTS = "action_points";
    }

    @Table
    public static final class News {

        @Column(primaryKey = true, value = Column.FieldType.INTEGER)
        public static final String ID = "_id";

        @Column(since = 3, value = Column.FieldType.INTEGER)
        public static final String DATE = "date";

        @Column(value = Column.FieldType.TEXT)
        public static final String PICTURE_URL = "picture_url";

        @Column(value = Column.FieldType.TEXT)
        public static final String MESSAGE = "message";

        @Column(since = 3, value = Column.FieldType.TEXT)
        public static final String STORE_IDS = "store_ids";

        @Column(value = Column.FieldType.INTEGER)
        public static final String OPENED = "opened";

        @Column(since = 4, value = Column.FieldType.TEXT)
        public static final String EVENT_URL = "event_url";

        @Column(since = 4, value = Column.FieldType.INTEGER)
        public static final String EVENT_DATE = "event_date";

        //if news item refers to a survey
        @Column(value = Column.FieldType.TEXT)
        public static final String SURVEY_NAME = "survey_name";

        @Column(value = Column.FieldType.TEXT)
        public static final String SURVEY_ICON_URL = "survey_icon_url";

        @Column(since = 17, value = Column.FieldType.INTEGER)
        public static final String CUSTOM_ID = "custom_id";

        @Column(since = 17, value = Column.FieldType.INTEGER)
        public static final String CUSTOM_REFERENCE_ID = "custom_reference_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String REFERENCE_ID = "reference_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String TYPE = "type";

        @Column(since = 17, value = Column.FieldType.INTEGER)
        public static final String HIDE_FROM_FEED = "hide_from_feed";

        @Column(since = 17, value = Column.FieldType.INTEGER)
        public static final String SHOW_POPOVER = "show_popover";

        @Column(since = 17, value = Column.FieldType.INTEGER)
        public static final String POPOVER_EXPIRATION_DATE = "popover_expiration_date";

        @Column(value = Column.FieldType.TEXT)
        public static final String TITLE = "title";

        @Column(value = Column.FieldType.TEXT)
        public static final String GENERAL_NEWS_LINK_URL= "general_news_link_url";

        @Column(value = Column.FieldType.TEXT)
        public static final String GENERAL_NEWS_LINK_TEXT = "general_news_link_text";
        
        @Column(since = 18, value = Column.FieldType.INTEGER)
        public static final String NEWS_ID = "news_id";

        @Column(since = 28, value = Column.FieldType.INTEGER)
        public static final String ADDITIONAL_REFERENCE_ID = "additional_reference_id";

        @Column(since = 28, value = Column.FieldType.INTEGER)
        public static final String JUMP_TO_REFERENCE = "jump_to_reference";
        
        @Column(since = 28, value = Column.FieldType.TEXT)
        public static final String MENU_CARD_LINK_TEXT = "menu_card_link_text";
    }

    /**
     * Link table with no primary key or unique column, so SQLite accepts the same pair of ids more
     * than once unless the writer avoids it.
     */
    @Table(value = "tagtaglookup", since = 8)
    public static final class TagTagLookup {

        @Column(value = Column.FieldType.INTEGER)
        public static final String TAGGED_ID = "tagged_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String TAG_ID = "tag_id";
    }

    @Table(since = 8)
    public static final class Tag {

        @Column(primaryKey = true, value = Column.FieldType.INTEGER)
        public static final String ID = "_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String NAME = "name";

        @Column(value = Column.FieldType.TEXT)
        public static final String ICON_URL = "icon_url";

        @Column(since = 9, value = Column.FieldType.INTEGER)
        public static final String ORDER_INDEX = "order_index";
    }

    /**
     * Each geofence carries separate enter and exit targets (site type and id) and messages;
     * stores are tied to it through StoreGeofenceLookup.
     */
    @Table(since = 11)
    public static final class Geofence {

        @Column(primaryKey = true, value = Column.FieldType.INTEGER)
        public static final String ID = "_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String RADIUS = "radius";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ENTER_SITE_TYPE = "enter_site_type";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ENTER_SITE_ID = "enter_site_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String EXIT_SITE_TYPE = "exit_site_type";

        @Column(value = Column.FieldType.INTEGER)
        public static final String EXIT_SITE_ID = "exit_site_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String TRIGGER_DELAY = "trigger_delay";

        @Column(value = Column.FieldType.TEXT)
        public static final String ENTER_MSG_HEADER = "enter_msg_header";

        @Column(value = Column.FieldType.TEXT)
        public static final String ENTER_MSG_BODY =  "enter_msg_body";

        @Column(value = Column.FieldType.TEXT)
        public static final String EXIT_MSG_HEADER = "exit_msg_header";

        @Column(value = Column.FieldType.TEXT)
        public static final String EXIT_MSG_BODY =  "exit_msg_body";

        @Column(value = Column.FieldType.TEXT)
        public static final String STRUCTURED_TIME = "structured_time";
    }

    /**
     * A plain id-pair link table like the other lookups, added at version 13.
     */
    @Table(value = "offertaglookup", since = 13)
    public static final class OfferTagLookup {

        @Column(value = Column.FieldType.INTEGER)
        public static final String OFFER_ID = "offer_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String TAG_ID = "tag_id";
    }

    /**
     * One table holds several offer kinds: o_ columns are shared, c_ columns sit beside the coupon
     * id and b_ columns beside the bonus level id.
     */
    @Table
    public static final class Offer {

        @Column(primaryKey = true, value = Column.FieldType.INTEGER)
        public static final String ID = "_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String TITLE = "o_title";

        @Column(value = Column.FieldType.TEXT)
        public static final String DESCRIPTION = "o_description";

        @Column(value = Column.FieldType.INTEGER)
        public static final String TYPE = "o_type";

        @Column(value = Column.FieldType.INTEGER)
        public static final String SPECIAL_TYPE = "o_special_type";

        @Column(since = 14, value = Column.FieldType.INTEGER)
        public static final String IS_ACTIVATABLE = "o_is_activatable";

        @Column(since = 16, value = Column.FieldType.INTEGER)
        public static final String IS_DEACTIVATABLE = "o_is_deactivatable";

        @Column(since = 5, value = Column.FieldType.TEXT)
        public static final String LARGE_PICTURE_URL = "o_large_picture_url";

        @Column(since = 14, value = Column.FieldType.TEXT)
        public static final String PICTURE_URL = "o_picture_url";

        @Column(value = Column.FieldType.INTEGER)
        public static final String COLOR = "o_color";

        @Column(value = Column.FieldType.TEXT)
        public static final String CIRCLE_TEXT_SMALL = "o_circle_text_small";

        @Column(value = Column.FieldType.TEXT)
        public static final String CIRCLE_TEXT_BIG = "o_circle_text_big";

        @Column(value = Column.FieldType.INTEGER)
        public static final String CREATION_DATE = "o_creation_date";

        /**
         * SQLite's UNIQUE rejects a second row with the same coupon id but allows any number of
         * rows where it is NULL, so offers without a coupon do not collide.
         */
        @Column(unique = true, value = Column.FieldType.INTEGER)
        public static final String COUPON_ID = "c_coupon_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String AVAILABLE_MAX = "c_available_max";

        @Column(value = Column.FieldType.INTEGER)
        public static final String EXPIRATION_DATE = "c_expiration_date";

        @Column(value = Column.FieldType.INTEGER)
        public static final String IS_PERCENT_REWARD = "c_is_percent_reward";

        @Column(value = Column.FieldType.FLOAT)
        public static final String REWARD_HEIGHT = "c_reward_height";

        @Column(value = Column.FieldType.TEXT)
        public static final String STRUCTURED_TIME = "c_structured_time";

        /**
         * Unique in the same way as COUPON_ID, with NULLs allowed any number of times.
         */
        @Column(unique = true, value = Column.FieldType.INTEGER)
        public static final String BONUS_LEVEL_ID = "b_bonus_level_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String LEVEL_ENTRY_MARK = "b_level_entry_mark";

        @Column(value = Column.FieldType.FLOAT)
        public static final String REBATE_IN_PERCENT = "b_rebate_in_percent";

        @Column(value = Column.FieldType.INTEGER)
        public static final String USE_PROGRESS_BAR = "b_use_progress_bar";

        @Column(since = 16, value = Column.FieldType.INTEGER)
        public static final String PRICE_IN_ACTION_POINTS = "c_price_in_action_points";

        /**
         * The column is o_hidden1, not the o_hidden used by Volatiles.HIDDEN, so the two names
         * stay distinct in a query that reads both tables.
         */
        @Column(since = 23, value = Column.FieldType.INTEGER)
        public static final String HIDDEN = "o_hidden1";
    }

    @Table(value = "storetaglookup", since = 8)
    public static final class StoreTagLookup {

        @Column(value = Column.FieldType.INTEGER)
        public static final String STORE_ID = "store_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String TAG_ID = "tag_id";
    }

    /**
     * LAST_ENTER and LAST_EXIT are kept per store and geofence pair, not per geofence.
     */
    @Table(value = "storegeofencelookup", since = 11)
    public static final class StoreGeofenceLookup {

        @Column(value = Column.FieldType.INTEGER)
        public static final String STORE_ID = "store_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String GEOFENCE_ID = "geofence_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String LAST_ENTER = "last_enter";

        @Column(value = Column.FieldType.INTEGER)
        public static final String LAST_EXIT = "last_exit";
    }

    /**
     * Databases from before version 8 hold this data in a table called mappings, which the
     * version-8 step in onUpgrade renames to this name.
     */
    @Table(value = "storeofferlookup")
    public static final class StoreOfferLookup {

        @Column(value = Column.FieldType.INTEGER)
        public static final String STORE_ID = "store_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String OFFER_ID = "offer_id";
    }

    @Table
    public static final class Store {

        @Column(primaryKey = true, value = Column.FieldType.INTEGER)
        public static final String ID = "_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String LP_ID = "lp_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String LP_NAME = "lp_name";

        @Column(value = Column.FieldType.TEXT)
        public static final String TEASER = "teaser";

        @Column(value = Column.FieldType.INTEGER)
        public static final String CREATION_DATE = "creation_date";

        @Column(value = Column.FieldType.TEXT)
        public static final String DESCRIPTION = "description";

        @Column(value = Column.FieldType.INTEGER)
        public static final String UNLOCK_MODE = "unlock_mode";

        @Column(value = Column.FieldType.TEXT)
        public static final String UNLOCK_URL = "unlock_url";

        @Column(since = 6, value = Column.FieldType.TEXT)
        public static final String UNLOCK_CODES = "unlock_codes";

        @Column(value = Column.FieldType.FLOAT)
        public static final String LAT = "lat";

        @Column(value = Column.FieldType.FLOAT)
        public static final String LAT_SIN = "lat_sin";

        @Column(value = Column.FieldType.FLOAT)
        public static final String LAT_COS = "lat_cos";

        @Column(value = Column.FieldType.FLOAT)
        public static final String LNG = "lng";

        @Column(value = Column.FieldType.FLOAT)
        public static final String LNG_SIN = "lng_sin";

        @Column(value = Column.FieldType.FLOAT)
        public static final String LNG_COS = "lng_cos";

        @Column(value = Column.FieldType.TEXT)
        public static final String STREET = "street";

        @Column(value = Column.FieldType.TEXT)
        public static final String CITY = "city";

        @Column(value = Column.FieldType.TEXT)
        public static final String ZIP = "zip";

        @Column(value = Column.FieldType.TEXT)
        public static final String PHONE = "phone";

        @Column(value = Column.FieldType.TEXT)
        public static final String EMAIL = "email";

        @Column(value = Column.FieldType.TEXT)
        public static final String FAX = "fax";

        @Column(value = Column.FieldType.TEXT)
        public static final String HOMEPAGE = "homepage";

        @Column(value = Column.FieldType.TEXT)
        public static final String FACEBOOK_URL = "facebook_url";

        @Column(value = Column.FieldType.TEXT)
        public static final String TWITTER_URL = "twitter_url";

        @Column(value = Column.FieldType.TEXT)
        public static final String YELP_URL = "yelp_url";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ALLOW_NEWS = "allow_news";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ALLOW_SURVEYS = "allow_surveys";

        @Column(value = Column.FieldType.INTEGER)
        public static final String IS_UNLOCKED = "is_unlocked";

        @Column(value = Column.FieldType.INTEGER)
        public static final String IS_FAVORITE = "is_favorite";

        @Column(value = Column.FieldType.TEXT)
        public static final String PICTURE_URL = "picture_url";

        @Column(value = Column.FieldType.TEXT)
        public static final String LARGE_PICTURE_URL = "large_picture_url";

        @Column(value = Column.FieldType.INTEGER)
        public static final String SUPPORTS_RESERVATION = "supports_reservation";

        /**
         * The constant is SUPPORTS_BALANCE but the column is support_balance, so raw SQL must use
         * the column string.
         */
        @Column(since = 7, value = Column.FieldType.INTEGER)
        public static final String SUPPORTS_BALANCE = "support_balance";

        @Column(since = 4, value = Column.FieldType.TEXT)
        public static final String BADGE_TEXT = "badge_text";
    }

    /**
     * Menu, Contact and OpeningHours declare no primary key and tie each row to a store only
     * through store_id, with order_index for ordering.
     */
    @Table(since = 15)
    public static final class Menu {

        @Column(value = Column.FieldType.INTEGER)
        public static final String MENU_ID = "menu_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String NAME = "name";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ORDER_INDEX = "order_index";

        @Column(value = Column.FieldType.INTEGER)
        public static final String STORE_ID = "store_id";
    }

    @Table(since = 26)
    public static final class Contact {

        @Column(value = Column.FieldType.TEXT)
        public static final String NAME = "name";

        @Column(value = Column.FieldType.INTEGER)
        public static final String STORE_ID = "store_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String EMAIL = "email";

        @Column(value = Column.FieldType.TEXT)
        public static final String PHONE_NUMBERS = "phone_numbers";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ORDER_INDEX = "order_index";

        @Column(value = Column.FieldType.TEXT)
        public static final String TITLE = "title";

        @Column(value = Column.FieldType.TEXT)
        public static final String ICON_URL = "icon_url";
    }

    @Table(since = 12)
    public static final class OpeningHours {

        @Column(value = Column.FieldType.INTEGER)
        public static final String ORDER_INDEX = "order_index";

        @Column(value = Column.FieldType.TEXT)
        public static final String NAME = "name";

        @Column(value = Column.FieldType.INTEGER)
        public static final String STORE_ID = "store_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String STRUCTURED_TIME = "structured_time";

        @Column(value = Column.FieldType.TEXT)
        public static final String FREE_TEXT = "free_text";
    }

    /**
     * Coupon (c_), bonus level (b_) and offer (o_) fields in a table of their own, with c_id and
     * b_id columns but no declared primary key.
     */
    @Table(since = 16)
    public static final class Volatiles {

        @Column(value = Column.FieldType.INTEGER)
        public static final String AVAILABLE_COUNT = "c_available_count";

        @Column(value = Column.FieldType.INTEGER)
        public static final String ISSUE_DATE = "c_issue_date";

        /**
         * Named c_id here while Offer uses c_coupon_id for its coupon id, so queries across both
         * tables must use each column string as written.
         */
        @Column(value = Column.FieldType.INTEGER)
        public static final String COUPON_ID = "c_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String CUSTOM_ID = "c_custom_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String CUSTOM_DESCRIPTION = "c_custom_description";

        @Column(value = Column.FieldType.TEXT)
        public static final String CUSTOM_TITLE = "c_custom_title";

        @Column(since = 18, value = Column.FieldType.INTEGER)
        public static final String CUSTOM_EXPIRATION_DATE = "c_custom_expiration_date";

        @Column(since = 22, value = Column.FieldType.FLOAT)
        public static final String REMAINING_VALUE = "c_remaining_value";

        @Column(value = Column.FieldType.INTEGER)
        public static final String BONUS_LEVEL_ID = "b_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String TRANSACTION_VOLUMES = "b_transaction_volumes";

        @Column(since = 19, value = Column.FieldType.REAL)
        public static final String CARRYOVER_REWARD = "b_carryover_reward";

        @Column(value = Column.FieldType.INTEGER)
        public static final String COLLECTED_POINTS = "b_collected_points";

        @Column(value = Column.FieldType.TEXT)
        public static final String BARCODE_SUBMISSION_IDS = "b_barcode_submission_ids";

        @Column(value = Column.FieldType.INTEGER)
        public static final String IS_ACTIVATED = "o_is_activated";

        @Column(value = Column.FieldType.INTEGER)
        public static final String HIDDEN = "o_hidden";
    }
}
