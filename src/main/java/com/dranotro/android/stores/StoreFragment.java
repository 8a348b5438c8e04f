/*
 * Shows one store, identified by the id passed in its arguments, as a collapsing header above a
 * tabbed pager. updateDetails runs once from onViewCreated and again on each DatabaseUpdateEvent
 * from the shared bus. It queries the store row and its opening hours, contacts, menus and, when
 * an offers view exists, its offers. It then hands these cursors to updateUI on the UI thread. A
 * ContentSubscriber renames the info tab and changes the page count as content arrives. The unlock
 * and favorite flags read from the store row decide whether the subscribe menu appears and which
 * icon it shows.
 */
package com.dranotro.android.stores;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.StoreBinding;
import com.dranotro.android.utils.Tags;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.adapters.PagerViewAdapter;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.common.ImageViews;
import io.dranotro.firebase.ContentSubscriber;
import io.dranotro.log.L;
import io.dranotro.store.InfoAdapter;

import java.util.ArrayList;
import java.util.List;

public final class StoreFragment extends DrawerFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Accelerating curve (output is input to the fourth power) used to fade the toolbar title in
     * and the indicator background out while the header collapses.
     */
    private static final Interpolator sInterpolatorAlpha = new AccelerateInterpolator(2);
    private static final Interpolator sInterpolatorX = new DecelerateInterpolator();

    private StoreBinding binding;

    private long mStoreId;
    private StoreDetailsView mDetails;
    private StoreOffersView mOffersView;
    private boolean mIsUnlocked;

    private RecyclerView mInfoView;
    private InfoAdapter mInfoAdapter;
    private ContentSubscriber mInfoContent;

    private boolean mIsFavorite;
    /**
     * Titles and page views are kept index-aligned, so index i of mTitles labels mTabs index i;
     * the pager adapter is built over these same list objects.
     */
    private List<String> mTitles;
    private List<View> mTabs;
    private PagerViewAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitles = new ArrayList<>();
        mTabs = new ArrayList<>();
        // The adapter holds the lists created just above, so later add, set and clear calls on
        // them change the pager after a data-set notification.
        mAdapter = new PagerViewAdapter(mTitles, mTabs);
        mInfoAdapter = new InfoAdapter(requireActivity());

        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments the id stays 0, and the store query then looks for a row with _id
            // 0.
            mStoreId = args.getLong("com.dranotro.android.STORE_ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = StoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before updateDetails(null) below, so database changes from this point on also
        // refresh the screen; it is unregistered in onDestroyView.
        Utils.getBus().register(this);
        setTitle("");

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the options menu on each page change so onCreateOptionsMenu runs again
                // with the current flags.
                requireActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The title starts invisible and is faded in only by onOffsetChanged as the app bar
        // scrolls.
        binding.toolbarTitle.setAlpha(0);
        binding.appBarLayout.addOnOffsetChangedListener(this);

        mDetails = new StoreDetailsView(requireContext());
        mDetails.onCreate(savedInstanceState);
        mTitles.add(getString(R.string.details));
        mTabs.add(mDetails);

        mInfoView = new RecyclerView(requireContext());
        mInfoView.setHasFixedSize(true);
        mInfoView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mInfoView.setAdapter(mInfoAdapter);
        mTitles.add(getString(R.string.store_infos));
        mTabs.add(mInfoView);

        // Passes one less than the number of tabs; with the details and info tabs added above that
        // is 1, so the indicator below starts hidden.
        mAdapter.setCount(mTabs.size() - 1);
        binding.pager.setPageMargin(1);
        binding.pager.setPageMarginDrawable(R.color.bg_border);
        binding.pager.setAdapter(mAdapter);
        setIndicatorVisible(mAdapter.getCount() > 1);
        binding.indicator.setupWithViewPager(binding.pager);

        // The callback updates the info tab label and the page count whenever content for this
        // store's "store-info" subscription arrives; a null result is ignored.
        mInfoContent = new ContentSubscriber(
                requireContext(),
                "store-info",
                new ContentSubscriber.Type[]{new ContentSubscriber.Type.Store(mStoreId)}, contentItemIds -> {
            if (contentItemIds != null) {
                // update info section and adapter
                int infoIndex = mTabs.indexOf(mInfoView);
                if (infoIndex > -1) {
                    String name = contentItemIds.getTagName();
                    // A non-empty tag name becomes the info tab title; otherwise the default info
                    // label is restored.
                    if (name != null && !name.isEmpty()) {
                        mTitles.set(infoIndex, name);
                    } else {
                        mTitles.set(infoIndex, getString(R.string.store_infos));
                    }
                }
                mAdapter.notifyDataSetChanged();
                mInfoAdapter.setContent(contentItemIds);
                // When the info list has items, the count is set to -1 instead of the tab-derived
                // value, and the indicator then follows whatever getCount reports.
                if (mInfoAdapter.getItemCount() > 0) {
                    mAdapter.setCount(-1);
                } else {
                    mAdapter.setCount(mTabs.size() - 1);
                }
                setIndicatorVisible(mAdapter.getCount() > 1);
            }
            return null;
        });

        // First load with a null event, which only skips the debug log line.
        updateDetails(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDetails.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDetails.onResume();
    }

    @Override
    public void onPause() {
        // Child views are paused and stopped before the fragment's own super calls, the reverse of
        // the start order above.
        mDetails.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mDetails.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        binding.appBarLayout.removeOnOffsetChangedListener(this);
        // Clearing these lists also empties the pager adapter, since it holds the same list
        // objects.
        mTitles.clear();
        mTabs.clear();

        mDetails.onDestroyView();
        mDetails = null;

        if(mOffersView != null) {
            mOffersView.setCursor(null);
            mOffersView = null;
        }
        mInfoAdapter.setContent(null);
        mInfoView = null;

        // Stops the content subscription so its callback no longer touches the views released
        // above.
        mInfoContent.dispose();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mDetails is null after onDestroyView, and state can still be saved after that point.
        if (mDetails != null) {
            mDetails.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mDetails.onLowMemory();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // A locked store gets no subscribe item at all; mIsUnlocked comes from the last updateUI.
        if (!mIsUnlocked) {
            return;
        }
        inflater.inflate(R.menu.subscribe, menu);
        final MenuItem update = menu.findItem(R.id.menu_subscribe);
        if (update != null) {
            if (mIsFavorite) {
                update.setIcon(R.drawable.ic_actionbar_subscribe_on);
                update.setTitle(R.string.subscribe_on);
            } else {
                update.setIcon(R.drawable.ic_actionbar_subscribe_off);
                update.setTitle(R.string.subscribe_off);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_subscribe) {
            // Flips the local flag, writes it to the database, then rebuilds the menu so the icon
            // and title follow the new value.
            mIsFavorite = !mIsFavorite;
            DatabaseHelper.setFavorite(requireContext(), mStoreId, mIsFavorite);
            requireActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void updateDetails(@Nullable final DatabaseUpdateEvent event) {
        if (event != null) {
            L.d("Update details cause database changed");
        }
        // Projection adds a distance column and an offer-count column from DatabaseHelper to every
        // column of the store row.
        final String projection =
                DatabaseHelper.buildDistanceQuery(requireContext()) + ", " +
                        DatabaseHelper.buildCountOffersQuery();
        final String selection = "s._id = ?";
        final String sql = "SELECT s.*, " + projection + " FROM stores s" + " WHERE " + selection + " LIMIT 1";
        final String[] selectionArgs = {String.valueOf(mStoreId)};
        final Cursor cursor = DatabaseHelper.query(requireContext(), sql, selectionArgs);
        // A missing store row closes the cursor and finishes the screen, so none of the related
        // queries run.
        if (!cursor.moveToFirst()) {
            L.e("Cursor is empty: " + mStoreId);
            cursor.close();
            finish();
            return;
        }
        // These three related tables are all filtered by the same store id argument and sorted by
        // order_index.
        final String sqlOpeningHours = "SELECT * FROM openinghours oh " + "WHERE oh.store_id = ? ORDER BY oh.order_index ASC";
        final Cursor oh = DatabaseHelper.query(requireContext(), sqlOpeningHours, selectionArgs);
        final String sqlContacts = "SELECT * FROM contacts c " + "WHERE c.store_id = ? ORDER BY c.order_index ASC";
        final Cursor c = DatabaseHelper.query(requireContext(), sqlContacts, selectionArgs);
        final String sqlMenus = "SELECT * FROM menus m " + "WHERE m.store_id = ? ORDER BY m.order_index ASC";
        final Cursor m = DatabaseHelper.query(requireContext(), sqlMenus, selectionArgs);
        final Cursor of;
        if (mOffersView != null) {
            final StringBuilder builder = new StringBuilder();
            // Builds a comma-separated list of tag ids for the "Offer-Selector" tag; for ids 3 and
            // 7 the filter becomes " AND otl.tag_id in (3, 7)", and no ids means no tag filter.
            try (Cursor cursor1 = Tags.getForTagByName(requireContext(), "Offer-Selector")) {
                while (cursor1.moveToNext()) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(cursor1.getLong(cursor1.getColumnIndexOrThrow("_id")));
                }
            }
            // Offers joined to their volatile values, where each id pair matches when both sides
            // are NULL or equal, and limited to this store and to non-hidden offers.
            final String sqlOffers = "SELECT o.*, v.*, s.lp_name, s.picture_url, (SELECT count(*) FROM storeofferlookup l WHERE o._id = l.offer_id) AS count_stores FROM offers o " + "LEFT JOIN volatiles v ON (" + "(v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND (" + "(v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) " + "JOIN storeofferlookup l ON o._id = l.offer_id " + "JOIN offertaglookup otl ON otl.offer_id = o._id " + "JOIN stores s ON l.store_id = s._id " + "WHERE s._id = ?" +
                    (builder.length() > 0 ? (String.format(" AND otl.tag_id in (%s)", builder)) : "") + " AND " + DatabaseHelper.buildOffersHiddenQuery();
            of = DatabaseHelper.query(requireContext(), sqlOffers, selectionArgs);
        } else {
            of = null;
        }
        // The cursors are opened on the calling thread and used only on the UI thread, where
        // updateUI closes the ones it does not hand on.
        requireActivity().runOnUiThread(() -> updateUI(cursor, oh, c, m, of));
    }

    private void updateUI(@NonNull final Cursor cursor, Cursor oh, Cursor c, Cursor m, Cursor of) {
        // While the fragment is being removed, every cursor opened by updateDetails is closed and
        // no view is touched.
        if (isRemoving()) {
            cursor.close();
            oh.close();
            c.close();
            m.close();
            if (of != null) {
                of.close();
            }
            return;
        }
        mStoreId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mIsFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) > 0;
        // Unlocked when the unlock mode is 0 or the store is marked unlocked; for example
        // unlock_mode 2 with is_unlocked 0 gives locked.
        mIsUnlocked = (cursor.getInt(cursor.getColumnIndexOrThrow("unlock_mode")) == 0) || (cursor.getInt(cursor.getColumnIndexOrThrow("is_unlocked")) > 0);
        binding.toolbarTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("lp_name")));
        final String pictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("large_picture_url"));
        ImageViews.loadCroppedUrl(binding.backdrop, pictureUrl, R.drawable.bg_header_fallback_store);
        // initialize with data
        mDetails.initWithCursor(requireActivity(), cursor, oh, c, m);
        if (mIsUnlocked) {
            if (mOffersView != null) {
                mOffersView.setCursor(of);
                int offersIndex = mTabs.indexOf(mOffersView);
                if (offersIndex > -1) {
                    // The offers tab title includes the offer count, or 0 when there is no offers
                    // cursor.
                    mTitles.set(offersIndex, getString(R.string.offers_s, of != null ? of.getCount() : 0));
                }
                mAdapter.notifyDataSetChanged();
            } else if (of != null) {
                // No view exists to take the offers cursor, so it is closed here.
                of.close();
            }
            setIndicatorVisible(mAdapter.getCount() > 1);
        } else {
            setIndicatorVisible(false);
            // A locked store shows a single page and no indicator, and its offers cursor is
            // discarded.
            mAdapter.setCount(1);
            if (of != null) {
                of.close();
            }
        }
        cursor.close();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int offsetBottomMargin = ((ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams()).bottomMargin;
        // Fade is the scrolled distance over the range left after the toolbar and its bottom
        // margin, capped at 1; with range 600, toolbar 150 and margin 50, offset -200 gives
        // 200/400 = 0.5.
        final float fade = Math.min(1f, (float) Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() - mToolbar.getHeight() - offsetBottomMargin));
        // For fade 0.5 the curve gives 0.0625, so the title stays almost invisible until the
        // header is nearly collapsed.
        binding.toolbarTitle.setAlpha(sInterpolatorAlpha.getInterpolation(fade));
        if (binding.indicator.getVisibility() == View.VISIBLE) {
            // The indicator background uses the inverse fade; for fade 0.5 its alpha is 255 ×
            // 0.0625, which truncates to 15.
            binding.indicator.getBackground().setAlpha((int) (255 * sInterpolatorAlpha.getInterpolation(1f - fade)));
        }
    }

    private void setIndicatorVisible(boolean visible) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        if (visible) {
            // The toolbar's bottom margin reserves room for the indicator; onOffsetChanged also
            // subtracts this margin from its scroll range.
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
            binding.indicator.setVisibility(View.VISIBLE);
        } else {
            lp.bottomMargin = 0;
            binding.indicator.setVisibility(View.GONE);
        }
        mToolbar.setLayoutParams(lp);
    }
}
