/*
 * Joins the polylines of every step in the first leg of the first route into one ordered point
 * list, or null when routes or legs are absent or empty.
 */
package io.dranotro.model.store.gmaps

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Directions(val routes: List<Route>?) {
    val latLngs: List<LatLng>? = routes
        ?.firstOrNull()
        ?.legs
        ?.firstOrNull()
        ?.steps
        ?.let {
            val listLatLng = mutableListOf<LatLng>()
            it.forEach { step -> listLatLng.addAll(step.polyline) }
            listLatLng
        }
}
