/*
 * Firestore price entry whose tagging picks the prices a user gets: a normal menu keeps every
 * visible price, and a preorder keeps only the first preorderable one.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Price(
    val Id: Long = -1,
    val Tag: String? = null,
    val Label: String? = null,
    val LocalizablePrice: LocalizablePrice? = null,
    val Tagging: PriceTagging? = null,
) {
    fun format() = LocalizablePrice?.format() ?: "–"

    private fun isVisible(userTagIds: List<Long>): Boolean {
        // Hidden only when tagging requires a match and no TagId is in userTagIds; an empty TagIds
        // list with the requirement set hides the price.
        return Tagging?.takeIf { it.IsMatchingTagRequired }?.TagIds?.any { it in userTagIds } ?: true
    }

    private fun isPreorderable(userTagIds: List<Long>): Boolean {
        // Ignores IsMatchingTagRequired, so any tagging with no matching id blocks preordering.
        return Tagging?.TagIds?.any { it in userTagIds } ?: true
    }

    companion object {
        fun List<Price>.fromTagging(isPreorder: Boolean, userTagIds: List<Long>): List<Price> {
            return if (isPreorder) {
                listOfNotNull(this.firstOrNull { it.isPreorderable(userTagIds) })
            } else {
                this.filter { it.isVisible(userTagIds) }
            }
        }
    }
}
