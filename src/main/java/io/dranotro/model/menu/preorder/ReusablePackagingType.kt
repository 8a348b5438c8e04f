/*
 * Immutable packaging option with an id, a display name and an optional price, readable from
 * Firestore and from JSON through Moshi.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

import io.dranotro.model.menu.LocalizablePrice

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class ReusablePackagingType(val Id: Long = -1L,
                                 val Name: String = "",
                                 val Price: LocalizablePrice? = null)
