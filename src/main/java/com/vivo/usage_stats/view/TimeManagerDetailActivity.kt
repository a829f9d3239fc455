/*
 * Shows app usage time in two swipeable pages, a today or all-day page and a last-seven-days page,
 * under a tab strip and a toolbar that has a device button. onCreate reads the entry tag, builds
 * the toolbar, styles the tab area and configures a TabBlurController. initViewPager then wires
 * the adapter, snap helper, tab mediator and tab listener. Callers register one SelectCallback per
 * page through setCallback; a device picked in the popup comes back through onItemClick and is
 * passed to both callbacks. Tab selection writes the static BlurUtils.mFragmentType, and onDestroy
 * resets it to 1.
 */
package com.vivo.usage_stats.view

import android.annotation.SuppressLint
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.PathInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VDeviceUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.tabs.VTabLayout
import com.torviria.widget.tabs.internal.TabLayoutMediator
import com.torviria.widget.tabs.internal.VTabLayoutInternal
import com.vivo.common.BaseActivity
import com.vivo.common.bean.faq.BackFromTimeManagerEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.bottomselectdialog.SelectItemClickCallback
import com.vivo.springkit.nestedScroll.NestedScrollLayout3
import com.vivo.usage_stats.R
import com.vivo.usage_stats.TimeStatsInstance
import com.vivo.usage_stats.contract.TimeManagerDetailContract
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.fragment.SevenDayFragment
import com.vivo.usage_stats.fragment.TimeManagerFragment
import com.vivo.usage_stats.fragment.TodayFragment
import com.vivo.usage_stats.report.reportTimeManagerDetailExposure
import com.vivo.usage_stats.report.reportTimeManagerDevicesDialogExposed
import com.vivo.usage_stats.report.reportTimeManagerDevicesDialogItemClick
import com.vivo.usage_stats.report.reportTimeManagerTabClickExposure
import com.vivo.usage_stats.widget.SelectDevicePopupWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import tabs.listeners.TabBlurController

/**
 * The CoroutineScope is delegated to MainScope; getCoroutineScope hands it out and onDestroy
 * cancels it.
 */
@Route(path = "/usage_stats/timeManagerDetailActivity")
class TimeManagerDetailActivity : BaseActivity(), TimeManagerDetailContract.IView,
    CoroutineScope by MainScope(), SelectItemClickCallback {

    private var mContext: Context? = null
    /**
     * Refreshed from the pager on every device pick; it keeps its previous value if the pager is
     * null.
     */
    private var mCurrentItem: Int = 0
    private var mViewPager: ViewPager2? = null
    private var vTabLayout: VTabLayout? = null
    private var vBlurLinearLayout: VBlurLinearLayout? = null
    private var mScrollLayout: NestedScrollLayout3? = null
    /**
     * getFragment creates each page fragment at most once, so these fields always hold the same
     * instances the adapter returned.
     */
    private var todayFragment: TodayFragment? = null
    private var sevenDayFragment: SevenDayFragment? = null
    private var mTabTitles: Array<String>? = null
    private var mAdapter: TimeManagerFragmentPagerAdapter? = null
    /**
     * Replaced as a whole by each setCallback call; a size above one is what shows the device
     * button and allows the popup.
     */
    private var mDeviceList: List<DeviceInfoBean> = mutableListOf()
    /**
     * Nullable because intent?. yields null when there is no intent; getIntExtra alone defaults to
     * 0 when the extra is absent.
     */
    private var mFromTag : Int? = 0

    private var mRightButton: View? = null
    /**
     * Id returned by addMenuTextItem, used both to toggle the button's visibility and to match
     * menu clicks.
     */
    private var mRightButtonID = 0
    private var mUsageTitleView: FCToolbar? = null

    /**
     * setCallback stores timeType 1 here and any other timeType in mWeekCallback.
     */
    private var mTodayCallback: SelectCallback? = null
    private var mWeekCallback: SelectCallback? = null
    private var mSwitchAccountPopupWindow : SelectDevicePopupWindow? = null
    /**
     * Record that onActivityResult deletes or modifies for request 1000; nothing in this class
     * assigns it.
     */
    var mNeedDeleteLimitData: AppLimitSetData? = null
    var tabUtil: TabBlurController? = null
    /**
     * Animator from the setCurrentItem extension, kept so a tap on the current tab can end it
     * while a fake drag is running.
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * Every finish posts BackFromTimeManagerEvent(true), including the toolbar navigation click.
     */
    override fun finish() {
        super.finish()
        FCLogUtil.d(mTag,"finish")
        EventCenter.post(BackFromTimeManagerEvent(true))
    }

    /**
     * isNeedLoad is true only for the callback of the page currently shown (see onItemClick).
     */
    interface SelectCallback {
        fun selectDevices(deviceId: String, isNeedLoad : Boolean)
    }

    @SuppressLint("SecDev_Intent_02_2")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        setContentView(R.layout.activity_time_manage_detail)
        DataCollector.reportTimeManagerDetailExposure()
        // Without an intent this is null; getFragment turns that null into 0 before building
        // TodayFragment.
        mFromTag = intent?.getIntExtra(FROM_TAG,0)
        initTitleView()
        mContext = this
        // These two titles set the adapter's item count of 2 and give each tab its label by index.
        mTabTitles = arrayOf(getString(R.string.allday), getString(R.string.last_seven_days))
        mViewPager = findViewById(R.id.time_manager_view_pager)
        mScrollLayout = findViewById(R.id.mScrollLayout)
        vTabLayout = findViewById(R.id.vTabLayout)
        vBlurLinearLayout = findViewById(R.id.mUsageTopLayout)
        vTabLayout?.let {
            it.setDividerAlpha(0f)
        }
        // Card mode uses the rom15 background variants for both the blur layout and the tab strip.
        if (CommonUtil.isCardEnable()) {
            vBlurLinearLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.torviria_theme_background_color_white_rom15_0))
            vTabLayout?.setBackgroundColorResId(R.color.torviria_theme_background_color_white_rom15_0)
        } else {
            vBlurLinearLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.torviria_theme_background_color_white))
            vTabLayout?.setBackgroundColorResId(R.color.torviria_theme_background_color_white)
        }
        // On systems that support blur, the tab strip becomes transparent, overriding the color
        // set just above.
        if (BlurUtils.isSystemSupportBlur()) {
            vTabLayout?.setBackgroundColorResId(R.color.transparent)
        }
        tabUtil = TabBlurController()
        // Alphas start empty; the threshold is 16dp converted to pixels, and the blur width is the
        // full screen width.
        var tempList: MutableList<Float?> = ArrayList<Float?>()
        tabUtil?.alphas = tempList
        tabUtil?.threshold = VPixelUtils.dp2Px(16.0f).toFloat()
        tabUtil?.refreshWidth = true
        val width: Int = VDeviceUtils.getScreenWidth(this)
        tabUtil?.blurWidth = width
        tabUtil?.refreshWidth = true
        // Must run after the views and tabUtil exist, since initViewPager dereferences mViewPager
        // and vTabLayout with !! and passes all three to tabUtil.setUp.
        initViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mFragmentType is static and tab selection changes it, so it is set back to the first
        // page's value 1.
        BlurUtils.mFragmentType = 1
        if (tabUtil?.pageCallback != null) {
            mViewPager?.unregisterOnPageChangeCallback(tabUtil!!.pageCallback!!)
        }
        // Cancels the MainScope coroutines that were started through getCoroutineScope.
        cancel()
        FCLogUtil.d(mTag, "onDestroy")
    }

    private fun initViewPager() {
        mAdapter = TimeManagerFragmentPagerAdapter(this)

        mViewPager!!.apply {
            adapter = mAdapter
            mScrollLayout?.setIsViewPager(true)
            mScrollLayout?.setIsDisplacement(false)
            // ViewPager2's first child is its internal RecyclerView; the snap helper is attached
            // to it and shared with the scroll layout. Any other child type gets no helper.
            val childAt = getChildAt(0)
            if (childAt is RecyclerView) {
                val helper = VivoPagerSnapHelper()
                helper.attachToRecyclerView(childAt)
                mScrollLayout?.setVivoPagerSnapHelper(helper)
            }
            // childCount counts the pager's direct child views, not the adapter's pages.
            offscreenPageLimit = childCount
        }

        val md_fillet_color_green = ContextCompat.getColor(this,
            if (CommonUtil.isCardEnable()) R.color.torviria_theme_primary_color_green_rom15_0 else R.color.torviria_theme_primary_color_green)
        vTabLayout!!.setIndicatorColor(md_fillet_color_green)
        // The mediator creates one tab per adapter item and labels it with mTabTitles[position].
        TabLayoutMediator(vTabLayout!!, mViewPager!!) { tab, position ->
            vTabLayout!!.setTabText(tab, mTabTitles!![position])
        }.attach()
        //tab的点击事件
        vTabLayout?.let {
            it.clearOnTabSelectedListeners()
            it.addOnTabSelectedListener(object : VTabLayoutInternal.TabSelectedListener {
                // Position 0 sets mFragmentType to 1; any other position sets it to 2.
                override fun onTabSelected(tab: VTabLayoutInternal.Tab) {
                    //设置mFragmentType参数
                    if (tab.position == 0) {
                        BlurUtils.mFragmentType = 1
                    } else {
                        BlurUtils.mFragmentType = 2
                    }
                    // 选中的是当前页时，先结束未完成的fakeDrag动画再切换
                    if (mViewPager?.currentItem == tab.position) {
                        if (mViewPager?.isFakeDragging == true) {
                            // 停止fakeDrag，继续下面的setCurrentItem
                            mAnimator?.end()
                        }
                        mViewPager?.setCurrentItem(tab.position, true)
                    } else {
                        // A literal duration resolves to the extension below, which animates the
                        // switch over 350 ms; the click is reported as "1" or "2" only when the
                        // page actually changes.
                        mViewPager?.setCurrentItem(tab.position, 350)
                        val clickStr = if(tab.position == 0) "1" else "2"
                        DataCollector.reportTimeManagerTabClickExposure(clickStr)
                    }
                }

                override fun onTabUnselected(tab: VTabLayoutInternal.Tab) {
                }

                // createFragment returns the cached instance from getFragment, so this reaches the
                // live page rather than a new fragment.
                override fun onTabReselected(tab: VTabLayoutInternal.Tab) {
                    if (mAdapter!!.itemCount > 0) {
                        removeAllTipsAndPerformTitleClick(mAdapter!!.createFragment(mViewPager!!.currentItem))
                    }
                }
            })
        }
        // setUp runs only when tabUtil, the tab layout and the pager are all non-null; the blur
        // layout may be null.
        tabUtil?.let {
            vTabLayout?.let { it1 ->
                mViewPager?.let { it2 ->
                    it.setUp(it1,
                        it2,
                        vBlurLinearLayout
                    )
                }
            }
        }
    }

    inner class TimeManagerFragmentPagerAdapter(fragmentManager: FragmentActivity) :
        FragmentStateAdapter(fragmentManager) {

        /**
         * Delegates to getFragment, so repeated calls for the same position return the same
         * fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return getFragment(position)
        }

        override fun getItemCount(): Int {
            // The count is 2 once onCreate has set mTabTitles, which happens before the adapter is
            // created.
            return mTabTitles!!.size
        }
    }

    /**
     * Position 0 gives TodayFragment, built with the entry tag; any other position gives
     * SevenDayFragment. Both are created lazily and then reused.
     */
    private fun getFragment(position: Int): Fragment {
        val fragment: TimeManagerFragment? = if (position == 0) {
            if (todayFragment == null) {
                if (mFromTag == null){
                    mFromTag = 0
                }
                todayFragment = TodayFragment(mFromTag!!)
            }
            todayFragment
        } else {
            if (sevenDayFragment == null) {
                sevenDayFragment = SevenDayFragment()
            }
            sevenDayFragment
        }
        // Both branches assign before returning, so this !! cannot fail.
        return fragment!!
    }

    private fun initTitleView() {
        val mUsageTitleView: FCToolbar? = findViewById(R.id.mUsageTitleView)
        this.mUsageTitleView = mUsageTitleView
        if (mUsageTitleView != null) {
            mUsageTitleView.setTitle(this.getText(R.string.usage_stats_title).toString())
            mUsageTitleView.setNavigationOnClickListener { finish() }
            // The device button starts hidden (see below) until setCallback reports more than one
            // device.
            mRightButtonID = mUsageTitleView.addMenuTextItem(mUsageTitleView.getResources().getString(R.string.device))
            mRightButton = mUsageTitleView.getMenuItemView(mRightButtonID)
            mUsageTitleView.setMenuItemClickListener { item: MenuItem -> onDeviceMenuItemClick(item) }
            mUsageTitleView.setMenuItemVisibility(mRightButtonID, View.GONE)
            // A title click does the same as reselecting a tab: it clears tips and forwards the
            // click to the visible page.
            mUsageTitleView.setOnTitleClickListener {
                if (mAdapter!!.itemCount > 0) {
                    removeAllTipsAndPerformTitleClick(mAdapter!!.createFragment(mViewPager!!.currentItem))
                }
            }
            // TalkBack reads the device button as a clickable item with its own description.
            TalkBackUtils.setViewTalkBackClickableTypeToTextView(mRightButton)
            mRightButton?.contentDescription = mUsageTitleView.resources.getString(R.string.talkback_device_clickable_type)
        }
        // 以下设置talk back TAB顺序： titlebar--vTabLayout--viewpager
        mUsageTitleView?.setAccessibilityTraversalBefore(R.id.vTabLayout)
        vTabLayout?.setAccessibilityTraversalAfter(R.id.mUsageTitleView)
        vTabLayout?.setAccessibilityTraversalBefore(R.id.time_manager_view_pager)
        mViewPager?.setAccessibilityTraversalAfter(R.id.vTabLayout)
    }

    /**
     * The three overrides below satisfy IView: setActivity does nothing, no responsive subject is
     * given, and the activity itself serves as the coroutine scope.
     */
    override fun setActivity(activity: Activity?) {

    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun getCoroutineScope(): CoroutineScope {
        return this
    }

    override val mTag: String = "FC.TimeManagerDetailActivity"

    override fun onStart() {
        FCLogUtil.d(mTag, "onStart")
        super.onStart()
    }

    override fun onResume() {
        FCLogUtil.d(mTag, "onResume")
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        FCLogUtil.d(mTag, "onPause")
    }

    override fun onViewDismiss() {}

    /**
     * Each call replaces the device list, so the last caller decides whether the device button
     * shows. The button is visible only for two or more devices.
     */
    fun setCallback(callback : SelectCallback, deviceList : List<DeviceInfoBean>, timeType : Int ) {
        if (timeType == 1){
            mTodayCallback = callback
        }else{
            mWeekCallback = callback
        }
        mDeviceList = deviceList
        FCLogUtil.d(mTag, "setCallback mDeviceList.size = ${mDeviceList.size}")
        if (mDeviceList.size > 1 ){
            mUsageTitleView?.setMenuItemVisibility(mRightButtonID, View.VISIBLE)
        }else{
            mUsageTitleView?.setMenuItemVisibility(mRightButtonID, View.GONE)
        }
    }

    /**
     * Data that is not a DeviceInfoBean is ignored. Both pages receive the device, but only the
     * visible one gets isNeedLoad true. For example, on page 1 the today callback gets (id, false)
     * and the week callback gets (id, true).
     */
    override fun onItemClick(data: Any) {
       if (data is DeviceInfoBean){
           mCurrentItem = mViewPager?.currentItem ?: mCurrentItem
           if (mCurrentItem == 0){
               mTodayCallback?.selectDevices(data.deviceId, true)
               mWeekCallback?.selectDevices(data.deviceId, false)
           }else{
               mTodayCallback?.selectDevices(data.deviceId, false)
               mWeekCallback?.selectDevices(data.deviceId, true)
           }
           DataCollector.reportTimeManagerDevicesDialogItemClick(data.model)
        }
    }

    /**
     * Returns true when there is no record or no limitItem, so a modify is still issued then.
     * Example: stored limitSwitch 1 and sleepTimeSwitch 0 against requested (1,1) gives true,
     * because the sleep switch differs.
     */
    private fun checkSwitchModified(
        limitSwitch: Int,
        sleepSwitch: Int
    ): Boolean {
        if (mNeedDeleteLimitData == null || mNeedDeleteLimitData?.limitItem == null) {
            return true
        }
        if (mNeedDeleteLimitData!!.limitItem!!.limitSwitch != limitSwitch
            || mNeedDeleteLimitData!!.limitItem!!.sleepTimeSwitch != sleepSwitch
        ) {
            return true
        }
        return false
    }

    /**
     * Handles only request 1000. Result -1100 or -1000 deletes the record. -1001 means both
     * switches on, -1011 means limit off and sleep on, and -1010 means limit on and sleep off. Any
     * other code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " mNeedDeleteLimitData=" + mNeedDeleteLimitData)
        if (requestCode == 1000) {
            if (resultCode == -1100 || resultCode == -1000) {
                TimeStatsInstance.deleteLimitSetData(mNeedDeleteLimitData)
                return
            }
            //判断开关是否改变，如果改变了则修改应用管控数据
            var limitSwitch: Boolean? = null // 0 关闭，1 打开
            var sleepSwitch: Boolean? = null // 0 关闭，1 打开
            if (resultCode == -1001) {
                limitSwitch = true
                sleepSwitch = true
            } else if (resultCode == -1011) {
                limitSwitch = false
                sleepSwitch = true
            } else if (resultCode == -1010) {
                limitSwitch = true
                sleepSwitch = false
            }
            // Reached only for result codes not listed above.
            if (limitSwitch == null || sleepSwitch == null) {
                return
            }
            if (checkSwitchModified(if (limitSwitch) 1 else 0,
                    if (sleepSwitch) 1 else 0)
            ) {
                TimeStatsInstance.modifyLimitSetData(mNeedDeleteLimitData,
                    if (limitSwitch) 1 else 0,
                    if (sleepSwitch) 1 else 0)
            }
        }
    }

    /**
     * Fragments that are not TimeManagerFragment are ignored.
     */
    private fun removeAllTipsAndPerformTitleClick(fragment: Fragment) {
        if (fragment is TimeManagerFragment){
            fragment.removeAllTips()
            fragment.performTitleClick()
        }
    }

    /**
     * Puts the all-day title on the first tab when six days are supported and the today title
     * otherwise. It does this only once tabs exist, then reapplies text weight and font scale to
     * that tab's text view.
     */
    fun changeActivityTabTitle(supportSixDays: Boolean) {
        FCLogUtil.d(mTag, "changeTabFormToday supportSixDays = $supportSixDays")
        val todayText: String
        val tab: VTabLayoutInternal.Tab?
        if (supportSixDays) {
            if (vTabLayout != null) {
                todayText = getString(R.string.allday)
                if (vTabLayout!!.tabCount > 0) {
                    tab = vTabLayout!!.getTabAt(0)
                    tab?.setTextAndDescription(todayText)
                }
            }
        } else {
            if (vTabLayout != null) {
                todayText = getString(R.string.data_usage_detail_time_title_today)
                if (vTabLayout!!.tabCount > 0) {
                    tab = vTabLayout!!.getTabAt(0)
                    tab?.setTextAndDescription(todayText)
                }
            }
        }
        if (vTabLayout != null) {
            val tab0 = vTabLayout!!.getTabAt(0)
            if (tab0 != null) {
                val tabView = tab0.tabView
                if (tabView != null) {
                    val textView = tabView.textView
                    if (textView != null) {
                        vTabLayout?.setTextWeightAndFontScaleLevel(textView)
                    }
                }
            }
        }
    }
    /**
     * Only the device button acts: it clears tips on both pages, then toggles the popup. The click
     * is always reported as consumed.
     */
    private fun onDeviceMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == mRightButtonID && mRightButton != null) {
            removeAllTips()
            showDevicesView(mRightButton!!)
        }
        return true
    }

    companion object{
        const val FROM_TAG = "from_tag"

        /**
         * Static entry point to the private handler for callers holding an activity instance.
         */
        @JvmStatic fun onDeviceMenuItemClick(activity: TimeManagerDetailActivity, item: MenuItem): Boolean =
            activity.onDeviceMenuItemClick(item)
    }

    /**
     * Fakes a drag instead of jumping. The animation runs from 0 to (index - currentItem) *
     * pageWidth, and each frame drags by the negated step. Example: from page 0 to 1 at width 1080
     * the value runs 0..1080, and a frame from 300 to 420 calls fakeDragBy(-120).
     */
    @Suppress("unused")
    fun ViewPager2.setCurrentItem(index: Int,
                                          duration: Long,
                                          interpolator: TimeInterpolator = PathInterpolator(0.28f, 0.4f,0.2f, 1.0f),
                                          pageWidth: Int = width) {
        // Captured by the update listener and carried across frames, so each frame drags only by
        // the difference since the previous one.
        var previousValue = 0
        mAnimator = ValueAnimator.ofInt(0, (index - currentItem) * pageWidth)
        mAnimator?.addUpdateListener {
            val currentValue = it.animatedValue as Int
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }
        mAnimator?.addListener(TimeManagerDetailActivitySetCurrentItemClosure2(this))
        mAnimator?.interpolator = interpolator
        mAnimator?.duration = duration
        mAnimator?.start()
    }

    /**
     * Shown only for two or more devices. The popup is created once and anchored to the device
     * button. A click while it is showing dismisses it; otherwise it is filled with the list and
     * this activity as the item callback. Exposure is reported on both branches.
     */
    private fun showDevicesView(anchorView: View){
        FCLogUtil.d(mTag, "showDevicesView")
        if (mDeviceList != null && mDeviceList!!.size > 1){
            if (mSwitchAccountPopupWindow == null){
                mSwitchAccountPopupWindow = SelectDevicePopupWindow(this, anchorView, mUsageTitleView)
            }
            if (mSwitchAccountPopupWindow!!.isShowing){
                mSwitchAccountPopupWindow?.dismiss()
            }else{
                mSwitchAccountPopupWindow?.setSelectAdapterData(this, mDeviceList)
            }
            DataCollector.reportTimeManagerDevicesDialogExposed()
        }
    }

    /**
     * Only fragments already created by getFragment are cleared.
     */
    fun removeAllTips(){
        FCLogUtil.d(mTag, "removeAllTips")
        todayFragment?.removeAllTips()
        sevenDayFragment?.removeAllTips()
    }
}
