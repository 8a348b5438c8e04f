package io.dranotro.transactions

import android.content.ContentValues
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import com.dranotro.android.R
import com.dranotro.android.Setup
import com.dranotro.android.content.Database
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.content.HistoryService
import com.dranotro.android.databinding.ScansBinding
import com.dranotro.android.history.BalanceTransactionFragment
import com.dranotro.android.history.HistoryFragment
import com.dranotro.android.utils.otto.ScansUpdateEvent
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.bus
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.orEmpty
import io.dranotro.model.profile.ConsumerProfiles
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/**
 * Lists the stored scan history rows, newest first. With a visible balance every row, balance
 * transactions included, is listed under the balance; otherwise the scans are. Given PURCHASES,
 * only the rows of those barcode submissions are listed.
 */
@AndroidEntryPoint
class ScansFragment : Hilt_ScansFragment() {

    /**
     * The purchases of one offer: its title and the barcode submissions they were made with.
     */
    @Parcelize
    data class Purchases(val title: String?, val barcodeSubmissionIds: List<Long>?) : Parcelable

    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    private lateinit var binding: ScansBinding
    private lateinit var adapter: BaseScansAdapter<*>
    private var purchases: Purchases? = null
    private var showBalance = false

    override fun getDrawerItemId() = R.id.drawer_item_transactions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        purchases = arguments?.let { BundleCompat.getParcelable(it, PURCHASES, Purchases::class.java) }
        // Opened from the drawer the toggle shows; from the profile or an offer the arrow goes
        // back.
        mShowDrawerToggle = purchases == null && arguments?.getBoolean("com.dranotro.android.HOME_AS_BACK") != true
        showBalance = purchases == null && Setup.getBalanceState(requireContext(), consumerProfileManager).isBalanceVisible
        adapter = if (showBalance) TransactionsAdapter(requireContext()) else ScansAdapter(requireContext())
        adapter.setHighlightId(arguments?.getLong(HIGHLIGHT_ID) ?: 0L)

        // The dialog text comes once with the arguments, so it is not shown again on re-creation.
        val message = arguments?.getString(DIALOG_MESSAGE)
        if (savedInstanceState == null && !message.isNullOrEmpty()) {
            AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString(DIALOG_TITLE))
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScansBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val purchases = purchases
        if (purchases != null) {
            setTitle(R.string.purchases)
            purchases.title?.let { setSubtitle(it) }
            binding.empty.emptyHeader.setText(R.string.purchases_empty)
            binding.empty.emptyText.visibility = View.GONE
        } else {
            setTitle(R.string.transactions)
            binding.empty.emptyHeader.setText(R.string.my_visits_empty_header)
            binding.empty.emptyText.setText(R.string.my_visits_empty_text)
        }
        binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_my_visits)
        binding.empty.emptyButton.visibility = View.GONE

        binding.headerFront.root.visibility = if (purchases == null && !showBalance) View.VISIBLE else View.GONE
        binding.headerBalance.root.visibility = if (showBalance) View.VISIBLE else View.GONE
        if (showBalance) {
            // No payout is started from here.
            binding.headerBalance.withdraw.visibility = View.GONE
            binding.headerBalance.charge.setOnClickListener {
                requireActivity().openFragment(ChargeFragment::class)
            }
            consumerProfileManager.subscribe(viewLifecycleOwner) { profile ->
                binding.headerBalance.currentBalanceValue.text = ConsumerProfiles.getBalance(profile).orEmpty().format()
                binding.headerBalance.charge.visibility =
                    if (Setup.getBalanceState(requireContext(), consumerProfileManager) == Setup.BalanceState.Unlocked) View.VISIBLE else View.GONE
            }
        }

        binding.list.adapter = adapter
        binding.list.setOnItemClickListener { _, _, position, id -> onItemClick(adapter.getItem(position), id) }

        // Registered per view because the handler touches the binding; paired with the
        // unregister in onDestroyView.
        bus.register(this)
        updateScans(null)
    }

    override fun onDestroyView() {
        bus.unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        adapter.changeCursor(null)
        super.onDestroy()
    }

    /**
     * Queries on the posting thread; only the adapter and views change on the UI thread.
     */
    @Subscribe
    fun updateScans(event: ScansUpdateEvent?) {
        val ids = purchases?.barcodeSubmissionIds
        val cursor = when {
            ids != null -> DatabaseHelper.query(
                requireContext(),
                "SELECT * FROM qnipsscans WHERE barcode_submission_id IN (${ids.joinToString { "?" }}) ORDER BY timestamp DESC",
                ids.map { it.toString() }.toTypedArray(),
            )
            showBalance -> DatabaseHelper.query(requireContext(), "SELECT * FROM qnipsscans ORDER BY timestamp DESC")
            // Balance transactions (type 4) are listed only with the balance.
            else -> DatabaseHelper.query(requireContext(), "SELECT * FROM qnipsscans WHERE type != 4 ORDER BY timestamp DESC")
        }
        requireActivity().runOnUiThread {
            adapter.changeCursor(cursor)
            binding.list.visibility = if (cursor.count > 0) View.VISIBLE else View.GONE
            binding.empty.root.visibility = if (cursor.count > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Opens the details of a loaded row. A new row (type 1) counts as seen once opened; rows still
     * waiting for their details (types 2 and 5) are loaded; pending scans (type 0) have none.
     */
    private fun onItemClick(cursor: Cursor, id: Long) {
        val type = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
        when (type) {
            1, 3 -> {
                if (type == 1) {
                    val values = ContentValues().apply { put("type", 3) }
                    DatabaseHelper.updateDranotroScan(Database.getInstance(requireContext()).writableDatabase, id, values)
                }
                requireActivity().openFragment(HistoryFragment::class) { putLong("com.dranotro.android.DRANOTRO_SCAN_ID", id) }
            }
            4 -> requireActivity().openFragment(BalanceTransactionFragment::class) { putLong("com.dranotro.android.DRANOTRO_SCAN_ID", id) }
            2, 5 -> HistoryService.load(requireContext(), id)
        }
    }

    companion object {
        const val PURCHASES = "io.dranotro.transactions.PURCHASES"
        const val HIGHLIGHT_ID = "io.dranotro.transactions.HIGHLIGHT_ID"
        const val DIALOG_TITLE = "io.dranotro.transactions.DIALOG_TITLE"
        const val DIALOG_MESSAGE = "io.dranotro.transactions.DIALOG_MESSAGE"
    }
}
