package io.dranotro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.dranotro.common.R
import io.dranotro.model.content.Media

/**
 * Keeps a view at an aspect ratio. The ratio comes from the attributes widthRatio and heightRatio
 * when both are set, otherwise from the given default.
 */
class RatioHelper(context: Context, attrs: AttributeSet?, default: Ratio = Ratio._16_9) {

    data class Ratio(val width: Int, val height: Int) {
        companion object {
            @JvmField val _1_1 = Ratio(1, 1)
            @JvmField val _16_9 = Ratio(16, 9)
            @JvmField val _25_10 = Ratio(25, 10)
        }
    }

    val defaultRatio: Ratio

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioHelper)
        val width = a.getInt(R.styleable.RatioHelper_widthRatio, 0)
        val height = a.getInt(R.styleable.RatioHelper_heightRatio, 0)
        a.recycle()
        defaultRatio = if (width > 0 && height > 0) Ratio(width, height) else default
    }

    /**
     * Rewrites the specs so the height follows the width (or, with an unspecified width, the width
     * follows the height) and hands them to [measure], which is the view's super.onMeasure.
     */
    fun onMeasure(view: View, widthMeasureSpec: Int, heightMeasureSpec: Int, measure: (Int, Int) -> Unit) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        when {
            widthMode != View.MeasureSpec.UNSPECIFIED -> {
                val width = View.MeasureSpec.getSize(widthMeasureSpec)
                val height = (width - view.paddingLeft - view.paddingRight) * defaultRatio.height / defaultRatio.width + view.paddingTop + view.paddingBottom
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            }
            heightMode != View.MeasureSpec.UNSPECIFIED -> {
                val height = View.MeasureSpec.getSize(heightMeasureSpec)
                val width = (height - view.paddingTop - view.paddingBottom) * defaultRatio.width / defaultRatio.height + view.paddingLeft + view.paddingRight
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            }
            else -> measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The URL of the media's size at this ratio, or its plain URL; empty without media.
     */
    fun getUrl(media: Media?): String = media?.getUrl(defaultRatio.width, defaultRatio.height) ?: ""
}
