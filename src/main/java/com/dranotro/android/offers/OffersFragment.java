/*
 * Shows offers in a ViewPager with one tab per tag found under "Offer-Selector". updateTags
 * queries the tags off the main thread and builds new tab lists. On the UI thread it hides the old
 * tabs, puts the new titles and tabs into the lists the pager adapter was given, and shows the new
 * tabs. Only the first load, started from onViewCreated with a null event, then loads offers for
 * the new tabs in the background. Later bus events either rebuild the tabs or reload the current
 * tabs' offers. The fragment listens on the bus from onViewCreated to onDestroyView, and it
 * remembers the selected page when its view is recreated.
 */
package com.dranotro.android.offers;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.OffersBinding;
import com.dranotro.android.utils.Tags;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.adapters.PagerViewAdapter;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.dranotro.android.utils.otto.TagsUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.common.Shortcuts;
import io.dranotro.log.L;
import io.dranotro.offers.OffersTabView;
import io.dranotro.scanner.ScannerFragment;
import io.dranotro.transactions.PaymentQrFragment;

import java.util.ArrayList;
import java.util.List;

public final class OffersFragment extends DrawerFragment {

    private OffersBinding binding;

    private String mTitle;
    /**
     * A positive store id replaces the title, hides the drawer toggle and is passed to every tab.
     */
    private long mStoreId;

    private List<String> mTitles;
    private List<OffersTabView> mTabs;
    private PagerViewAdapter mAdapter;
    /**
     * The page to reselect after the tabs are rebuilt; -1 means no page is pending. Starts at 0
     * and is set again in onDestroyView.
     */
    private int mItemToSelect = 0;

    @Override
    public int getDrawerItemId() {
        return R.id.drawer_item_offers;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShowDrawerToggle = true;

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("com.dranotro.android.TITLE");
            mStoreId = arguments.getLong("com.dranotro.android.STORE_ID");

            // Without a store id the drawer toggle stays on; with one it is turned off.
            final boolean actionBar = mStoreId <= 0;

            mShowDrawerToggle = actionBar;
        }

        Shortcuts.reportUsed(requireContext(), "shortcutOffers");

        mTitles = new ArrayList<>();
        mTabs = new ArrayList<>();
        // The adapter is given these two lists. updateTags later clears and refills them, then
        // calls notifyDataSetChanged.
        mAdapter = new PagerViewAdapter(mTitles, mTabs);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = OffersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers for tag and database events; onDestroyView unregisters before tearing down the
        // tabs.
        Utils.getBus().register(this);

        if (mStoreId > 0) {
            setTitle(mTitle);
            setSubtitle(R.string.offers);
        }

        binding.pager.setPageMargin(1);
        binding.pager.setPageMarginDrawable(R.color.bg_border);
        binding.pager.setAdapter(mAdapter);

        binding.fabQnipser.setOnClickListener(this::onFabQnipserClick);
        binding.fabPaymentQr.setOnClickListener(this::onFabPaymentQrClick);

        binding.indicator.setupWithViewPager(binding.pager);

        binding.fabQnipser.setVisibility(View.GONE);
        binding.fabPaymentQr.setVisibility(View.GONE);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                // The null event marks this as the first load, so updateTags also starts the first
                // offer load.
                updateTags((TagsUpdateEvent) null);

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);

        for (int i = 0, size = mTabs.size(); i < size; ++i) {
            mTabs.get(i).onHide();
        }

        mTabs.clear();
        // Saves the page before the view goes away, so the next tab rebuild can restore it.
        mItemToSelect = binding.pager.getCurrentItem();

        super.onDestroyView();
    }

    @Subscribe
    public void updateTags(final TagsUpdateEvent tagsUpdateEvent) {
        if (tagsUpdateEvent != null) {
            L.d("Update Offers categories cause database changed");
        }
        // Skips all work once the fragment is being removed. The same check runs again on the UI
        // thread, because removal can start in between.
        if (isRemoving()) return;

        final FragmentActivity activity = requireActivity();

        final List<String> titles = new ArrayList<>();
        final List<OffersTabView> tabs = new ArrayList<>();

        // try-with-resources closes the cursor. If the query fails the method returns early and
        // the current tabs stay unchanged.
        try (Cursor cursor = Tags.getForTagByName(activity, "Offer-Selector")) {
            while (cursor.moveToNext()) {
                final long tagId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                final String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // Titles and tabs are added in pairs, so index i of each list refers to the same
                // tag.
                titles.add(name);
                // Each tab restricts its offers to those linked to this tag through
                // offertaglookup. The points shop's tab lists its offers for purchase.
                tabs.add(new OffersTabView(activity, "Pr\u00e4mienshop".equals(name) ? 2 : 0, mStoreId, true,
                        " JOIN offertaglookup otl ON otl.offer_id = o._id", " AND otl.tag_id = " + tagId));
            }
        } catch (final Exception e) {
            L.e("Could not update Tags", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }

        // The shared lists are changed only on the UI thread, after the new tabs have been built
        // off it.
        activity.runOnUiThread(() -> {
            if (isRemoving()) return;

            try {
                for (int i = 0, size = mTabs.size(); i < size; ++i) {
                    mTabs.get(i).onHide();
                }

                mTitles.clear();
                mTabs.clear();
                mTitles.addAll(titles);
                mTabs.addAll(tabs);

                for (int i = 0, size = mTabs.size(); i < size; ++i) {
                    mTabs.get(i).onShow();
                }

                mAdapter.notifyDataSetChanged();

                // The tab indicator is shown only when there are at least two tabs.
                if (mTabs.size() > 1) {
                    binding.indicator.setVisibility(View.VISIBLE);
                } else {
                    binding.indicator.setVisibility(View.GONE);
                }

                // Restores the saved page only if it still exists. It is then set to -1, so later
                // rebuilds keep the user's current page.
                if (mItemToSelect > -1 && mItemToSelect < mAdapter.getCount()) {
                    binding.pager.setCurrentItem(mItemToSelect, false);
                    mItemToSelect = -1;
                }
            } catch (final Exception e) {
                L.e("Could not async update Tags", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                return;
            }

            // Only the first load fetches offers here; rebuilds caused by a TagsUpdateEvent do
            // not.
            if (tagsUpdateEvent == null) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(final Void... params) {
                        updateOffers(tabs);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Subscribe
    public void updateOffers(final DatabaseUpdateEvent databaseUpdateEvent) {
        if (databaseUpdateEvent != null) {
            L.d("Update Offers adapter cause database changed");
        }
        // Reloads the offers of whatever tabs are current when the database event arrives.
        updateOffers(mTabs);
    }

    /**
     * The initial load passes the tabs it built, not mTabs, which the main thread may clear and
     * refill meanwhile.
     */
    private void updateOffers(final List<OffersTabView> tabs) {
        if (isRemoving()) return;

        try {
            for (int i = 0, size = tabs.size(); i < size; ++i) {
                // One failing tab stops the loop for the rest; the error is logged and reported.
                tabs.get(i).updateOffers();
            }
        } catch (final Exception e) {
            L.e("Could not update Offers", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onFabQnipserClick(final View v) {
        Utils.openFragment(requireActivity(), ScannerFragment.class.getName(), null, true);
    }

    private void onFabPaymentQrClick(final View v) {
        Utils.openFragment(requireActivity(), PaymentQrFragment.class.getName(), null, true);
    }
}
