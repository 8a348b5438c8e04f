/*
 * Shows one preorder from the consumer's history as a tabbed pager: a details tab always, plus a
 * status tab once the order is in a non-final state. onViewCreated builds the details tab and
 * subscribes to the preorder's Firestore document. Each changed snapshot may also re-subscribe to
 * its parent state tag, and both listeners funnel into onPreorderChange, which updates tabs, the
 * indicator and every tab implementing Listener. Table check-in from the details tab either reuses
 * the basket's cached table metadata or looks the table up first, then posts the check-in on an IO
 * coroutine.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.backend
import io.dranotro.common.tintIcons
import io.dranotro.firebase.consumerProfile
import io.dranotro.firebase.localized
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.firebase.firestore.ListenerRegistration
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentTabsBinding
import com.dranotro.android.utils.adapters.PagerViewAdapter

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.api.unwrap
import io.dranotro.common.BackgroundDialog
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.SnapshotWrapper
import io.dranotro.log.L
import io.dranotro.loyalty.FullscreenRedemptionActivity
import io.dranotro.model.menu.Tag
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import io.dranotro.model.menu.preorder.PreorderProduct
import io.dranotro.model.menu.preorder.TableMetadata

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class PreorderHistoryFragment : Hilt_PreorderHistoryFragment() {
    /**
     * Read once from the fragment arguments in onCreate; defaults to 0 when the argument is
     * absent.
     */
    private var _preorderId: Long = 0L
    val preorderId get() = _preorderId
    /**
     * One-shot flag: onPreorderChange clears it the first time it runs with a preorder, so the
     * redemption screen opens at most once per fragment instance.
     */
    private var showFullscreenRedemption: Boolean = false

    lateinit var consumerProfileManager: ConsumerProfileManager
        @Inject set

    private lateinit var binding: FragmentTabsBinding
    private val titles = ArrayList<String>()
    private val tabs = ArrayList<View>()
    private lateinit var details: DetailsView
    /**
     * Both registrations are removed in onDestroyView; the tag registration is also replaced
     * whenever the preorder's parent state tag id changes.
     */
    private var parentStateTagRegistration: ListenerRegistration? = null
    private var parentStateTag: Tag? = null
    private var preorderRegistration: ListenerRegistration? = null
    private var preorder: PreorderHistoryResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let {
            _preorderId = it.getLong("io.dranotro.PREORDER_ID")
            showFullscreenRedemption = it.getBoolean("io.dranotro.SHOW_FULLSCREEN_REDEMPTION")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.preorder_details)
        titles.add(getString(R.string.details))
        // The first callback closes this screen and, when hosted by UnpaidBasketLockActivity, that
        // activity too; the second handles a table check-in request for a store and external table
        // id.
        details = DetailsView(requireContext(), consumerProfileManager, {
            finish()
            (activity as? UnpaidBasketLockActivity)?.finish()
        }, { storeId, externalId ->
            Basket.tableMeta.let {
                // The lookup is skipped only when the basket already holds metadata for the same
                // table; otherwise the table is fetched from the backend by store and number.
                if (it != null && externalId == it.ThirdPartyId) {
                    performTableCheckIn(it)
                } else {
                    performTableAssignment(storeId, externalId)
                }
            }
        })
        tabs.add(details)
        // A one-pixel margin filled with the border colour draws a divider between pages.
        binding.pager.pageMargin = 1
        binding.pager.setPageMarginDrawable(R.color.bg_border)
        binding.pager.adapter = PagerViewAdapter(titles, tabs)
        // Hidden until onPreorderChange adds a second tab.
        binding.indicator.visibility = View.GONE
        preorderRegistration = requireContext().consumerProfile().collection("Preorders")
            .document(preorderId.toString())
            .addSnapshotListener(SnapshotWrapper("Preorder") { snapshot ->
                val preorder = snapshot!!.toObject(PreorderHistoryResponse::class.java) ?: return@SnapshotWrapper
                val products = ArrayList<PreorderProduct>(10)
                preorder.Products.forEach {
                    products += it.copy(Quantity = it.Quantity)
                }
                val newPreorder = preorder.copy(Products = products)
                // An unchanged snapshot returns here, so it neither invalidates the menu nor
                // notifies the tabs again.
                if (newPreorder == this.preorder) return@SnapshotWrapper

                // On the first snapshot the stored preorder is null, so any non-null parent id
                // counts as a change; when both ids are null no tag listener is created.
                if (newPreorder.ParentStateTagId != this.preorder?.ParentStateTagId) {
                    parentStateTagRegistration?.remove()
                    val newParentStateTagId = newPreorder.ParentStateTagId
                    parentStateTagRegistration = if (newParentStateTagId != null) {
                        val tagId = newParentStateTagId.toLong()
                        requireContext().localized()
                            .collection("Tags").document(tagId.toString())
                            .addSnapshotListener(SnapshotWrapper("Tag") { snapshot ->
                                parentStateTag = snapshot!!.toObject(Tag::class.java)
                                L.i("New ParentStateTag: $parentStateTag")
                                onPreorderChange()
                            })
                    } else {
                        null
                    }
                }

                run {
                    this.preorder = newPreorder
                    L.i("New Preorder: $newPreorder")
                    // Forces onCreateOptionsMenu to run again so the edit item follows the new
                    // isEditable value.
                    requireActivity().invalidateOptionsMenu()
                    onPreorderChange()
                }
            })
    }

    override fun onDestroyView() {
        // onViewCreated adds the details title and tab again when the view is recreated, so both
        // lists must be emptied here to avoid duplicates.
        titles.clear()
        tabs.clear()
        parentStateTagRegistration?.remove()
        preorderRegistration?.remove()
        parentStateTag = null
        preorder = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The edit menu is inflated only for an editable preorder; before the first snapshot
        // arrives no menu is shown.
        if (preorder?.isEditable == true) {
            inflater.inflate(R.menu.preorder, menu)
            menu.tintIcons(requireContext())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_edit) {
            // The edit item stays hidden while the details tab is editing and is shown again from
            // the callback passed to startEditing.
            item.isVisible = false
            details.startEditing {
                item.isVisible = true
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press; with unsaved edits the user must confirm before
        // the screen closes, and the dialog cannot be dismissed by tapping outside it.
        return if (details.hasChanges) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.unsaved_changes)
                .setMessage(R.string.unsaved_changes_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    finish()
                }.setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .show()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only tabs implementing Listener receive forwarded activity results.
        tabs.filterIsInstance<Listener>().forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onPreorderChange() {
        val preorder = preorder ?: return
        var hasStatusTag = false
        // Example: with final sub-tag ids [7, 9] and StateTagId 5, a status tab is added; with
        // StateTagId 7, or before the parent tag loads, none is.
        if (preorder.ShowStateInApp && !preorder.IsCancelled) {
            val finalStateTagIds = parentStateTag?.SubTags
                ?.filter(Tag::isFinalState)
                ?.map(Tag::Id)
            val currentState = preorder.StateTagId
            if (finalStateTagIds != null && currentState != null && currentState !in finalStateTagIds) {
                // The size checks make the status title and tab be added once; nothing here
                // removes them again if the order later reaches a final state.
                if (titles.size == 1) {
                    titles.add(getString(R.string.preorder_tab_status))
                }

                if (tabs.size == 1) {
                    tabs.add(StatusView(requireContext()))
                    // True only on the call that adds the tab, so the pager switches to the status
                    // page just once and only when the preorder is not payable.
                    hasStatusTag = true
                }
            }
        }

        binding.pager.adapter?.notifyDataSetChanged()
        if (tabs.size == 1) {
            binding.indicator.visibility = View.GONE
        } else {
            binding.indicator.visibility = View.VISIBLE
            binding.indicator.setupWithViewPager(binding.pager)
            if (hasStatusTag && !preorder.isPayable) binding.pager.currentItem = 1
        }

        tabs.filterIsInstance<Listener>().forEach {
            it.onPreorderChange(this, preorder, parentStateTag)
        }

        // Cleared before launching so later snapshots do not reopen the screen; rewards from all
        // products are collected, with null Rewards treated as empty.
        if (showFullscreenRedemption) {
            showFullscreenRedemption = false
            val context = requireContext()
            val rewards = preorder.Products.flatMap {
                it.Rewards ?: emptyList()
            }
            val intent = FullscreenRedemptionActivity.getIntent(context, rewards)
            // getIntent may return null, and then nothing is started.
            if (intent != null) startActivity(intent)
        }
    }

    private fun performTableAssignment(storeId: Long, tableNumber: String) {
        // The lookup runs through BackgroundDialog; a null result shows the failure toast instead
        // of checking in.
        object : BackgroundDialog<TableMetadata?>(requireContext()) {
            override suspend fun loadInBackground(): TableMetadata? {
                return context.backend.api.getTableInfo(storeId, tableNumber).unwrap()
            }

            override fun onResult(result: TableMetadata?) {
                if (result != null) {
                    performTableCheckIn(result)
                } else {
                    Toast.makeText(requireContext(), R.string.table_service_check_in_failure, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun performTableCheckIn(table: TableMetadata) {
        // The network call runs on the IO dispatcher; any exception turns into a failure toast,
        // and the toast is shown after switching back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            var success = true
            try {
                requireContext().backend.api.postTableCheckIn(preorderId, table.ExternalId)
            } catch (e: Exception) {
                L.e("An error occurred during table check in: " + table.ExternalId, e)
                success = false
            }

            withContext(Dispatchers.Main) {
                if (success) {
                    Toast.makeText(requireContext(), R.string.table_service_check_in_success, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(requireContext(), R.string.table_service_check_in_failure, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Implemented by tab views that react to preorder updates; onActivityResult defaults to doing
     * nothing.
     */
    interface Listener {
        fun onPreorderChange(fragment: Fragment, preorder: PreorderHistoryResponse, parentStateTag: Tag?)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    companion object
}
