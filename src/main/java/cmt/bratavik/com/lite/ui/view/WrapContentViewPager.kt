/*
 * Sizes the pager to the tallest height its current child has reached. Each measure pass measures
 * that child with no height limit, then forces the pager to exactly that height. The largest
 * height seen persists across passes.
 */
package cmt.bratavik.com.lite.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 以当前页 child 测量过的最大高度作为 ViewPager 的高度
 */
class WrapContentViewPager : ViewPager {

    /**
     * This value only grows: if pages measure 300 and then 180, the pager stays 300 tall.
     */
    private var maxMeasuredHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun attachPageListener() {


        this@WrapContentViewPager.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentView = getChildAt(currentItem)
        val measuredHeight: Int
        val heightSpec: Int
        if (currentView != null) {
            // UNSPECIFIED lets the child report its full natural height, whatever the parent's
            // limit.
            currentView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            measuredHeight = currentView.measuredHeight
            if (maxMeasuredHeight < measuredHeight) {
                maxMeasuredHeight = measuredHeight
            }
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxMeasuredHeight, View.MeasureSpec.EXACTLY)
        } else {
            // If there is no child at that index, the parent's own height spec is passed through
            // unchanged.
            heightSpec = heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        attachPageListener()
    }
}
