/*
 * Holds four required Long keys, none nullable, that Moshi reads and writes as JSON.
 */
package io.dranotro.model.menu

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpaperProduct(
    val StoreId: Long,
    val MenuCardId: Long,
    val MenuCategoryDescriptorId: Long,
    val MenuItemIndex: Long
)
