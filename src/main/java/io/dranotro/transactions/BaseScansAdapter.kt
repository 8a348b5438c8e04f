/*
 * Base cursor adapter for scan rows that can flash one row, chosen by its _id, in the accent color
 * at low alpha. setHighlightId picks the row and redraws. Subclasses call setHighlight while
 * binding each row. Once the blink ends, the id resets to 0, so the flash plays only once.
 */
package io.dranotro.transactions

import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.dranotro.android.R
import com.dranotro.android.utils.adapters.BaseCursorAdapter
import io.dranotro.startBlinkAnimation

abstract class BaseScansAdapter<VH> protected constructor(context: Context, layout: Int) :
    BaseCursorAdapter<VH>(context, layout, null) {

    private val colorHighlight: Int
    private var highlightId = 0L

    init {
        colorHighlight = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.accent), 0x3c)
    }

    fun setHighlightId(highlightId: Long) {
        this.highlightId = highlightId
        notifyDataSetChanged()
    }

    protected fun setHighlight(view: View, cursor: Cursor) {
        if (cursor.getLong(cursor.getColumnIndexOrThrow("_id")) == highlightId) {
            view.startBlinkAnimation(colorHighlight) { setHighlightId(0L) }
        } else view.setBackgroundColor(0)
    }
}
