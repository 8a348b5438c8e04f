/*
 * Shows the stores from the local database both as a scrollable list and as clustered map markers,
 * with the list drawn below a map strip that can expand to fill the container. updateStores builds
 * one SQL query from the unlock condition plus the tag and search filters, and updateCursor hands
 * the cursor to the adapter and, once onMapReady has built the map and cluster manager, to the
 * markers. The query reruns on view creation, map readiness, bus database events, search edits and
 * filter changes. mMapMode is shared by the click, back, scroll and reload paths: onMapClick
 * expands the map and onBackPressed collapses it. Each MapItem index equals its cursor position,
 * which is what ties markers, balloons and list rows together.
 */
package com.dranotro.android.stores;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.StoresBinding;
import com.dranotro.android.informations.LocationFragment;
import com.dranotro.android.utils.Tags;
import com.dranotro.android.utils.TagsFilterDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.gms.maps.MapItem;
import com.dranotro.android.utils.gms.maps.MapUtils;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.dranotro.android.utils.widgets.MapBalloonView;
import com.squareup.otto.Subscribe;

import io.dranotro.common.Contexts;
import io.dranotro.common.Menus;
import io.dranotro.common.Shortcuts;
import io.dranotro.common.UnlockUtils;
import io.dranotro.log.L;
import io.dranotro.scanner.ScannerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows a map and a list of stores in one view, filterable by tags and a search query.
 * <p>
 * Clicking a store on the expanded map shows a small info balloon. Clicking this
 * balloon opens the store.
 */
public class StoresFragment extends DrawerFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, StoresAutoHideListener.OnScrollFinishedListener, ClusterManager.OnClusterClickListener<MapItem>, ClusterManager.OnClusterItemClickListener<MapItem>, MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener, TagsFilterDialog.OnFilterChangedListener {

    /**
     * Created once in onCreate, so it outlives each view; its cursor is swapped by updateCursor
     * and dropped through changeCursor(null) in onDestroy.
     */
    private StoresAdapter mAdapter;

    // Animation
    private boolean mMapMode = false;
    /**
     * Collapsed map height in pixels, read from R.dimen.maps_height; it is part of the list's top
     * padding and is the target height when onBackPressed shrinks the map.
     */
    private int mMapsHeight;

    // Used to restore the map camera when the view is recreated
    private CameraPosition mMapCamera;

    // Contains all marker
    private List<MapItem> mMapItems;
    /**
     * Store whose info window is open in expanded mode. getInfoContents sets it, a map click in
     * expanded mode and a collapse clear it, and updateCursor carries it over a reload by matching
     * the store id.
     */
    private MapItem mMapItem;
    /**
     * Null until onMapReady and again after onDestroyView; every marker or camera step in
     * updateCursor and onScrollFinished checks it first.
     */
    private GoogleMap mMap;
    /**
     * The project's cluster manager, which also converts between markers and map items through
     * toMarker and toMapItem; only assigned in onMapReady.
     */
    private com.dranotro.android.utils.gms.maps.ClusterManager mClusterManager;
    /**
     * Pin for stores that count as unlocked; built in onMapReady, so it is null until the map is
     * ready.
     */
    private BitmapDescriptor mMapPin;
    /**
     * Pin with a lock symbol, chosen in updateCursor for stores that are not unlocked.
     */
    private BitmapDescriptor mMapPinLocked;
    /**
     * One balloon per view, refilled for each marker by getInfoContents.
     */
    private MapBalloonView mMapBalloon;

    // Drawable
    private Drawable mIconClose;

    // Layout
    private StoresLayoutManager mLayoutManager;

    // Filter
    private Set<Long> mSelectedTags;
    /**
     * Null until onCreateOptionsMenu runs; onBackPressed checks for this before collapsing the
     * search view.
     */
    private MenuItem mMenuSearch;
    /**
     * Current search text; null or empty means getWhereClause adds no search condition.
     */
    private String mSearchQuery;

    /**
     * Makes ensureLocationPermission ask at most once for each fragment instance, however often
     * the cursor is reloaded.
     */
    private boolean mRequestDialogShown;
    private SharedPreferences mPrefs;

    /**
     * Argument key under which onInfoWindowClick passes the store id to StoreFragment.
     */
    public static final String EXTRA_STORE_ID = "com.dranotro.android.STORE_ID";

    /**
     * Key handed to Tags.getFilterTagIds and TagsFilterDialog to read and store the selected
     * filter tag ids.
     */
    private static final String EXTRA_FILTER_TAG_IDS = "com.dranotro.android.STORE_FILTER_TAG_IDS";

    public static final String TAG_STORE_DETAIL = "Store-Details";

    /**
     * Valid from onCreateView until the view is destroyed; every view access goes through it.
     */
    private StoresBinding binding;

    @Override
    public int getDrawerItemId() {
        return R.id.drawer_item_stores;
    }

    /**
     * Sets up state that must survive view recreation: preferences, the map item list and the
     * adapter. View objects are built later in onCreateView and onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShowDrawerToggle = true;
        Shortcuts.reportUsed(requireContext(), "shortcutStores");

        mPrefs = Contexts.getPreferences(requireContext());
        mMapItems = new ArrayList<>();
        mAdapter = new StoresAdapter(requireActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new balloon is created with each view, so it never holds on to an old view's context.
        mMapBalloon = new MapBalloonView(requireContext());
        binding = StoresBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts as long as the view; onDestroyView unregisters, so updateStores only
        // receives DatabaseUpdateEvent while binding is valid.
        Utils.getBus().register(this);

        int iconTint = getContext().getColor(R.color.toolbar_tint);

        mMapsHeight = getResources().getDimensionPixelSize(R.dimen.maps_height);

        mIconClose = AppCompatResources.getDrawable(getContext(), R.drawable.ic_actionbar_close);

        binding.fabQnipser.setOnClickListener(this::onFabQnipserClick);
        binding.empty.emptyButton.setOnClickListener(this::onEmptyButtonClick);

        setTitle(R.string.stores);

        // The close icon is left untinted when the toolbar tint is white.
        if (iconTint != Color.WHITE) {
            mIconClose.setTint(iconTint);
        }

        // The map view receives its creation call and saved state before getMapAsync asks for the
        // map; onMapReady follows later and asynchronously.
        MapUtils.onCreate(binding.map, savedInstanceState);

        binding.map.getMapAsync(this);

        // Resolves the theme's action bar height in pixels, since the toolbar overlays the content
        // and both the empty view and the list must start below it.
        TypedValue tv = new TypedValue();
        requireContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true);
        int actionBarHeight = (int) tv.getDimension(getResources().getDisplayMetrics());

        binding.empty.empty.setVisibility(View.GONE);
        binding.empty.empty.setPadding(binding.empty.empty.getPaddingLeft(), actionBarHeight + binding.empty.empty.getPaddingTop(), binding.empty.empty.getPaddingRight(), binding.empty.empty.getPaddingBottom());
        binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_stores);
        binding.empty.emptyButton.setVisibility(View.VISIBLE);

        // The second argument is true whenever UnlockUtils reports at least one mode.
        mLayoutManager = new StoresLayoutManager(requireContext(), !UnlockUtils.getModes().isEmpty());

        // The first row starts below both the toolbar and the collapsed map; for example a 168 px
        // action bar and a 600 px map height give 768 px of top padding.
        binding.recycler.setPadding(0, actionBarHeight + mMapsHeight, 0, 0);
        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(mLayoutManager);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        // Moves the toolbar, map, shadow and button while scrolling and calls onScrollFinished on
        // this fragment once scrolling stops.
        binding.recycler.addOnScrollListener(new StoresAutoHideListener(mToolbar, binding.mapShadow, binding.map, binding.fabQnipser, mLayoutManager, this));

        binding.recycler.setAdapter(mAdapter);
        // Without Play services the map never gets ready, so the list is loaded here as well.
        updateStores(null);

        binding.fabQnipser.setVisibility(View.GONE);

        // mMapMode is a field, so it survives view recreation; the expanded state is restored once
        // layout has run, because the container has no height before that.
        if (mMapMode) {
            Utils.setOneShotGlobalLayoutListener(view, () -> {

                if (mDrawerToggle != null) {
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
                    mDrawerToggle.setHomeAsUpIndicator(mIconClose);
                } else {
                    mToolbar.setNavigationIcon(mIconClose);
                }

                ViewGroup.LayoutParams layoutParams = binding.map.getLayoutParams();
                // Gives the map the full container height, matching the end state of the
                // onMapClick animation.
                layoutParams.height = binding.container.getHeight();
                binding.map.setLayoutParams(layoutParams);
                binding.mapShadow.setVisibility(View.GONE);
            });
        }
    }

    /**
     * The map view needs every lifecycle step of its host, so start, resume, pause, stop, destroy
     * and low memory are each passed on.
     */
    @Override
    public void onStart() {
        super.onStart();
        binding.map.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filter tags are re-read from preferences on every resume, so onFilterChanged's in-memory
        // set is replaced by the stored one.
        mSelectedTags = Tags.getFilterTagIds(requireContext(), EXTRA_FILTER_TAG_IDS);
        binding.map.onResume();
        // On the first resume the map is usually not ready yet; onMapReady prepares it then.
        if (mMap != null) {
            MapUtils.prepareGoogleMap(requireContext(), mMap);
        }
    }

    @Override
    public void onPause() {
        // Pause and stop are passed to the map before super, the reverse of the order used for
        // start and resume.
        binding.map.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        binding.map.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        binding.map.setVisibility(View.GONE);
        if (mMap != null) {
            // Saves the camera so the next onMapReady, on a recreated view, can restore it.
            mMapCamera = mMap.getCameraPosition();
            // Removes every listener set in onMapReady or onMapClick so the map cannot call into
            // this fragment after its view is gone.
            mMap.setOnCameraIdleListener(null);
            mMap.setOnMarkerClickListener(null);
            mMap.setOnMapClickListener(null);
            mMap.setInfoWindowAdapter(null);
            mMap.setOnInfoWindowClickListener(null);
            // With mMap null, updateCursor and onScrollFinished skip all map work until the next
            // onMapReady.
            mMap = null;
        }
        binding.map.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The adapter outlives the views, so its cursor is released here and not in onDestroyView.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        MapUtils.onSaveInstanceState(binding.map, savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.map.onLowMemory();
    }

    /**
     * The empty view's button matches the text set in updateCursor: with no tag or search filter
     * it opens the unlock dialog, otherwise the filter dialog.
     */
    @SuppressWarnings({"UnusedParameters"})
    void onEmptyButtonClick(View view) {
        if (TextUtils.isEmpty(getWhereClause())) {
            UnlockUtils.showDialog(requireActivity());
        } else {
            showFilterDialog();
        }
    }

    @SuppressWarnings({"UnusedParameters"})
    void onFabQnipserClick(View view) {
        // Opens ScannerFragment; the last argument is passed as true.
        Utils.openFragment(requireActivity(), ScannerFragment.class.getName(), null, true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // This could happen if the user hit back before the map is loaded
        if (isRemoving()) {
            return;
        }
        mMapPin = MapUtils.getMarker(requireContext(), R.drawable.ic_map_pin);
        mMapPinLocked = MapUtils.getMarker(requireContext(), R.drawable.ic_map_pin_locked);

        mMap = googleMap;
        MapUtils.prepareGoogleMap(requireContext(), mMap);

        mMap.setOnMapClickListener(this);

        // Info windows only work in expanded mode; this restores them when the view is rebuilt
        // while expanded.
        if (mMapMode) {
            mMap.setInfoWindowAdapter(this);
            mMap.setOnInfoWindowClickListener(this);
        }

        // The map toolbar stays off in both modes; gestures and the location button follow
        // mMapMode.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        updateMapUiSettings(mMapMode);

        // Uses the camera saved in onDestroyView if there is one, otherwise the default camera
        // from MapUtils.
        if (mMapCamera != null) {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mMapCamera));
        } else {
            mMap.moveCamera(MapUtils.getDefaultCamera());
        }

        mClusterManager = new com.dranotro.android.utils.gms.maps.ClusterManager(requireContext(), mMap);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);

        // The cluster manager re-clusters when the camera comes to rest and receives marker
        // clicks, passing them on to onClusterClick and onClusterItemClick.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        // Reloads so markers are created now; the call from onViewCreated only filled the list,
        // since mMap was still null.
        updateStores(null);
    }

    /**
     * Switches the location button and the rotate, tilt and zoom gestures together; called with
     * false when collapsed and true when expanded. It needs mMap to be non-null.
     */
    void updateMapUiSettings(boolean enabled) {
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(enabled);
        uiSettings.setRotateGesturesEnabled(enabled);
        uiSettings.setTiltGesturesEnabled(enabled);
        uiSettings.setZoomGesturesEnabled(enabled);
    }

    /**
     * When the database is updated, this method is called.
     */
    @Subscribe
    public void updateStores(DatabaseUpdateEvent databaseUpdateEvent) {
        // A null event marks a local call instead of a bus event; only the log line differs.
        if (databaseUpdateEvent != null) {
            L.d("Update map and adapter cause database changed");
        }

        // The query selects all store columns plus a distance column, the first structured_time of
        // the store's opening hours by order_index, and an offer count. It keeps only stores with
        // unlock_mode 0 or is_unlocked above 0, and sorts by distance descending. getWhereClause
        // is appended right after that condition, so each part it adds must carry its own
        // connector. Cursor positions become both the list positions and the MapItem indexes.
        String query = "SELECT s.*, " +
                DatabaseHelper.buildDistanceQuery(requireContext()) +
                ", " +
                "(SELECT oh.structured_time FROM " +
                "openinghours" +
                " oh WHERE s._id = oh.store_id ORDER BY oh.order_index) AS opening_hours" +
                ", " +
                DatabaseHelper.buildCountOffersQuery() +
                " FROM " +
                "stores" +
                " s" +
                " WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0)" +
                getWhereClause() +
                " ORDER BY distance DESC";

        Cursor cursor = DatabaseHelper.query(requireContext(), query);
        // runOnUiThread runs the update at once when called on the UI thread and otherwise posts
        // it there.
        requireActivity().runOnUiThread(() -> updateCursor(cursor));
    }

    void updateCursor(Cursor cursor) {
        // The map is null before onMapReady (for good without Play services) and after
        // onDestroyView. The list is filled all the same; only the markers wait for the map.
        boolean hasMap = mMap != null;

        // Cluster items, the item list and the map's markers are cleared together, so no marker is
        // left from the previous cursor.
        if (hasMap) mClusterManager.clearItems();
        mMapItems.clear();
        if (hasMap) mMap.clear();

        if (cursor.getCount() > 0) {

            // Row positions can change between queries, so the open item is matched again by store
            // id. For example, if store 42 was open at position 3 and now lies at position 7, the
            // new item at 7 becomes mMapItem.
            MapItem openInfoMapItem = mMapItem;
            mMapItem = null;

            while (cursor.moveToNext()) {

                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
                double lng = cursor.getDouble(cursor.getColumnIndexOrThrow("lng"));

                // A store with an unlock mode that wasn't unlocked yet gets a lock symbol
                boolean unlocked = cursor.getInt(cursor.getColumnIndexOrThrow("unlock_mode")) == 0 || cursor.getInt(cursor.getColumnIndexOrThrow("is_unlocked")) > 0;

                cursor.getInt(cursor.getColumnIndexOrThrow("support_balance"));

                BitmapDescriptor mStorePin = !unlocked ? mMapPinLocked : mMapPin;

                // The index is the cursor position; onClusterItemClick scrolls to it and
                // getInfoContents reads the adapter row at it.
                MapItem item = new MapItem(cursor.getPosition(), id, new LatLng(lat, lng), mStorePin);
                mMapItems.add(item);

                // The open item is only carried over in expanded mode; otherwise mMapItem stays
                // null after a reload.
                if (mMapMode && openInfoMapItem != null) {
                    if (openInfoMapItem.getId() == id) {
                        mMapItem = item;
                    }
                }
            }

            MapUtils.unclusterMarker(mMapItems);
            // Marker, info window and camera steps need the map; without it only the list below is
            // updated.
            if (hasMap) {
            mClusterManager.addItems(mMapItems);
            mClusterManager.cluster();

            // Null when no info window was open or the store is no longer in the result.
            Marker markerShowInfoWindow = mClusterManager.toMarker(mMapItem);

            // Runs 250 ms later and is skipped if the fragment is being removed. It reopens the
            // carried info window, or else reframes the camera on the visible rows.
            binding.recycler.postDelayed(() -> {
                if (isRemoving()) return;
                if (markerShowInfoWindow != null) {
                    markerShowInfoWindow.showInfoWindow();
                } else {
                    onScrollFinished();
                }
            }, 250);

            zoomToAllVisibleStores();
            }
            binding.empty.empty.setVisibility(View.GONE);
            binding.map.setVisibility(View.VISIBLE);
            binding.mapShadow.setVisibility(View.VISIBLE);
            binding.recycler.setVisibility(View.VISIBLE);
            // Compares all stores that count as unlocked with the rows shown; for example, 12 such
            // stores and a search that matches 4 give 12 != 4, so the adapter and layout manager
            // show the filter view.
            boolean hasOfferMoreStores = DatabaseHelper.getCount(requireContext(), "stores" + " s WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0)") != cursor.getCount();
            mAdapter.setShowFilterView(hasOfferMoreStores);
            mLayoutManager.setShowFilterView(hasOfferMoreStores);
        } else {
            // No stores found
            mToolbar.animate().translationY(0);
            binding.map.animate().translationY(0);
            binding.mapShadow.animate().translationY(0);
            binding.empty.empty.setVisibility(View.VISIBLE);
            binding.map.setVisibility(View.GONE);
            binding.mapShadow.setVisibility(View.GONE);
            binding.recycler.setVisibility(View.GONE);

            // The texts follow the same test as onEmptyButtonClick: with no filter the missing
            // stores are locked ones, otherwise the filter hides them.
            if (TextUtils.isEmpty(getWhereClause())) {
                binding.empty.emptyHeader.setText(R.string.stores_empty_unlock_header);
                binding.empty.emptyText.setText(R.string.stores_empty_unlock_text);
                binding.empty.emptyButton.setText(R.string.store_unlock_now);
            } else {
                binding.empty.emptyHeader.setText(R.string.stores_empty_filter_header);
                binding.empty.emptyText.setText(R.string.stores_empty_filter_text);
                binding.empty.emptyButton.setText(R.string.edit);
            }
        }

        // Both branches hand over the cursor; the permission check comes after it, so getItemCount
        // reflects the new rows.
        mAdapter.changeCursor(cursor);
        ensureLocationPermission();
    }

    private void ensureLocationPermission() {
        // Asks only when stores are listed, the request has not been shown before, fine location
        // is not granted and the LOCATION_STATIC preference is false. The answer arrives in
        // onRequestPermissionsResult.
        if (mAdapter.getItemCount() > 0 && !mRequestDialogShown && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && !mPrefs.getBoolean("com.dranotro.android.LOCATION_STATIC", false)) {
            mRequestDialogShown = true;
            Utils.requestLocationPermission(this);
        }
    }

    /**
     * Frames all stores in the current result plus the last known device location. It needs mMap,
     * so callers check it first.
     */
    private void zoomToAllVisibleStores() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (MapItem item : mMapItems) {
            builder.include(item.getPosition());
        }

        Location location = Contexts.getGoogleServicesClient(requireContext()).getLastLocation();
        builder.include(new LatLng(location.getLatitude(), location.getLongitude()));

        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), MapUtils.getMarkerPadding(requireContext())));
    }

    /**
     * Zooms to the bounds of the cluster's items; returning true marks the click as handled.
     */
    @Override
    public boolean onClusterClick(Cluster<MapItem> cluster) {

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MapItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }

        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), MapUtils.getMarkerPadding(requireContext())));
        return true;
    }

    @Override
    public boolean onClusterItemClick(MapItem item) {

        // In expanded mode false lets the default marker handling run, which opens the info window
        // through getInfoContents.
        if (mMapMode) {
            return false;
        }

        // In collapsed mode a marker click scrolls the list to that store's row instead.
        binding.recycler.scrollToPosition(item.getIndex());
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // In expanded mode a tap on the map only forgets the open item, so a later reload does not
        // reopen its window.
        if (mMapMode) {
            mMapItem = null;
            return;
        }

        // Grows the map from its current height to the container height over 300 ms.
        final int startHeight = binding.map.getHeight();
        final int endHeight = binding.container.getHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams layoutParams = binding.map.getLayoutParams();
                // Linear interpolation; for example, from 600 px to 1800 px at interpolatedTime
                // 0.5 gives 600 + 1200 * 0.5 = 1200 px.
                layoutParams.height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
                binding.map.setLayoutParams(layoutParams);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Shows the toolbar again and swaps the navigation icon to close, so the expanded
                // map can be left through the toolbar as well as by back.
                mToolbar.animate().translationY(0);

                if (mDrawerToggle != null) {
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
                    mDrawerToggle.setHomeAsUpIndicator(mIconClose);
                } else {
                    mToolbar.setNavigationIcon(mIconClose);
                }

                binding.map.animate().translationY(0);
                binding.mapShadow.setTranslationY(0);
                binding.mapShadow.setVisibility(View.GONE);
                binding.fabQnipser.animate().translationY(0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Info windows and gestures are switched on only when the map has reached full
                // height.
                mMap.setInfoWindowAdapter(StoresFragment.this);
                mMap.setOnInfoWindowClickListener(StoresFragment.this);
                updateMapUiSettings(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        a.setDuration(300);
        binding.map.startAnimation(a);
        // Set at once rather than at the end, so a second tap during the animation takes the
        // expanded branch.
        mMapMode = true;
    }

    @Override
    protected boolean onBackPressed() {

        if (mMapMode) {
            final int startHeight = binding.map.getHeight();
            final int endHeight = mMapsHeight;

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams layoutParams = binding.map.getLayoutParams();
                    layoutParams.height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
                    binding.map.setLayoutParams(layoutParams);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // Returns the navigation icon from close to the drawer indicator.
                    if (mDrawerToggle != null) {
                        mDrawerToggle.setDrawerIndicatorEnabled(true);
                        mDrawerToggle.setHomeAsUpIndicator(0);
                    } else {
                        // We clear the back icon by setting home as up disabled and enabled again
                        ActionBar actionBar = getSplashActivity().getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    }

                    // disable InfoWindowAdapter
                    mMap.setInfoWindowAdapter(null);
                    mMap.setOnInfoWindowClickListener(null);
                    updateMapUiSettings(false);

                    // Closes the open info window, if there is one, before mMapItem is forgotten.
                    Marker marker = mClusterManager.toMarker(mMapItem);
                    if (marker != null) {
                        marker.hideInfoWindow();
                    }
                    mMapItem = null;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once collapsed, the shadow returns and the camera is reframed on the rows
                    // visible in the list.
                    binding.mapShadow.setVisibility(View.VISIBLE);
                    onScrollFinished();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            a.setDuration(300);
            binding.map.startAnimation(a);
            // Cleared at once, so the map behaves as collapsed during the shrink animation.
            mMapMode = false;
            return true;
        } else if (mMenuSearch == null || !mMenuSearch.collapseActionView()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    /**
     * Closing the search drops the query and reloads the full, tag-filtered list.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        mSearchQuery = "";
        updateStores(null);
        return true;
    }

    /**
     * Returning null keeps the default window frame, with getInfoContents supplying its content.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Records the marker's store as the open item, which is what updateCursor carries over and
        // onBackPressed closes.
        mMapItem = mClusterManager.toMapItem(marker);
        Cursor cursor = mAdapter.getItem(mMapItem.getIndex());

        return mMapBalloon.update(cursor, marker);
    }

    /**
     * Opens the detail fragment for the tapped window's store, using its id rather than its list
     * position.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        MapItem mapItem = mClusterManager.toMapItem(marker);

        Bundle args = new Bundle(1);
        args.putLong(EXTRA_STORE_ID, mapItem.getId());
        Utils.openFragment(requireActivity(), StoreFragment.class.getName(), args, true);
    }

    /**
     * Reframes the collapsed map on the rows the list shows. At the top it frames all stores;
     * otherwise it covers the first to the last visible position, clamped to the last map item.
     * When the first position is above spanCount, one extra row above is added. For example,
     * spanCount 2, first 5 and last 8 give offset 2 and include items 3 to 8.
     */
    @Override
    public void onScrollFinished() {
        if (!mMapMode) {

            // Only update the marker position if the map is not focused
            if (mMap != null) {

                if (binding.recycler.computeVerticalScrollOffset() == 0) {
                    zoomToAllVisibleStores();
                } else {

                    int firstCompletelyVisibleStorePosition = mLayoutManager.findFirstVisibleItemPosition();

                    if (firstCompletelyVisibleStorePosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    int lastCompletelyVisibleStorePosition = Math.min(mLayoutManager.findLastVisibleItemPosition(), mMapItems.size() - 1);
                    int offset = 0;

                    int spanCount = mLayoutManager.getSpanCount();

                    if (firstCompletelyVisibleStorePosition > spanCount) {
                        offset = spanCount;
                    }

                    // Checks for empty lists
                    if (firstCompletelyVisibleStorePosition - offset <= lastCompletelyVisibleStorePosition) {
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        for (int i = firstCompletelyVisibleStorePosition - offset; i <= lastCompletelyVisibleStorePosition; i++) {
                            builder.include(mMapItems.get(i).getPosition());
                        }

                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), MapUtils.getMarkerPadding(requireContext())));
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.stores, menu);
        // The search field filters the list as it is typed; collapsing it clears the search.
        mMenuSearch = menu.findItem(R.id.menu_search);
        mMenuSearch.setOnActionExpandListener(this);
        ((SearchView) mMenuSearch.getActionView()).setOnQueryTextListener(this);
        // Tints the inflated menu icons to match the toolbar.
        Menus.tintIcons(menu, requireContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_filter) {
            showFilterDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The query is already applied on every change, so submit adds nothing and false keeps the
     * default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each edit reruns the whole database query.
        mSearchQuery = newText;
        updateStores(null);
        return false;
    }

    /**
     * Starts from the current selection; the result comes back through onFilterChanged.
     */
    void showFilterDialog() {
        new TagsFilterDialog(requireContext(),
                TAG_STORE_DETAIL,
                EXTRA_FILTER_TAG_IDS,
                mSelectedTags,
                this).
                show();
    }

    @Override
    public void onFilterChanged(Set<Long> selectedTagIds) {
        // Replaces the selection and reloads; onResume re-reads the set from preferences.
        mSelectedTags = selectedTagIds;
        updateStores(null);
    }

    /**
     * Returns an empty string when there is neither a tag filter nor a search, and otherwise text
     * appended after the base WHERE condition. The search is split on single spaces, and each word
     * adds an AND group of LIKE tests over six store columns, so every word must match at least
     * one column. For example, "park cafe" adds two groups.
     */
    private String getWhereClause() {
        boolean tagFilter = mSelectedTags != null && !mSelectedTags.isEmpty();
        boolean searchQuery = !TextUtils.isEmpty(mSearchQuery);

        if (tagFilter || searchQuery) {
            StringBuilder whereClauses = new StringBuilder();

            if (tagFilter) {
                whereClauses.append(Tags.getFilterQueryForStores(mSelectedTags));
            }

            if (searchQuery) {
                String[] splits = mSearchQuery.split(" ");

                for (String query : splits) {
                    // Escape quotes so the search text stays inside the SQL string literal
                    String escaped = query.replace("'", "''");
                    whereClauses.append(" AND ");
                    whereClauses.append("(");
                    whereClauses.append("s").append(".").append("lp_name").append(" LIKE '%").append(escaped).append("%'");
                    whereClauses.append(" OR ");
                    whereClauses.append("s").append(".").append("badge_text").append(" LIKE '%").append(escaped).append("%'");
                    whereClauses.append(" OR ");
                    whereClauses.append("s").append(".").append("teaser").append(" LIKE '%").append(escaped).append("%'");
                    whereClauses.append(" OR ");
                    whereClauses.append("s").append(".").append("street").append(" LIKE '%").append(escaped).append("%'");
                    whereClauses.append(" OR ");
                    whereClauses.append("s").append(".").append("zip").append(" LIKE '%").append(escaped).append("%'");
                    whereClauses.append(" OR ");
                    whereClauses.append("s").append(".").append("city").append(" LIKE '%").append(escaped).append("%'");
                    whereClauses.append(")");
                }
            }

            return whereClauses.toString();
        }

        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        switch (requestCode) {
            // Code 5 is the location request started from ensureLocationPermission. On grant a
            // DatabaseUpdateEvent reloads the stores, and the map view is re-created from its own
            // saved state. A new getMapAsync call then sends onMapReady again, which prepares the
            // map anew. On refusal LocationFragment is opened; any other code goes to super.
            case 5:
                if (Utils.isGranted(permissions, grantResult)) {
                    Utils.getBus().post(new DatabaseUpdateEvent());

                    // Update map fragment to show my location
                    if (mMap != null) {
                        Bundle mapOut = new Bundle();
                        binding.map.onSaveInstanceState(mapOut);
                        binding.map.onCreate(mapOut);
                        binding.map.getMapAsync(this);
                    }
                } else {
                    Utils.openFragment(requireActivity(), LocationFragment.class.getName(), null, true);
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);

        // When the drawer starts being dragged, the toolbar and the button are slid back into
        // view.
        if (newState == DrawerLayout.STATE_DRAGGING) {
            mToolbar.animate().translationY(0);
            binding.fabQnipser.animate().translationY(0);
        }
    }
}
