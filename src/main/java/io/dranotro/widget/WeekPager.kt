/*
 * Shows a range of dates as swipeable pages of Monday-to-Sunday weeks and reports the day the user
 * taps. setData builds the list of week starts and installs a new adapter, whose pages fill their
 * seven day cells and register each shown cell in a day-to-view map. setSelectedDay uses that map
 * to move the selected highlight, then jumps to the page of the chosen week. setData must run
 * before any page is bound, because the cells read the range bounds as non-null.
 */
package io.dranotro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dranotro.android.R
import com.dranotro.android.databinding.WeekBinding
import io.dranotro.common.PagerPoolAdapter
import io.dranotro.common.formatPattern
import java.time.DayOfWeek
import java.time.LocalDate

class WeekPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ViewPager(context, attrs), View.OnClickListener {

    fun interface OnDayPickedListener {
        fun onDayPicked(day: LocalDate)
    }

    /**
     * Inclusive range of days that can be picked; days of the first and last week outside it are
     * shown but disabled.
     */
    private var dateStart: LocalDate? = null
    private var dateEnd: LocalDate? = null
    /**
     * Offsets from Monday, 0 to 6, of the days to show; a null or empty list shows all seven.
     */
    private var weekDays: List<Int>? = null

    /**
     * Monday of each page, in page order; the page index is the index into this list.
     */
    private val weeks: MutableList<LocalDate> = ArrayList()

    private var dateSelected: LocalDate? = null
    /**
     * Day to cell for pages that are currently bound, so selection can be changed without
     * rebinding.
     */
    private val days: MutableMap<LocalDate, View> = LinkedHashMap()

    private var listener: OnDayPickedListener? = null

    init {
        pageMargin = 1
        setPageMarginDrawable(R.color.bg_border)
    }

    fun setData(start: LocalDate, end: LocalDate, weekDays: List<Int>) {
        // Calling again with the same values keeps the current pages and adapter.
        if (dateStart == start && dateEnd == end && this.weekDays == weekDays) return

        dateStart = start
        dateEnd = end
        this.weekDays = weekDays

        weeks.clear()
        days.clear()

        // Moves back to Monday, since MONDAY has ordinal 0: a Wednesday start (ordinal 2) gives
        // plusDays(-2). A start on Wednesday with an end on the following Tuesday gives two pages,
        // the Monday before the start and the next Monday.
        var week = start.plusDays(DayOfWeek.MONDAY.ordinal - start.dayOfWeek.ordinal.toLong())
        while (week <= end) {
            weeks.add(week)
            week = week.plusWeeks(1)
        }

        adapter = WeekAdapter()
    }

    fun setSelectedDay(day: LocalDate, notifyListener: Boolean) {
        // Only cells that are bound are toggled here; other pages pick up the selection from
        // dateSelected when they are bound.
        dateSelected?.let { days[it]?.isSelected = false }
        days[day]?.isSelected = true
        dateSelected = day

        // Finds the week's Monday the same way setData does; a day whose week has no page leaves
        // the current page as it is.
        val firstDayOfWeek = day.plusDays(DayOfWeek.MONDAY.ordinal - day.dayOfWeek.ordinal.toLong())
        weeks.indexOf(firstDayOfWeek).takeIf { it > -1 }?.let {
            setCurrentItem(it, false)
        }

        if (notifyListener) {
            listener?.onDayPicked(day)
        }
        adapter?.notifyDataSetChanged()
    }

    fun setOnDayPickedListener(listener: OnDayPickedListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        // The tag is the cell's LocalDate, set by prepareDay before the click listener is
        // attached.
        val day = v.tag as LocalDate
        setSelectedDay(day, true)
    }

    private inner class WeekAdapter : PagerPoolAdapter<WeekBinding>(context, 7) {

        override fun getCount(): Int {
            return weeks.size
        }

        override fun createViewBinding(container: ViewGroup): WeekBinding {
            return WeekBinding.inflate(inflater, container, false)
        }

        override fun bindView(binding: WeekBinding, position: Int) {
            val week = weeks[position]
            // Child i of the week layout is the day i days after Monday.
            for (i in 0..6) prepareDay(binding.root, week, i)
        }

        override fun unbindView(binding: WeekBinding) {
            // Each shown child's tag is its day, set by prepareDay. Children without a date tag
            // are skipped.
            // Keeps the map limited to views that are still bound, so a recycled view is never
            // selected for the wrong day.
            for (i in 0..6) {
                val v = binding.root.getChildAt(i)
                val day = (v.tag as? LocalDate) ?: continue
                if (days[day] === v) days.remove(day)
            }
        }

        private fun prepareDay(layout: ViewGroup, week: LocalDate, i: Int) {
            val weekDays = this@WeekPager.weekDays
            val v = layout.getChildAt(i)
            // An empty or missing week day filter shows every day
            if (weekDays.isNullOrEmpty() || i in weekDays) {
                val day = week.plusDays(i.toLong())
                // Both bounds are set in setData, which is the only place this adapter is created.
                val enabled = (dateStart!! <= day) && (day <= dateEnd!!)
                v.visibility = View.VISIBLE
                v.setOnClickListener(this@WeekPager)
                v.tag = day
                v.isEnabled = enabled
                v.isSelected = (day == dateSelected)
                v.findViewById<TextView>(R.id.week_day_number)?.apply {
                    text = day.formatPattern("dd")
                    isEnabled = enabled
                }
                v.findViewById<TextView>(R.id.week_day_month)?.apply {
                    text = day.formatPattern("MMM")
                    isEnabled = enabled
                }
                v.findViewById<TextView>(R.id.week_day_name)?.apply {
                    text = day.formatPattern("EEE")
                    isEnabled = enabled
                }
                // A later page that shows the same date replaces the entry.
                days[day] = v
            } else {
                v.visibility = View.GONE
            }
        }
    }
}
