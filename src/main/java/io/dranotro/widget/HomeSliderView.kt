/*
 * Shows content items as swipeable pages with left and right arrows, a page indicator and a timed
 * auto-advance, and sizes itself through RatioHelper. The `content` field feeds both the adapter's
 * page count and the visibility of the arrows and indicator. setContent stores the content,
 * refreshes the adapter and then re-arms the auto-slide timer. Every scroll callback re-arms that
 * timer, so a manual swipe delays the next automatic step by a full interval. Each page binds its
 * media and title and picks its click action from the item's flags, and dispose cancels any
 * pending slide.
 */
package io.dranotro.widget

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dranotro.android.databinding.ViewHomeSliderBinding
import com.dranotro.android.databinding.ViewHomeSliderItemBinding
import io.dranotro.common.PagerPoolAdapter
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment
import io.dranotro.content.jumpToReference
import io.dranotro.firebase.ContentSubscriber
import io.dranotro.model.content.TagContentItemIds
import java.util.concurrent.TimeUnit
import org.parceler.Parcels

class HomeSliderView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding = ViewHomeSliderBinding.inflate(LayoutInflater.from(context), this)

    private val ratioHelper = RatioHelper(context, attrs)

    private val adapter = Adapter()

    init {
        binding.pager.adapter = adapter
        binding.indicator.setViewPager(binding.pager)

        binding.arrowLeft.setOnClickListener {
            // ViewPager clamps out-of-range indices, so tapping left on the first page or right on
            // the last does nothing.
            binding.pager.currentItem -= 1
        }

        binding.arrowRight.setOnClickListener {
            binding.pager.currentItem += 1
        }

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This fires repeatedly while a page moves, whether the user drags it or the timer
                // changes it; each call cancels and re-posts the runnable, so the countdown
                // restarts after any movement.
                enableAutoScroll()
            }

            override fun onPageSelected(position: Int) {
                binding.arrowLeft.visibility = if (position > 0) View.VISIBLE else View.GONE
                // For example, with 3 pages position 2 gives 2 >= 2, which hides the arrow.
                binding.arrowRight.visibility = if (position >= adapter.count - 1) View.GONE else View.VISIBLE
            }

        })
    }

    private var content: TagContentItemIds? = null


    private fun setContent(content: TagContentItemIds?) {
        this.content = content
        // Notified before the visibility checks because adapter.count reads the freshly stored
        // content.
        adapter.notifyDataSetChanged()

        val items = content?.ContentItems
        if (items.isNullOrEmpty()) {
            binding.pager.visibility = View.GONE
            binding.arrowLeft.visibility = View.GONE
            binding.arrowRight.visibility = View.GONE
            binding.indicator.visibility = View.GONE

            handler?.removeCallbacks(runnableAutoSlide)
            return
        }

        binding.pager.visibility = View.VISIBLE
        binding.arrowLeft.visibility = if (binding.pager.currentItem > 0) View.VISIBLE else View.GONE
        // Based on the pager's current item, which may still hold the position from earlier
        // content.
        binding.arrowRight.visibility = if (binding.pager.currentItem < adapter.count - 1) View.VISIBLE else View.GONE
        binding.indicator.visibility = if (items.size > 1) View.VISIBLE else View.GONE

        enableAutoScroll()
    }

    /*
     * auto slide
    *****************************************************************************/

    private val runnableAutoSlide = Runnable {
        // Wraps to the start after the last page: with 3 pages, item 2 becomes (2 + 1) % 3 = 0.
        binding.pager.currentItem = (binding.pager.currentItem + 1) % adapter.count
    }

    private fun enableAutoScroll() {
        // View.getHandler is null while the view is detached from a window, so nothing is
        // scheduled then.
        val handler = handler ?: return

        // Removing first keeps at most one slide pending.
        handler.removeCallbacks(runnableAutoSlide)

        // Without an interval there is no auto-advance; the interval is in seconds, so 5 means a
        // 5000 ms delay.
        val rotationInterval = content?.ContentRotationInterval ?: return
        if (adapter.count > 1) {
            handler.postDelayed(runnableAutoSlide, TimeUnit.SECONDS.toMillis(rotationInterval))
        }
    }

    /*
     * subscriber
    *****************************************************************************/

    private val contentSubscriber: ContentSubscriber? = null

    fun dispose() {
        handler?.removeCallbacks(runnableAutoSlide)

        contentSubscriber?.dispose()
    }

    /*
     * view
    *****************************************************************************/

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // RatioHelper derives adjusted measure specs and passes them to the lambda, which hands
        // them to the superclass.
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec) { newWidthMeasureSpec, newHeightMeasureSpec ->
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            // Together with POSITION_NONE in getItemPosition, a size change makes every page get
            // rebuilt at the new dimensions.
            adapter.notifyDataSetChanged()
        }
    }

    /*
     * adapter
    *****************************************************************************/

    private inner class Adapter : PagerPoolAdapter<ViewHomeSliderItemBinding>(context, 7) {

        override fun getCount(): Int {
            return content?.ContentItems?.size ?: 0
        }

        override fun createViewBinding(container: ViewGroup): ViewHomeSliderItemBinding {
            return ViewHomeSliderItemBinding.inflate(inflater, container, false)
        }

        override fun bindView(binding: ViewHomeSliderItemBinding, position: Int) {
            // With no content the pooled binding is left as it is.
            val ids = content ?: return
            // The non-null assertion relies on getCount returning 0 for a null list, so positions
            // only exist when ContentItems is present.
            val item = ids.ContentItems!![position]

            val media = item.mainMedia

            // items whose main media has type 1 don't react to clicks
            if (media != null && media.Type == 1) {
                binding.root.isClickable = false
            } else if (item.JumpToReferencedItem) {
                binding.root.setOnClickListener {
                    // walk up the context wrappers to the hosting activity
                    var activityContext: Context = context
                    while (activityContext !is FragmentActivity) {
                        // If the chain reaches a context that is neither an activity nor a
                        // ContextWrapper, requireNotNull throws IllegalArgumentException.
                        activityContext = requireNotNull(activityContext as? ContextWrapper).baseContext
                    }
                    item.jumpToReference(activityContext as FragmentActivity)
                }
            } else if (ids.ContentHasDetails) {
                binding.root.setOnClickListener {
                    // walk up the context wrappers to the hosting activity
                    var activityContext: Context = context
                    while (activityContext !is FragmentActivity) {
                        activityContext = requireNotNull(activityContext as? ContextWrapper).baseContext
                    }
                    (activityContext as FragmentActivity).openFragment(ContentFragment::class) {
                        putParcelable("io.dranotro.ITEM", Parcels.wrap(item))
                    }
                }
            } else {
                // Items with neither a reference jump nor details get no click action.
                binding.root.isClickable = false
            }

            binding.media.loadMedia(media)
            binding.name.text = item.Title
        }

        override fun unbindView(binding: ViewHomeSliderItemBinding) {
            // Resets a pooled page so it does not keep the previous item's click state or image.
            binding.root.isClickable = false
            binding.media.loadMedia(null)
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged instead of keeping stale pages.
            return PagerAdapter.POSITION_NONE
        }
    }

}
