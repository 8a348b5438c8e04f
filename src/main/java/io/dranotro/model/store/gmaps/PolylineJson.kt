/*
 * Holds a polyline's points as one required string for JSON mapping.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolylineJson(
    val points: String
)
