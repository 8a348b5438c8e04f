/*
 * Lets the user pick either the device's current position or a fixed location from a list made of
 * a built-in fallback entry followed by unlocked stores from the local database. The choice lives
 * in shared preferences: LOCATION_STATIC tells whether a fixed location is used, and LOCATION_ID
 * with name and coordinates describes it. onCreate loads the stored id and seeds the adapter with
 * the fallback alone; onViewCreated registers on the event bus and calls updateStores, which
 * rebuilds the list and restores the checked row through updateCursor. Without location
 * permission, the fallback is stored as the fixed choice when nothing else is selected.
 */
package com.dranotro.android.informations;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.LocationBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.common.Contexts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationFragment extends DrawerFragment {

    private SharedPreferences mPrefs;
    /**
     * Id read once in onCreate, or -1 when none is stored; updateCursor falls back to it when the
     * list has no checked row yet.
     */
    private long mLocationId;
    /**
     * Built-in entry with id 0 and fixed coordinates, always placed first in the list and stored
     * as the choice when permission is missing and no row matches.
     */
    private Location mFallback;
    private LocationBinding binding;
    private LocationAdapter mAdapter;

    public LocationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = Contexts.getPreferences(requireContext());
        mFallback = new Location();
        mFallback.Id = 0;
        mFallback.Name = getString(R.string.location_fallback);
        mFallback.Address = getString(R.string.location_fallback_address);
        mFallback.Lat = 50.047943115234375;
        mFallback.Lng = 8.710227012634277;

        // -1 means no fixed location has been stored, which onViewCreated uses to decide whether
        // to store the fallback.
        mLocationId = mPrefs.getLong("com.dranotro.android.LOCATION_ID", -1);
        mAdapter = new LocationAdapter(requireContext(), Collections.singletonList(mFallback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LocationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistered again in onDestroyView, so updateStores is only called by the bus while the
        // view binding exists.
        Utils.getBus().register(this);

        // current location
        boolean permissionGranted = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // The current-position box is checked only when no fixed location is chosen and fine
        // location permission is granted.
        binding.current.setChecked(!mPrefs.getBoolean("com.dranotro.android.LOCATION_STATIC", false) && permissionGranted);

        // if permission not granted and no location is stored, set the fallback as statically selected
        if (!permissionGranted && mLocationId == -1) {
            selectLocation(mFallback);
        }

        // list
        binding.list.setAdapter(mAdapter);
        binding.list.setOnItemClickListener(this::onLocationItemClick);

        // onclick listener
        binding.current.setOnClickListener(this::onLocationCurrentClick);

        // get stored locations
        updateStores(null);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // By now onDestroyView has unregistered this fragment, so the posted DatabaseUpdateEvent
        // reaches only other subscribers, telling them the location choice may have changed.
        Utils.getBus().post(new DatabaseUpdateEvent());
        super.onDestroy();
    }

    @Subscribe
    public void updateStores(DatabaseUpdateEvent event) {
        if (event != null) {
            L.d("Update adapter cause database changed");
        }

        Cursor c = DatabaseHelper.query(requireContext(),
                "SELECT s.* " +
                        "FROM stores s " +
                        "WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0) " +
                        "ORDER BY s.lp_name ASC");
        requireActivity().runOnUiThread(() -> updateCursor(c));
    }

    private void updateCursor(Cursor c) {
        // A row the user has checked wins over the id read at start. Example: stored id 12, user
        // taps store 30, so selected[0] is 30 and the row for 30 is checked again after the
        // refresh.
        long selectedId = mLocationId;
        long[] selected = binding.list.getCheckedItemIds();
        if (selected.length > 0) {
            selectedId = selected[0];
        }

        // Capacity is the store count plus one for the fallback; select stays -1 when no row has
        // the selected id.
        List<Location> items = new ArrayList<>(c.getCount() + 1);
        int select = -1;
        // The fallback always sits at index 0, so select becomes 0 when selectedId is 0.
        if (mFallback.Id == selectedId) {
            select = items.size();
        }
        items.add(mFallback);

        while (c.moveToNext()) {
            Location location = new Location();
            location.Id = c.getLong(c.getColumnIndex("_id"));
            location.Name = c.getString(c.getColumnIndex("lp_name"));
            location.PictureUrl = c.getString(c.getColumnIndex("picture_url"));
            // Joined as "street, zip city"; a null column appears as the text "null" through
            // string concatenation.
            location.Address = c.getString(c.getColumnIndex("street")) + ", " +
                    c.getString(c.getColumnIndex("zip")) + " " +
                    c.getString(c.getColumnIndex("city"));
            location.Lat = c.getDouble(c.getColumnIndex("lat"));
            location.Lng = c.getDouble(c.getColumnIndex("lng"));

            if (location.Id == selectedId) {
                select = items.size();
            }

            items.add(location);
        }
        c.close();

        mAdapter.setItems(items);

        // permission not granted && static location not selected? -> select fallback location and static choosen location
        if (select < 0 && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            selectLocation(mFallback);
            select = 0;
        }

        // Unchecks the current-position box and every row before checking the match, so at most
        // one row stays checked.
        if (select >= 0) {
            binding.current.setChecked(false);
            clearChoices();
            binding.list.setItemChecked(select, true);
        }
    }

    private void clearChoices() {
        // Unchecks every adapter position in the list.
        for (int i = 0, count = mAdapter.getCount(); i < count; i += 1) {
            binding.list.setItemChecked(i, false);
        }
    }

    private void selectLocation(Location location) {
        // Marks the choice as fixed and stores id, name and coordinates; coordinates are narrowed
        // from double to float because SharedPreferences has no double type.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("com.dranotro.android.LOCATION_STATIC", true);
        editor.putLong("com.dranotro.android.LOCATION_ID", location.Id);
        editor.putString("com.dranotro.android.LOCATION_NAME", location.Name);
        editor.putFloat("com.dranotro.android.LOCATION_LAT", (float) location.Lat);
        editor.putFloat("com.dranotro.android.LOCATION_LNG", (float) location.Lng);
        editor.apply();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 5, sent by onLocationCurrentClick, is handled here; other codes go to
        // the superclass.
        if (requestCode != 5) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // On grant, switches to current position the same way as a click with permission already
        // held: box checked, rows cleared, LOCATION_STATIC false, LOCATION_ID removed. The posted
        // event also re-runs updateStores while registered.
        if (Utils.isGranted(permissions, grantResults)) {
            Utils.getBus().post(new DatabaseUpdateEvent());
            binding.current.setChecked(true);
            clearChoices();

            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("com.dranotro.android.LOCATION_STATIC", false);
            editor.remove("com.dranotro.android.LOCATION_ID");
            editor.apply();
        }
    }

    private void onLocationCurrentClick(View v) {
        // get permission?
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
            // The box stays unchecked until the permission result arrives.
            binding.current.setChecked(false);
        } else {
            binding.current.setChecked(true);
            clearChoices();

            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("com.dranotro.android.LOCATION_STATIC", false);
            editor.remove("com.dranotro.android.LOCATION_ID");
            editor.apply();
        }
    }

    private void onLocationItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Tapping a row leaves current-position mode and stores that row's Location as the fixed
        // choice.
        binding.current.setChecked(false);
        selectLocation(mAdapter.getItem(pos));
    }
}
