/*
 * One step; Directions.latLngs concatenates this polyline list across a leg's steps.
 */
package io.dranotro.model.store.gmaps

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import io.dranotro.moshi.Polyline

@JsonClass(generateAdapter = true)
data class Step(@Polyline val polyline: List<LatLng>)
