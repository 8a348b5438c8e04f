/*
 * One leg of a route: its required, ordered list of steps.
 */
package io.dranotro.model.store.gmaps

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Leg(val steps: List<Step>)
