/*
 * Holds registration Url, Token and AlreadyRegistered flag, each possibly absent or null.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OneclickRegistrationResult (
    val Url: String?,
    val Token: String?,
    val AlreadyRegistered: Boolean?
)
