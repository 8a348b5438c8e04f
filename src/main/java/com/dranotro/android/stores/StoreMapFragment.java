/*
 * Shows one store's location on a Google map, together with the device's last known location and a
 * driving route between them. Once the map is ready, updateMap reads the store row, including its
 * coordinates and lock state, and fills the info balloon. It runs again on each
 * DatabaseUpdateEvent from the shared bus. updateUI then redraws the pin, fits the camera to both
 * points and asks the backend for directions, drawing the returned path as a polyline. The
 * lifecycle callbacks are forwarded to the map view so it can start, pause, save state and be
 * destroyed along with the fragment.
 */
package com.dranotro.android.stores;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.StoreMapBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.gms.maps.MapUtils;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.dranotro.android.utils.widgets.MapBalloonView;
import com.squareup.otto.Subscribe;

import io.dranotro.common.Contexts;
import io.dranotro.model.store.gmaps.Directions;
import io.dranotro.playservices.GoogleServicesClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreMapFragment extends DrawerFragment implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter {

    private StoreMapBinding binding;

    private String mTitle;
    private long mStoreId;
    private boolean mIsUnlocked;
    private boolean mSupportsBalance;

    private GoogleMap mMap;
    private LatLng mLocation;
    /**
     * A single balloon view is reused as the content of each marker's info window; updateMap
     * refreshes its data.
     */
    private MapBalloonView mMapBalloon;

    private GoogleServicesClient mGmsClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGmsClient = Contexts.getGoogleServicesClient(requireContext());
        final Bundle args = getArguments();
        // Arguments must be set, since they are read here without a null check, and they supply
        // the toolbar title and the store id.
        mTitle = args.getString("com.dranotro.android.TITLE");
        mStoreId = args.getLong("com.dranotro.android.STORE_ID");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMapBalloon = new MapBalloonView(requireContext());
        binding = StoreMapBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.getBus().register(this);
        setTitle(mTitle);
        // The map view must receive onCreate before getMapAsync; onMapReady then triggers the
        // first data load.
        MapUtils.onCreate(binding.storeMap, savedInstanceState);
        binding.storeMap.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.storeMap.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.storeMap.onResume();
        // Map settings are reapplied on each resume once the map exists, since onMapReady may have
        // run before an earlier pause.
        if (mMap != null) {
            MapUtils.prepareGoogleMap(requireContext(), mMap);
        }
    }

    @Override
    public void onPause() {
        binding.storeMap.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        binding.storeMap.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        binding.storeMap.setVisibility(View.GONE);
        if (mMap != null) {
            // The adapter is detached and the map reference dropped before the map view is
            // destroyed, so later bus events or route responses skip drawing.
            mMap.setInfoWindowAdapter(null);
            mMap = null;
        }
        binding.storeMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (binding.storeMap != null) {
            MapUtils.onSaveInstanceState(binding.storeMap, outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.storeMap.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // setup
        MapUtils.prepareGoogleMap(requireContext(), mMap);
        // The fragment itself supplies the info window views, so the balloon appears when the
        // marker is tapped.
        mMap.setInfoWindowAdapter(this);
        updateMap(null);
    }

    @Subscribe
    public void updateMap(final DatabaseUpdateEvent event) {
        if (event != null) {
            L.d("Update details cause database changed");
        }
        final String projection = DatabaseHelper.buildDistanceQuery(requireContext());
        final String selection = "s._id = ?";
        final String sql = "SELECT s.*, " + projection + " FROM stores s WHERE " + selection;
        final String[] selectionArgs = {String.valueOf(mStoreId)};
        final Cursor cursor = DatabaseHelper.query(requireContext(), sql, selectionArgs);
        // A missing store row closes the cursor and finishes the screen before any map work.
        if (!cursor.moveToFirst()) {
            L.e("Cursor is empty: " + mStoreId);
            cursor.close();
            finish();
            return;
        }
        mStoreId = cursor.getLong(cursor.getColumnIndex("_id"));
        mLocation = new LatLng(
                cursor.getDouble(cursor.getColumnIndex("lat")),
                cursor.getDouble(cursor.getColumnIndex("lng"))
        );
        // Unlocked when the unlock mode is 0 or the store is marked unlocked; this picks the pin
        // icon in updateUI.
        mIsUnlocked = (cursor.getInt(cursor.getColumnIndex("unlock_mode")) == 0) || (cursor.getInt(cursor.getColumnIndex("is_unlocked")) > 0);
        mSupportsBalance = cursor.getInt(cursor.getColumnIndex("support_balance")) > 0;

        // The balloon reads what it needs from the cursor now, because the cursor is closed right
        // after.
        mMapBalloon.update(cursor, null);

        cursor.close();
        requireActivity().runOnUiThread(this::updateUI);
    }

    @SuppressWarnings("ConstantConditions")
    void updateUI() {
        // Drawing is skipped until onMapReady has stored the map or after onDestroyView has
        // cleared it.
        if (mMap == null) {
            return;
        }
        // Clearing first removes the previous pin and route, so repeated updates do not stack
        // markers.
        mMap.clear();
        final int pinRes = !mIsUnlocked ? R.drawable.ic_map_pin_locked : R.drawable.ic_map_pin;
        mMap.addMarker(
                new MarkerOptions()
                        .title("Store")
                        .icon(MapUtils.getMarker(requireContext(), pinRes))
                        .position(mLocation)
        );

        // update zoom
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // The camera bounds include both the device and the store, so both are visible with the
        // marker padding.
        final Location currentLocation = mGmsClient.getLastLocation();
        builder.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        builder.include(mLocation);
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), MapUtils.getMarkerPadding(requireContext())));

        // get path
        final String origin = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
        final String dest = mLocation.latitude + "," + mLocation.longitude;
        Contexts.getBackend(requireContext()).getApi().getDirections(origin, dest).enqueue(new Callback<Directions>() {
            @Override
            public void onResponse(@NonNull Call<Directions> call, @NonNull Response<Directions> response) {
                // A response arriving while the fragment is removing or without a map draws nothing.
                if (isRemoving() || mMap == null) {
                    return;
                }
                final Directions direction = response.body();
                if (direction == null) {
                    return;
                }
                // Without a body or a decoded path the map keeps only the pin.
                final List<LatLng> route = direction.getLatLngs();
                if (route == null) {
                    return;
                }
                mMap.addPolyline(new PolylineOptions()
                        .addAll(route)
                        .width(getResources().getDimensionPixelSize(R.dimen.route_width))
                        .color(getContext().getColor(R.color.route))
                );
            }

            @Override
            public void onFailure(@NonNull Call<Directions> call, @NonNull Throwable t) {
                // ignore
            }
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        return mMapBalloon;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, which then displays the view from
        // getInfoContents.
        return null;
    }
}
