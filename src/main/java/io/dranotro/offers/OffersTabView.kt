/*
 * Shows one tab of offers as a list, with loading and empty states. updateOffers builds one of
 * three SQL queries, chosen by type and storeId, and posts the cursor to updateCursor.
 * updateCursor fills the adapter and sets the empty-state texts. onChanged follows the "Master"
 * work and shows a loading view while any of it runs. Callers pair onShow with onHide, because the
 * observer is not bound to a lifecycle.
 */
package io.dranotro.offers

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.OffersTabBinding
import com.dranotro.android.offers.OffersAdapter
import io.dranotro.worker.Worker

class OffersTabView(
    activity: FragmentActivity,
    private val type: Int,
    private val storeId: Long,
    canSelect: Boolean,
    private val joinClause: String,
    private val selectorClause: String
) : RelativeLayout(activity), Observer<List<WorkInfo>> {
    /**
     * The adapter flags come from type == 2, from the tab having no fixed store (storeId <= 0) and
     * from canSelect.
     */
    private val adapter = OffersAdapter(activity, type == 2, storeId <= 0, canSelect)
    private val masterWorkInfos = Worker.getState(activity, "Master")
    private val binding: OffersTabBinding = OffersTabBinding.inflate(LayoutInflater.from(activity), this)

    /**
     * One RUNNING entry is enough for loading; for example, [ENQUEUED, RUNNING] shows loading. An
     * empty list shows the list or the empty view, depending on the adapter's item count.
     */
    override fun onChanged(value: List<WorkInfo>) {
        if (value.any { it.state == WorkInfo.State.RUNNING }) {
            binding.recycler.visibility = View.GONE
            binding.empty.root.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
        } else {
            if (adapter.itemCount > 0) {
                binding.recycler.visibility = View.VISIBLE
                binding.empty.root.visibility = View.GONE
            } else {
                binding.recycler.visibility = View.GONE
                binding.empty.root.visibility = View.VISIBLE
            }
            binding.loading.visibility = View.GONE
        }
    }

    fun onShow() {
        // observeForever keeps this view registered until onHide removes it.
        masterWorkInfos.observeForever(this)
    }

    fun onHide() {
        masterWorkInfos.removeObserver(this)
        // Drops the current cursor, so the list stays empty until the next updateOffers.
        adapter.changeCursor(null)
    }

    init {
        binding.apply {
            recycler.setHasFixedSize(true)
            recycler.layoutManager = LinearLayoutManager(activity)
            recycler.itemAnimator = DefaultItemAnimator()
            recycler.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            recycler.adapter = adapter

            empty.root.visibility = View.GONE
            empty.emptyIcon.setImageResource(R.drawable.ic_empty_offers)
            // Starts the "Master" work again. While it runs, onChanged switches to the loading
            // view if the tab is shown.
            empty.emptyButton.setOnClickListener { _ ->
                Worker.async(activity, "Master")
            }
        }

        // Sets up the empty-state texts for this tab before any data loads.
        updateCursor(null)
    }

    fun updateOffers() {
        val query: String
        // Uses no volatiles or stores join and no hidden filter. Constant columns stand in for
        // lp_name, picture_url, distance and count_stores. joinClause is appended straight after
        // "o", so it must start with a space, and "WHERE 1" lets selectorClause start with AND.
        if (type == 2) {
            query = "SELECT o.*, '' AS lp_name, '' AS picture_url, 1 AS distance, 0 AS count_stores FROM offers o$joinClause WHERE 1 $selectorClause ORDER BY o.c_price_in_action_points ASC, o.o_title ASC"
        } else if (storeId > 0) {
            // The LEFT JOIN matches a volatiles row when the bonus level and coupon ids are equal
            // or both null. The store id is bound to the ? placeholder.
            query = "SELECT o.*, v.*, s.lp_name, s.picture_url, (SELECT count(*) FROM storeofferlookup l WHERE o._id = l.offer_id) AS count_stores FROM offers o LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) JOIN storeofferlookup l ON o._id = l.offer_id JOIN stores s ON l.store_id = s._id$joinClause WHERE s._id = ? AND ${DatabaseHelper.buildOffersHiddenQuery()} $selectorClause ORDER BY o.o_title ASC"
        } else {
            val distance = DatabaseHelper.buildDistanceCalculation(context)
            // The scalar subquery picks the first unlocked or lock-free store in descending
            // $distance order for each offer.
            val nearestStore = "(SELECT s._id FROM stores s JOIN storeofferlookup l ON s._id = l.store_id WHERE l.offer_id = o._id AND (s.unlock_mode = 0 OR s.is_unlocked > 0) ORDER BY $distance DESC)"
            // Keeps only the row whose store equals that subquery's result, so each offer appears
            // at most once. An offer with no matching store gets null and drops out.
            query = "SELECT o.*, v.*, s.lp_name, s.picture_url, $distance AS distance, (SELECT count(*) FROM storeofferlookup l WHERE o._id = l.offer_id) AS count_stores FROM offers o LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) JOIN storeofferlookup l ON o._id = l.offer_id JOIN stores s ON l.store_id = s._id$joinClause WHERE s._id = $nearestStore AND ${DatabaseHelper.buildOffersHiddenQuery()} $selectorClause ORDER BY distance DESC, o.o_title ASC"
        }

        // Only the store query has a ? placeholder to bind.
        val args = if (storeId > 0) arrayOf(storeId.toString()) else null
        // The query runs on the calling thread. post() then moves the adapter and view changes
        // onto the view's UI thread.
        val cursor = DatabaseHelper.query(context, query, args)

        post {
            updateCursor(cursor)
        }
    }

    private fun updateCursor(cursor: Cursor?) {
        adapter.changeCursor(cursor)

        if (adapter.itemCount > 0) {
            // While loading is shown, visibility is left to onChanged, so a cursor arriving
            // mid-refresh does not hide the loading view.
            if (binding.loading.visibility != View.VISIBLE) {
                binding.recycler.visibility = View.VISIBLE
                binding.empty.root.visibility = View.GONE
            }
        } else {
            if (binding.loading.visibility != View.VISIBLE) {
                binding.recycler.visibility = View.GONE
                binding.empty.root.visibility = View.VISIBLE
            }

            // Type 1 is checked before storeId and gets no refresh button.
            if (type == 1) {
                binding.empty.emptyHeader.setText(R.string.offers_empty_active_header)
                binding.empty.emptyText.setText(R.string.offers_empty_active_text)
                binding.empty.emptyButton.visibility = View.GONE
            } else if (storeId > 0) {
                binding.empty.emptyHeader.setText(R.string.store_offers_empty_header)
                binding.empty.emptyText.setText(R.string.store_offers_empty_text)
                binding.empty.emptyButton.visibility = View.VISIBLE
                binding.empty.emptyButton.setText(R.string.refresh_now)
            } else {
                binding.empty.emptyHeader.setText(R.string.offers_empty_header)
                binding.empty.emptyText.setText(R.string.offers_empty_text)
                binding.empty.emptyButton.visibility = View.VISIBLE
                binding.empty.emptyButton.setText(R.string.refresh_now)
            }
        }
    }

    companion object
}
