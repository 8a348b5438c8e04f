/*
 * Wraps one integer read from and written to JSON key NewPoints.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPoints(
    val NewPoints: Int
)
