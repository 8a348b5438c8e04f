package io.dranotro.model.profile

import com.dranotro.android.utils.backend.content.UserInfo
import com.squareup.moshi.JsonClass

/**
 * Data class used to retrieve Me information
 *
 * @property UserInfo user information
 *
 * @constructor Create a new me request data class instance
 *
 * @see MeRequestJsonAdapter
 */
@JsonClass(generateAdapter = true)
data class MeRequest(
        val UserInfo: UserInfo?)
