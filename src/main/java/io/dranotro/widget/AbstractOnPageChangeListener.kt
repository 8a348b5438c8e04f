package io.dranotro.widget

import androidx.viewpager.widget.ViewPager

/**
 * Convenience class to just override the ViewPagers onPageSelected listener
 */
abstract class AbstractOnPageChangeListener : ViewPager.OnPageChangeListener {
    /**
     * Scroll callbacks do nothing, so subclasses need only implement onPageSelected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
