/*
 * Shows the news feed as a paging list backed by the local news table. updateNews gives the
 * adapter a cursor over non-hidden rows, newest first. It runs once when the view is created and
 * again on each news-update bus event that is not flagged as just opened; database-update events
 * only trigger a redraw. When the paging listener fires, onPreLoad shows the loading row and load
 * fetches items anchored at the oldest stored id, storing them in the database. onPostLoad then
 * hides the loading row and returns true for a null or non-empty result and false for an empty
 * one.
 */
package com.dranotro.android.news;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.FragmentRecyclerEmptyBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.NewsItem;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.dranotro.android.utils.otto.NewsUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Notifications;
import io.dranotro.common.Shortcuts;

public final class MyNewsFragment extends DrawerFragment implements PagingScrollListener.OnLoadListener<NewsItem[]> {

    private FragmentRecyclerEmptyBinding binding;
    /**
     * Created in onCreate without a list, so it always reads from a cursor. It outlives the view
     * and has its cursor closed in onDestroy.
     */
    NewsAdapter mAdapter;

    @Override
    public int getDrawerItemId() {
        return R.id.drawer_item_news;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Notifications.requestPermission(requireActivity());
        mShowDrawerToggle = true;
        Shortcuts.reportUsed(requireContext(), "shortcutNews");
        // Passing null as the list puts the adapter into cursor mode.
        mAdapter = new NewsAdapter(requireActivity(), null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecyclerEmptyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits bus events to the view's
        // lifetime, since the handlers use binding.
        Utils.getBus().register(this);
        setTitle("");
        binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_news);
        binding.empty.emptyHeader.setText(R.string.news_empty_header);
        binding.empty.emptyText.setText(R.string.news_empty_text);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.setAdapter(mAdapter);
        binding.recycler.addOnScrollListener(new PagingScrollListener<>(layoutManager, this));
        // A null event marks this as the initial load, so the just-opened check is skipped.
        updateNews(null);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Passing null makes the adapter close its current cursor and hold none.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onPreLoad() {
        mAdapter.setShowLoadingView(true);
    }

    @Override
    public NewsItem[] load() throws BackendException {
        Context context = getContext();
        // Returns null once the fragment is detached; onPostLoad treats null the same as a
        // non-empty page.
        if (context == null) {
            return null;
        }
        // "ASC" picks the oldest stored news, whose news id and custom id are sent as the anchor
        // for the feed request.
        Pair<Long, Long> eldestId = DatabaseHelper.getNewsId(context, "ASC");
        NewsItem[] news = Calls.unwrap(Contexts.getBackend(context).getApi()
                .getNewsFeed(null, eldestId.first, eldestId.second));
        // Fetched items go into the database, not into the adapter; the list shows them once
        // updateNews queries again.
        DatabaseHelper.insertNews(context, news);
        return news;
    }

    @Override
    public boolean onPostLoad(NewsItem[] result) {
        mAdapter.setShowLoadingView(false);
        // For example, an empty array returns false, while three items or null return true.
        return result == null || result.length > 0;
    }

    @Subscribe
    public void updateNews(NewsUpdateEvent event) {
        if (event != null) {
            // Just-opened events come from NewsUtils.postOpened while the adapter binds rows;
            // skipping them avoids requerying in the middle of binding.
            if (event.JustOpened) {
                return;
            }
            L.d("Update adapter cause database changed");
        }

        String query = "SELECT * FROM news WHERE hide_from_feed = 0 ORDER BY date DESC";
        // The query runs on the calling thread, and only the cursor swap and the empty-view update
        // are posted to the UI thread.
        Cursor cursor = DatabaseHelper.query(requireContext(), query);
        requireActivity().runOnUiThread(() -> {
            // changeCursor closes the previous cursor before installing this one.
            mAdapter.changeCursor(cursor);
            Utils.updateEmpty(binding.recycler, binding.empty.getRoot());
        });
    }

    @Subscribe
    public void updateDatabase(DatabaseUpdateEvent event) {
        requireActivity().runOnUiThread(() -> {
            // The same cursor is kept; the list is only asked to rebind its rows.
            mAdapter.notifyDataSetChanged();
        });
    }

}
