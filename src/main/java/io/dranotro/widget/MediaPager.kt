/*
 * Displays a list of Media as pages with arrow buttons, measured through a replaceable
 * RatioHelper. Assigning `media`, directly or through `urls`, refreshes the adapter, returns to
 * the first page and resets the arrows. After that, page-selection callbacks keep the arrows in
 * step with the position. Each page takes the helper's default ratio and loads its media, with a
 * placeholder drawable as fallback.
 */
package io.dranotro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dranotro.android.R
import com.dranotro.android.databinding.AdapterMediaPagerBinding
import com.dranotro.android.databinding.ViewMediaPagerBinding
import io.dranotro.common.PagerPoolAdapter
import io.dranotro.model.content.Media

class MediaPager(context: Context, private val attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val binding = ViewMediaPagerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Mutable because setRatio swaps in a new helper, which the next measure pass and later page
     * binds then use.
     */
    private var ratioHelper = RatioHelper(context, attrs)

    /**
     * Placeholder drawable for the media views; if null, bg_header_fallback_news is used
     */
    @DrawableRes
    var placeholderResId: Int? = null

    fun setRatio(ratio: RatioHelper.Ratio) {
        ratioHelper = RatioHelper(context, attrs, ratio)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec) { newWidthMeasureSpec, newHeightMeasureSpec ->
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        }
    }

    var arrowAlpha: Float = 1f
        set(value) {
            // Both arrows get the same alpha before the value is stored.
            binding.arrowLeft.alpha = value
            binding.arrowRight.alpha = value
            field = value
        }

    /**
     * The URLs of the displayed media
     */
    var urls: List<String>
        get() = media.map { it.Url }
        set(value) {
            // Each URL becomes a Media with only Url set, so reading urls returns the same
            // strings.
            media = value.map { Media(Url = it) }
        }

    /**
     * The media that should be displayed
     */
    var media: List<Media> = emptyList()
        set(value) {
            field = value

            // The safe call covers the case where no adapter is attached.
            binding.innerPager.adapter?.notifyDataSetChanged()

            currentIndex = 0

            binding.arrowLeft.visibility = View.GONE
            // For example, one item gives GONE and three items give VISIBLE.
            binding.arrowRight.visibility = if (value.size <= 1) View.GONE else View.VISIBLE
        }

    var currentIndex: Int
        get() = binding.innerPager.currentItem
        set(value) {
            // ViewPager clamps the value to the existing pages, so the arrow handlers cannot move
            // past either end.
            binding.innerPager.currentItem = value
        }

    init {
        binding.arrowLeft.setOnClickListener {
            currentIndex = currentIndex - 1
        }

        binding.arrowRight.setOnClickListener {
            currentIndex = currentIndex + 1
        }

        binding.innerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                binding.arrowLeft.visibility = if (position > 0) View.VISIBLE else View.GONE
                // With 3 items, position 2 hides the right arrow and positions 0 and 1 show it.
                binding.arrowRight.visibility = if (position >= media.size - 1) View.GONE else View.VISIBLE
            }

        })

        // The adapter is attached only after the listener is registered.
        binding.innerPager.adapter = MediaAdapter(context)
    }


    private inner class MediaAdapter(context: Context) : PagerPoolAdapter<AdapterMediaPagerBinding>(context, 7) {

        override fun getCount(): Int {
            return media.size
        }

        override fun createViewBinding(container: ViewGroup): AdapterMediaPagerBinding {
            return AdapterMediaPagerBinding.inflate(inflater, container, false)
        }

        override fun bindView(binding: AdapterMediaPagerBinding, position: Int) {
            // The ratio is applied before loading so the page is laid out at its final
            // proportions.
            binding.root.setRatio(ratioHelper.defaultRatio)
            binding.root.loadMedia(media[position], placeholderResId ?: R.drawable.bg_header_fallback_news)
        }

        override fun unbindView(binding: AdapterMediaPagerBinding) {
            // Unbinding clears the media but still passes the placeholder, so a recycled page
            // shows the fallback drawable.
            binding.root.loadMedia(null, placeholderResId ?: R.drawable.bg_header_fallback_news)
        }

        override fun getItemPosition(obj: Any): Int {
            // Returning POSITION_NONE forces every page to be recreated whenever `media` changes.
            return PagerAdapter.POSITION_NONE
        }

    }

}
