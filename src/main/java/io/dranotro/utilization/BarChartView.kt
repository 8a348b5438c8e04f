/*
 * Custom View that draws one vertical bar per time slot, with height scaled by occupancy against
 * capacity, and time labels under some bars. updateData stores the slots and invalidates the view;
 * onDraw then lays out the bars from the current view size, and highlights the current slot only
 * on today's data.
 */
package io.dranotro.utilization

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dranotro.android.R
import io.dranotro.common.dipToPx
import io.dranotro.model.utilization.TimeSlot

internal class BarChartView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private val barPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.grey_middle)
    }

    private val filledBarPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.accent)
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(R.dimen.utilization_bar_text_size)
    }

    private var timeSlots: List<TimeSlot> = emptyList()
    private var capacity: Int = 0
    private var isToday = true

    override fun onDraw(canvas: Canvas) {
        // Draws nothing until data exists, and the capacity check also prevents division by zero
        // below.
        if (timeSlots.isNotEmpty() && capacity > 0) {
            val totalHeight = height.toFloat()
            val marginVertical = context.dipToPx(10f)
            val lineBottom = totalHeight - marginVertical
            val lineTop = lineBottom - textPaint.textSize
            // The vertical margin is reused as the left and right margin.
            val totalWidth = width - 2 * marginVertical
            val barWidth = totalWidth / timeSlots.size
            val relativeBarWidthToFree = 0.5f
            // This is half a bar's width: with barWidth 50px and 2dp = 4px it gives 21, so each
            // bar is 42px wide.
            val barWidthWithMargin = barWidth * relativeBarWidthToFree - context.dipToPx(2f)
            // Occupancy equal to capacity reaches the top of the view, and higher values draw past
            // it.
            val utilizationPerHeightPoint = lineTop / capacity
            // Bar centres are spaced totalWidth/(n+1) apart, starting one step in, which leaves
            // equal gaps at both ends.
            var xBar = marginVertical + totalWidth / (timeSlots.size + 1)
            val horizontalOffset = totalWidth / (timeSlots.size + 1)
            val textDivisor = timeSlots.size / 3
            timeSlots.forEachIndexed { index, utilization ->
                val utilizationHeight = utilization.Occupancy * utilizationPerHeightPoint
                val paint = if(isToday && utilization.isCurrentSlot()) filledBarPaint else barPaint
                canvas.drawRect(
                    xBar - barWidthWithMargin,
                    lineTop - utilizationHeight,
                    xBar + barWidthWithMargin,
                    lineTop,
                    paint)
                if(index % textDivisor.coerceAtLeast(1) == 0) {
                    val text = utilization.getTime()
                    // Centres the label on the bar, with its baseline on lineBottom.
                    canvas.drawText(text, xBar -  textPaint.measureText(text) * 0.5f, lineBottom, textPaint)
                }
                xBar += horizontalOffset
            }
        }
    }

    fun updateData(timeSlots: List<TimeSlot>, capacity: Int, isToday: Boolean) {
        this.timeSlots = timeSlots
        this.capacity = capacity
        this.isToday = isToday
        invalidate()
    }
}
