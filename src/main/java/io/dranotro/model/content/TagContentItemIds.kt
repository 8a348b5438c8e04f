/*
 * Holds a tag name, its content items, a details flag and an optional rotation interval; Firestore
 * ignores unknown stored fields.
 */
package io.dranotro.model.content

import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.utils.backend.content.ContentItem

@IgnoreExtraProperties
data class TagContentItemIds(
    val TagName : String? = null,
    val ContentItems: List<ContentItem> = listOf(),
    val ContentHasDetails: Boolean = false,
    val ContentRotationInterval: Long? = null
)
