/*
 * Predicate that is true only for BasketProductView instances; null gives false.
 */
package io.dranotro.menu.preorder

internal class BasketFragmentUpdateStockLevelsFilterIsInstance1 :
    Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return value is BasketProductView
    }
}
