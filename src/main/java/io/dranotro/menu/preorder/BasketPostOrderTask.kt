/*
 * Posts the finished basket preorder request through the fragment's backend API inside a
 * background dialog and does nothing with the result.
 */
package io.dranotro.menu.preorder

import android.content.Context

import io.dranotro.api.unwrap
import io.dranotro.common.BackgroundDialog
import io.dranotro.menu.preorder.model.FirestoreBasketRequest

internal class BasketPostOrderTask(
    private val fragment: BasketFragment,
    private val finalRequest: FirestoreBasketRequest,
    context: Context
) : BackgroundDialog<Unit>(context) {
    override suspend fun loadInBackground() {
        // The !! makes a null value from unwrap throw during the background load.
        return fragment.backend.api.postBasketPreorder(finalRequest).unwrap()!!
    }

    override fun onResult(result: Unit?) {}
}
