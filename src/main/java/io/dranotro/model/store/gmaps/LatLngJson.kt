/*
 * Holds one latitude/longitude pair as two doubles for JSON mapping.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatLngJson(val lat: Double, val lng: Double)
