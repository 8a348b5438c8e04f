/*
 * Carries five JSON string fields, of which only ClientSecret and ButtonLogoUrl may be null.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsoDescriptor(
    val AuthorityUrl: String,
    val ClientId: String,
    val ClientSecret: String?,
    val ButtonLogoUrl: String?,
    val ButtonText: String
)
