/*
 * Implements ViewPager's page-change callbacks with all three bodies empty, so registering it
 * changes nothing.
 */
package app.gallery

import androidx.viewpager.widget.ViewPager

class PageChangeListener internal constructor() : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
