/*
 * Callback that, when invoked, forwards to the basket fragment's order click handler.
 */
package io.dranotro.menu.preorder

internal class BasketFragmentUpdateOrderButton111(private val receiver: BasketFragment) :
    Function0<Unit> {
    override fun invoke() {
        receiver.onOrderClick()
    }
}
