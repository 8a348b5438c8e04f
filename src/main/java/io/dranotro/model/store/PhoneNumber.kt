/*
 * Named phone number entry of a Contact, with both fields nullable and null by default.
 */
package io.dranotro.model.store

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneNumber(
    val Name: String? = null,
    val Value: String? = null
)
