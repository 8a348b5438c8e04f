/*
 * Builds the geofence set from the database, registers it with Play services and decodes the
 * request ids the geofences carry. restart creates one geofence for each joined geofence and store
 * row, centred on the store's coordinates with the geofence's radius, then removes everything
 * registered under the shared PendingIntent before adding the new list. Calling it after the
 * tables change therefore makes the registered set follow them. parseId reverses the request id
 * format for GeofenceService.
 */
package com.dranotro.android.utils.gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.utils.L;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Geofences {

    /**
     * Five minutes as 300,000 ms, the time a device must stay inside a region before DWELL fires;
     * the value fits in an int.
     */
    private static final int LOITERING_DELAY = (int)TimeUnit.MINUTES.toMillis( 5L );
    /**
     * Matches the format string used in restart; only non-negative decimal ids round-trip through
     * it.
     */
    private static final Pattern sPatternGeofenceId = Pattern.compile( "Geofence/(\\d+)/(\\d+)" );

    /**
     * Registers one geofence per geofence and store, around the store's location, in place of the
     * ones registered before. Staying inside for the loitering delay and leaving again reach
     * {@link GeofenceService}.
     */
    public static void restart ( Context context ) {
        // Filled completely before any client call, so the listener below sees the final list.
        final List<Geofence> geofences = new ArrayList<>();
        try ( Cursor cursor = DatabaseHelper.query( context,
                "SELECT g._id, g.radius, s._id AS store_id, s.lat, s.lng FROM geofences g"
                        + " INNER JOIN storegeofencelookup sg ON sg.geofence_id = g._id"
                        + " INNER JOIN stores s ON s._id = sg.store_id" ) ) {
            // A geofence linked to several stores yields one entry per store, each with its own
            // request id and centre.
            while ( cursor.moveToNext() ) {
                geofences.add( new Geofence.Builder()
                        .setRequestId( String.format( Locale.ENGLISH, "Geofence/%d/%d",
                                cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) ),
                                cursor.getLong( cursor.getColumnIndexOrThrow( "store_id" ) ) ) )
                        .setCircularRegion( cursor.getDouble( cursor.getColumnIndexOrThrow( "lat" ) ),
                                cursor.getDouble( cursor.getColumnIndexOrThrow( "lng" ) ),
                                cursor.getFloat( cursor.getColumnIndexOrThrow( "radius" ) ) )
                        .setExpirationDuration( Geofence.NEVER_EXPIRE )
                        .setLoiteringDelay( LOITERING_DELAY )
                        .setTransitionTypes( Geofence.GEOFENCE_TRANSITION_DWELL | Geofence.GEOFENCE_TRANSITION_EXIT )
                        .build() );
            }
        }

        // The same request code 0 and the same Intent give the same PendingIntent on every call,
        // which is what lets removeGeofences clear the earlier registrations. FLAG_MUTABLE lets
        // Play services add the event extras when it fires.
        final PendingIntent pendingIntent = PendingIntent.getService( context, 0,
                new Intent( context, GeofenceService.class ),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE );
        try {
            final GeofencingClient client = LocationServices.getGeofencingClient( context );
            // Adding happens in the completion listener, after removal has finished whether or not
            // it succeeded.
            client.removeGeofences( pendingIntent ).addOnCompleteListener( removed -> {
                // With no rows, restart only clears the earlier geofences.
                if ( geofences.isEmpty() ) {
                    return;
                }
                // INITIAL_TRIGGER_DWELL makes a device already inside a region report a dwell
                // after the loitering delay.
                final GeofencingRequest request = new GeofencingRequest.Builder()
                        .setInitialTrigger( GeofencingRequest.INITIAL_TRIGGER_DWELL )
                        .addGeofences( geofences )
                        .build();
                // addGeofences throws SecurityException without location permission; it is caught
                // here because the listener runs outside the outer try.
                try {
                    client.addGeofences( request, pendingIntent )
                            .addOnSuccessListener( unused -> L.d( "Geofences: registered " + geofences.size() ) )
                            .addOnFailureListener( e -> L.e( "Geofences: could not register", e ) );
                } catch ( SecurityException e ) {
                    L.e( "Geofences: no location permission", e );
                }
            } );
        } catch ( RuntimeException e ) {
            // Play services missing or unusable on this device
            L.e( "Geofences: could not restart", e );
        }
    }

    /**
     * @return the geofence id and the store id of a request id, or null for an id of another form
     */
    static long[] parseId ( String requestId ) {
        // matches() needs the whole id to fit the pattern, so any extra text rejects it; for
        // example Geofence/12/7 gives {12, 7}.
        final Matcher matcher = sPatternGeofenceId.matcher( requestId );
        if ( !matcher.matches() ) {
            return null;
        }
        // A digit run longer than a long can hold makes parseLong throw NumberFormatException.
        return new long[] { Long.parseLong( matcher.group( 1 ) ), Long.parseLong( matcher.group( 2 ) ) };
    }
}
