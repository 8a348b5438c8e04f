/*
 * Callback that, when invoked, continues the basket fragment's workflow.
 */
package io.dranotro.menu.preorder

internal class BasketFragmentOnOrderClick3(private val receiver: BasketFragment) :
    Function0<Unit> {
    override fun invoke() {
        receiver.continueWorkflow()
    }
}
