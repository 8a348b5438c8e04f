/*
 * Mirrors server master data for four kinds of records (stores, bonus levels, coupons and
 * geofences) into local SQLite tables. Each sync method first builds an MD5 of the ids already
 * stored for its kind and compares it with the server's integrity value; on a full sync a match
 * skips all work, otherwise every local row of that kind and its lookup rows are deleted first.
 * The method then upserts the updated items with their child and lookup rows, and removes the
 * deleted ids. Bonus levels and coupons share the offers table, told apart by which id column is
 * non-null, and both are written through insertOfferInDatabase. Store sync also keeps the
 * RegularHaunt blocking state in step with the stores and menus it writes. performIntegrityCheck
 * later hashes the ids of all four kinds together.
 */
package com.dranotro.android.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dranotro.android.utils.Dates;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.MasterBonusLevel;
import com.dranotro.android.utils.backend.content.MasterCoupon;
import com.dranotro.android.utils.backend.content.MasterGeofence;
import com.dranotro.android.utils.backend.content.MasterOffer;
import com.dranotro.android.utils.backend.content.MasterStore;
import com.dranotro.android.utils.backend.content.UserInfo;
import com.squareup.moshi.JsonAdapter;

import io.dranotro.account.dev.DeveloperUtils;
import io.dranotro.common.Contexts;
import io.dranotro.common.RegularHaunt;
import io.dranotro.model.master.MasterBonusLevels;
import io.dranotro.model.master.MasterCoupons;
import io.dranotro.model.master.MasterGeofences;
import io.dranotro.model.master.MasterStores;
import io.dranotro.model.openinghours.OpeningHours;
import io.dranotro.model.openinghours.StructuredTimeData;
import io.dranotro.model.store.Contact;
import io.dranotro.model.store.Menu;
import io.dranotro.model.store.PhoneNumber;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds only static helpers; every method works on the SQLiteDatabase passed in and does not open
 * or close it.
 */
final class MasterData {
    /**
     * Shared adapter that turns StructuredTimeData into a JSON string for the opening hours,
     * coupon and geofence time columns.
     */
    private static final JsonAdapter<StructuredTimeData> sStructuredTimeAdapter =
            Lexi.Moshi.adapter(StructuredTimeData.class);
    /**
     * Shared adapter that serialises a contact's phone number list into one JSON text column.
     */
    private static final JsonAdapter<List<PhoneNumber>> sListPhoneNumberAdapter =
            Lexi.Moshi.adapter(MoshiTypes.ListPhoneNumber);

    /**
     * Upserts the stores in stores.getUpdated() together with their tag, opening hours, contact
     * and menu rows, then removes every id in stores.getDeleted() from all store-keyed tables.
     * When fullSync is true, the local store data is wiped first unless the id hash already
     * matches. BackendException is declared for the user lookup through Contexts.getBackend.
     */
    static void syncStores(Context context, SQLiteDatabase db, MasterStores stores, boolean fullSync) throws BackendException {
        // Integrity check
        StringBuilder sb = new StringBuilder();
        // The builder starts empty, so the hash covers only store ids, joined by commas in
        // ascending order; ids 4 and 9 give the string "4,9".
        appendIds(sb, db, "stores", "_id");
        String integrityCheck = Utils.md5(sb.toString());

        // Only a full sync may skip. A delta sync always applies its updates and deletions,
        // because the hash describes the whole stored set and not the changes.
        if (fullSync && integrityCheck.equals(stores.getIntegrityCheck())) {
            L.d("Skipping sync of Stores, as the IntegrityCheck already matches!");
            return;
        }

        // Full sync
        if (fullSync) {
            L.d("Delete all Stores");

            // Clears the stores table and every table keyed by store id, so no orphaned child or
            // lookup rows survive the full replacement.
            DatabaseHelper.executeSql(db, "DELETE FROM stores");
            DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup");
            DatabaseHelper.executeSql(db, "DELETE FROM storegeofencelookup");
            DatabaseHelper.executeSql(db, "DELETE FROM storetaglookup");
            DatabaseHelper.executeSql(db, "DELETE FROM openinghours");
            DatabaseHelper.executeSql(db, "DELETE FROM contacts");
            DatabaseHelper.executeSql(db, "DELETE FROM menus");

            // With all stores gone, any stored blocking reference would point at a missing store,
            // so it is reset before the new data is inserted.
            RegularHaunt.resetBlocking(context);
        }

        // Read after the possible reset, so on a full sync both ids reflect the reset state. Later
        // steps compare against these ids.
        final RegularHaunt.State regularHauntBlockingState = RegularHaunt.getBlocking(context);
        final Long regularHauntBlockingStoreId = regularHauntBlockingState.getStoreId();
        final Long regularHauntBlockingMenuId = regularHauntBlockingState.getMenuId();

        // Updated
        if (stores.getUpdated().size() > 0) {
            L.d("Inserting Stores: " + stores.getUpdated().size());

            // One ContentValues instance is reused for the store row and all child rows; every use
            // starts with clear() so that no column leaks from the previous row.
            ContentValues values = new ContentValues();

            final Set<Long> favoriteStoreIds;
            final Set<Long> unlockedStoreIds;

            // The favourite and unlocked flags come from the current user's info. When it is null,
            // both sets stay null and every store is written with false for both flags.
            final UserInfo userInfo = Contexts.getBackend(context).getMe().UserInfo;
            if (userInfo != null) {
                favoriteStoreIds = userInfo.FavoriteStoreIds;
                unlockedStoreIds = userInfo.UnlockedStoreIds;
            } else {
                favoriteStoreIds = null;
                unlockedStoreIds = null;
            }

            for (int i = 0, size = stores.getUpdated().size(); i < size; i++) {
                MasterStore store = stores.getUpdated().get(i);

                values.clear();
                values.put("_id", store.StoreId);
                values.put("lp_id", store.LoyaltyProgramId);
                values.put("lp_name", store.LoyaltyProgramName);
                values.put("description", store.LongDescription);
                values.put("creation_date", Dates.toEpochDay(store.CreationDate));
                values.put("teaser", store.Teaser);
                values.put("badge_text", store.BadgeText);
                values.put("street", store.Street);
                values.put("zip", store.ZIP);
                values.put("city", store.City);
                values.put("lat", store.Lat);
                // Sine and cosine of the coordinates in radians are stored beside the raw degrees.
                // For example, lat 0 gives lat_sin 0 and lat_cos 1.
                values.put("lat_sin", Math.sin(DatabaseHelper.deg2rad(store.Lat)));
                values.put("lat_cos", Math.cos(DatabaseHelper.deg2rad(store.Lat)));
                values.put("lng", store.Lng);
                values.put("lng_sin", Math.sin(DatabaseHelper.deg2rad(store.Lng)));
                values.put("lng_cos", Math.cos(DatabaseHelper.deg2rad(store.Lng)));
                values.put("picture_url", store.PictureUrl);
                values.put("large_picture_url", store.LargePictureUrl);
                values.put("homepage", store.Homepage);
                values.put("facebook_url", store.FacebookUrl);
                values.put("twitter_url", store.TwitterUrl);
                values.put("yelp_url", store.YelpUrl);
                values.put("email", store.Email);
                values.put("phone", store.Phone);
                values.put("fax", store.Fax);
                values.put("supports_reservation", store.SupportsReservation);
                values.put("support_balance", store.SupportsBalance);
                values.put("is_favorite", favoriteStoreIds != null && favoriteStoreIds.contains(store.StoreId));
                values.put("unlock_mode", store.UnlockMode);
                values.put("unlock_url", store.UnlockUrl);
                values.put("unlock_codes", store.UnlockCodes);
                values.put("is_unlocked", unlockedStoreIds != null && unlockedStoreIds.contains(store.StoreId));
                values.put("allow_surveys", store.AllowSurveys);
                values.put("allow_news", store.AllowNews);

                // CONFLICT_REPLACE replaces an existing row with the same key. The returned row
                // id, rather than StoreId, keys all child rows below; insertWithOnConflict returns
                // -1 when the insert fails.
                long dbStoreId = db.insertWithOnConflict("stores", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                // Delete old lookup tables
                DatabaseHelper.executeSql(db, "DELETE FROM storetaglookup WHERE store_id = ?", String.valueOf(dbStoreId));

                // Tag Lookup
                if (store.AppTagIds != null) {
                    for (int j = 0, sizeJ = store.AppTagIds.size(); j < sizeJ; j++) {
                        long dbTagId = store.AppTagIds.get(j);

                        values.clear();
                        values.put("tag_id", dbTagId);
                        values.put("store_id", dbStoreId);
                        db.insert("storetaglookup", null, values);
                    }
                }

                // Opening Hours
                DatabaseHelper.executeSql(db, "DELETE FROM openinghours WHERE store_id = ?", String.valueOf(dbStoreId));

                if (store.OpeningHours != null) {
                    for (int j = 0, sizeJ = store.OpeningHours.size(); j < sizeJ; j++) {
                        OpeningHours openingHours = store.OpeningHours.get(j);

                        values.clear();
                        values.put("store_id", dbStoreId);
                        // order_index keeps the server's list position, so a reader can restore
                        // the original order of opening hour entries.
                        values.put("order_index", j);
                        values.put("name", openingHours.getName());
                        values.put("free_text", openingHours.getFreeText());
                        // When there is no structured time the column is not put at all and takes
                        // its default.
                        if (openingHours.getStructuredTime() != null) {
                            values.put("structured_time", sStructuredTimeAdapter.toJson(openingHours.getStructuredTime()));
                        }

                        db.insert("openinghours", null, values);
                    }
                }

                // Contacts
                DatabaseHelper.executeSql(db, "DELETE FROM contacts WHERE store_id = ?", String.valueOf(dbStoreId));

                if (store.Contacts != null) {
                    for (int j = 0, sizeJ = store.Contacts.size(); j < sizeJ; j++) {
                        Contact contact = store.Contacts.get(j);

                        values.clear();
                        values.put("store_id", dbStoreId);
                        values.put("order_index", j);
                        values.put("title", contact.getTitle());
                        values.put("name", contact.getName());
                        values.put("icon_url", contact.getIconUrl());
                        values.put("email", contact.getEmail());
                        // All of a contact's phone numbers are stored as one JSON array in a
                        // single column.
                        values.put("phone_numbers", sListPhoneNumberAdapter.toJson(contact.getPhoneNumbers()));

                        db.insert("contacts", null, values);
                    }
                }

                // Menus
                DatabaseHelper.executeSql(db, "DELETE FROM menus WHERE store_id = ?", String.valueOf(dbStoreId));

                if (store.Menus != null) {
                    // Tracks whether the blocking menu id is among the menus actually written for
                    // this store.
                    boolean regularHauntBlockingMenuExists = false;
                    for (int j = 0, sizeJ = store.Menus.size(); j < sizeJ; j++) {
                        Menu menu = store.Menus.get(j);
                        // Only menus flagged for the app are stored. A blocking menu that is
                        // hidden therefore counts as missing, and j still advances, so order_index
                        // can skip values.
                        if (menu.getShowInApp()) {
                            values.clear();
                            values.put("menu_id", menu.getId());
                            values.put("store_id", dbStoreId);
                            values.put("order_index", j);
                            values.put("name", menu.getName());

                            db.insert("menus", null, values);

                            if (regularHauntBlockingMenuId != null && menu.getId() == regularHauntBlockingMenuId) {
                                regularHauntBlockingMenuExists = true;
                            }
                        }
                    }
                    // Runs only for the blocking store, when its non-null Menus list does not
                    // contain the blocking menu. The null check guards the unboxing.
                    if (regularHauntBlockingStoreId != null && dbStoreId == regularHauntBlockingStoreId
                            && !regularHauntBlockingMenuExists) {
                        // Passes only the store id, so the blocking state no longer refers to the
                        // menu that is not stored. When the Menus list is null this branch is not
                        // reached.
                        RegularHaunt.setBlocking(context, regularHauntBlockingStoreId);
                    }
                }
            }

            L.d("Inserting Stores: Done");
        }

        // Deleted
        if (stores.getDeleted().size() > 0) {
            L.d("Deleting Stores: " + stores.getDeleted().size());

            // Each deleted id is removed from the stores table and from every table keyed by
            // store, in the same set of tables the full sync clears.
            for (int i = 0, size = stores.getDeleted().size(); i < size; i++) {
                long storeId = stores.getDeleted().get(i);

                DatabaseHelper.executeSql(db, "DELETE FROM stores WHERE _id = ?", String.valueOf(storeId));
                DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup WHERE store_id = ?", String.valueOf(storeId));
                DatabaseHelper.executeSql(db, "DELETE FROM storegeofencelookup WHERE store_id = ?", String.valueOf(storeId));
                DatabaseHelper.executeSql(db, "DELETE FROM storetaglookup WHERE store_id = ?", String.valueOf(storeId));
                DatabaseHelper.executeSql(db, "DELETE FROM openinghours WHERE store_id = ?", String.valueOf(storeId));
                DatabaseHelper.executeSql(db, "DELETE FROM contacts WHERE store_id = ?", String.valueOf(storeId));
                DatabaseHelper.executeSql(db, "DELETE FROM menus WHERE store_id = ?", String.valueOf(storeId));

                // If the removed store was the blocking one, the blocking state is reset so that
                // it does not reference a missing store.
                if (regularHauntBlockingStoreId != null && storeId == regularHauntBlockingStoreId) {
                    RegularHaunt.resetBlocking(context);
                }
            }

            L.d("Deleting Stores: Done");
        }
    }

    /**
     * Syncs bonus levels as rows of the offers table marked by a non-null b_bonus_level_id. The
     * steps match the store sync: hash check, optional full wipe, upsert of updates, removal of
     * deleted ids.
     */
    static void syncBonusLevels(SQLiteDatabase db, MasterBonusLevels bonusLevels, boolean fullSync) {
        // Integrity check
        StringBuilder sb = new StringBuilder();
        // The hash covers only b_bonus_level_id values; coupon rows have this column null and are
        // excluded by the IS NOT NULL filter in appendIds.
        appendIds(sb, db, "offers", "b_bonus_level_id");
        String integrityCheck = Utils.md5(sb.toString());

        if (fullSync && integrityCheck.equals(bonusLevels.getIntegrityCheck())) {
            L.d("Skipping sync of BonusLevels, as the IntegrityCheck already matches!");
            return;
        }

        // Full sync
        if (fullSync) {
            L.d("Delete all BonusLevels");

            // The lookup rows are deleted before the offers rows because their subqueries find
            // offer ids through the offers table. Reversing the order would leave the lookup rows
            // behind.
            DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup WHERE offer_id IN (SELECT _id FROM offers WHERE b_bonus_level_id IS NOT NULL)");
            DatabaseHelper.executeSql(db, "DELETE FROM offertaglookup WHERE offer_id IN (SELECT _id FROM offers WHERE b_bonus_level_id IS NOT NULL)");
            DatabaseHelper.executeSql(db, "DELETE FROM offers WHERE b_bonus_level_id IS NOT NULL");
        }

        // Updated
        if (bonusLevels.getUpdated().size() > 0) {
            L.d("Inserting BonusLevels: " + bonusLevels.getUpdated().size());

            ContentValues values = new ContentValues();
            for (int i = 0, size = bonusLevels.getUpdated().size(); i < size; i++) {
                MasterBonusLevel bonusLevel = bonusLevels.getUpdated().get(i);

                values.clear();
                values.put("b_bonus_level_id", bonusLevel.BonusLevelId);
                // o_type records the offer kind in the shared table, while the b_ columns carry
                // the bonus level fields.
                values.put("o_type", 0); // 0 = BonusLevel
                values.put("b_use_progress_bar", bonusLevel.UseProgressBar);
                values.put("b_level_entry_mark", bonusLevel.LevelEntryMark);
                values.put("b_rebate_in_percent", bonusLevel.RebateInPercent);

                // Adds the shared offer columns, upserts the row and rebuilds its store and tag
                // lookups.
                insertOfferInDatabase(db, bonusLevel, values);
            }

            L.d("Inserting BonusLevels: Done");
        }

        // Deleted
        if (bonusLevels.getDeleted().size() > 0) {
            L.d("Deleting BonusLevels: " + bonusLevels.getDeleted().size());

            for (int i = 0, size = bonusLevels.getDeleted().size(); i < size; i++) {
                long bonusLevelId = bonusLevels.getDeleted().get(i);

                // Maps the server bonus level id to the local offers _id. Only the first matching
                // row is handled, and an id with no local row is skipped without error.
                Cursor cursor = db.rawQuery("SELECT _id FROM offers WHERE b_bonus_level_id = ?", new String[]{String.valueOf(bonusLevelId)});
                try {
                    if (cursor.moveToFirst()) {
                        long dbOfferId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                        DatabaseHelper.executeSql(db, "DELETE FROM offers WHERE _id = ?", String.valueOf(dbOfferId));
                        DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup WHERE offer_id = ?", String.valueOf(dbOfferId));
                        DatabaseHelper.executeSql(db, "DELETE FROM offertaglookup WHERE offer_id = ?", String.valueOf(dbOfferId));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even if a delete throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            L.d("Deleting BonusLevels: Done");
        }
    }

    /**
     * Syncs coupons into the offers table, keyed by a non-null c_coupon_id. It follows the same
     * hash, wipe, upsert and delete sequence as the bonus level sync.
     */
    static void syncCoupons(SQLiteDatabase db, MasterCoupons coupons, boolean fullSync) {
        // Integrity check
        StringBuilder sb = new StringBuilder();
        appendIds(sb, db, "offers", "c_coupon_id");
        String integrityCheck = Utils.md5(sb.toString());

        if (fullSync && integrityCheck.equals(coupons.getIntegrityCheck())) {
            L.d("Skipping sync of Coupons, as the IntegrityCheck already matches!");
            return;
        }

        // Full sync
        if (fullSync) {
            L.d("Delete all Coupons");

            // As with bonus levels, the lookup rows are removed first, while their offer rows
            // still exist for the subquery to match.
            DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup WHERE offer_id IN (SELECT _id FROM offers WHERE c_coupon_id IS NOT NULL)");
            DatabaseHelper.executeSql(db, "DELETE FROM offertaglookup WHERE offer_id IN (SELECT _id FROM offers WHERE c_coupon_id IS NOT NULL)");
            DatabaseHelper.executeSql(db, "DELETE FROM offers WHERE c_coupon_id IS NOT NULL");
        }

        // Updated
        if (coupons.getUpdated().size() > 0) {
            L.d("Inserting Coupons: " + coupons.getUpdated().size());

            ContentValues values = new ContentValues();
            for (int i = 0, size = coupons.getUpdated().size(); i < size; i++) {
                MasterCoupon coupon = coupons.getUpdated().get(i);

                values.clear();
                values.put("c_coupon_id", coupon.CouponId);
                // Coupon rows carry o_type 1 and use the c_ columns, leaving the b_ columns,
                // including b_bonus_level_id, unset.
                values.put("o_type", 1); // 1 = Coupon
                values.put("c_is_percent_reward", coupon.IsPercentReward);
                values.put("c_reward_height", coupon.RewardHeight);
                values.put("c_available_max", coupon.AvailableMax);
                // A coupon without structured time leaves c_structured_time at its column default
                // instead of storing JSON.
                if (coupon.StructuredTime != null) {
                    values.put("c_structured_time", sStructuredTimeAdapter.toJson(coupon.StructuredTime));
                }
                values.put("c_expiration_date", Dates.toEpochDay(coupon.ExpirationDate));
                values.put("o_picture_url", coupon.PictureUrl);
                values.put("o_is_activatable", coupon.IsActivatable);
                values.put("o_is_deactivatable", coupon.IsDeactivatable);
                values.put("c_price_in_action_points", coupon.PriceInActionPoints);
                values.put("o_hidden1", coupon.Hidden);

                insertOfferInDatabase(db, coupon, values);
            }

            L.d("Inserting Coupons: Done");
        }

        // Deleted
        if (coupons.getDeleted().size() > 0) {
            L.d("Deleting Coupons: " + coupons.getDeleted().size());

            for (int i = 0, size = coupons.getDeleted().size(); i < size; i++) {
                long couponId = coupons.getDeleted().get(i);

                // Resolves the coupon id to the local offer row. Unknown ids are skipped, and only
                // the first match is deleted along with its lookups.
                Cursor cursor = db.rawQuery("SELECT _id FROM offers WHERE c_coupon_id = ?", new String[]{String.valueOf(couponId)});
                try {
                    if (cursor.moveToFirst()) {
                        long dbOfferId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                        DatabaseHelper.executeSql(db, "DELETE FROM offers WHERE _id = ?", String.valueOf(dbOfferId));
                        DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup WHERE offer_id = ?", String.valueOf(dbOfferId));
                        DatabaseHelper.executeSql(db, "DELETE FROM offertaglookup WHERE offer_id = ?", String.valueOf(dbOfferId));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            L.d("Deleting Coupons: Done");
        }
    }

    /**
     * Syncs geofences and their store links. While rebuilding links it keeps each link's last
     * enter and exit timestamps, which are not part of the server data.
     */
    static void syncGeofences(SQLiteDatabase db, MasterGeofences geofences, boolean fullSync) {
        // Integrity check
        StringBuilder sb = new StringBuilder();
        // The hash covers only geofence ids, in ascending order.
        appendIds(sb, db, "geofences", "_id");
        String integrityCheck = Utils.md5(sb.toString());

        if (fullSync && integrityCheck.equals(geofences.getIntegrityCheck())) {
            L.d("Skipping sync of Geofences, as the IntegrityCheck already matches!");
            return;
        }

        // Full sync
        if (fullSync) {
            L.d("Delete all Geofences");

            // The link table is cleared together with the geofences, so no link points at a
            // removed geofence.
            DatabaseHelper.executeSql(db, "DELETE FROM storegeofencelookup");
            DatabaseHelper.executeSql(db, "DELETE FROM geofences");
        }

        // Updated
        if (geofences.getUpdated().size() > 0) {
            L.d("Inserting Geofences: " + geofences.getUpdated().size());

            ContentValues values = new ContentValues();

            for (int i = 0, size = geofences.getUpdated().size(); i < size; i++) {
                MasterGeofence geofence = geofences.getUpdated().get(i);

                values.clear();
                values.put("_id", geofence.Id);
                values.put("radius", geofence.TriggeringRadiusInMeters);
                values.put("trigger_delay", geofence.TriggerDelay);
                // ActiveTimespans is serialised with the same StructuredTimeData adapter; when it
                // is null the column is not put.
                if (geofence.ActiveTimespans != null) {
                    values.put("structured_time", sStructuredTimeAdapter.toJson(geofence.ActiveTimespans));
                }
                values.put("enter_msg_header", geofence.EnterMsgHeader);
                values.put("enter_msg_body", geofence.EnterMsgBody);
                values.put("enter_site_type", geofence.EnterSiteType);
                // The site ids are nullable and are put only when present, so a missing id leaves
                // the column at its default.
                if (geofence.EnterSiteId != null) {
                    values.put("enter_site_id", geofence.EnterSiteId);
                }
                values.put("exit_msg_header", geofence.ExitMsgHeader);
                values.put("exit_msg_body", geofence.ExitMsgBody);
                values.put("exit_site_type", geofence.ExitSiteType);
                if (geofence.ExitSiteId != null) {
                    values.put("exit_site_id", geofence.ExitSiteId);
                }

                db.insertWithOnConflict("geofences", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                // Collects the store ids linked in this pass, so that links to stores no longer
                // listed can be removed afterwards.
                List<Long> insertedStoreGeofenceLookup = new ArrayList<>();
                if (geofence.StoreIds != null) {
                    for (int j = 0, sizeJ = geofence.StoreIds.size(); j < sizeJ; j++) {
                        Long storeId = geofence.StoreIds.get(j);

                        values.clear();
                        values.put("geofence_id", geofence.Id);
                        values.put("store_id", storeId);

                        // Keep the last enter/exit timestamps of an existing lookup row
                        Cursor oldRow = db.rawQuery(
                                "SELECT last_enter, last_exit FROM storegeofencelookup WHERE geofence_id = ? AND store_id = ?",
                                new String[]{String.valueOf(geofence.Id), String.valueOf(storeId.longValue())});
                        try {
                            if (oldRow.moveToFirst()) {
                                values.put("last_enter", oldRow.getLong(oldRow.getColumnIndexOrThrow("last_enter")));
                                values.put("last_exit", oldRow.getLong(oldRow.getColumnIndexOrThrow("last_exit")));
                            }
                        } finally {
                            if (oldRow != null) {
                                oldRow.close();
                            }
                        }

                        // The table has no unique key for REPLACE to act on, so the old row goes first.
                        db.delete("storegeofencelookup", "geofence_id = ? AND store_id = ?",
                                new String[]{String.valueOf(geofence.Id), String.valueOf(storeId.longValue())});
                        // Because the old row was just deleted, this insert re-creates the link
                        // with the carried-over timestamps, or with default timestamps if there
                        // was no earlier row.
                        db.insertWithOnConflict("storegeofencelookup", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                        insertedStoreGeofenceLookup.add(storeId);
                    }
                }

                // Removes this geofence's links to stores that were not just written. For example,
                // StoreIds [5, 8] gives "... AND store_id NOT IN (5,8)"; an empty or null list
                // removes every link of the geofence.
                String selection = "DELETE FROM storegeofencelookup WHERE geofence_id = ?";
                if (!insertedStoreGeofenceLookup.isEmpty()) {
                    selection += " AND store_id NOT IN (" + TextUtils.join(",", insertedStoreGeofenceLookup) + ")";
                }
                DatabaseHelper.executeSql(db, selection, String.valueOf(geofence.Id));
            }

            L.d("Inserting Geofences: Done");
        }

        // Deleted
        if (geofences.getDeleted().size() > 0) {
            L.d("Deleting Geofences: " + geofences.getDeleted().size());

            for (int i = 0, size = geofences.getDeleted().size(); i < size; i++) {
                long geofenceId = geofences.getDeleted().get(i);

                // A deleted geofence loses its row and all of its store links.
                DatabaseHelper.executeSql(db, "DELETE FROM geofences WHERE _id = ?", String.valueOf(geofenceId));
                DatabaseHelper.executeSql(db, "DELETE FROM storegeofencelookup WHERE geofence_id = ?", String.valueOf(geofenceId));
            }

            L.d("Deleting Geofences: Done");
        }
    }

    /**
     * Compares the given value with an MD5 over the ids of all four kinds, and returns whether
     * they match. On a mismatch it logs both values and, except on developer devices, records a
     * non-fatal exception with Crashlytics. It throws if integrityCheck is null.
     */
    static boolean performIntegrityCheck(Context context, SQLiteDatabase db, String integrityCheck) {
        // Integrity check
        String idString = getIdString(db);
        String md5 = Utils.md5(idString);

        if (!integrityCheck.equals(md5)) {
            String msg = "IntegrityCheck failed: " + integrityCheck + " != " + md5;

            L.e(msg);

            if (!DeveloperUtils.isDeveloper(context)) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(msg));
            }

            return false;
        }

        return true;
    }

    /**
     * Completes an offer row that the caller has filled with its kind-specific columns, then
     * upserts it with CONFLICT_REPLACE. The returned row id is used to rebuild the
     * storeofferlookup and offertaglookup rows. The caller's ContentValues is cleared and reused
     * for the lookup rows, so it holds lookup data when this returns.
     */
    private static void insertOfferInDatabase(SQLiteDatabase db, MasterOffer offer, ContentValues values) {
        values.put("o_special_type", offer.SpecialType);
        values.put("o_title", offer.Title);
        values.put("o_description", offer.LongDescription);
        values.put("o_creation_date", Dates.toEpochDay(offer.CreationDate));
        values.put("o_large_picture_url", offer.LargePictureUrl);
        values.put("o_color", offer.Tint);
        values.put("o_circle_text_big", offer.BubbleTextBig);
        values.put("o_circle_text_small", offer.BubbleTextSmall);

        // Insert Offer
        long dbOfferId = db.insertWithOnConflict("offers", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // Delete old lookup tables
        DatabaseHelper.executeSql(db, "DELETE FROM storeofferlookup WHERE offer_id = ?", String.valueOf(dbOfferId));

        // Create new StoreOfferLookup
        if (offer.StoreIds != null) {
            for (int i = 0, size = offer.StoreIds.size(); i < size; i++) {
                long dbStoreId = offer.StoreIds.get(i);

                values.clear();
                values.put("offer_id", dbOfferId);
                values.put("store_id", dbStoreId);
                db.insert("storeofferlookup", null, values);
            }
        }

        // Delete old lookup tables
        DatabaseHelper.executeSql(db, "DELETE FROM offertaglookup WHERE offer_id = ?", String.valueOf(dbOfferId));

        // Create new OfferTagLookup
        if (offer.AppTagIds != null) {
            for (int i = 0, size = offer.AppTagIds.size(); i < size; i++) {
                long dbTagId = offer.AppTagIds.get(i);

                values.clear();
                values.put("tag_id", dbTagId);
                values.put("offer_id", dbOfferId);
                db.insert("offertaglookup", null, values);
            }
        }
    }

    /**
     * Joins the ids in a fixed order: stores, bonus levels, coupons, then geofences. The server
     * value must be built in the same order to match. Because appendIds adds a comma only after
     * existing text, the lists join seamlessly; stores 1 and 2 with geofence 7 and no offers give
     * "1,2,7".
     */
    private static String getIdString(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        appendIds(sb, db, "stores", "_id");
        appendIds(sb, db, "offers", "b_bonus_level_id");
        appendIds(sb, db, "offers", "c_coupon_id");
        appendIds(sb, db, "geofences", "_id");
        return sb.toString();
    }

    /**
     * Appends the non-null values of one column in ascending order, comma-separated, to sb. An
     * empty table adds nothing. Table and column are concatenated into the SQL, so callers pass
     * fixed names.
     */
    private static void appendIds(StringBuilder sb, SQLiteDatabase db, String table, String idColumn) {
        Cursor cursor = db.rawQuery(
                "SELECT " + idColumn + " FROM " + table + " WHERE " + idColumn + " IS NOT NULL ORDER BY " + idColumn + " ASC",
                null);
        try {
            while (cursor.moveToNext()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // getString(0) appends each id in its text form, so the hash depends on how SQLite
                // renders the stored value.
                sb.append(cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
