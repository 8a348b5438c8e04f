/*
 * Adapts id/name pairs for a takeaway hint list: each pair's Id is its item id and its Name is its
 * label.
 */
package io.dranotro.menu.preorder

import android.content.Context

import io.dranotro.common.adapters.HintListAdapter
import io.dranotro.model.IdNamePair

internal class BasketTakeawayOptionAdapter(
    list: List<IdNamePair>,
    context: Context
) :
    HintListAdapter<IdNamePair>(context, list) {
    override fun getItemId(item: IdNamePair): Long? = item.Id
    override fun formatItem(item: IdNamePair): String = item.Name
}
