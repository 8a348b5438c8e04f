/*
 * Lets the user pick a fixed location by dragging a map marker, and stores it in shared
 * preferences. onCreate loads the stored coordinates and name, falling back to built-in
 * coordinates and a coordinate-based name. Each time the marker is dropped somewhere new, the
 * running GeocoderTask is cancelled and a new one starts. The task reads the shared mLocation
 * field and replaces mLocationName with a street address when lookup succeeds. Save writes the
 * current fields and sets the static flag, delete only clears that flag, and both then close the
 * screen.
 */
package com.dranotro.android.developer;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.DeveloperLocationBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.gms.maps.MapUtils;

import io.dranotro.common.Contexts;

import java.io.IOException;
import java.util.List;

public class DeveloperLocationFragment extends DrawerFragment implements OnMapReadyCallback, GoogleMap.OnMarkerDragListener
{
	private DeveloperLocationBinding binding;

	private SharedPreferences mPrefs;
	Geocoder mGeocoder;
	LatLng mLocation;
	String mLocationName;
	private AsyncTask<?, ?, ?> mGeocoderTask;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All keys read here are the same ones onSaveClick writes, so a saved location is shown
		// again the next time the screen opens.
		mPrefs = Contexts.getPreferences(requireContext());

		mGeocoder = new Geocoder(requireContext());

		mLocation = new LatLng(
			mPrefs.getFloat("com.dranotro.android.LOCATION_LAT", 50.047943f),
			mPrefs.getFloat("com.dranotro.android.LOCATION_LNG", 8.710227f));

		// The default is computed from the coordinates just loaded, so an unsaved location gets a
		// coordinate name such as "lat° – lng°".
		mLocationName = mPrefs.getString("com.dranotro.android.LOCATION_NAME", generateName(mLocation));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		binding = DeveloperLocationBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		MapUtils.onCreate(binding.map, savedInstanceState);
		// onMapReady runs later on the main thread, so mLocation must already be set, which
		// onCreate guarantees.
		binding.map.getMapAsync(this);

		binding.save.setOnClickListener(this::onSaveClick);
		binding.delete.setOnClickListener(this::onDeleteClick);

		// The first lookup starts before the map is ready, so the name field fills in
		// independently of map loading.
		mGeocoderTask = new GeocoderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The map view needs each host lifecycle event forwarded to it, and these overrides do only
	 * that, in the same order as the fragment's own calls.
	 */
	@Override
	public void onStart() {
		super.onStart();
		binding.map.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.map.onResume();
	}

	@Override
	public void onPause() {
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
		binding.map.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		MapUtils.onSaveInstanceState(binding.map, outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		binding.map.onLowMemory();
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		// The callback is asynchronous, so it can arrive after removal has begun, when
		// requireContext could fail and adding a marker is pointless.
		if (isRemoving()) return;

		// The blue-dot layer is turned on only when fine location permission is already granted;
		// this screen never asks for it.
		if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			googleMap.setMyLocationEnabled(true);

		googleMap.setOnMarkerDragListener(this);
		googleMap.getUiSettings().setMapToolbarEnabled(false);

		googleMap.addMarker(new MarkerOptions()
			.icon(MapUtils.getMarker(requireContext(), R.drawable.ic_map_pin))
			.position(mLocation)
			.draggable(true));

		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, 16));
	}

	@Override
	public void onMarkerDragStart(@NonNull Marker marker) {
		// Nothing to do here...
	}

	@Override
	public void onMarkerDrag(@NonNull Marker marker) {
		// Nothing to do here...
	}

	@Override
	public void onMarkerDragEnd(@NonNull Marker marker)
	{
		LatLng location = marker.getPosition();
		// Dropping the marker back where it was keeps the current name and avoids a needless
		// lookup.
		if (location.equals(mLocation)) return;

		// With cancel(true), AsyncTask skips onPostExecute for the old task, so a slow earlier
		// lookup cannot overwrite the name for the new position.
		if (mGeocoderTask != null)
		{
			// Cancel current geocoder task before
			mGeocoderTask.cancel(true);
		}

		mLocation = location;
		// The coordinate name is set first so the new task's onPreExecute shows it while the
		// address lookup runs.
		mLocationName = generateName(mLocation);

		mGeocoderTask = new GeocoderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private String generateName(LatLng location)
	{
		// FORMAT_DEGREES yields signed decimal degrees, so the result is latitude and longitude
		// joined by an en dash.
		return Location.convert(location.latitude, Location.FORMAT_DEGREES) + "° – " +
			Location.convert(location.longitude, Location.FORMAT_DEGREES) + "°";
	}

	private void onSaveClick(View v)
	{
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("com.dranotro.android.LOCATION_STATIC", true);
		// An id of -1 appears to mark a hand-picked location rather than one tied to a stored
		// entry.
		editor.putLong("com.dranotro.android.LOCATION_ID", -1L);
		editor.putString("com.dranotro.android.LOCATION_NAME", mLocationName);
		// Coordinates are stored as floats to match the getFloat reads in onCreate.
		editor.putFloat("com.dranotro.android.LOCATION_LAT", (float) mLocation.latitude);
		editor.putFloat("com.dranotro.android.LOCATION_LNG", (float) mLocation.longitude);
		editor.apply();

		finish();
	}

	/**
	 * The stored coordinates and name are kept; only the static flag is turned off.
	 */
	private void onDeleteClick(View v)
	{
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("com.dranotro.android.LOCATION_STATIC", false);
		editor.apply();

		finish();
	}

	private class GeocoderTask extends AsyncTask<Void, Void, Address>
	{
		@Override
		protected void onPreExecute() {
			binding.name.setText(mLocationName);
		}

		@Override
		protected Address doInBackground(Void... params)
		{
			try
			{
				// mLocation is read when the task runs rather than when it was created, so the
				// task geocodes whatever the field holds at that moment.
				if (mLocation == null) return null;

				double latitude = mLocation.latitude;
				double longitude = mLocation.longitude;

				// Only one result is requested, and an empty or null list falls through to null.
				List<Address> addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
				if (addresses != null && !addresses.isEmpty()) return addresses.get(0);
			}
			catch (IOException ex) {
				// A failed lookup is logged and returns null, so the coordinate name stays on
				// screen.
				L.e("Error while geocoding " + mLocation, ex);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Address address)
		{
			// A null address leaves the coordinate name set by onPreExecute in place.
			if (address == null) return;

			mLocationName = address.getAddressLine(0);

			// The second address line is appended only when it is non-empty, e.g. "Main St 1" plus
			// "12345 Town" gives "Main St 1, 12345 Town".
			String address2 = address.getAddressLine(1);
			if (!TextUtils.isEmpty(address2))
				mLocationName += ", " + address2;

			binding.name.setText(mLocationName);
		}
	}
}
