package io.dranotro.model.menu.preorder

import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.LocalizablePrices

/**
 * Gives null whenever the product sum is null; additional costs and tip are added only on top of a
 * non-null sum.
 */
fun List<PreorderProduct>.getPrice(
    useTotal: Boolean = true,
    additionalCosts: List<AdditionalCost>? = null,
    tip: LocalizablePrice? = null
): LocalizablePrice? {
    val sum = LocalizablePrices.sum<PreorderProduct>(this) {
        it.getTotalPrice(useTotal)
    }
    // Without additional costs, nothing is summed and orEmpty supplies the empty price.
    return sum?.plus(LocalizablePrices.orEmpty(additionalCosts?.let { costs ->
        LocalizablePrices.sum<AdditionalCost>(costs) {
            it.value
        }
    }))?.plus(tip)
}
