/*
 * Shows a looping, swipeable series of help cards in a ViewPager, with a dot indicator below them.
 * onCreate inflates the layout and calls initView, which reads two boolean intent extras, builds
 * the card list, sets up the indicator and adapter, and opens on the first real card. The list has
 * a copy of the last card at its front and a copy of the first card at its end. onPageSelected
 * maps a copy to its real card, and once scrolling stops the pager jumps there without animation.
 * On pads the indicator margin follows the orientation, both at creation and on configuration
 * changes.
 */
package com.vivo.mine.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vivo.common.BaseActivity
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.LogUtil
import com.vivo.common.view.BBKTitleView
import com.vivo.mine.reportHelpIconExposure
import com.vivo.mine.R
import com.vivo.mine.ui.view.CannotFindChiildView
import com.vivo.mine.ui.view.CirclePageIndicatorView

class CannotFindChildActivity : BaseActivity() {
    override val mTag: String get() = TAG

    companion object {
        private const val TAG = "FC.CannotFindChildActivity"
        /**
         * Intent extra key; when true, card five shows its alternative image.
         */
        const val SHOW_CHILD_ACCOUNT_OR_NOT_PICTURE = "showChildAccountPicture"
        /**
         * Intent extra key; when true, card four is left out, so only five real cards remain.
         */
        const val WHETHER_TO_DISPLAY_ID_SELECTION_CARD = "isShowDisPlaySelectionCard"
    }

    private lateinit var mViewPager: ViewPager
    private lateinit var mDotView: CirclePageIndicatorView
    private lateinit var cannotFindChildView1: CannotFindChiildView
    private lateinit var cannotFindChildView2: CannotFindChiildView
    private lateinit var cannotFindChildView3: CannotFindChiildView
    private lateinit var cannotFindChildView4: CannotFindChiildView
    private lateinit var cannotFindChildView5: CannotFindChiildView
    private lateinit var cannotFindChildView6: CannotFindChiildView
    /**
     * Holds the real cards with one copy at each end, so its size is mListCount + 2. Pager
     * positions index straight into it.
     */
    private var cannotFindChildViewList = ArrayList<CannotFindChiildView>()
    /**
     * Pager position of the real card the pager should rest on, kept between 1 and mListCount by
     * onPageSelected.
     */
    private var mCurrentIndex = 0
    /**
     * Number of real cards, not counting the two copies, so 5 or 6.
     */
    private var mListCount = 0
    private var isShowHaveAccountOrNotImage = false  //是否展示有账号或者没有账号下的图片
    private var isShowDisplaySelectCard = false //为true时不展示第四张卡片

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only pads move the indicator on rotation; on phones the layout is left as it is.
        if (DeviceUtil.isPad()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                portTrait()
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landScape()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "onCreate")
        setContentView(R.layout.cannot_find_child_layout)
        mDotView = findViewById(R.id.mDotView)
        mViewPager = findViewById(R.id.mViewPager)
        // Runs after both views are found, because initView uses mDotView and mViewPager.
        initView()
    }

    private fun initView() {
        CommonUtil.setStatusBarFullScreen(this)
        // Must run before initCannotFindChildView, because the two flags it sets decide which
        // cards and images are built.
        parenIntent()
        initCannotFindChildView()

        if (DeviceUtil.isPad()) {
            // Passes one less than the real card count, which is 5 with six cards. Pads use a last
            // argument of 10 and phones 15.
            mDotView.initView(mListCount - 1, 30, 10)
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                portTrait()
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landScape()
            }
        } else {
            mDotView.initView(mListCount - 1, 30, 15)
        }
        // The same title view is looked up three times, once for the back action, once for the
        // width limit and once for the icon.
        findViewById<BBKTitleView>(R.id.mCannotChildBack).setBackOnclickListener {
            finish()
        }
        findViewById<BBKTitleView>(R.id.mCannotChildBack)?.apply { setMaxEms(12) }
        findViewById<BBKTitleView>(R.id.mCannotChildBack)?.apply {
            setCenterBackIv(R.drawable.ic_cancel_icon)
        }
        // The adapter creates no views; it adds and removes the prebuilt card instances from the
        // list by position.
        mViewPager.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(cannotFindChildViewList[position])
            }

            override fun getCount(): Int {
                return cannotFindChildViewList.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = cannotFindChildViewList[position]
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // Identity check, because instantiateItem returns the card view itself as the page
                // key.
                return view == `object`
            }
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // When scrolling stops, the pager jumps from a copy to its real card without
                // animation. That jump leads to onPageSelected for the real position, which then
                // sends the report.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mViewPager.setCurrentItem(mCurrentIndex, false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Example with six cards (list size 8): swiping left from position 1 to 0 sets
            // mCurrentIndex to 6 and indicatorPos to 5. No report is sent until the idle jump
            // selects position 6.
            override fun onPageSelected(position: Int) {
                var indicatorPos = 0
                this@CannotFindChildActivity.mCurrentIndex = position
                // Position 0 is the copy of the last card and position mListCount + 1 is the copy
                // of the first card.
                if (position == 0) {
                    this@CannotFindChildActivity.mCurrentIndex = mListCount
                } else if (position == mListCount + 1) {
                    this@CannotFindChildActivity.mCurrentIndex = 1
                }
                // 选择指示
                indicatorPos = this@CannotFindChildActivity.mCurrentIndex - 1
                if (indicatorPos < 0) {
                    indicatorPos += mListCount + 1
                }
                LogUtil.d(TAG, "onPageSelected indicatorPos = " + indicatorPos)
                mDotView.changePosition(indicatorPos)
                // True only on a copy, so the dot moves at once but the exposure report waits for
                // the real card.
                if (position != mCurrentIndex) {
                    return
                }

                var reportDataStr: String
                // Indicator index n sends "2_(n+1)". With card four left out, index 3 is card
                // five, and "2_6" is never sent.
                when (indicatorPos) {
                    0 -> {
                        reportDataStr = "2_1"
                        DataCollector.reportHelpIconExposure(reportDataStr)
                    }
                    1 -> {
                        reportDataStr = "2_2"
                        DataCollector.reportHelpIconExposure(reportDataStr)
                    }
                    2 -> {
                        reportDataStr = "2_3"
                        DataCollector.reportHelpIconExposure(reportDataStr)
                    }
                    3 -> {
                        reportDataStr = "2_4"
                        DataCollector.reportHelpIconExposure(reportDataStr)
                    }
                    4 -> {
                        reportDataStr = "2_5"
                        DataCollector.reportHelpIconExposure(reportDataStr)
                    }
                    5 -> {
                        reportDataStr = "2_6"
                        DataCollector.reportHelpIconExposure(reportDataStr)
                    }
                }
            }
        })
        // Opens on position 1, the first real card, rather than the copy at position 0.
        if (cannotFindChildViewList.size > 1) {
            mViewPager.currentItem = 1
        }
    }

    private fun parenIntent() {
        // Both flags default to false when the extra is missing.
        isShowHaveAccountOrNotImage = intent.getBooleanExtra(SHOW_CHILD_ACCOUNT_OR_NOT_PICTURE, false)
        isShowDisplaySelectCard = intent.getBooleanExtra(WHETHER_TO_DISPLAY_ID_SELECTION_CARD, false)
    }

    /**
     * 初始化显示卡片
     */
    private fun initCannotFindChildView() {
        // Each card gets a caption string and an image, then is appended in display order.
        cannotFindChildView1 = CannotFindChiildView(this)
        var caption: String = resources.getString(R.string.cannot_child_one_caption)
        cannotFindChildView1.setCaptionTv(caption)
        cannotFindChildView1.setCaptionIv(R.drawable.cannot_child_one_caption_icon)
        cannotFindChildViewList.add(cannotFindChildView1)

        cannotFindChildView2 = CannotFindChiildView(this)
        caption = resources.getString(R.string.cannot_child_two_caption)
        cannotFindChildView2.setCaptionTv(caption)
        cannotFindChildView2.setCaptionIv(R.drawable.cannot_child_two_caption_icon)
        cannotFindChildViewList.add(cannotFindChildView2)

        cannotFindChildView3 = CannotFindChiildView(this)
        caption = resources.getString(R.string.cannot_child_three_caption)
        cannotFindChildView3.setCaptionTv(caption)
        cannotFindChildView3.setCaptionIv(R.drawable.cannot_child_three_caption_icon)
        cannotFindChildViewList.add(cannotFindChildView3)

        //不展示选项卡时才加入第四张卡片
        if (!isShowDisplaySelectCard) {
            cannotFindChildView4 = CannotFindChiildView(this)
            caption = resources.getString(R.string.cannot_child_four_caption)
            cannotFindChildView4.setCaptionTv(caption)
            cannotFindChildView4.setCaptionIv(R.drawable.cannot_child_four_caption_icon)
            cannotFindChildViewList.add(cannotFindChildView4)
        }

        cannotFindChildView5 = CannotFindChiildView(this)
        caption = resources.getString(R.string.cannot_child_five_caption)
        cannotFindChildView5.setCaptionTv(caption)
        // The flag picks between two images for card five; its caption stays the same.
        val id = if (!isShowHaveAccountOrNotImage) {
            R.drawable.cannot_child_five_caption_icon
        } else {
            R.drawable.cannot_child_five_two_caption_icon
        }
        cannotFindChildView5.setCaptionIv(id)
        cannotFindChildViewList.add(cannotFindChildView5)

        cannotFindChildView6 = CannotFindChiildView(this)
        var caption1: String?
        var caption2: String?
        var caption3: String?
        caption1 = resources.getString(R.string.cannot_child_six_caption)
        cannotFindChildView6.setCaptionDifferentTv1(caption1)
        caption2 = resources.getString(R.string.cannot_child_six_one_caption)
        cannotFindChildView6.setCaptionDifferentTv2(caption2)
        caption3 = resources.getString(R.string.cannot_child_six_two_caption)
        cannotFindChildView6.setCaptionDifferentTv3(caption3)
        // Card six hides the single caption and shows three separate caption lines in its place.
        cannotFindChildView6.setCaptionTvVisibility(View.GONE)
        cannotFindChildView6.setCaptionDifferentVisibility(View.VISIBLE)
        cannotFindChildView6.setCaptionIv(R.drawable.cannot_child_six_caption_icon)
        cannotFindChildViewList.add(cannotFindChildView6)
        // Taken before the copies are added, so it counts only the real cards.
        mListCount = cannotFindChildViewList.size

        // 首尾各加一张副本卡片，用于循环滑动
        val cannotFindSixChildView = CannotFindChiildView(this)
        caption1 = resources.getString(R.string.cannot_child_six_caption)
        cannotFindSixChildView.setCaptionDifferentTv1(caption1)
        caption2 = resources.getString(R.string.cannot_child_six_one_caption)
        cannotFindSixChildView.setCaptionDifferentTv2(caption2)
        caption3 = resources.getString(R.string.cannot_child_six_two_caption)
        cannotFindSixChildView.setCaptionDifferentTv3(caption3)
        cannotFindSixChildView.setCaptionTvVisibility(View.GONE)
        cannotFindSixChildView.setCaptionDifferentVisibility(View.VISIBLE)
        cannotFindSixChildView.setCaptionIv(R.drawable.cannot_child_six_caption_icon)

        // This copy repeats card one's content and sits after the last real card.
        val oneChildView = CannotFindChiildView(this)
        caption = resources.getString(R.string.cannot_child_one_caption)
        oneChildView.setCaptionTv(caption)
        oneChildView.setCaptionIv(R.drawable.cannot_child_one_caption_icon)

        // Adding at index 0 shifts every real card up by one, so real cards take positions 1
        // through mListCount.
        cannotFindChildViewList.add(0, cannotFindSixChildView)
        cannotFindChildViewList.add(oneChildView)
    }

    /**
     * Sets a 60dp top margin on the indicator; the bottom margin is not changed here.
     */
    override fun portTrait() {
        val layoutParams = mDotView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, 60f)
        mDotView.layoutParams = layoutParams
    }

    /**
     * Sets a 10dp bottom margin on the indicator; the top margin is not changed here.
     */
    override fun landScape() {
        val layoutParams = mDotView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = CommonUtil.dip2px(this, 10f)
        mDotView.layoutParams = layoutParams
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the list's references to the card views after the base class teardown.
        cannotFindChildViewList.clear()
    }
}
