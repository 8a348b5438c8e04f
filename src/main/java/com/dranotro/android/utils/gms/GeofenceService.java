/*
 * For every triggering geofence it parses the geofence and store ids from the request id, reads
 * that pair's messages, delay and schedule, stamps the transition time and may post a
 * notification. DWELL counts as enter, so DWELL and ENTER share the last_enter column and the
 * enter messages. The timestamp is written whether or not a notification follows, so the delay is
 * measured from the last recorded transition of that kind, not from the last notification.
 */
package com.dranotro.android.utils.gms;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dranotro.android.SplashActivity;
import com.dranotro.android.content.Database;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Notifications;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.concurrent.TimeUnit;

import io.dranotro.model.openinghours.StructuredTimeUtils;

/**
 * Receives the transitions of the geofences that {@link Geofences} registers. Each one is recorded
 * as the last enter or exit of its geofence and store, and the geofence's enter or exit message
 * is shown as a notification, unless the same transition was recorded less than trigger_delay
 * minutes before or the geofence is outside its active timespans.
 */
public final class GeofenceService extends IntentService {

    public GeofenceService () {
        super( GeofenceService.class.getSimpleName() );
    }

    @Override
    protected void onHandleIntent ( Intent intent ) {
        final GeofencingEvent event = GeofencingEvent.fromIntent( intent );
        // A missing or failed event is logged and dropped without touching the database.
        if ( event == null || event.hasError() ) {
            L.e( "GeofenceService: error " + ( event != null ? event.getErrorCode() : "no event" ) );
            return;
        }

        final int transition = event.getGeofenceTransition();
        if ( transition != Geofence.GEOFENCE_TRANSITION_DWELL && transition != Geofence.GEOFENCE_TRANSITION_ENTER
                && transition != Geofence.GEOFENCE_TRANSITION_EXIT ) {
            return;
        }
        // Only EXIT selects the exit columns; DWELL and ENTER both select the enter ones.
        final boolean enter = transition != Geofence.GEOFENCE_TRANSITION_EXIT;
        // The prefix builds column names such as last_enter, enter_msg_header or exit_msg_body; it
        // is always one of two fixed literals and never taken from the event.
        final String prefix = enter ? "enter" : "exit";
        final long now = System.currentTimeMillis();

        for ( Geofence geofence : event.getTriggeringGeofences() ) {
            // Request ids not in the form written by Geofences.restart are skipped.
            final long[] ids = Geofences.parseId( geofence.getRequestId() );
            if ( ids == null ) {
                continue;
            }
            // Geofence id first, then store id, matching the placeholder order in both the query
            // and the update.
            final String[] args = { String.valueOf( ids[0] ), String.valueOf( ids[1] ) };

            final String header;
            final String body;
            final boolean notify;
            try ( Cursor cursor = DatabaseHelper.query( this,
                    "SELECT g.*, sg.last_" + prefix + " AS last FROM geofences g"
                            + " INNER JOIN storegeofencelookup sg ON sg.geofence_id = g._id"
                            + " WHERE g._id = ? AND sg.store_id = ?", args ) ) {
                // When no lookup row exists for this pair the geofence is skipped entirely, so no
                // timestamp is written for it.
                if ( !cursor.moveToFirst() ) {
                    continue;
                }
                header = cursor.getString( cursor.getColumnIndexOrThrow( prefix + "_msg_header" ) );
                body = cursor.getString( cursor.getColumnIndexOrThrow( prefix + "_msg_body" ) );
                final long last = cursor.getLong( cursor.getColumnIndexOrThrow( "last" ) );
                // trigger_delay is stored in minutes: a value of 30 gives 1,800,000 ms, so a
                // second enter 20 minutes after the first is silenced, while one 31 minutes later
                // may notify.
                final long delay = TimeUnit.MINUTES.toMillis( cursor.getLong( cursor.getColumnIndexOrThrow( "trigger_delay" ) ) );
                final String structuredTime = cursor.getString( cursor.getColumnIndexOrThrow( "structured_time" ) );
                // Both the delay and the schedule must allow it; the schedule is always evaluated
                // in Europe/Berlin time, whatever the device's time zone.
                notify = now - last >= delay && StructuredTimeUtils.isActive( structuredTime, "Europe/Berlin" );
            }

            // Runs after the cursor has closed and even when notify is false.
            final ContentValues values = new ContentValues();
            values.put( "last_" + prefix, now );
            Database.getInstance( this ).getWritableDatabase()
                    .update( "storegeofencelookup", values, "geofence_id = ? AND store_id = ?", args );
            L.d( "GeofenceService: " + prefix + " " + geofence.getRequestId() );

            // An empty body suppresses the notification even when timing allows it, and
            // Notifications.isEnabled must also be true for the store-news key.
            if ( notify && !TextUtils.isEmpty( body )
                    && Notifications.isEnabled( this, "com.dranotro.android.PUSH_NEW_STORE_NEWS" ) ) {
                showNotification( geofence.getRequestId(), header, body );
            }
        }
    }

    /**
     * Tapping the notification shows the message in the app.
     */
    private void showNotification ( String tag, String header, String body ) {
        final Intent intent = new Intent( this, SplashActivity.class )
                .putExtra( "com.dranotro.android.USER_HEADER", header )
                .putExtra( "com.dranotro.android.USER_MESSAGE", body );
        // The request code is the tag's hash, so each geofence and store pair has its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its header and message extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity( this, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

        final NotificationCompat.Builder builder = Notifications.getBuilder( this, "com.dranotro.android.PUSH_NEW_STORE_NEWS" )
                .setContentTitle( header )
                .setContentText( body )
                .setStyle( new NotificationCompat.BigTextStyle().bigText( body ) )
                .setContentIntent( pendingIntent );
        // Tag plus id 0 identify the notification, so a later transition of the same pair replaces
        // its earlier notification instead of adding another.
        NotificationManagerCompat.from( this ).notify( tag, 0, builder.build() );
    }
}
