/*
 * Draws one row of allergen entries from left to right, each a bitmap icon or a text label aligned
 * to the bottom edge, and puts a "more" icon in place of an entry that leaves too little room
 * after it. setAllergens resolves each id on an IO coroutine in this order: a remote icon loaded
 * with Picasso, then the mapping's label, then a bundled fallback drawable. Each result is
 * appended to the shared allergens list on the main thread and followed by postInvalidate, so
 * entries appear in input order as they finish loading. onMeasure fixes the height to the "more"
 * icon's height, and that height also sets the text size.
 */
package io.dranotro.widget

import io.dranotro.common.dipToPx
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.dranotro.android.R
import com.dranotro.android.utils.L
import com.squareup.picasso.Picasso

import io.dranotro.menu.findMapping
import io.dranotro.menu.getAllergenIcon
import io.dranotro.model.menu.AllergenMapping

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllergensView(context: Context, set: AttributeSet) : View(context, set) {

    sealed class Type {
        data class Image(val bitmap: Bitmap) : Type()
        data class Text(val label: String) : Type()
    }

    /**
     * Appended only from the main dispatcher, which is the thread onDraw reads it on.
     */
    internal val allergens = mutableListOf<Type>()
    private val allergenMore = BitmapFactory.decodeResource(resources, R.drawable.ic_allergen_more)
    private val padding = context.dipToPx(2f)
    /**
     * A sample size of 2 decodes fallback drawables at half width and half height, so a 96x96
     * resource becomes 48x48.
     */
    private val bitmapOptions = BitmapFactory.Options().apply {
        inSampleSize = 2
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Text is three quarters of the row height fixed in onMeasure, so labels fit inside the
        // row.
        textSize = allergenMore.height.toFloat() * 0.75f
        color = Color.BLACK
    }
    private var iconLoadTask: Job? = null

    fun setAllergens(inputAllergens: List<Int>, allergensMap: List<AllergenMapping>) {
        // Cancelling the previous job and clearing the list keeps entries from an earlier call out
        // of the new list. The withContext calls check for cancellation, so a cancelled job adds
        // nothing more.
        iconLoadTask?.cancel()
        allergens.clear()
        iconLoadTask = CoroutineScope(Dispatchers.IO).launch {
            for (allergen in inputAllergens) {
                val mapping = findMapping(allergensMap, allergen, null)
                val (icon, label) = mapping.let {
                    it?.resolvedIconUrl to it?.Label
                }
                if (icon != null) {
                    // A target height of 0 keeps the aspect ratio while scaling to the "more"
                    // icon's width. runCatching sends any load failure to the fallback branch.
                    runCatching { Picasso.get().load(icon).resize(allergenMore.width, 0).get() }.let {
                        withContext(Dispatchers.Main) {

                            it.onSuccess {
                                allergens.add(Type.Image(it))
                                postInvalidate()
                            }
                            it.onFailure {
                                L.e("Could not load icon for Allergen: " + mapping, it)
                                addFallback(allergen)
                            }
                        }
                    }
                } else if (!label.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        allergens.add(Type.Text(label))
                        postInvalidate()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        addFallback(allergen)
                    }
                }

            }
        }
    }

    private fun addFallback(allergen: Int) {
        val resources = resources
        val icon = resources.getAllergenIcon(allergen)
        // A result of 0 or less means there is no drawable, so the allergen is skipped.
        if (icon > 0) {
            val bitmap = BitmapFactory.decodeResource(resources, icon, bitmapOptions)
            allergens.add(Type.Image(bitmap))
            postInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from the parent's measure spec. The height is always the height of the
        // "more" icon.
        setMeasuredDimension(measuredWidth, allergenMore.height)
    }

    override fun onDraw(canvas: Canvas) {
        if (allergens.isNotEmpty()) {
            val allergensSize = allergens.size
            val bottom = height.toFloat()
            val width = width.toFloat()
            var x = 0f
            for ((i, next) in allergens.withIndex()) {
                // When the remaining space is too small, the "more" icon is drawn instead of the entry
                when (next) {
                    is Type.Image -> {
                        val theBitmap = next.bitmap
                        // For example, with a view 200 wide, x at 150, padding 4 and a bitmap 24
                        // wide, the check gives 150 + 4 + 48 = 202, which is more than 200. The
                        // "more" icon is then drawn at 150 and drawing stops. The last entry never
                        // triggers this check.
                        if (x + padding + 2 * theBitmap.width > width && i < allergensSize - 1) {
                            canvas.drawBitmap(allergenMore, x, bottom - allergenMore.height, paint)
                            return
                        } else {
                            canvas.drawBitmap(theBitmap, x, bottom - theBitmap.height, paint)
                            x += (theBitmap.width + padding).toFloat()
                        }
                    }
                    is Type.Text -> {
                        val theText = next.label

                        val textWidth = textPaint.measureText(theText)

                        if (x + padding + 2 * textWidth > width && i < allergensSize - 1) {
                            canvas.drawBitmap(allergenMore, x, bottom - allergenMore.height, paint)
                            return
                        } else {
                            // The baseline is raised by the padding from the bottom edge.
                            canvas.drawText(theText, x, bottom - padding, textPaint)
                            x += (textWidth + padding).toFloat()
                        }
                    }
                }
            }
        }
    }
}
