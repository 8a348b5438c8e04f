/*
 * Holder that adds nothing to RecyclerView's base ViewHolder.
 */
package io.dranotro.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoOpViewHolder(view: View) : RecyclerView.ViewHolder(view)
