/*
 * Draws a nutrition fact panel: a layout with name, value and percent text sits over a
 * barrel-shaped outline painted by the view itself. onLayout rebuilds the outline and a
 * lens-shaped bottom area from the current size. onDraw paints them as white fill, grey lens, then
 * accent stroke. setFacts fills the text and requests a redraw.
 */
package io.dranotro.menu

import io.dranotro.common.dipToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewNutritionTonBinding

class NutritionTonView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
	private val binding: ViewNutritionTonBinding
	private val paintBackground: Paint
	private val paintBubble: Paint
	private val paintStroke: Paint
	private val pathStroke: Path
	private val pathBubble: Path

	init {

		binding = ViewNutritionTonBinding.inflate(LayoutInflater.from(context), this)

		paintBackground = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = Color.WHITE
			style = Paint.Style.FILL
		}

		paintBubble = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = ContextCompat.getColor(context, R.color.grey_light)
			style = Paint.Style.FILL
		}

		paintStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = ContextCompat.getColor(context, R.color.accent)
			style = Paint.Style.STROKE
			strokeWidth = context.dipToPx(2f).toFloat()
		}

		pathStroke = Path()
		pathBubble = Path()

		// ViewGroups skip onDraw by default, so without clearing this flag the outline would never
		// be painted.
		setWillNotDraw(false)
	}

	/**
	 * name is a string resource id, passed to setText(Int), while value and percent are shown as
	 * given.
	 */
	fun setFacts(name: Int, value: String?, percent: String?) {
		binding.name.setText(name)
		binding.value.text = value
		binding.percent.text = percent

		invalidate()
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)

		// The stroke is centred on the path, so insetting by half its width keeps the full 2dp
		// line inside the view bounds.
		val s = paintStroke.strokeWidth / 2
		// h is the depth of the curved top and bottom edges: the straight sides run from y = h to
		// y = height - h.
		val h = context.dipToPx(20f).toFloat()

		// Barrel-shaped outline with curved top and bottom edges
		pathStroke.run {
			reset()
			moveTo(s, h)
			// Control points sit at 1/8 and 7/8 of the width on y = 0; for width 160 they are x =
			// 20 and x = 140, so the edge bulges up from y = h toward the top.
			cubicTo(width * 1f / 8, 0f, width * 7f / 8, 0f, width - s, h)
			lineTo(width - s, height - h)
			cubicTo(width * 7f / 8, height.toFloat(), width * 1f / 8, height.toFloat(), s, height - h)
			lineTo(s, h)
			close()
		}
		// Lens-shaped area filling the curved bottom of the outline
		pathBubble.run {
			reset()
			moveTo(s, height - h)
			// The upper edge bows up toward height - 2h, and the lower edge repeats the outline's
			// bottom curve so the lens sits flush with it.
			cubicTo(width * 1f / 8, height - 2 * h, width * 7f / 8, height - 2 * h, width - s, height - h)
			cubicTo(width * 7f / 8, height.toFloat(), width * 1f / 8, height.toFloat(), s, height - h)
			close()
		}
	}

	override fun onDraw(canvas: Canvas) {
		// Order matters: the fill first, the lens over it, and the stroke last so it covers the
		// lens edges.
		canvas.drawPath(pathStroke, paintBackground)
		canvas.drawPath(pathBubble, paintBubble)
		canvas.drawPath(pathStroke, paintStroke)
	}
}
