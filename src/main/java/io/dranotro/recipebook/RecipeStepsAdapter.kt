/*
 * Supplies a RecyclerView with a recipe's steps, each row showing the step text and an optional
 * picture, and each sticky header showing the step's Subject. Item ids and header ids both come
 * from the step's Id, so ids stay stable when the list is rebound.
 */
package io.dranotro.recipebook

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.databinding.RecipeStepsAdapterBinding
import com.dranotro.android.utils.widgets.StickyHeaderAdapter
import io.dranotro.common.loadUrl
import io.dranotro.model.recipebook.RecipeDetails

class RecipeStepsAdapter(context: Context, private val items: List<RecipeDetails.Step>) :
	StickyHeaderAdapter<RecipeStepsAdapter.ViewHolder>(context, true) {
	class ViewHolder(val binding: RecipeStepsAdapterBinding) : RecyclerView.ViewHolder(binding.root)

	override fun getItemCount(): Int {
		return items.size
	}

	override fun getItemId(wrappedPosition: Int): Long {
		return items[wrappedPosition].Id
	}

	init {
		// Stable ids rely on getItemId returning each step's Id.
		setHasStableIds(true)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(RecipeStepsAdapterBinding.inflate(mInflater, parent, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, wrappedPosition: Int) {
		val item = items[wrappedPosition]
		holder.binding.text.text = item.Text
		// The picture view is hidden when the step has no URL, so a text-only step leaves no empty
		// gap.
		holder.binding.picture.visibility = if (item.PictureUrl.isNotEmpty()) View.VISIBLE else View.GONE
		holder.binding.picture.loadUrl(item.PictureUrl, android.R.color.transparent)
	}

	override fun getHeaderId(wrappedPosition: Int): Long {
		// Each step's header id is its own step id, so no two distinct steps share a header id.
		return getItemId(wrappedPosition)
	}

	override fun getHeaderText(wrappedPosition: Int): String? {
		return items[wrappedPosition].Subject
	}
}
