/*
 * Lists label groups, each row showing the group name followed by one inflated text row per label.
 * onBindViewHolder clears rows left from an earlier bind before adding the new ones, so a recycled
 * holder never shows the labels of another group.
 */
package io.dranotro.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dranotro.android.databinding.MenuProductLabelGroupsAdapterBinding
import com.dranotro.android.databinding.MenuProductLabelGroupsLabelsRowBinding

import io.dranotro.model.menu.LabelGroup

class MenuProductLabelGroupsAdapter(
    context: Context,
    private val items: List<LabelGroup>
) : RecyclerView.Adapter<MenuProductLabelGroupsAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the binding so onBindViewHolder can reach name and container directly.
     */
    class ViewHolder(val binding: MenuProductLabelGroupsAdapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MenuProductLabelGroupsAdapterBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val labelGroup = items[position]
        holder.binding.name.text = labelGroup.Name
        // keep the first child and drop the label rows of a previous binding
        holder.binding.container.removeViews(1, holder.binding.container.childCount - 1)
        for (label in labelGroup.Labels) {
            // Rows are inflated without attaching so the container's layout params apply, then
            // added explicitly. A group with no Labels shows only its name.
            val labelsRowBinding =
                MenuProductLabelGroupsLabelsRowBinding.inflate(
                    inflater,
                    holder.binding.container,
                    false
                )
            labelsRowBinding.root.text = label
            holder.binding.container.addView(labelsRowBinding.root)
        }
    }
}
