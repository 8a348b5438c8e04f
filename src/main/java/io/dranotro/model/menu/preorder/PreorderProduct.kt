/*
 * Maps a preordered product stored in Firestore and prices it. The price is a base price plus
 * optional component prices, multiplied by quantity and reduced by rewards. The list extension
 * getPrice then totals several products and adds additional costs and a tip. Products sort by date
 * and fall back to Id.
 */
package io.dranotro.model.menu.preorder

import io.dranotro.firebase.toLocalDate
import io.dranotro.model.menu.orEmpty
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.StockLevel
import io.dranotro.model.menu.ValiditySettings
import io.dranotro.model.menu.sum
import java.time.LocalDate

/**
 * Every constructor parameter has a default, which gives the no-argument constructor Firestore
 * needs, and unknown document fields are ignored. Quantity is a var with a mapped setter, so it is
 * written back under the same name.
 */
@IgnoreExtraProperties
data class PreorderProduct(

    @get:PropertyName("Id") val Id: Long = 0L,
    @get:PropertyName("CategoryId") val CategoryId: Long? = null,
    @get:PropertyName("Name") val Name: String = "",
    @get:PropertyName("Price") val Price: LocalizablePrice? = null,
    @get:PropertyName("LocalizablePrice") val LocalizablePrice: LocalizablePrice? = null,
    @get:PropertyName("Date") val Date: Timestamp? = null,
    @get:PropertyName("ComponentGroups") val ComponentGroups: List<PreorderProductComponentGroup>? = null,
    @get:PropertyName("Quantity") @set:PropertyName("Quantity") var Quantity: Int = 0,
    @get:PropertyName("DefaultQuantity") val DefaultQuantity: Int = 0,
    @get:PropertyName("PreorderSettings") val PreorderSettings: ValiditySettings? = null,
    @get:PropertyName("Rewards") val Rewards: List<Reward>? = null,
    @get:PropertyName("Stock") val Stock: List<Stock>? = null,
    @get:PropertyName("PositionId") val PositionId: Long = -1L,
    @get:PropertyName("ReusablePackagingTypeId") val ReusablePackagingTypeId: Long? = null,
    @get:PropertyName("ReusablePackagingType") val ReusablePackagingType: ReusablePackagingType? = null
) :Comparable<PreorderProduct> {
    /**
     * Converted on first access and then cached; excluded so Firestore neither reads nor writes
     * it.
     */
    @get:Exclude
    val lDate:LocalDate? by lazy { Date?.let { it.toLocalDate() } }

    // Base price plus the custom prices of all components in optional groups
    @Exclude
    private fun getCustomPrice(): LocalizablePrice? {
        // Price wins over LocalizablePrice; if both are null the method returns null before any
        // component is priced.
        return (Price ?: LocalizablePrice ?: return null)  + (ComponentGroups
            ?: emptyList()).filter { it.IsOptional }.flatMap { it.Components }.sum { it.getCustomPrice() }
    }

    fun getTotalPrice(withRewards: Boolean = true): LocalizablePrice? {
        // A null custom price makes the total null. With withRewards false, null is passed to
        // minus in place of the reward sum.
        return getCustomPrice()?.times(Quantity)?.minus(if(withRewards) (Rewards ?: emptyList()).sum() else null)
    }

    override fun compareTo(other: PreorderProduct): Int {
        // Dates decide only when both products have one, so a dated and an undated product are
        // ordered by Id.
        return if(Date != null && other.Date != null) Date.compareTo(other.Date) else Id.compareTo(other.Id)
    }

    fun convertStockToV1(): StockLevel? {
        // Only the first Stock entry is converted; an empty, non-null list gives null.
        return Stock?.firstOrNull()?.convertToV1()
    }


}

fun List<PreorderProduct>.getPrice(
    useTotal: Boolean = true,
    additionalCosts: List<AdditionalCost>? = null,
    tip: LocalizablePrice? = null
): LocalizablePrice? {
    // useTotal is passed on as withRewards, so false keeps the quantity but skips reward
    // deductions. A null sum makes the whole result null.
    val sum = this.sum {
        it.getTotalPrice(useTotal)
    }
    // Without additional costs, nothing is summed and orEmpty supplies the empty price.
    return sum?.plus((additionalCosts?.let { costs ->
        costs.sum {
            it.Value
        }
    }).orEmpty())?.plus(tip)
}
