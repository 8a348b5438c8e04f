/*
 * Describes a feed news entry, extending ContentItem with backend fields such as store ids,
 * popover flags and send and expiry dates; @Parcel lets it travel through NewsItem$$Parcelable,
 * and @IgnoreExtraProperties makes Firestore mapping skip unknown fields. Its static
 * getDummyForType builds a sample item of a chosen type, taking store and offer ids from the local
 * database through getFirstId.
 */
package com.dranotro.android.utils.backend.content;

import android.content.Context;
import android.database.Cursor;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.dranotro.android.content.DatabaseHelper;

import io.dranotro.common.RegularHaunt;
import io.dranotro.model.content.Event;
import io.dranotro.model.content.General;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

@Parcel
@IgnoreExtraProperties
public class NewsItem extends ContentItem {

    /**
     * Type names by index, so TYPES[7] is "MenuCard"; the item stores the index in Type, not the
     * name.
     */
    public static final String[] TYPES = new String[] {
            "General", "Store", "Coupon",  "BonusLevel",
            "Survey",  "Event", "Profile", "MenuCard"
    };

    // Backend data
    public List<Long> StoreIds;
    public boolean ShowPopover;
    public boolean IsOpened;
    public String PictureUrl;
    public Date SendDate;
    public Long CustomId;
    public Long CustomReferencedItemId;
    public boolean HideFromFeed;
    public Date PopoverExpirationDate;
    public long NewsId;

    /**
     * Returns a new item with fixed sample text and picture, sent now, whose popover expires two
     * hours later; the switch then adds details for the type. Type 6, and any number without a
     * case, gets only these common fields. For example, type 3 at time 1000 ms gets NewsId 10003.
     */
    public static NewsItem getDummyForType(final Context context, final int type) {
        // Computed for every type: the first store with unlock_mode 0 or is_unlocked above 0, or
        // 1337 when none matches; it fills StoreIds and, for type 1, ReferencedItemId.
        final long
            storeId = getFirstId(context, "s._id",
                "stores s WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0)"
            );

        NewsItem item = new NewsItem();
        // The current time in milliseconds and the type make the id, so the items of several types
        // made in the same millisecond each keep their own.
        item.NewsId = System.currentTimeMillis() * 10 + type;
        item.Type = type;
        item.Title = "Breaking News: Bier schmeckt lecker!";
        item.Message = "Eine neue Studie hat gezeigt, dass Bier zum Einen lecker schmeckt und zum Anderen auch noch eine positive Auswirkung auf " +
                "\u2026 alles hat!";
        item.PictureUrl = "https://untappd.akamaized.net/site/beer_logos/beer-1722641_3f113_sm.jpeg";
        item.SendDate = new Date();
        item.StoreIds = Collections.singletonList(storeId);
        item.IsOpened = false;
        item.ShowPopover = true;
        item.PopoverExpirationDate = new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2));

        // Indices follow TYPES
        switch (type) {
            case 0: // General
                item.GeneralNewsDetails = new General("Hier geht's zu Google", "http://www.google.de");
                break;
            case 1: // Store
                item.ReferencedItemId = storeId;
                break;
            case 2: // Coupon
                // Takes the first coupon id among offers with o_type 1 that meet the hidden-offers
                // condition; volatiles rows are matched on both bonus level id and coupon id, with
                // two nulls counting as equal.
                item.ReferencedItemId = getFirstId(context, "o.c_coupon_id",
                     "offers o LEFT JOIN volatiles v ON " +
                     "   ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) " +
                     "    AND " +
                     "   ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) " +
                     "WHERE o.o_type = 1 AND " + DatabaseHelper.buildOffersHiddenQuery()
                );
                break;
            case 3: // BonusLevel
                // Same join as the coupon case, but with o_type 0 and taking the bonus level id.
                item.ReferencedItemId = getFirstId(context, "o.b_bonus_level_id",
                     "offers o LEFT JOIN volatiles v ON " +
                     "   ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) " +
                     "    AND " +
                     "   ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) " +
                     "WHERE o.o_type = 0 AND " + DatabaseHelper.buildOffersHiddenQuery()
                );
                break;
            case 4: // Survey
                item.SurveyDetails = new io.dranotro.model.content.Survey("Bier? Bier!", "https://untappd.akamaized.net/site/beer_logos/beer-1722641_3f113_sm.jpeg");
                item.ReferencedItemId = 1337L;
                break;
            case 5: // Event
                item.EventDetails = new Event("http://www.google.de", new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
                break;
            case 7: // MenuCard
                // The menu id and the store id both come from this RegularHaunt state.
                RegularHaunt.State state = RegularHaunt.getBlocking(context);
                item.ReferencedItemId = state.getMenuId();
                item.AdditionalReferencedItemId = state.getStoreId();
                break;
        }

        return item;
    }

    /**
     * Runs "SELECT idColumn FROM tableQuery LIMIT 1", so tableQuery may carry joins and a WHERE
     * clause; try-with-resources closes the cursor on every path.
     */
    private static long getFirstId(final Context context, final String idColumn, final String tableQuery) {
        try (Cursor cursor = DatabaseHelper.query(context,
                "SELECT " + idColumn + " FROM " + tableQuery + " LIMIT 1")) {
            // An empty result yields 1337 instead of an error.
            return cursor.moveToFirst() ? cursor.getLong(0) : 1337L;
        }
    }
}
