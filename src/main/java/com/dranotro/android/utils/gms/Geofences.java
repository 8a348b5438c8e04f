package com.dranotro.android.utils.gms;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class Geofences {

    private static final int LOITERING_DELAY = (int)TimeUnit.MINUTES.toMillis( 5L );
    /**
     * Ids look like Geofence/<digits>/<digits>; both digit runs are captured groups.
     */
    private static final Pattern sPatternGeofenceId = Pattern.compile( "Geofence/(\\d+)/(\\d+)" );

    public static void restart ( Context context ) {
    }
}
