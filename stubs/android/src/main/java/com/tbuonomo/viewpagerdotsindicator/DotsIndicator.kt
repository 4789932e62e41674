// Stand-in for the dotsindicator library (its POM doesn't resolve here): one round dot per ViewPager page;
// the current page's dot is dark and selected (isSelected), the others light.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var pager: ViewPager? = null
    /**
     * Dots change only when a page is selected; the library also animates them during a swipe,
     * which this stub does not.
     */
    private val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = refresh()
    }

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(listener)
        pager = viewPager
        viewPager.addOnPageChangeListener(listener)
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(viewPager.adapter?.count ?: 0) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        refresh()
    }

    private fun refresh() {
        for (i in 0 until childCount) getChildAt(i).apply {
            isSelected = i == pager?.currentItem
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (isSelected) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }
}
