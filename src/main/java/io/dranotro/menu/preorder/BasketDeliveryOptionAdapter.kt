/*
 * Feeds delivery options to a hint list, enabling each option against the fragment's currently
 * selected slot.
 */
package io.dranotro.menu.preorder

import android.content.Context

import com.dranotro.android.R

import io.dranotro.common.adapters.HintListAdapter
import io.dranotro.model.menu.DeliveryOption

internal class BasketDeliveryOptionAdapter(
    list: List<DeliveryOption>,
    private val fragment: BasketFragment,
    context: Context
) : HintListAdapter<DeliveryOption>(context, list) {
    override fun getItemId(item: DeliveryOption): Long? = item.Id
    override fun isEnabled(item: DeliveryOption): Boolean {
        val constraints = fragment.binding.slot.getCurrentSlot()?.DeliveryOptionIds
        // With no slot, or a slot listing no ids, every option stays enabled; otherwise only
        // options whose Id is listed are.
        return constraints.isNullOrEmpty() || item.Id in constraints
    }
    /**
     * Type 2 takes its label from the delivery_location string resource; other types show Name, or
     * empty text when Name is null.
     */
    override fun formatItem(item: DeliveryOption): String = when (item.Type) {
        2 ->
            fragment.getString(R.string.delivery_location)
        else -> item.Name ?: ""
    }
}
