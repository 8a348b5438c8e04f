/*
 * Pairs a required Environment with a CustomToken that may be null.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseCustomToken(
        val Environment: String,
        val CustomToken: String?
)
