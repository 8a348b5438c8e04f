/*
 * Backs the token-picker list. Each row uses token_manager_card and shows that token's
 * userDescription.
 */
package io.dranotro.payment.common.tokenmanager

import android.content.Context
import android.view.View
import android.widget.TextView
import io.dranotro.common.adapters.ListAdapter

internal class PaymentTokenAdapter(context: Context, tokens: List<PaymentToken>) :
    ListAdapter<PaymentToken>(context, R.layout.token_manager_card, tokens) {
    /**
     * If the row's root view is not a TextView, the cast yields null and the text is left unset.
     */
    override fun fillView(context: Context, view: View, item: PaymentToken) {
        (view as? TextView)?.text = item.userDescription()
    }
}
