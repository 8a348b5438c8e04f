/*
 * Draws a ring whose coloured arc covers the given percentage, clockwise from the top, with the
 * percentage written in the centre. updatePieChart sets the value and arc colour and invalidates;
 * onDraw sizes the ring once from the view and draws the text, the filled arc and then the
 * remainder.
 */
package io.dranotro.utilization

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.dranotro.android.R
import kotlin.math.min

internal class PieChartView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private val emptyPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = resources.getDimension(R.dimen.utilization_pie_stroke_width)
        style = Paint.Style.STROKE
    }

    /**
     * Copies the stroke setup of emptyPaint; only its colour is replaced in updatePieChart.
     */
    private val filledPaint: Paint = Paint(emptyPaint)

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        color = Color.BLACK
        textSize = resources.getDimension(R.dimen.utilization_pie_text_size)
    }

    private var percentage: Int = 0
    /**
     * Computed on the first draw and cached, so a later size change keeps the old bounds.
     */
    private var baseRect: RectF? = null

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2
        val centerY = height / 2
        if (baseRect == null) {
            val diameter = min(width, height)
            // Subtracting the stroke width keeps the whole stroke inside the smaller view
            // dimension.
            val radius = (diameter - emptyPaint.strokeWidth) / 2
            baseRect = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        }

        val text = "$percentage%"
        val textWidth = textPaint.measureText(text)
        val textHeight = textPaint.textSize
        val textX = centerX - (textWidth / 2)
        // Shifting the baseline down by half the text size roughly centres the text vertically.
        val textY = centerY + (textHeight / 2)

        // Each percent is 3.6 degrees, e.g. 25 gives 90.
        val angle = percentage * 3.6f

        canvas.drawText(text, textX, textY, textPaint)
        // -90 degrees is twelve o'clock; the empty arc then covers the remaining sweep, so
        // together they close the ring.
        canvas.drawArc(baseRect!!, -90f, angle, false, filledPaint)
        canvas.drawArc(baseRect!!, -90f + angle, 360f - angle, false, emptyPaint)
    }

    fun updatePieChart(percentage: Int, colorHex: String) {
        this.percentage = percentage
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        filledPaint.color = Color.parseColor(colorHex)
        invalidate()
    }
}
