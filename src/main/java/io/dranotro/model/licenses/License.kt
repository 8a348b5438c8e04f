/*
 * Names a license with an optional URL, stored as Moshi JSON.
 */
package io.dranotro.model.licenses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(val name: String, val url: String?)
