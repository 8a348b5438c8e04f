/*
 * Moshi JSON object of a group label, a name set and a license set.
 */
package io.dranotro.model.licenses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LicenseGroup(
    val group: String,
    val names: Set<String>,
    val licenses: Set<License>
)
