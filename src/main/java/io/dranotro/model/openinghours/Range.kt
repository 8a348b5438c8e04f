/*
 * Holds a start and end Date, each defaulting to the time of construction.
 */
package io.dranotro.model.openinghours

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class Range(val From: Date = Date(), val Till: Date = Date())
