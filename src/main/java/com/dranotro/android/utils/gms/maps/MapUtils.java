/*
 * Static helpers for map screens: a fixed fallback camera, bitmap markers from drawable resources,
 * spreading markers that share a position, wiring the my-location layer, and saving MapView state
 * under one bundle key. unclusterMarker groups items by exact LatLng and moves each group of two
 * or more onto a circle around the shared point, using repositionMarker's spherical destination
 * formula. onSaveInstanceState and onCreate must be used as a pair because both use the same key.
 */
package com.dranotro.android.utils.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.dranotro.android.R;

import io.dranotro.common.Contexts;

import java.util.ArrayList;
import java.util.List;

public final class MapUtils {

    public static CameraUpdate getDefaultCamera () {
        return CameraUpdateFactory.newLatLngZoom( new LatLng( 50.047943115234375, 8.710227012634277 ), 2f );
    }

    public static BitmapDescriptor getMarker ( Context context, int resource ) {
        Drawable drawable = ContextCompat.getDrawable( context, resource );
        // Rasterised at the drawable's intrinsic size, so a vector drawable becomes a fixed bitmap
        // here.
        return BitmapDescriptorFactory.fromBitmap( DrawableKt.toBitmap( drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null ) );
    }

    public static int getMarkerPadding ( Context context ) {
        // Taken from the pin drawable's intrinsic height in pixels, so the value follows screen
        // density.
        return ContextCompat.getDrawable( context, R.drawable.ic_map_pin ).getIntrinsicHeight();
    }

    public static void unclusterMarker ( List<MapItem> items ) {
        // Keys rely on LatLng equality, so only exactly equal coordinates fall into the same
        // group.
        SimpleArrayMap<LatLng, List<MapItem>> groups = new SimpleArrayMap<>();

        for( int i = 0, ni = items.size(); i < ni; i++ ) {

            MapItem item = items.get( i );
            LatLng key = item.getPosition();

            List<MapItem> list = groups.get( key );
            if( list == null ) {
                list = new ArrayList<>();
                groups.put( key, list );
            }

            list.add( item );
        }

        for( int i = 0, ni = groups.size(); i < ni; i++ ) {

            LatLng center = groups.keyAt( i );
            List<MapItem> items2 = groups.valueAt( i );

            // A lone item keeps its original position.
            if( items2.size() <= 1 )
                continue;

            // The radius grows with group size as 15 m × n / 2, so 2 items sit 15 m out and 4
            // items 30 m out.
            double distance = 15d * items2.size() / 2;
            // Even spacing around the circle: 4 items get steps of π/2 and land at bearings 0°,
            // 90°, 180° and 270°, with 0 pointing north.
            double divAngle = 2d * Math.PI / items2.size();

            // Positions are overwritten in place, and no item of the group keeps the shared
            // centre.
            for( int j = 0; j < items2.size(); j++ )
                items2.get( j ).setPosition( repositionMarker( center, j * divAngle, distance ) );
        }
    }

    private static LatLng repositionMarker ( LatLng center, double angleRad, double distanceMeter ) {

        // Earth's equatorial radius in metres.
        double R = 6378100d;
        double lat1 = center.latitude * Math.PI / 180d;
        double lon1 = center.longitude * Math.PI / 180d;
        // Angular distance in radians; 15 m gives about 2.35e-6.
        double d = distanceMeter / R;

        double latSinus1 = Math.sin( lat1 );
        double latCosinus1 = Math.cos( lat1 );

        double dSinus = Math.sin( d );
        double dCosinus = Math.cos( d );

        // Spherical destination point, with the bearing measured clockwise from north:
        // sin(angleRad) pushes east and cos(angleRad) pushes north.
        double lat2 = Math.asin( latSinus1 * dCosinus + latCosinus1 * dSinus * Math.cos( angleRad ) );
        double lon2 = lon1 + Math.atan2( Math.sin( angleRad ) * dSinus * latCosinus1, dCosinus - latSinus1 * Math.sin( lat2 ) );

        return new LatLng( lat2 * 180d / Math.PI, lon2 * 180d / Math.PI );
    }

    public static void prepareGoogleMap ( Context context, GoogleMap googleMap ) {

        // With fine-location permission and the static-location preference off, the map uses its
        // built-in location source; otherwise it is fed one fixed last-known location.
        if( ContextCompat.checkSelfPermission( context, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED
                && !Contexts.getPreferences( context ).getBoolean( "com.dranotro.android.LOCATION_STATIC", false ) ) {
            // Null returns the map to its built-in location provider.
            googleMap.setLocationSource( null );
        }
        else {

            // Read once while the map is prepared; the fixed source below never updates it.
            Location location = Contexts.getGoogleServicesClient( context ).getLastLocation();

            googleMap.setLocationSource( new LocationSource() {
                @Override
                public void activate (OnLocationChangedListener listener ) {
                    // Pushes the same captured location every time the layer activates.
                    listener.onLocationChanged( location );
                }

                @Override
                public void deactivate () {}
            } );
        }

        // Enabled in both branches; only the location source differs.
        googleMap.setMyLocationEnabled( true );
    }

    public static void onSaveInstanceState ( MapView mapView, Bundle outState ) {
        // The nested bundle starts as a copy of outState's entries, and the MapView writes its
        // state into that copy.
        Bundle viewSaveState = new Bundle( outState );
        mapView.onSaveInstanceState( viewSaveState );
        // onCreate reads the state back from this same key.
        outState.putBundle( "com.dranotro.android.MAP_VIEW_SAVE_STATE", viewSaveState );
    }

    public static void onCreate ( MapView mapView, Bundle savedInstanceState ) {

        // Without saved state, or with no entry under the key, the MapView is created with null
        // state.
        if( savedInstanceState != null )
            mapView.onCreate( savedInstanceState.getBundle( "com.dranotro.android.MAP_VIEW_SAVE_STATE" ) );
        else
            mapView.onCreate( null );
    }
}
