package io.dranotro.home

import android.content.Context
import android.widget.Toast
import com.dranotro.android.R
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.log.L
import io.dranotro.payment.PaymentManager
import io.dranotro.repositories.FlowResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the action that pays the preorder, as the preorder details do: it loads the preorder and
 * shows the payment dialog with its payment options; the chosen one pays the preorder's total price.
 * The manager is kept in paymentManager so onActivityResult reaches it, and success or cancel
 * clears it.
 */
internal fun BaseHomeFragment.showPreorderPaymentDialog(
    context: Context,
    scope: CoroutineScope,
    consumerProfileManager: ConsumerProfileManager,
    preorderId: Long
): () -> Unit = {
    scope.launch {
        val preorder = (preorderRepository.preorder(preorderId) as? FlowResult.Success)?.content
        if (preorder == null) {
            L.e("Could not load preorder $preorderId for payment")
            return@launch
        }
        val price = preorder.getTotalPrice()
        paymentManager = PaymentManager(
            this@showPreorderPaymentDialog,
            consumerProfileManager,
            preorder.PaymentOptions,
            { it.startPayment(preorder.StoreId, preorder.Id, price) },
            {
                paymentManager = null
                Toast.makeText(context, R.string.preorder_paid, Toast.LENGTH_LONG).show()
            },
            onCancel = {
                paymentManager = null
            },
        ).takeIf { it.isFunctional }
        paymentManager?.displaySelection()
    }
}
