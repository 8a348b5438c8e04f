package io.dranotro.model.profile

import com.dranotro.android.utils.backend.content.Me
import com.squareup.moshi.JsonClass

/**
 * The data class used for login data transfer with the backend.
 * The data class generates an adapter for JSON serialization.
 *
 * @constructor Create a new login data class instance
 *
 * @see NewIdentity
 */
@JsonClass(generateAdapter = true)
data class Login(
        val ApiKey: String,
        val Me: Me,
        val ProfileToken: String?,
        val ProfileSecret: String?,
        val ShortToken: String?,
        val Environment: String,
        val FirebaseCustomToken: String?,
        val IssuedActionPoints: Int?)
