/*
 * Shows a horizontally scrolling row of tabs tied to a ViewPager2, with a rounded underline that
 * slides between tabs as pages scroll. setViewPager must come after the pager has its adapter. It
 * registers the inner OnPageChangeListener and, for a FragmentStateAdapter, builds one TextView
 * per item. After the next layout it reports the pager's current item once to the outside
 * callback. The inner callback stores the scroll position and offset that onDraw uses to place the
 * underline, restyles tab text on selection and forwards every event to the callback given through
 * setPagerChangerListener.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.vivo.usage_stats.R
import kotlin.math.abs

class TimeManagerTabSlidingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * Holds the callback setViewPager registers on the pager; stays null until then, or if the
     * pager had no adapter.
     */
    var mViewPagerChangeListener: ViewPager2.OnPageChangeCallback? = null
        private set
    private val TAG = "FC.TabSlidingView"
    private var mViewPager: ViewPager2? = null
    /**
     * Both defaults are replaced in init by dimension resources before any drawing happens.
     */
    private var mSelectedLineHeight = 6
    private var mTabBottomLineWidth = 72
    /**
     * Page index and fraction (0 up to but below 1) from the last onPageScrolled; onDraw blends
     * the underline from this tab toward the next by the fraction.
     */
    private var mCurrentPagePosition = 0
    private var mCurrentPagePositionOffset = 0f
    /**
     * Keeps its previous value when the pager has no adapter; onDraw draws nothing while it is 0.
     */
    private var mTabCount = 0
    private var mPagerChangerListenerOutside: ViewPager2.OnPageChangeCallback? = null
    /**
     * Reused buffer for getLocationInWindow so onDraw allocates nothing per frame.
     */
    private val mPosition = IntArray(2)
    private val mTextSize = resources.getDimensionPixelSize(R.dimen.usage_tab_text_size)
    /**
     * Equal to mTextSize, so a selected tab differs from the others only in color.
     */
    private val mSelectedTextSize = mTextSize
    private var mTextColor = ContextCompat.getColor(context, R.color.usage_tab_title_text_color)
    private var mSelectedTextColor = ContextCompat.getColor(context, R.color.adapt_night_black)
    private var mSelectedLineColor =
        ContextCompat.getColor(context, R.color.torviria_theme_primary_color_green)
    /**
     * Changed only by onPageSelected, so text styling switches once per selection rather than
     * following every drag frame.
     */
    private var mTabSelectedPosition = 0
    private val mTabsLayout: LinearLayout
    private val mPaint: Paint

    init {
        val dm = resources.displayMetrics
        mSelectedLineHeight = resources.getDimensionPixelSize(R.dimen.usage_tab_select_line_height)
        mTabBottomLineWidth = resources.getDimensionPixelSize(R.dimen.usage_tab_bottom_line_width)
        // The outer strip centers the tab row when the tabs are narrower than the view;
        // mTabsLayout inside it holds the tab TextViews.
        val tabStrip = LinearLayout(getContext())
        tabStrip.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        tabStrip.orientation = LinearLayout.HORIZONTAL
        tabStrip.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        addView(tabStrip)
        mTabsLayout = LinearLayout(getContext())
        mTabsLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mTabsLayout.orientation = LinearLayout.HORIZONTAL
        tabStrip.addView(mTabsLayout)
        // The fill-viewport flag stretches the strip to the view's width. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and the underline is drawn there.
        isFillViewport = true
        setWillNotDraw(false)
        overScrollMode = OVER_SCROLL_NEVER
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = mSelectedLineColor
    }

    private fun addTabTextLayout() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        mTabsLayout.removeAllViews()
        val adapter = mViewPager?.adapter?.itemCount
        if (adapter != null) {
            mTabCount = adapter
        }
        // Each tab gets weight 1 on a wrap-content width, so spare width is split evenly; the
        // click listener captures i to move the pager to that page.
        for (i in 0 until mTabCount) {
            val adapterViewPager2 = mViewPager?.adapter as FragmentStateAdapter? ?: continue
            val tab = TextView(context)
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            tab.gravity = Gravity.CENTER
            tab.setSingleLine()
            tab.ellipsize = TextUtils.TruncateAt.END
            tab.isFocusable = true
            tab.setOnClickListener { onTabClicked(i, it) }
            mTabsLayout.addView(tab, i, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Styling runs after all tabs exist, because updateTabText reads each child by index.
        updateTabText()
    }

    private fun onTabClicked(position: Int, view: View) {
        // When the page changes, the pager calls the registered callback, which updates the
        // selected tab and the underline.
        mViewPager?.setCurrentItem(position)
    }

    private fun setScroller() {
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val myPagerScroller = mViewPager?.context?.let { MyPagerScroller(it) }
            scroller[mViewPager] = myPagerScroller
        } catch (e: Exception) {
        }
    }

    private fun tabLayoutScroll(currentItem: Int, xOffset: Int) {
        val newScrollX: Int = mTabsLayout.getChildAt(currentItem).left + xOffset
        scrollTo(newScrollX, 0)
    }

    /**
     * All tabs are bold; only the one at mTabSelectedPosition gets mSelectedTextColor.
     */
    private fun updateTabText() {
        for (i in 0 until mTabCount) {
            val tab = mTabsLayout.getChildAt(i) as TextView
            tab.setTypeface(null, Typeface.BOLD)
            var textColor = mTextColor
            if (mTabSelectedPosition == i) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTextSize.toFloat())
                textColor = mSelectedTextColor
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            }
            tab.setTextColor(textColor)
        }
    }

    private fun updateTabView() {
        addTabTextLayout()
        // The listener removes itself on its first call, so the outside callback gets exactly one
        // onPageSelected after the tabs are laid out. The stored position is used if mViewPager is
        // null.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val viewpagerSelectedIndex = mViewPager?.currentItem
                mCurrentPagePosition = viewpagerSelectedIndex?: mCurrentPagePosition
                mPagerChangerListenerOutside?.onPageSelected(mCurrentPagePosition)
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Returning here also keeps getChildAt below from being called on an empty row.
        if (isInEditMode || mTabCount == 0) {
            return
        }
        val height = height

        val currentTabView = mTabsLayout.getChildAt(mCurrentPagePosition)
        // Adding scrollX cancels the scroll contained in the window position, matching the canvas,
        // which is already shifted by the scroll.
        currentTabView.getLocationInWindow(mPosition)
        val xOffset = scrollX
        var lineLeft = abs(mPosition[0] + xOffset).toFloat()
        var lineRight = lineLeft + currentTabView.measuredWidth
        // Blends toward the next tab while a drag is partway. Example: offset 0.25, current left
        // 100, next left 300 gives lineLeft = 0.75*100 + 0.25*300 = 150. The last tab has no next
        // tab, so it is skipped.
        if (mCurrentPagePositionOffset > 0f && mCurrentPagePosition < mTabCount - 1) {
            val nextTabsLayout = mTabsLayout.getChildAt(mCurrentPagePosition + 1)
            nextTabsLayout.getLocationInWindow(mPosition)
            val nextTabLineLeft = abs(mPosition[0] + xOffset).toFloat()
            val nextTabLineRight = nextTabLineLeft + nextTabsLayout.measuredWidth
            lineLeft = (1f - mCurrentPagePositionOffset) * lineLeft + mCurrentPagePositionOffset * nextTabLineLeft
            lineRight = (1f - mCurrentPagePositionOffset) * lineRight + mCurrentPagePositionOffset * nextTabLineRight
        }
        val lineWidth = lineRight - lineLeft
        // Centers a bar of fixed width mTabBottomLineWidth over the blended span. Example: span
        // 150 to 350 (width 200) with bar 72 moves lineLeft by (200-72)/2 = 64 to 214, so
        // lineRight is 286.
        if (lineWidth < mTabBottomLineWidth) {
            lineLeft -= (mTabBottomLineWidth - lineWidth) / 2
        } else {
            lineLeft += (lineWidth - mTabBottomLineWidth) / 2
        }
        lineRight = lineLeft + mTabBottomLineWidth
        // The bar fills the bottom mSelectedLineHeight pixels of the view, with corner radii 8 by
        // 5.
        canvas.drawRoundRect(
            lineLeft,
            (height - mSelectedLineHeight).toFloat(),
            lineRight,
            height.toFloat(),
            8f,
            5f,
            mPaint
        )
    }

    /**
     * Registered on the pager by setViewPager; keeps this view's state in step and forwards each
     * event to mPagerChangerListenerOutside.
     */
    inner class OnPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            mPagerChangerListenerOutside?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Each scroll frame stores position and offset, then invalidates so onDraw moves the
            // underline.
            mCurrentPagePosition = position
            mCurrentPagePositionOffset = positionOffset
            invalidate()
            mPagerChangerListenerOutside?.onPageScrolled(
                mCurrentPagePosition,
                mCurrentPagePositionOffset,
                positionOffsetPixels
            )
        }

        override fun onPageSelected(position: Int) {
            // The outside callback hears the selection before the tab text is restyled.
            mTabSelectedPosition = position
            mPagerChangerListenerOutside?.onPageSelected(position)
            updateTabText()
        }
    }

    /**
     * Set this before setViewPager, or the one-time initial onPageSelected report from
     * updateTabView will not reach it.
     */
    fun setPagerChangerListener(listener: ViewPager2.OnPageChangeCallback) {
        mPagerChangerListenerOutside = listener
    }

    fun setViewPager(viewPager: ViewPager2) {
        mViewPager = viewPager
        // With no adapter yet, nothing is registered and no tabs are built, so the adapter has to
        // be attached before this call.
        if (mViewPager?.adapter == null) {
            return
        }
        setScroller()
        mViewPagerChangeListener = OnPageChangeListener()
        val listener = mViewPagerChangeListener ?: return
        mViewPager?.registerOnPageChangeCallback(listener) ?: return
        updateTabView()
    }

    /**
     * Both startScroll overloads run for mDuration (500), ignoring any duration the caller passes.
     */
    inner class MyPagerScroller : Scroller {
        private val mDuration = 500

        constructor(context: Context) : super(context)
        constructor(context: Context, interpolator: Interpolator) : super(context, interpolator)
        constructor(
            context: Context, interpolator: Interpolator, flywheel: Boolean
        ) : super(context, interpolator, flywheel)

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, mDuration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, mDuration)
        }
    }
}
