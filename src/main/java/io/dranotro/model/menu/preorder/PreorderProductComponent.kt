/*
 * Maps one component of a preorder product and prices it by how far its quantity departs from the
 * default.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.model.menu.LocalizablePrice

@IgnoreExtraProperties
data class PreorderProductComponent (
    @get:PropertyName("Id") val Id: Long = 0L,
    @get:PropertyName("Name") val Name: String = "",
    @get:PropertyName("LocalizablePrice") val LocalizablePrice: LocalizablePrice? = null,
    @get:PropertyName("Price") val Price: LocalizablePrice? = null,
    @get:PropertyName("Quantity") @set:PropertyName("Quantity") var Quantity: Int = 0,
    @get:PropertyName("DefaultQuantity") val DefaultQuantity: Int = 0,


){
    /**
     * Here LocalizablePrice wins over Price. For example, Quantity 3 and DefaultQuantity 1
     * multiply the price by 2, and at the default the factor is 0.
     */
    @Exclude fun getCustomPrice():LocalizablePrice? { return (LocalizablePrice ?: Price ?: return null) * (Quantity - DefaultQuantity) }
}
