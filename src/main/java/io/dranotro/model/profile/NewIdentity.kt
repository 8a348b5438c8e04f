package io.dranotro.model.profile

import com.squareup.moshi.JsonClass

/**
 * The data class used for identity data transfer with the backend.
 * The data class generates an adapter for JSON serialization.
 *
 * @constructor Create a new new identity data class instance
 *
 * @see Login
 * @see NewIdentityJsonAdapter
 */
@JsonClass(generateAdapter = true)
data class NewIdentity(
        val ApiKey: String,
        val UserId: Long,
        val ProfileToken: String?,
        val ProfileSecret: String?,
        val ShortToken: String?,
        val Environment: String,
        val FirebaseCustomToken: String?)
