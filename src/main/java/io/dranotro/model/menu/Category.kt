/*
 * Holds a Firestore menu category with nested categories and products. getVisibleProducts builds a
 * new mutable list of the products that have a non-negative Id and pass isVisible for the given
 * zone.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties
import java.time.ZoneId

@IgnoreExtraProperties
data class Category(
  val Id: Long = -1,
  val Name: String = "",
  val PictureUrl: String? = null,
  val CategoryIds: List<Long> = listOf(),
  val Categories: List<Category> = listOf(),
  val Products: List<Product> = listOf(),
  val IsHidden: Boolean = false
) {
  fun getVisibleProducts(zoneId: ZoneId): MutableList<Product> {
    return Products.asSequence()
        .filter { it.Id >= 0 }
        .filter { it.isVisible(zoneId) }
        .toList()
        .toMutableList()
  }

  override fun toString(): String {
    return Name
  }
}
