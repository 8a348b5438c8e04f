/*
 * Initializes the Google Maps SDK through androidx.startup with the given context. It returns the
 * GoogleMaps object and depends on no other initializer.
 */
package io.dranotro.startup

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.maps.MapsInitializer

class MapsSdkInitializer : Initializer<GoogleMaps> {

    override fun create(context: Context): GoogleMaps {
        MapsInitializer.initialize(context)
        return GoogleMaps
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
