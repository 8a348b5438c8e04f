package io.dranotro.menu.preorder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import com.dranotro.android.R
import com.dranotro.android.databinding.ViewPreorderStatusBinding
import com.dranotro.android.databinding.ViewPreorderStatusStateBinding

import io.dranotro.model.menu.Tag
import io.dranotro.model.menu.preorder.PreorderHistoryResponse

/**
 * Shows the state steps of a preorder's tag, with all final states merged into one trailing entry,
 * plus the visible order id.
 */
class StatusView(context: Context) : ScrollView(context), PreorderHistoryFragment.Listener {

    private val inflater = LayoutInflater.from(context)
    private val binding = ViewPreorderStatusBinding.inflate(inflater, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<PreorderHistoryFragment.Listener>.onActivityResult(requestCode, resultCode, data)

    override fun onPreorderChange(
        fragment: Fragment,
        preorder: PreorderHistoryResponse,
        tag: Tag?,
    ) {
        // split states
        val allStates = tag?.SubTags ?: emptyList()
        val normalStates = allStates.filter { !it.isFinalState() }
        val finalStates = allStates.filter { it.isFinalState() }
        // Placeholder entry with id -1 that stands for every final state. Its name comes from a
        // string resource.
        val finalStateTag = Tag(-1, context.getString(R.string.preorder_state_final), SubTags = finalStates)

        val orderedAllStates = normalStates + listOfNotNull(
            finalStateTag.takeIf { finalStates.isNotEmpty() },
        )

        // states
        binding.container.visibility = VISIBLE
        // Rows are inflated again on each change, so the old ones are cleared first to avoid
        // duplicates.
        binding.states.removeAllViews()
        if (orderedAllStates.isNotEmpty()) {
            var selectionIndex = orderedAllStates.indexOfFirst {
                // A null stateTagId matches the first entry, so the first state is shown as
                // current.
                preorder.StateTagId == null || it.Id == preorder.StateTagId
            }

            // the fetched id may belong to one of the final states, which are merged into a
            // single combined entry, so select that entry in this case
            if (selectionIndex < 0 && preorder.StateTagId != null) {
                val finalStateIds = finalStates.map { it.Id }
                if (preorder.StateTagId in finalStateIds) {
                    // finalStateTag is always in the list here, because the id was found among the
                    // final states.
                    selectionIndex = orderedAllStates.indexOfLast { s -> s == finalStateTag }
                }
            }
            // An id that matches no state falls back to the first entry.
            if (selectionIndex < 0) selectionIndex = 0

            // set the status name of the current state
            binding.headerState.text = orderedAllStates.getOrNull(selectionIndex)?.Name

            // display all states. When you have a finalTag, the final state renders the static "final state"
            // name instead of the name of each individual final state.
            orderedAllStates.forEachIndexed { index, state ->
                val bind = ViewPreorderStatusStateBinding.inflate(inflater, binding.states, true)
                bind.root.text = state.Name
                // Every state up to and including the current one is selected. For example, with
                // states A, B, C and current B, both A and B are selected.
                bind.root.isSelected = index <= selectionIndex
            }
        } else {
            binding.headerState.text = ""
        }

        // id
        val externalId = preorder.visibleId
        binding.externalIdLabel.visibility = if (externalId.isNullOrEmpty()) GONE else VISIBLE
        binding.externalId.text = externalId
    }
}
