/*
 * RecyclerView adapter for news rows. It is fed from an in-memory NewsItem list, or from a
 * database cursor when that list is null. A trailing loading row can be toggled on top of either
 * source. Binding a row marks that item as opened in the database if it was not already, and
 * cancels its notification. Tapping a row opens the content fragment with either the ids or the
 * whole item.
 */
package com.dranotro.android.news;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;
import com.dranotro.android.content.Database;
import com.dranotro.android.databinding.NewsAdapterBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.NewsItem;

import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;
import io.dranotro.content.ContentFragment;

import java.time.ZoneOffset;
import java.util.List;
import java.util.Objects;

import org.parceler.Parcels;

@SuppressLint("NotifyDataSetChanged")
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final FragmentActivity mActivity;
    private final LayoutInflater mInflater;
    /**
     * When non-null, this list is the data source and the cursor is ignored; it is never replaced
     * after construction.
     */
    private final List<NewsItem> mNews;
    /**
     * handleOpened reads this database to check the opened flag while rows are bound.
     */
    final SQLiteDatabase mDatabase;

    private boolean mShowLoadingView;
    /**
     * The adapter owns this cursor: changeCursor closes the old one before replacing it.
     */
    private Cursor mCursor;

    public NewsAdapter(FragmentActivity activity, List<NewsItem> news) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mNews = news;
        mDatabase = Database.getInstance(mActivity).getReadableDatabase();

        // Stable ids come from getItemId's hash of the news id and custom id.
        setHasStableIds(true);
    }

    public void changeCursor(Cursor cursor) {
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Does nothing in cursor mode; otherwise the range starts at the old size, so 10 items plus 5
     * new ones notify positions 10 to 14.
     */
    public void addAll(List<NewsItem> news) {
        if (mNews != null) {
            int positionStart = mNews.size();
            mNews.addAll(news);
            notifyItemRangeInserted(positionStart, news.size());
        }
    }

    /**
     * The last list item counts as the eldest; a null pair covers cursor mode and an empty list.
     */
    public Pair<Long, Long> getEldestId() {
        if (mNews == null || mNews.isEmpty()) {
            return Pair.create(null, null);
        }
        NewsItem eldest = mNews.get(mNews.size() - 1);
        return Pair.create(eldest.NewsId, eldest.CustomId);
    }

    /**
     * Repeated values are ignored. After turning the row on, the count already includes it, so
     * count − 1 is its position; after turning it off, the count excludes it, so count is its old
     * position. For example, with 10 items both cases use position 10.
     */
    public void setShowLoadingView(boolean value) {
        if (value == mShowLoadingView) {
            return;
        }

        mShowLoadingView = value;
        if (value) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        // The list size is used when a list exists, otherwise the cursor count, and 0 when there
        // is neither.
        int count = mNews == null ? (mCursor == null ? 0 : mCursor.getCount()) : mNews.size();
        return count + (mShowLoadingView ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // The loading row is always the last position and has no stable id.
        if (mShowLoadingView && position == getItemCount() - 1) {
            return RecyclerView.NO_ID;
        }

        if (mNews != null) {
            NewsItem item = mNews.get(position);
            return Objects.hash(item.NewsId, item.CustomId);
        }
        mCursor.moveToPosition(position);
        long newsId = mCursor.getLong(mCursor.getColumnIndexOrThrow("news_id"));
        // getLong yields 0 for a NULL column, so a non-positive custom id is hashed as null to
        // match a list item without a custom id.
        long customId = mCursor.getLong(mCursor.getColumnIndexOrThrow("custom_id"));
        return Objects.hash(newsId, customId > 0 ? customId : null);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout resource ids double as view types, and onCreateViewHolder switches on the same
        // ids.
        if (mShowLoadingView && position == getItemCount() - 1) {
            return R.layout.news_adapter_loading;
        }
        return R.layout.news_adapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.news_adapter) {
            return new NewsViewHolder(mActivity, mInflater.inflate(R.layout.news_adapter, parent, false));
        } else if (viewType == R.layout.news_adapter_loading) {
            return new LoadingViewHolder(mInflater.inflate(R.layout.news_adapter_loading, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The loading row has nothing to bind.
        if (viewHolder.getItemViewType() == R.layout.news_adapter) {
            bindNewsViewHolder((NewsViewHolder) viewHolder, position);
        }
    }

    private void bindNewsViewHolder(NewsViewHolder viewHolder, int position) {
        int type;
        long time;
        String url;
        if (mNews != null) {
            NewsItem item = mNews.get(position);
            type = item.Type;
            // A missing send date falls back to the current time.
            time = item.SendDate != null ? item.SendDate.getTime() : System.currentTimeMillis();
            url = item.PictureUrl;

            viewHolder.mItem = item;
            // Every bind, from either source, checks whether the item needs marking as opened.
            handleOpened(item.NewsId, item.CustomId);
            viewHolder.binding.title.setText(item.Title);
        } else {
            mCursor.moveToPosition(position);
            type = mCursor.getInt(mCursor.getColumnIndexOrThrow("type"));
            time = mCursor.getLong(mCursor.getColumnIndexOrThrow("date"));
            url = mCursor.getString(mCursor.getColumnIndexOrThrow("picture_url"));

            viewHolder.mId = mCursor.getLong(mCursor.getColumnIndexOrThrow("news_id"));
            // A NULL custom_id reads as 0 here, and handleOpened treats 0 as having no custom id.
            viewHolder.mCustomId = mCursor.getLong(mCursor.getColumnIndexOrThrow("custom_id"));
            handleOpened(viewHolder.mId, viewHolder.mCustomId);
            viewHolder.binding.title.setText(mCursor.getString(mCursor.getColumnIndexOrThrow("title")));
        }

        viewHolder.binding.icon.setImageResource(NewsUtils.getIconResId(type));

        viewHolder.binding.date.setText(Dates.formatDate(Dates.toLocalDateTime(time, ZoneOffset.UTC)));

        ImageViews.loadCroppedUrl(viewHolder.binding.picture, url, android.R.color.transparent);
    }

    /**
     * Only an unopened row matching the ids leads to NewsUtils.postOpened, which updates the row
     * and posts a just-opened event. The notification is cancelled in any case, by this tag and
     * the news id cast to int.
     */
    private void handleOpened(long id, @Nullable Long customId) {
        String newsId = String.valueOf(id);
        // A null or non-positive custom id counts as none; for example, 0 gives null and selects
        // the IS NULL query.
        String extra = customId != null && customId > 0 ? String.valueOf(customId) : null;
        String sql;
        String[] selectionArgs;
        if (extra != null) {
            sql = "SELECT * FROM news WHERE news_id = ? AND custom_id = ? AND opened = 0";
            selectionArgs = new String[] {newsId, extra};
        } else {
            sql = "SELECT * FROM news WHERE news_id = ? AND custom_id IS NULL AND opened = 0";
            selectionArgs = new String[] {newsId};
        }
        try (Cursor cursor = mDatabase.rawQuery(sql, selectionArgs)) {
            if (cursor.moveToFirst()) {
                NewsUtils.postOpened(mActivity, newsId, extra);
            }
        }
        NotificationManagerCompat nm = NotificationManagerCompat.from(mActivity);
        nm.cancel("com.dranotro.android.NEWS_ID", (int) id);
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View root) {
            super(root);
        }
    }

    /**
     * Bind fills either the cursor ids (mId, mCustomId) or the list item (mItem), and the click
     * listener reads whichever matches the adapter's mode.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private final NewsAdapterBinding binding;
        long mId;
        long mCustomId;
        NewsItem mItem;

        NewsViewHolder(FragmentActivity fragmentActivity, View root) {
            super(root);
            binding = NewsAdapterBinding.bind(root);
            binding.overlay.setOnClickListener(v -> {
                Bundle bundle = new Bundle(2);
                // Cursor-bound rows have a positive mId and pass both ids. List-bound rows leave
                // mId at 0 and pass the parceled item instead.
                if (mId > 0) {
                    bundle.putLong("com.dranotro.android.NEWS_ID", mId);
                    bundle.putLong("com.dranotro.android.CUSTOM_ID", mCustomId);
                } else {
                    bundle.putParcelable("io.dranotro.ITEM", Parcels.wrap(mItem));
                }
                Utils.openFragment(fragmentActivity, ContentFragment.class.getName(), bundle, true);
            });
        }
    }
}
