/*
 * Tag ids a price is bound to; by default, a user must match one of them.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class PriceTagging(
    val TagIds: List<Long> = emptyList(),
    val IsMatchingTagRequired: Boolean = true,
)
