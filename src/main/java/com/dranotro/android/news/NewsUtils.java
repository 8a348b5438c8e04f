/*
 * Static helpers for news rows: one marks an item as opened in the database, and one maps a news
 * type number to its icon.
 */
package com.dranotro.android.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.DrawableRes;

import com.dranotro.android.R;
import com.dranotro.android.content.Database;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.otto.NewsUpdateEvent;

public final class NewsUtils {

    /**
     * Sets opened on rows matching the news id and either the given custom id or a NULL custom id.
     * It then posts a NewsUpdateEvent flagged true, which MyNewsFragment.updateNews ignores, so no
     * requery follows.
     */
    public static void postOpened(Context context, String newsId, String customId) {
        SQLiteDatabase database = Database.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("opened", true);
        if (customId != null) {
            database.update("news", values, "news_id = ? AND custom_id = ?", new String[] {newsId, customId});
        } else {
            database.update("news", values, "news_id = ? AND custom_id IS NULL", new String[] {newsId});
        }
        Utils.getBus().post(new NewsUpdateEvent(true));
    }

    @DrawableRes
    public static int getIconResId(int type) {
        // Types 2 and 3 share the offer icon; any number outside 1 to 7, including 0 or a negative
        // value, gets the general icon.
        switch (type) {
            case 1: return R.drawable.ic_news_store;
            case 2:
            case 3: return R.drawable.ic_news_offer;
            case 4: return R.drawable.ic_news_survey;
            case 5: return R.drawable.ic_news_event;
            case 6: return R.drawable.ic_news_profile;
            case 7: return R.drawable.ic_news_menu_card;
            default: return R.drawable.ic_news_general;
        }
    }

}
