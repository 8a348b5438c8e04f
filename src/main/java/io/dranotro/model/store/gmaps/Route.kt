/*
 * One route: its required, ordered list of legs for JSON mapping.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Route(val legs: List<Leg>)
