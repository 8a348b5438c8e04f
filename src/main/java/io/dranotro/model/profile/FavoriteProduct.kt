/*
 * Maps one store's favored product ids from Firestore, ignoring unknown fields.
 */
package io.dranotro.model.profile

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class FavoriteProduct(
        val StoreId: Long? = null,
        val ProductIds: List<Long>? = null
)
