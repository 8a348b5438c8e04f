/*
 * Models a group of product components: the group sums the quantities chosen across its
 * components, checks them against per-component and per-group limits, and classifies optional
 * groups by those limits.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class ProductComponentGroup(
    val Id: Long = 0,
    val Name: String = "",
    val IsOptional: Boolean = false,
    val MaxComponentQuantity: Int? = null,
    val MinGroupQuantity: Int? = null,
    val MaxGroupQuantity: Int? = null,
    val Components: List<Product> = listOf()
) {
    val customQuantity: Int
        get() = Components.sumOf { it.customQuantity }

    val remainingQuantity: Int
        get() = MaxGroupQuantity!! - customQuantity

    fun getSelectableQuantity(component: Product): Int {
        // Returns the smaller of the component limit and what is left in the group plus this
        // component's own amount. For example, with a group max of 5 and 4 chosen (1 of them
        // here), a component max of 3 gives min(3, 1+1) = 2. Throws if either limit is null.
        return MaxComponentQuantity!!.coerceAtMost(remainingQuantity + component.customQuantity)
    }

    enum class Type { SingleChoice, MultiChoice, Custom }

    val type: Type?
        get() {
            // Required groups get no type. A null or non-1 component limit makes the group Custom.
            if (!IsOptional) {
                return null
            }

            if (MaxComponentQuantity != 1) {
                return Type.Custom
            }

            if (MaxGroupQuantity == 1) return Type.SingleChoice

            return Type.MultiChoice
        }
}
