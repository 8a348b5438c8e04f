/*
 * Supplies a device position from SharedPreferences and the fused location provider.
 * getLastLocation first honours a stored static position. Otherwise, if fine location permission
 * is granted, it checks Play services and asks for the last known fix asynchronously, while
 * returning cachedLocation at once. A non-null fix is saved to preferences and replaces the cache.
 * A null fix starts a single location request, whose callback onLocationChanged posts a
 * DatabaseUpdateEvent.
 */
package io.dranotro.playservices

import io.dranotro.common.getPreferences
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import com.dranotro.android.utils.otto.DatabaseUpdateEvent

import io.dranotro.bus
import io.dranotro.log.L

class GoogleServicesClient(private val context: Context) : LocationListener {
    private val preferences = context.getPreferences("preferences")
    private val client = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Balanced-power priority with a 10 ms interval and at most one update, so each
     * requestLocationUpdates call gives one callback and then stops.
     */
    private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10).setMaxUpdates(1).build()
    /**
     * Seeded from the last saved fix, or from the default constants when none is stored yet.
     */
    private var cachedLocation = Location("Fallback Position", preferences.getFloat(LASTKNOWN_LAT, LAT).toDouble(), preferences.getFloat(LASTKNOWN_LNG, LNG).toDouble())

    fun getLastLocation(): Location {
        // Static mode wins outright: no permission check, no request, and the cache is left
        // untouched.
        if (preferences.getBoolean(IS_STATIC, false)) {
            return Location("Static Position", preferences.getFloat(STATIC_LAT, LAT).toDouble(), preferences.getFloat(STATIC_LNG, LNG).toDouble())
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocationIfApiAvailable().addOnSuccessListener {
                if (it != null) {
                    // Coordinates are kept as Float, so only about seven significant digits
                    // survive; for example, 50.0479431234 reads back as roughly 50.047943.
                    preferences.edit {
                        putFloat(LASTKNOWN_LAT, it.latitude.toFloat())
                        putFloat(LASTKNOWN_LNG, it.longitude.toFloat())
                    }
                    cachedLocation = it
                } else {
                    L.w("Last location is null. Returning location cache and requesting new location.")
                    // No known fix, so ask for one update, delivered on the main looper to
                    // onLocationChanged.
                    client.requestLocationUpdates(locationRequest, this, Looper.getMainLooper())
                }
            }.addOnFailureListener { exception -> L.e("Location unavailable", exception) }
        } else {
            L.e("Missing location permissions, returning fallback")
        }
        // Returned before the task above completes, so a newly obtained fix only shows up on a
        // later call.
        return cachedLocation
    }

    private fun getLocationIfApiAvailable(): Task<Location> {
        // If Play services are unavailable, the chained task fails too, so the failure listener in
        // getLastLocation also fires.
        return GoogleApiAvailability.getInstance().checkApiAvailability(client).addOnFailureListener {
            L.e("Location unavailable, Google APIs missing")
        }.onSuccessTask {
            client.lastLocation
        }
    }

    /**
     * The one-argument call inside resolves to the platform Location constructor, not to this
     * three-argument helper.
     */
    private fun Location(provider: String, latitude: Double, longitude: Double): Location {
        val location = Location(provider)
        location.latitude = latitude
        location.longitude = longitude
        return location
    }

    override fun onLocationChanged(location: Location) {
        L.d("Received a new location: ${location.latitude}, ${location.longitude}")
        // Because of setMaxUpdates(1), this runs at most once per request.
        bus.post(DatabaseUpdateEvent())
    }

    private companion object {
        /**
         * Static keys are separate from the last-known keys, so a stored static position never
         * overwrites the saved fix.
         */
        const val IS_STATIC = "com.dranotro.android.LOCATION_STATIC"
        const val STATIC_LAT = "com.dranotro.android.LOCATION_LAT"
        const val STATIC_LNG = "com.dranotro.android.LOCATION_LNG"
        const val LASTKNOWN_LAT = "com.dranotro.android.LAST_LOCATION_LAT"
        const val LASTKNOWN_LNG = "com.dranotro.android.LAST_LOCATION_LNG"

        // Default coordinates used when no position has been stored yet
        const val LAT = 50.047943f
        const val LNG = 8.710227f
    }
}
