/*
 * Adapts a list of PreorderHistoryResponse items, kept by FirestoreAdapter as items, into history
 * rows. Each row shows the preorder's day, date and optional time in its own time zone, a
 * cancelled marker, the payment deadline or submission date, the menu name, the total and the
 * store. Tapping a row opens PreorderHistoryFragment for that preorder.
 */
package io.dranotro.menu.preorder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.R
import com.dranotro.android.databinding.PreordersAdapterBinding
import io.dranotro.common.format
import io.dranotro.common.formatPattern
import io.dranotro.common.formatTemplate
import io.dranotro.common.formatTime
import io.dranotro.common.openFragment
import io.dranotro.common.toZonedDateTime
import io.dranotro.firebase.FirestoreAdapter
import io.dranotro.model.menu.preorder.PreorderHistoryResponse

class PreordersHistoryAdapter(private val activity: FragmentActivity) :
    FirestoreAdapter<PreordersHistoryAdapter.PreordersViewHolder, PreorderHistoryResponse>(
        activity,
        PreorderHistoryResponse::class.java
    ) {

    init {
        // Stable ids come from each preorder's Id, so RecyclerView can keep row identity across
        // updates; this relies on Ids being distinct.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].Id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreordersViewHolder {
        return PreordersViewHolder(
            activity,
            PreordersAdapterBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PreordersViewHolder, position: Int) {
        val binding = holder.binding
        val preorder = items[position]
        // The holder keeps the bound item so its click handler opens the preorder currently shown,
        // even after recycling.
        holder.preorder = preorder

        // Every date shown on the row is converted with the preorder's TimeZoneId, so all of them
        // use that zone.
        val zdt = preorder.PreorderDate.toZonedDateTime(preorder.TimeZoneId)
        binding.day.text = zdt.formatPattern("EE")
        binding.date.text = zdt.formatTemplate("ddMM")
        // The time text is filled even when hidden, for preorders without a time.
        binding.time.apply { visibility = if (preorder.HasTime) View.VISIBLE else View.GONE }
        binding.time.text = zdt.formatTime()
        binding.canceled.visibility = if (preorder.IsCancelled) View.VISIBLE else View.GONE
        // The payable-until label needs both isPayable and a PayableUntil value; otherwise the row
        // falls back to the submission date.
        binding.top.text = if (preorder.isPayable && preorder.PayableUntil != null) {
            preorder.getPayableUntilLabel(activity)
        } else activity.getString(
            R.string.ordered_on_s,
            preorder.SubmissionDate.toZonedDateTime(preorder.TimeZoneId).format()
        )
        binding.menu.text = preorder.MenuCardName
        // A null total leaves the price text empty.
        binding.price.text = preorder.getTotalPrice()?.format()
        binding.store.setStoreIds(preorder.StoreId.toString())
    }

    class PreordersViewHolder(activity: FragmentActivity, val binding: PreordersAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        lateinit var preorder: PreorderHistoryResponse

        init {
            // The listener is set once per holder and reads holder.preorder only at click time.
            binding.root.setOnClickListener {
                // The history screen receives only the preorder id, under the key
                // "io.dranotro.PREORDER_ID".
                activity.openFragment(PreorderHistoryFragment::class) {
                    putLong("io.dranotro.PREORDER_ID", preorder.Id)
                }
            }
        }
    }
}
