/*
 * Shows a store's news list and loads older pages as the user scrolls. The title and store id come
 * from the arguments in onCreate. The first page is fetched by loadInBackground with no bounds.
 * fillContentView then builds the adapter and attaches a PagingScrollListener that calls back into
 * this fragment. Later pages are fetched by load, bounded by the adapter's eldest id pair, and
 * appended in onPostLoad. Database update events from the bus refresh the adapter while the view
 * exists.
 */
package com.dranotro.android.news;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranotro.android.R;
import com.dranotro.android.databinding.ViewRecyclerEmptyBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.NewsItem;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.loading.LoadingFragment;

import java.util.List;

public class StoreNewsFragment extends LoadingFragment<List<NewsItem>> implements PagingScrollListener.OnLoadListener<List<NewsItem>> {

    private ViewRecyclerEmptyBinding binding;

    private String mTitle;
    private long mStoreId;
    private NewsAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null, so the fragment must be created with arguments; a missing
        // key yields a null title or a store id of 0.
        Bundle args = getArguments();
        mTitle = args.getString("com.dranotro.android.TITLE");
        mStoreId = args.getLong("com.dranotro.android.STORE_ID");
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base inflates the loading layout with this fragment's layout as its content.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound to the inflated content rather than the returned root, so the binding's fields
        // resolve to view_recycler_empty views.
        binding = ViewRecyclerEmptyBinding.bind(getInflatedContent());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so updateDatabase is only called while the
        // view exists.
        Utils.getBus().register(this);

        setTitle(mTitle);
        setSubtitle(R.string.news);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_recycler_empty;
    }

    @Override public List<NewsItem> loadInBackground() throws Exception {
        // First page: both bounds are null.
        return Calls.unwrap(Contexts.getBackend(requireContext()).getApi().getStoresNews(mStoreId,null,null));
    }

    @Override
    public void fillContentView(View view, List<NewsItem> news) {
        binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_news);
        binding.empty.emptyHeader.setText(R.string.store_news_empty_header);
        binding.empty.emptyText.setText(R.string.store_news_empty_text);

        // mAdapter stays null until the first page is delivered here, which is why updateDatabase
        // checks for null.
        mAdapter = new NewsAdapter(requireActivity(),news);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.setAdapter(mAdapter);
        // This fragment serves as the OnLoadListener, so onPreLoad, load and onPostLoad below are
        // driven by scrolling this recycler.
        binding.recycler.addOnScrollListener(new PagingScrollListener<>(layoutManager,this));

        Utils.updateEmpty(binding.recycler,binding.empty.getRoot());
    }

    @Override
    public void onPreLoad() {
        mAdapter.setShowLoadingView(true);
    }

    @Override
    public List<NewsItem> load() throws BackendException {
        // load the page before the eldest item shown
        Pair timespan = mAdapter.getEldestId();
        // Runs on the listener's background thread; if the fragment has been detached, it returns
        // null, which onPostLoad treats as a failed load that may be retried.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return Calls.unwrap(Contexts.getBackend(context).getApi().getStoresNews(mStoreId,(Long)timespan.first,(Long)timespan.second));
    }

    @Override
    public boolean onPostLoad(List<NewsItem> news) {
        // The loading row is hidden on every outcome, including failure.
        mAdapter.setShowLoadingView(false);

        if (news != null && news.size() > 0) {
            mAdapter.addAll(news);
        }

        // The result re-enables paging: null (failure or detached) allows a retry on the next
        // scroll, and a non-empty list allows the next page. An empty list means there are no
        // older items, so paging stops, e.g. size 0 gives false.
        return news == null || news.size() > 0;
    }

    @Subscribe
    public void updateDatabase(DatabaseUpdateEvent event) {
        // The event may arrive off the main thread, and notifyDataSetChanged must run on it;
        // requireActivity throws if the fragment is detached.
        requireActivity().runOnUiThread(() -> {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
