/*
 * Shows the consumer's preorders as a live list, newest submission first, fed by a Firestore
 * snapshot listener. When its arguments carry a preorder id, onCreate hands off to the detail
 * screen before any list work. onViewCreated sets up the recycler, the empty placeholder and the
 * adapter, then starts a coroutine that builds the query and attaches the listener on the main
 * thread. Each snapshot's document changes go to the adapter one by one, and then the empty view
 * is refreshed. onDestroyView cancels the coroutine and removes the listener so no update reaches
 * a destroyed binding.
 */
package io.dranotro.menu.preorder

import io.dranotro.firebase.consumerProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentRecyclerEmptyBinding
import com.dranotro.android.utils.Utils

import io.dranotro.common.openFragment
import io.dranotro.firebase.SnapshotWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreordersHistoryFragment : DrawerFragment() {

    private lateinit var binding: FragmentRecyclerEmptyBinding
    /**
     * Set only once the coroutine reaches the main thread, so it can still be null when the view
     * is destroyed.
     */
    private var registration: ListenerRegistration? = null
    /**
     * Cancelling this before its main-thread step keeps a listener from being attached after the
     * view is gone.
     */
    private var job: Job? = null
    private var forwardHandled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forward a requested preorder to its detail screen, only once
        val args = arguments
        if (args != null && args.keySet().contains("io.dranotro.PREORDER_ID")) {
            // savedInstanceState is null only on a first creation, so a recreated fragment does
            // not open the detail screen a second time.
            if (!forwardHandled && savedInstanceState == null) {
                forwardHandled = true
                // Every argument, the id included, is copied into the detail fragment's arguments.
                requireActivity().openFragment(PreorderHistoryFragment::class) { putAll(args) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerEmptyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.preorders)

        binding.empty.emptyIcon.visibility = View.GONE
        binding.empty.emptyHeader.setText(R.string.preorders_empty_header)
        binding.empty.emptyText.setText(R.string.preorders_empty_text)

        val adapter = PreordersHistoryAdapter(requireActivity())

        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.itemAnimator = DefaultItemAnimator()
        binding.recycler.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recycler.adapter = adapter

        // Run once before any data arrives and again after each snapshot, so the empty view is
        // always checked against the adapter's current contents.
        Utils.updateEmpty(binding.recycler, binding.empty.root)

        // Captured on the main thread for use inside the background coroutine.
        val context = requireContext()
        job = GlobalScope.launch {
            val query =
                context.consumerProfile().collection("Preorders")
                    .orderBy("SubmissionDate", Query.Direction.DESCENDING)

            withContext(Dispatchers.Main) {
                // If onDestroyView cancelled the job while the query was being built, no listener
                // is registered.
                if (!isActive) return@withContext
                // Passing the activity ties the listener to the activity's lifecycle as well,
                // while onDestroyView removes it explicitly.
                registration = query.addSnapshotListener(requireActivity(), SnapshotWrapper(
                    "Preorders",
                    action = { snapshot ->
                        snapshot.documentChanges.forEach { adapter.handleDocumentChange(it) }
                        Utils.updateEmpty(binding.recycler, binding.empty.root)
                    }
                ))
            }
        }
    }

    override fun onDestroyView() {
        job?.cancel()
        job = null
        registration?.remove()
        registration = null
        super.onDestroyView()
    }
}
