/*
 * An image view that measures itself through a RatioHelper created with Ratio._1_1 and the view's
 * attributes. loadMedia asks the helper for the URL that fits the ratio, loads it cropped through
 * loadCroppedUrl, and returns that URL to the caller.
 */
package io.dranotro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Transformation
import io.dranotro.common.loadCroppedUrl
import io.dranotro.model.content.Media

class RatioImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val ratioHelper = RatioHelper(context, attrs, RatioHelper.Ratio._1_1)
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec) { width, height -> 
            super.onMeasure(width, height)
        }
    }
    
    fun loadMedia(media: Media?, placeholder: Int, vararg transformations: Transformation): String {
        val url = ratioHelper.getUrl(media)
        loadCroppedUrl(url, placeholder, null, *transformations)
        return url
    }
}
