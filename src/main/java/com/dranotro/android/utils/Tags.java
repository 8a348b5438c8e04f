package com.dranotro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.dranotro.android.content.DatabaseHelper;
import com.squareup.moshi.JsonAdapter;

import io.dranotro.common.Contexts;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;

import java.util.Set;

/** Common tags helper methods. */
public final class Tags {

    /**
     * Retrieves the currently selected {@code tagIds} to filter the respective list with.
     *
     * @param context {@link Context}.
     * @param key     Preference key to use.
     * @return Currently selected {@code tagIds} to filter the list by, or empty {@link Set} if none is selected.
     */
    public static synchronized Set<Long> getFilterTagIds(final Context context, final String key) {
        // The methods are synchronized on the class, so reads and writes of filter ids do not
        // interleave within the process.
        final SharedPreferences pm = Contexts.getPreferences(context);
        final JsonAdapter<Set<Long>> adapter = Lexi.Moshi.adapter(MoshiTypes.SetLong);
        // A missing key reads as "[]", which gives an empty set.
        return Lexi.fromJson(adapter, pm.getString(key, "[]"));
    }

    /**
     * Persists the given {@code tagIds}, to keep the current list filter after an app restart or something.
     *
     * @param context {@link Context}.
     * @param key     Preference key to use.
     * @param tagIds  The currently selected {@code tagIds}, or {@code null} if to reset it.
     */
    public static synchronized void setFilterTagIds(final Context context,
                                                    final String key,
                                                    final Set<Long> tagIds) {
        final JsonAdapter<Set<Long>> adapter = Lexi.Moshi.adapter(MoshiTypes.SetLong);
        final SharedPreferences.Editor editor = Contexts.getPreferences(context).edit();
        if (tagIds != null) {
            editor.putString(key, adapter.toJson(tagIds));
        } else {
            // null removes the key, so the next read returns an empty set. An empty set is stored
            // as "[]" instead.
            editor.remove(key);
        }
        // apply() writes to disk asynchronously, but later reads in the process see the new value
        // at once.
        editor.apply();
    }

    /**
     * Computes the filter query part that should be appended to a store select statement.
     *
     * @param tagIds The currently selected {@code tagIds}.
     * @return SQL select query part.
     */
    public static String getFilterQueryForStores(final Set<Long> tagIds) {
        if (tagIds != null && !tagIds.isEmpty()) {
            // The fragment starts with AND, so the caller's query must already have a WHERE and
            // must alias stores as s. Ids are longs joined like "3, 7".
            return " AND s._id IN (SELECT DISTINCT store_id FROM storetaglookup " +
                    "WHERE tag_id IN (" + TextUtils.join(", ", tagIds) + "))";
        }
        // With no selection, no condition is added and all stores stay listed.
        return "";
    }

    /** Retrieves all sub tags of the tag with the given {@code tagId}. */
    public static Cursor getForTag(final Context context, final long tagId) {
        // Sub tags are the tagged_id rows whose tag_id is the parent, ordered by order_index, then
        // name. The caller closes the cursor.
        final String query = "SELECT t.* FROM tags t JOIN tagtaglookup l ON l" +
                ".tagged_id = t._id WHERE l.tag_id = ? ORDER BY t.order_index, t.name ASC";
        return DatabaseHelper.query(context, query, new String[]{String.valueOf(tagId)});
    }

    /** Retrieves all sub tags of the tag with the given {@code name}. */
    public static Cursor getForTagByName(final Context context, final String name) {
        // If no tag has this name, the subquery is NULL and nothing matches. If several do, SQLite
        // uses the first row it finds.
        final String query = "SELECT t.* FROM tags t JOIN tagtaglookup l ON l" +
                ".tagged_id = t._id WHERE l.tag_id = (SELECT _id FROM tags WHERE " +
                "name = ?) ORDER BY t.order_index, t.name ASC";
        return DatabaseHelper.query(context, query, new String[]{name});
    }

    /** Retrieves all sub tags of the tag with the given {@code name} under the store with {@code storeId}. */
    public static Cursor getForStoreByName(final Context context,
                                           final long storeId,
                                           final String name) {
        // SELECT * also returns the lookup tables' columns next to the tag columns.
        final String query = "SELECT * FROM tags t JOIN storetaglookup l1 ON l1.store_id "
                + "= ? AND l1.tag_id = t._id JOIN tagtaglookup l2 ON l2" +
                ".tagged_id = t._id WHERE l2.tag_id = (SELECT _id FROM tags WHERE " +
                "name = ?) ORDER BY t.order_index, t.name ASC";
        return DatabaseHelper.query(context, query,
                new String[]{String.valueOf(storeId), name});
    }

}
