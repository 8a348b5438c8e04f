/*
 * Adapts id/name pairs for a hint list, using each pair's Id as the item id and its Name as the
 * shown text.
 */
package io.dranotro.menu.preorder

import android.content.Context

import io.dranotro.common.adapters.HintListAdapter
import io.dranotro.model.IdNamePair

internal class BasketDeliveryLocationAdapter(
    list: List<IdNamePair>,
    context: Context
) :
    HintListAdapter<IdNamePair>(context, list) {
    override fun getItemId(item: IdNamePair): Long? = item.Id
    override fun formatItem(item: IdNamePair): String = item.Name
}
