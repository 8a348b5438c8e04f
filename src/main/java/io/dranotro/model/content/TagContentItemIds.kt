package io.dranotro.model.content

import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.utils.backend.content.ContentItem

/**
 * Unknown document fields are ignored, and a default on every parameter gives the no-argument
 * constructor Firestore needs to build this object.
 */
@IgnoreExtraProperties
data class TagContentItemIds(
    private val TagName : String? = null,
    private val ContentItems: List<ContentItem> = listOf(),
    private val ContentHasDetails: Boolean = false,
    private val ContentRotationInterval: Long? = null
) {
    fun getTagName(): String? = TagName
    fun getContentItems(): List<ContentItem> = ContentItems
    fun getContentHasDetails(): Boolean = ContentHasDetails
    fun getContentRotationInterval(): Long? = ContentRotationInterval
}
