/*
 * Keeps the local SQLite data in step with remote master data and per-user state, and builds SQL
 * fragments for store distance and offer visibility. setupDatabase schedules either a one-time
 * "Bootstrap" or a daily "Master" job through Worker. _updateDatabase loads a master record from
 * Firestore, or from the API on non-release backends, and hands it to _fillDatabase. _fillDatabase
 * syncs the master tables, records the sync time, refreshes tags and retries itself when the
 * integrity check fails. The "com.dranotro.android.LAST_TIMESTAMP" preference is the state that
 * setupDatabase, _updateDatabase, _fillDatabase and resetDatabaseTimestamp share, and most writers
 * post an otto event afterwards so listeners can reload.
 */
package com.dranotro.android.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.dranotro.android.R;
import com.dranotro.android.utils.Dates;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Notifications;
import com.dranotro.android.utils.Predicate;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.backend.content.Me;
import com.dranotro.android.utils.backend.content.NewsItem;
import com.dranotro.android.utils.backend.content.Tag;
import com.dranotro.android.utils.backend.content.VolatileCoupon;
import com.dranotro.android.utils.backend.content.VolatilePoint;
import com.dranotro.android.utils.backend.content.Volatiles;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.dranotro.android.utils.otto.NewsUpdateEvent;
import com.dranotro.android.utils.otto.ScansUpdateEvent;
import com.dranotro.android.utils.otto.TagsUpdateEvent;
import com.squareup.moshi.JsonAdapter;

import io.dranotro.api.AppsApi;
import io.dranotro.api.Backend;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.firebase.FirebaseUtils;
import io.dranotro.firebase.fcm.Topics;
import io.dranotro.model.master.Master;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;
import io.dranotro.worker.Worker;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static members, so all persistent state lives in the Database instance and the shared
 * preferences.
 */
public final class DatabaseHelper {

    /**
     * The first call sets the bootstrap flag and schedules "Bootstrap". Later calls schedule
     * "Master" only when the stored sync time is at least a day old. For example, a sync 23 hours
     * ago returns early, while one 25 hours ago schedules a job. A missing timestamp reads as 0,
     * so it always schedules.
     */
    public static void setupDatabase(Context context) {
        SharedPreferences preferences = Contexts.getPreferences(context);

        // The flag is written with apply before the job is queued. If the bootstrap work later
        // fails, later calls take the daily-sync branch rather than bootstrapping again.
        if (!preferences.getBoolean("com.dranotro.android.BOOTSTRAPPED_V2_28", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("com.dranotro.android.BOOTSTRAPPED_V2_28", true);
            editor.apply();

            Worker.async(context, "Bootstrap");
        } else {
            long lastTimestamp = preferences.getLong("com.dranotro.android.LAST_TIMESTAMP", 0);
            L.d("Last DB update: " + new Date(lastTimestamp));

            // If the device clock is behind the stored time, the difference is negative and this
            // also returns without scheduling.
            if (System.currentTimeMillis() - lastTimestamp < DateUtils.DAY_IN_MILLIS) {
                // synchronization should happen just once a day.
                return;
            }

            Worker.async(context, "Master");
        }
    }

    /**
     * Failures on the Firestore path are only logged and reported. Only the API fallback can throw
     * BackendException to the caller.
     */
    public static void _updateDatabase(Context context) throws BackendException {
        SharedPreferences preferences = Contexts.getPreferences(context);
        long lastTimestamp = preferences.getLong("com.dranotro.android.LAST_TIMESTAMP", 0);

        try {
            Date last = new Date(lastTimestamp);
            DocumentReference firestore = FirebaseUtils.localized(context);
            // Takes the single newest MasterData document whose SinceDate is at or before the last
            // sync time. Tasks.await blocks the current thread, so this must not run on the main
            // thread.
            QuerySnapshot masterDataSnapshot = Tasks.await(firestore
                .collection("MasterData")
                .orderBy("SinceDate", Query.Direction.DESCENDING)
                .whereLessThanOrEqualTo("SinceDate", last)
                .limit(1)
                .get()
            );

            if (!masterDataSnapshot.isEmpty()) {
                Master master = masterDataSnapshot.toObjects(Master.class).get(0);

                // The master's creation date, not the device clock, becomes the stored sync time.
                // firstFill is true only when no timestamp was stored.
                _fillDatabase(context, master.getCreationDate().getTime(), master, lastTimestamp == 0);
                return;
            }
        } catch (Exception e) {
            String message = "Could not load MasterData from Firestore";
            L.e(message, e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached when Firestore returned no document or threw. On release backends nothing is
        // written and the timestamp is unchanged, so the next daily check tries again.
        if (Contexts.getBackend(context).getBackendType() == Backend.Type.Release) {
            // no fallback to the backend API in release builds
            return;
        }

        // Captured before the API request, so the stored sync time is not later than the moment
        // the data was asked for.
        long currentTimestamp = System.currentTimeMillis();
        AppsApi api = Contexts.getBackend(context).getApiTolerant();
        Master master = Calls.unwrap(api.getMaster(lastTimestamp));

        _fillDatabase(context, currentTimestamp, master, lastTimestamp == 0);
    }

    /**
     * Writes, in order: stores, bonus levels, coupons, geofences, then the sync timestamp, then
     * tags, a DatabaseUpdateEvent, and finally the integrity check.
     */
    public static void _fillDatabase(
        Context context,
        long currentTimestamp,
        Master master,
        boolean firstFill
    ) throws BackendException {
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();

        MasterData.syncStores(context, db, master.getStores(), firstFill);
        MasterData.syncBonusLevels(db, master.getBonusLevels(), firstFill);
        MasterData.syncCoupons(db, master.getCoupons(), firstFill);
        MasterData.syncGeofences(db, master.getGeofences(), firstFill);

        SharedPreferences preferences = Contexts.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // The timestamp is saved before the tag fetch and the integrity check. A failure after
        // this line still counts as synced unless resetDatabaseTimestamp runs.
        editor.putLong("com.dranotro.android.LAST_TIMESTAMP", currentTimestamp);
        editor.apply();

        AppsApi api = Contexts.getBackend(context).getApi();

        // On a first fill, tags are wiped here, so tagsCount below is 0.
        if (firstFill) {
            L.d("Delete all Tags");
            executeSql(db, "DELETE FROM tags");
            executeSql(db, "DELETE FROM tagtaglookup");
        }

        int tagsCount = getCount(db, "tags");
        // Whether tags already exist is passed to unwrap. A null result leaves the current tag
        // rows as they are.
        List<Tag> tags = Calls.unwrap(api.getAppTags(), tagsCount > 0);

        if (tags != null) {
            L.i("Insert new Tags");
            insertTags(context, tags);
        }

        Utils.getBus().post(new DatabaseUpdateEvent());

        // When the check fails, the timestamp is removed before the retry. The retry therefore
        // reads 0, runs as a first fill and wipes the tags again.
        if (!MasterData.performIntegrityCheck(context, db, master.getIntegrityCheck())) {
            resetDatabaseTimestamp(context);

            // retry updateDatabase
            _updateDatabase(context);
        }
    }

    /**
     * Replaces every tag row. Each tag's TagIds become lookup rows keyed by the row id that insert
     * returned for that tag. A null Order is stored as 0.
     */
    public static void insertTags(Context context, List<Tag> tags) {
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();

        executeSql(db, "DELETE FROM tags");
        executeSql(db, "DELETE FROM tagtaglookup");

        int n = tags.size();
        for (int i = 0; i < n; i++) {
            Tag tag = tags.get(i);

            // One ContentValues is reused for every row, so it is cleared before each insert to
            // keep earlier columns from leaking in.
            values.clear();
            values.put("_id", tag.Id);
            values.put("order_index", tag.Order != null ? tag.Order : 0);
            values.put("name", tag.Name);
            values.put("icon_url", tag.PictureUrl);
            long tagId = db.insert("tags", null, values);

            if (tag.TagIds != null) {
                for (long taggedId : tag.TagIds) {
                    values.clear();
                    values.put("tagged_id", tagId);
                    values.put("tag_id", taggedId);
                    db.insert("tagtaglookup", null, values);
                }
            }
        }

        Utils.getBus().post(new TagsUpdateEvent());
    }

    /**
     * First clears both flags on every store, so a null me or a null UserInfo leaves all stores
     * unfavorited and locked. Ids are joined into an IN list; for example, [3, 7] gives "_id IN
     * (3, 7)".
     */
    public static void updateMe(Context context, Me me) {
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();

        executeSql(db, "UPDATE stores SET is_favorite = 0, is_unlocked = 0");

        if (me != null && me.UserInfo != null) {
            // Empty or null id lists skip their UPDATE, so that flag stays cleared for all stores.
            if (me.UserInfo.FavoriteStoreIds != null && !me.UserInfo.FavoriteStoreIds.isEmpty()) {
                executeSql(db, "UPDATE stores SET is_favorite = 1 WHERE _id IN (" + TextUtils.join(", ", me.UserInfo.FavoriteStoreIds) + ")");
            }

            if (me.UserInfo.UnlockedStoreIds != null && !me.UserInfo.UnlockedStoreIds.isEmpty()) {
                executeSql(db, "UPDATE stores SET is_unlocked = 1 WHERE _id IN (" + TextUtils.join(", ", me.UserInfo.UnlockedStoreIds) + ")");
            }
        }

        Utils.getBus().post(new DatabaseUpdateEvent());
    }

    /**
     * Fetches before clearing, so a failing request throws and leaves the old volatile rows in
     * place. Point rows fill the b_ columns and coupon rows fill the c_/o_ columns of the same
     * volatiles table, which the offer queries join on.
     */
    public static void _updateVolatileFields(Context context) throws BackendException {
        AppsApi api = Contexts.getBackend(context).getApi();
        Volatiles volatiles = Calls.unwrap(api.getVolatiles());
        clearVolatiles(context);

        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        JsonAdapter<double[]> doubleArrayAdapter = Lexi.Moshi.adapter(MoshiTypes.doubleArray);
        JsonAdapter<long[]> longArrayAdapter = Lexi.Moshi.adapter(MoshiTypes.longArray);

        ContentValues collectedPointValues = new ContentValues();
        for (VolatilePoint volatilePoint : volatiles.CollectedPoints) {
            collectedPointValues.clear();
            collectedPointValues.put("b_id", volatilePoint.BonusLevelId);
            collectedPointValues.put("b_collected_points", volatilePoint.CollectedPoints);

            if (volatilePoint.RecentBarcodeSubmissionIds != null) {
                // Arrays are stored as JSON text through Moshi adapters. When an array is absent,
                // its column is left unset.
                collectedPointValues.put("b_barcode_submission_ids", longArrayAdapter.toJson(volatilePoint.RecentBarcodeSubmissionIds));
            }

            if (volatilePoint.RecentTransactionVolumes != null) {
                collectedPointValues.put("b_transaction_volumes", doubleArrayAdapter.toJson(volatilePoint.RecentTransactionVolumes));
            }

            collectedPointValues.put("b_carryover_reward", volatilePoint.CarryOverRewardValue);
            db.insert("volatiles", null, collectedPointValues);
        }

        ContentValues availableCouponValues = new ContentValues();
        for (VolatileCoupon volatileCoupon : volatiles.AvailableCoupons) {
            availableCouponValues.clear();
            availableCouponValues.put("c_id", volatileCoupon.CouponId);
            availableCouponValues.put("o_is_activated", volatileCoupon.IsActivated);
            availableCouponValues.put("c_available_count", volatileCoupon.AvailableCount);
            availableCouponValues.put("o_hidden", volatileCoupon.Hidden);

            availableCouponValues.put("c_custom_id", volatileCoupon.CustomId);
            availableCouponValues.put("c_custom_title", volatileCoupon.CustomTitle);
            availableCouponValues.put("c_custom_description", volatileCoupon.CustomDescription);

            if (volatileCoupon.CustomExpirationDate != null) {
                // The custom expiration is stored as an epoch-day count, which
                // buildOffersHiddenQuery compares against today's epoch day. The issue date is
                // stored in milliseconds.
                availableCouponValues.put("c_custom_expiration_date", volatileCoupon.CustomExpirationDate.toEpochDay());
            }
            if (volatileCoupon.IssueDate != null) {
                availableCouponValues.put("c_issue_date", volatileCoupon.IssueDate.getTime());
            }
            availableCouponValues.put("c_remaining_value", volatileCoupon.RemainingValue);

            db.insert("volatiles", null, availableCouponValues);
        }

        Utils.getBus().post(new DatabaseUpdateEvent());
    }

    /**
     * order is pasted into ORDER BY, so "DESC" yields the newest news row and "ASC" the oldest.
     * With no rows, both parts of the pair are null.
     */
    public static Pair<Long, Long> getNewsId(Context context, String order) {

        try (Cursor cursor = query(context, "SELECT news_id, custom_id FROM news ORDER BY date " + order + " LIMIT 1")) {
            if (cursor.moveToFirst()) {
                long newsId = cursor.getLong(cursor.getColumnIndexOrThrow("news_id"));
                long customId = cursor.getLong(cursor.getColumnIndexOrThrow("custom_id"));

                // A NULL custom_id is read by getLong as 0, so NULL, 0 and negative values all
                // become null in the pair.
                return Pair.create(newsId, customId > 0 ? customId : null);
            }
        }

        return Pair.create(null, null);
    }

    public static String buildDistanceCalculation(Context context) {
        Location location = Contexts.getGoogleServicesClient(context).getLastLocation();

        // Uses the client's last known location as the reference point for the SQL expression.
        return buildDistanceCalculation(location.getLatitude(), location.getLongitude());
    }

    /**
     * Builds the spherical law of cosines, cos φ1·cos φ2·cos(λ1−λ2) + sin φ1·sin φ2, with
     * cos(λ1−λ2) expanded so each store row only needs its stored lat_cos, lat_sin, lng_cos and
     * lng_sin columns. The result is a cosine: 1 means the same point and larger means nearer, so
     * ORDER BY distance DESC lists the nearest stores first.
     */
    private static String buildDistanceCalculation(double latitude, double longitude) {
        double latCos = Math.cos(deg2rad(latitude));
        double latSin = Math.sin(deg2rad(latitude));

        return "(" + latCos + " * lat_cos * (" + Math.cos(deg2rad(longitude)) + " * lng_cos + " + Math.sin(deg2rad(longitude)) + " * lng_sin) + " + latSin + " * lat_sin)";
    }

    public static String buildDistanceQuery(Context context) {
        return buildDistanceCalculation(context) + " AS distance";
    }

    /**
     * Turns that cosine back into km. For example, 0.99995 gives acos ≈ 0.01 rad, and 0.01 × 6371
     * ≈ 63.7 km. Clamping to 1.0 keeps rounding just above 1 from making acos return NaN.
     */
    public static double convertPartialDistanceToKm(double partial) {
        // 6371.0 = mean Earth radius in km
        // result value unit is: km
        return Math.acos(Math.min(partial, 1.0)) * 6371.0;
    }

    /**
     * Inverse of convertPartialDistanceToKm, for use as a threshold where larger means nearer. For
     * example, 10 km gives cos(0.00157) ≈ 0.9999988.
     */
    public static double convertKmToPartialDistance(double km) {
        // 6371.0 = mean Earth radius in km
        // result value unit is: none
        return Math.cos(km / 6371.0);
    }

    public static void resetDatabaseTimestamp(Context context) {
        SharedPreferences preferences = Contexts.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // With the key removed, later reads return 0. setupDatabase then schedules a sync, and
        // _updateDatabase runs it as a first fill.
        editor.remove("com.dranotro.android.LAST_TIMESTAMP");
        editor.apply();
    }

    public static void clearVolatiles(Context context) {
        executeSql(Database.getInstance(context).getWritableDatabase(), "DELETE FROM volatiles");
    }

    /**
     * Besides deleting all scan rows, resets reference_id to 0 on queue rows of type
     * NEW_BARCODE_SCAN through the content provider before posting ScansUpdateEvent.
     */
    public static void clearScans(Context context) {
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();

        executeSql(db, "DELETE FROM qnipsscans");

        ContentValues values = new ContentValues();
        values.put("reference_id", 0L);

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(
                QueueProvider.CONTENT_URI,
                values,
                "type = ?",
                new String[]{
                        "NEW_BARCODE_SCAN"
                });

        Utils.getBus().post(new ScansUpdateEvent());
    }

    public static void clearNews(Context context) {
        executeSql(Database.getInstance(context).getWritableDatabase(), "DELETE FROM news");
        Utils.getBus().post(new NewsUpdateEvent(false));
    }

    public static Cursor query(Context context, String query) {
        return query(context, query, null);
    }

    /**
     * Opens the readable database. The caller owns the returned cursor and must close it.
     */
    public static Cursor query(Context context, String query, String[] selectionArgs) {
        SQLiteDatabase db = Database.getInstance(context).getReadableDatabase();
        return db.rawQuery(query, selectionArgs);
    }

    /**
     * rawQuery only compiles the statement; it runs when the cursor is first moved. moveToFirst
     * forces DELETE and UPDATE statements to execute, and without it they would do nothing.
     */
    static void executeSql(SQLiteDatabase db, String query, String... args) {
        try (Cursor cursor = db.rawQuery(query, args)) {
            boolean ignored = cursor.moveToFirst();
        }
    }

    /**
     * Runs off the calling thread. The store-news topic changes only when that push setting is
     * enabled. The local row is updated before the backend call, and a failed POST is only logged,
     * leaving the local flag changed.
     */
    public static void setFavorite(Context context, long storeId, boolean isFavorite) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (Notifications.isEnabled(context, "com.dranotro.android.PUSH_NEW_STORE_NEWS")) {
                    Topics.changeStoreNews(context, String.valueOf(storeId), isFavorite);
                }

                SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();

                executeSql(db, "UPDATE stores SET is_favorite = " + (isFavorite ? 1 : 0) + " WHERE _id = " + storeId);

                try {
                    Contexts.getBackend(context).updateStoreFavorite(storeId, isFavorite);
                } catch (BackendException e) {
                    L.e("Could not POST favorite stores", e);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Updates the activation flag on the coupon's volatile row, also matching the custom id when
     * it is positive. If no row matches, a new one is inserted. The Volatiles job queued at the
     * end replaces all volatile rows from the backend.
     */
    public static void setActivated(Context context, long couponId, long customId, boolean isActivated) {
        ContentValues values = new ContentValues(1);
        values.put("o_is_activated", isActivated);
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();

        String selection = "c_id = ?";
        String[] selectionArgs;

        if (customId > 0) {
            selectionArgs = new String[]{String.valueOf(couponId), String.valueOf(customId)};
            selection += " AND c_custom_id = ?";
        } else {
            selectionArgs = new String[]{String.valueOf(couponId)};
        }

        if (db.update("volatiles", values, selection, selectionArgs) == 0) {
            // There is no local volatile yet. Create one.
            L.e("Could not update local volatiles. Create new one!");
            values.put("c_id", couponId);
            if (customId > 0) {
                values.put("c_custom_id", customId);
            }

            db.insert("volatiles", null, values);
        }

        Utils.getBus().post(new DatabaseUpdateEvent());

        // Blocks the calling thread for one second before queuing the refresh.
        SystemClock.sleep(1000);
        Worker.async(context, "Volatiles");
    }

    public static long setUnlockedViaUnlockUrl(Context context, String unlockUrl) {
        return setUnlocked(context, "s.unlock_url = ?", new String[]{unlockUrl}, true, null);
    }

    /**
     * For example, code "AB" matches the stored "XAB;CD" through LIKE, but the predicate rejects
     * it because neither "XAB" nor "CD" equals "AB".
     */
    public static long setUnlockedViaUnlockCode(Context context, String unlockCode) {
        // LIKE also matches parts of other codes, so the predicate checks for an exact code.
        return setUnlocked(context, "s.unlock_codes LIKE ?", new String[]{"%" + unlockCode + "%"}, true, (data) -> {
            String codes = data.getString(data.getColumnIndexOrThrow("unlock_codes"));
            for (String code : codes.split(";")) {
                if (code.equals(unlockCode)) {
                    return true;
                }
            }

            return false;
        });
    }

    /**
     * Rows come nearest first. Rows rejected by test are skipped. The unlock toast is considered
     * only for the first accepted row and shown only if that store was not yet unlocked. Returns
     * -1 when nothing matches, otherwise the result of setStoreUnlocked, which is the nearest
     * accepted store's id.
     */
    private static long setUnlocked(Context context, String selection, String[] selectionArgs, boolean showUnlockedToast, Predicate<Cursor> test) {
        String query = "SELECT s.*, " + DatabaseHelper.buildDistanceQuery(context) + " " +
                "FROM stores s " +
                "WHERE " + selection + " " +
                "ORDER BY distance DESC";

        List<Long> storeIds = new ArrayList<>();
        try (Cursor data = DatabaseHelper.query(context, query, selectionArgs)) {
            while (data.moveToNext()) {
                if (test != null && !test.apply(data)) {
                    continue;
                }

                storeIds.add(data.getLong(data.getColumnIndexOrThrow("_id")));

                if (showUnlockedToast) {
                    boolean wasUnlocked = data.getInt(data.getColumnIndexOrThrow("is_unlocked")) != 0;

                    if (!wasUnlocked) {
                        Toast.makeText(context, R.string.unlocked_store, Toast.LENGTH_LONG).show();
                    }

                    showUnlockedToast = false;
                }
            }
        }

        if (storeIds.isEmpty()) {
            return -1L;
        } else {
            return setStoreUnlocked(context, storeIds);
        }
    }

    /**
     * Sets flags per store according to its unlock_mode, then, in the background, subscribes every
     * favorited store to its news topic and posts both id lists to the backend. Returns the first
     * id in ids, or -1 for an empty list.
     */
    private static long setStoreUnlocked(Context context, List<Long> ids) {
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        final List<Long> favoriteStoreIds = new ArrayList<>();
        final List<Long> unlockedStoreIds = new ArrayList<>();

        try (Cursor data = db.rawQuery("SELECT * FROM stores WHERE _id IN (" + TextUtils.join(",", ids) + ")", null)) {
            while (data.moveToNext()) {
                long storeId = data.getLong(data.getColumnIndexOrThrow("_id"));
                int unlockType = data.getInt(data.getColumnIndexOrThrow("unlock_mode"));

                // unlock mode 1 marks the store as favorite and unlocked, every other mode only as favorite
                switch (unlockType) {
                    case 1:
                        executeSql(db, "UPDATE stores SET is_favorite = 1, is_unlocked = 1 WHERE _id = ?", String.valueOf(storeId));

                        // Reads the updated row back by the same id, so that id is added once to
                        // each list.
                        try(Cursor unlocked = db.rawQuery("SELECT * FROM stores WHERE _id = ?", new String[]{String.valueOf(storeId)})) {
                            while (unlocked.moveToNext()) {
                                long unlockId = unlocked.getLong(unlocked.getColumnIndexOrThrow("_id"));

                                favoriteStoreIds.add(unlockId);
                                unlockedStoreIds.add(unlockId);
                            }
                        }

                        break;

                    default:
                        executeSql(db, "UPDATE stores SET is_favorite = 1 WHERE _id = " + storeId);

                        favoriteStoreIds.add(storeId);
                        break;
                }
            }
        }

        // Skips the background task when no listed store exists in the table, since both lists are
        // then empty.
        if (favoriteStoreIds.size() > 0 || unlockedStoreIds.size() > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0, n = favoriteStoreIds.size(); i < n; i++) {
                        Topics.changeStoreNews(context, String.valueOf(favoriteStoreIds.get(i)), true);
                    }

                    try {
                        Contexts.getBackend(context).updateStoreUnlock(favoriteStoreIds, unlockedStoreIds);
                    } catch (BackendException e) {
                        L.e("Could not POST unlocked stores", e);
                    }

                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return ids.size() > 0 ? ids.get(0) : -1L;
    }

    /**
     * For example, 180 gives π and 90 gives π/2.
     */
    static double deg2rad(double deg) {
        return deg * Math.PI / 180;
    }

    public static void deleteDranotroScan(SQLiteDatabase db, long id) {
        executeSql(db, "DELETE FROM qnipsscans WHERE _id = ?", String.valueOf(id));
        Utils.getBus().post(new ScansUpdateEvent());
    }

    public static void updateDranotroScan(SQLiteDatabase db, long id, ContentValues values) {
        db.update("qnipsscans", values, "_id = ?", new String[]{String.valueOf(id)});
        Utils.getBus().post(new ScansUpdateEvent());
    }

    public static void deleteNews(SQLiteDatabase db, long newsId) {
        executeSql(db, "DELETE FROM news WHERE news_id = ?", String.valueOf(newsId));

        Utils.getBus().post(new NewsUpdateEvent(false));
    }

    /**
     * Acts as an upsert. For each item, any row with the same news id and custom id is deleted
     * before the fresh row is inserted. The checks below look for the entity an item refers to; if
     * one is missing locally, a "Master" sync is queued after all inserts.
     */
    public static void insertNews(Context context, NewsItem... news) {
        if (news == null || news.length == 0) {
            return;
        }

        boolean shouldSync = false;
        Map<Long, List<Long>> autoOpenIds = new HashMap<>();
        SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();

        for (NewsItem newsItem : news) {
            String selection;
            String[] selectionArgs;

            if (newsItem.CustomId != null) {
                selection = "news_id = ? AND custom_id = ?";
                selectionArgs = new String[]{String.valueOf(newsItem.NewsId), String.valueOf(newsItem.CustomId)};
            } else {
                // SQL "= NULL" never matches, so items without a custom id are matched with IS
                // NULL instead.
                selection = "news_id = ? AND custom_id IS NULL";
                selectionArgs = new String[]{String.valueOf(newsItem.NewsId)};
            }

            // depending on the news type, we know the id of the referenced entity which might
            // require a backend sync (which is done asynchronously)
            if (!shouldSync && newsItem.ReferencedItemId != null && newsItem.ReferencedItemId > 0) {
                switch (newsItem.Type) {
                    case 1: {
                        shouldSync = getCount(db, "stores WHERE _id = " + newsItem.ReferencedItemId) == 0;
                    }
                    break;
                    case 2: {
                        if (newsItem.CustomReferencedItemId != null && newsItem.CustomReferencedItemId > 0) {
                            shouldSync = getCount(db, "offers o JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) WHERE o.c_coupon_id = " + newsItem.ReferencedItemId + " AND v.c_custom_id = " + newsItem.CustomReferencedItemId) == 0;
                        } else {
                            shouldSync = getCount(db, "offers WHERE c_coupon_id = " + newsItem.ReferencedItemId) == 0;
                        }
                    }
                    break;
                    case 3: {
                        shouldSync = getCount(db, "offers WHERE b_bonus_level_id = " + newsItem.ReferencedItemId) == 0;
                    }
                    break;
                }
            }

            executeSql(db, "DELETE FROM news WHERE " + selection, selectionArgs);

            values.clear();
            values.put("news_id", newsItem.NewsId);
            values.put("type", newsItem.Type);
            values.put("title", newsItem.Title);
            values.put("message", newsItem.Message);
            // The main media URL wins when it is present and non-empty; otherwise the plain
            // picture URL is used.
            if (newsItem.MainMedia != null && !newsItem.MainMedia.getUrl().isEmpty()) {
                values.put("picture_url", newsItem.MainMedia.getUrl());
            } else {
                values.put("picture_url", newsItem.PictureUrl);
            }
            // Items without a send date get Dates.shiftedTimeMillis() as their date.
            values.put("date", newsItem.SendDate != null ? newsItem.SendDate.getTime() : Dates.shiftedTimeMillis());
            if (newsItem.StoreIds != null) {
                values.put("store_ids", TextUtils.join(",", newsItem.StoreIds));
            }
            // Missing references are stored as 0 rather than NULL.
            values.put("reference_id", newsItem.ReferencedItemId != null ? newsItem.ReferencedItemId : 0L);
            values.put("additional_reference_id", newsItem.AdditionalReferencedItemId != null ? newsItem.AdditionalReferencedItemId : 0L);

            if (newsItem.GeneralNewsDetails != null) {
                values.put("general_news_link_text", newsItem.GeneralNewsDetails.getLinkText());
                values.put("general_news_link_url", newsItem.GeneralNewsDetails.getLinkUrl());
            }
            if (newsItem.SurveyDetails != null) {
                values.put("survey_name", newsItem.SurveyDetails.getName());
                values.put("survey_icon_url", newsItem.SurveyDetails.getIconUrl());
            }

            if (newsItem.EventDetails != null) {
                values.put("event_url", newsItem.EventDetails.getRegistrationUrl());
                if (newsItem.EventDetails.getEventDate() != null) {
                    values.put("event_date", newsItem.EventDetails.getEventDate().getTime());
                }
            }

            values.put("menu_card_link_text", newsItem.MenuCardLinkText);
            values.put("jump_to_reference", newsItem.JumpToReferencedItem);
            values.put("opened", newsItem.IsOpened);
            values.put("hide_from_feed", newsItem.HideFromFeed);
            values.put("show_popover", newsItem.ShowPopover);
            if(newsItem.PopoverExpirationDate != null) {
                values.put("popover_expiration_date", newsItem.PopoverExpirationDate.getTime());
            }
            values.put("custom_id", newsItem.CustomId);
            values.put("custom_reference_id", newsItem.CustomReferencedItemId);

            db.insert("news", null, values);

            if (!newsItem.IsOpened) {
                List<Long> customIds = autoOpenIds.get(newsItem.NewsId);

                if (customIds == null) {
                    customIds = new ArrayList<>();
                    autoOpenIds.put(newsItem.NewsId, customIds);
                }

                if (newsItem.CustomId != null) {
                    customIds.add(newsItem.CustomId);
                }
            }
        }

        L.i("Inserted " + news.length + " News");

        Utils.getBus().post(new NewsUpdateEvent(false));

        if (shouldSync) {
            // asynchronously update the master data
            Worker.async(context, "Master");
        }
    }

    public static int getCount(Context context, String table) {
        return getCount(Database.getInstance(context).getReadableDatabase(), table);
    }

    /**
     * table is appended after FROM, so callers pass whole clauses such as "stores WHERE _id = 5"
     * or joins. With no result row it returns 0.
     */
    public static int getCount(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }

        return 0;
    }

    /**
     * Queues a volatile refresh after a one-second delay. A scan with a positive StoreId also
     * unlocks that store through setStoreUnlocked, with no toast.
     */
    public static void postBarcodeScanHandling(Context context, BarcodeScan mockScan) {
        // update Volatiles after a short time ... workers might execute in parallel.
        Worker.async(context, 1L, TimeUnit.SECONDS, "Volatiles");

        if (mockScan.StoreId > 0) {
            setStoreUnlocked(context, Collections.singletonList(mockScan.StoreId));
        }
    }

    /**
     * A correlated subquery that needs the outer query to alias stores as s. LEFT JOIN keeps
     * offers that have no volatile row. A volatile matches an offer when the bonus-level ids and
     * the coupon ids are each equal or both NULL.
     */
    public static String buildCountOffersQuery() {
        return "(SELECT count(*) FROM offers o " +
                "LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) " +
                "JOIN storeofferlookup l ON o._id = l.offer_id " +
                "WHERE s._id = l.store_id AND " + buildOffersHiddenQuery() + ") AS count_offers";
    }

    /**
     * An offer counts as visible when o_type is 0, or when it is not hidden and not expired.
     * Non-null volatile values override the offer's own hidden flag and expiration. Because of
     * ">=", an expiration equal to today's epoch day still counts, while the day before does not.
     * Requires the aliases o and v.
     */
    public static String buildOffersHiddenQuery() {
        long epochDay = LocalDate.now().toEpochDay();

        return "(o.o_type = 0 OR (((v.o_hidden IS NOT NULL AND v.o_hidden = 0) OR (v.o_hidden IS NULL AND o.o_hidden1 = 0)) AND ((v.c_custom_expiration_date IS NOT NULL AND v.c_custom_expiration_date >= " + epochDay + ") OR (v.c_custom_expiration_date IS NULL AND o.c_expiration_date >= " + epochDay + "))))";
    }
}
