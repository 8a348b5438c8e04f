/*
 * Adapts preorder slots for SlotSpinner. It reads booked counts through
 * SlotSpinner.currentCapacity, which looks them up in the spinner's live slot statistics.
 */
package io.dranotro.menu.preorder

import android.content.Context
import com.dranotro.android.R
import io.dranotro.common.adapters.HintListAdapter
import io.dranotro.common.formatTime
import io.dranotro.model.menu.Slot
import java.time.LocalDate
import java.time.ZoneId

internal class SlotAdapter(private val timeZone: ZoneId,
                          private val selectedDate: LocalDate?,
                          private val spinner: SlotSpinner,
                          context: Context,
                          items: List<Slot>) : HintListAdapter<Slot>(context, items) {

    /**
     * A slot without Capacity is always enabled. Otherwise it stays enabled only while bookings
     * are below capacity, e.g. 9 of 10 is enabled and 10 of 10 is not.
     */
    override fun isEnabled(item: Slot): Boolean = item.Capacity?.let { maxCapacity ->
        val currentCapacity = SlotSpinner.currentCapacity(item, timeZone, selectedDate, spinner)
        (currentCapacity < maxCapacity)
    } ?: true

    /**
     * The label shows the time, the remaining places and the maximum. With Capacity 10 and 12
     * booked, the remaining count is clamped from -2 to 0.
     */
    override fun formatItem(item: Slot): String = item.Capacity?.let {
        val currentCapacity = SlotSpinner.currentCapacity(item, timeZone, selectedDate, spinner)
        spinner.context.getString(R.string.delivery_time_capacity_s_d_d, item.lTime.formatTime(), (it - currentCapacity).coerceAtLeast(0), it)
    } ?: item.lTime.formatTime()
}
