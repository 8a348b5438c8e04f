/*
 * Shows one stored news item in full. It reads the news id and an optional custom id from the
 * intent, queries the matching row, and fills the image, type icon, date, title, Markdown message,
 * reference view and store list from it. If no row matches, it logs the ids and finishes.
 */
package com.dranotro.android.news;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.NewsActivityBinding;
import com.dranotro.android.utils.L;

import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;

import java.time.ZoneOffset;
import java.util.Arrays;

public final class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsActivityBinding binding = NewsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String newsId;
        String customId;

        Intent intent = getIntent();
        // A positive custom id selects the lookup by both ids. Zero, or a missing extra that
        // defaults to 0, means no custom id, and the query then requires custom_id IS NULL.
        if (intent.getLongExtra("com.dranotro.android.CUSTOM_ID", 0) > 0) {
            // A missing news id extra becomes the string "0".
            newsId = String.valueOf(intent.getLongExtra("com.dranotro.android.NEWS_ID", 0));
            customId = String.valueOf(intent.getLongExtra("com.dranotro.android.CUSTOM_ID", 0));
        } else {
            newsId = String.valueOf(intent.getLongExtra("com.dranotro.android.NEWS_ID", 0));
            customId = null;
        }

        String sql;
        String[] selectionArgs;
        if (customId != null) {
            sql = "SELECT * FROM news WHERE news_id = ? AND custom_id = ?";
            selectionArgs = new String[] {newsId, customId};
        } else {
            sql = "SELECT * FROM news WHERE news_id = ? AND custom_id IS NULL";
            selectionArgs = new String[] {newsId};
        }
        // Try-with-resources closes the cursor both after the views are filled and on the early
        // finish path.
        try (Cursor cursor = DatabaseHelper.query(this, sql, selectionArgs)) {
            if (!cursor.moveToFirst()) {
                L.e("Cursor is empty: " + Arrays.toString(selectionArgs));
                finish();
                return;
            }
            String pictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("picture_url"));
            ImageViews.loadCroppedUrl(binding.image, pictureUrl, android.R.color.transparent);

            binding.icon.setColorFilter(ContextCompat.getColor(this, R.color.accent));
            binding.icon.setImageResource(NewsUtils.getIconResId(cursor.getInt(cursor.getColumnIndexOrThrow("type"))));
            long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            // The stored long is converted to a date-time at UTC before formatting.
            binding.date.setText(Dates.formatDate(Dates.toLocalDateTime(date, ZoneOffset.UTC)));
            binding.title.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            Contexts.getMarkwon(this).setMarkdown(binding.message, cursor.getString(cursor.getColumnIndexOrThrow("message")));
            // Makes the links rendered from the Markdown message clickable.
            binding.message.setMovementMethod(LinkMovementMethod.getInstance());
            // The reference view reads from the same cursor, so this must run before the cursor is
            // closed at the end of the block.
            binding.reference.init(this, cursor);
            binding.stores.setStoreIds(cursor.getString(cursor.getColumnIndexOrThrow("store_ids")));
        }
    }
}
