package com.vivo.mine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.torviria.widget.pageindicator.VPageIndicator
import com.vivo.common.BaseActivity
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.mine.R
import com.vivo.mine.reportHelpIconExposure
import com.vivo.mine.ui.view.RelationalBindErrorView
import com.vivo.springkit.nestedScroll.NestedScrollLayout

/**
 * 关联用户绑定失败的页面
 */
class RelationalBindingErrorActivity : BaseActivity() {
    companion object{
        const val TYPE_ERROR_VIEW0 = 0
        const val TYPE_ERROR_VIEW1 = 1

        /** The toolbar's navigation click, the page's only one: it closes the page. */
        @JvmStatic fun handleClick(activity: RelationalBindingErrorActivity, v: View) = activity.finish()
    }

    private var mBindErrorChildBack: FCToolbar? = null
    private var mBindErrorView: VPageIndicator? = null
    private var mBindErrorViewPager: ViewPager2? = null
    private var mBindErrorChildLayout: RelativeLayout? = null
    private var mBindErrorNested: NestedScrollLayout? = null
    private var relationalErrorChildView1: RelationalBindErrorView? = null
    private var relationalErrorChildView2: RelationalBindErrorView? = null
    private var relationalErrorArrayList: ArrayList<RelationalBindErrorView> = arrayListOf()

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override val mTag: String get() {
        return "FC.RelationalBindingErrorActivity"
    }

    override fun setActivity(activity: Activity?) {

    }

    /**
     * 适配vindex
     */
    private fun adapterDotViewMarginBottom(marginBottom: Int){
        // The cast assumes the indicator sits directly in a RelativeLayout; any other parent
        // throws ClassCastException here. The margin is in pixels, and reassigning layoutParams
        // makes the view lay out again with the new value.
        mBindErrorView?.apply {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = marginBottom
            mBindErrorView!!.layoutParams = params
        }
    }

    /**
     * Portrait margin is 60dp, minus the navigation bar height when the system bar is shown. For
     * example, if dip2px gives 180px for 60dp on a density-3 screen, a 126px bar leaves a 54px
     * margin.
     */
    private fun adapterPortDotViewMarginBottom(){
        val commonUtil = CommonUtil
        val marginBottom = if (commonUtil.isSystemNavBarOpen())
            commonUtil.dip2px(this, 60.0f) - commonUtil.getNavigationBarHeight(this)
        else commonUtil.dip2px(this, 60.0f)
        adapterDotViewMarginBottom(marginBottom)
    }

    override fun landScape() {
        // Landscape uses a fixed 10px margin. The child pages are only laid out again on pads;
        // elsewhere their layout is left as it is.
        adapterDotViewMarginBottom(10)
        //如果是平板的话需要重新设置一下 两个view的某些布局， 避免乱掉  平板，横屏走这里，其他走landScapeInMultiWindowModeOneSecond
        if (DeviceUtil.isPad()) {
            relationalErrorChildView1?.landScape()
            relationalErrorChildView2?.landScape()
        }
    }

    override fun landScapeInMultiWindowModeOneSecond() {
        super.landScapeInMultiWindowModeOneSecond()
        // Multi-window landscape keeps the base handling and then applies the same 10px margin as
        // landscape.
        adapterDotViewMarginBottom(10)
    }

    override fun portTrait() {
        adapterPortDotViewMarginBottom()
        //如果是平板的话需要重新设置一下 两个view的某些布局， 避免乱掉
        if (DeviceUtil.isPad()){
            // Both pages are refreshed, not just the visible one, so the page swiped to next
            // already matches the orientation.
            relationalErrorChildView1?.portTrait()
            relationalErrorChildView2?.portTrait()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // The content view must be set before the findViewById calls, and the views must be bound
        // before initView, which reads the toolbar, pager and nested layout.
        setContentView(R.layout.relational_binding_error_layout)
        mBindErrorChildBack = findViewById(R.id.mBindErrorChildBack)
        mBindErrorView = findViewById(R.id.mBindErrorView)
        mBindErrorViewPager = findViewById(R.id.mBindErrorViewPager)
        mBindErrorChildLayout = findViewById(R.id.mBindErrorChildLayout)
        mBindErrorNested = findViewById(R.id.mBindErrorChildNestedScrollLayout)
        initView()
        adaptLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        // Once cleared, the adapter reports zero pages, and any scroll or selection callback that
        // reads the list by index would throw.
        relationalErrorArrayList.clear()
    }

    override fun onStart() {
        super.onStart()
        FCLogUtil.d(mTag, "onStart")
        // Only full-screen portrait recomputes the margin at start. Other window states keep
        // whatever the orientation callbacks last set.
        if (DeviceUtil.getActivityWindowState(this) == ActivityWindowState.PORTRAIT_FULL_SCREEN) {
            adapterPortDotViewMarginBottom()
        }
    }

    private fun initView() {
        // The pages must be built before the adapter is attached, because the adapter and the page
        // callbacks index relationalErrorArrayList directly.
        initTitleView()
        //初始化嵌套滑动的子页
        initCannotFindChildView()
        mBindErrorView?.setSelection(0)
        mBindErrorViewPager!!.apply {
            // Every page is a single pre-built view that is configured up front, so
            // onBindViewHolder has nothing to do. Because a view can have only one parent, each
            // view type maps to exactly one view, which keeps the two pages from sharing a holder.
            adapter = object : RecyclerView.Adapter<ErrorChildViewHolder>(){
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): ErrorChildViewHolder {
                    return when(viewType){
                        TYPE_ERROR_VIEW1 -> ErrorChildViewHolder(relationalErrorArrayList[TYPE_ERROR_VIEW1])
                        TYPE_ERROR_VIEW0 -> ErrorChildViewHolder(relationalErrorArrayList[TYPE_ERROR_VIEW0])
                        else -> ErrorChildViewHolder(relationalErrorArrayList[TYPE_ERROR_VIEW0])
                    }
                }

                override fun onBindViewHolder(holder: ErrorChildViewHolder, position: Int) {
                }

                // This is the number of pre-built pages, two after initCannotFindChildView.
                override fun getItemCount(): Int {
                    return  relationalErrorArrayList.size
                }

                // Position equals view type, so position 0 gets the first view and position 1 the
                // second. The else branch never runs while there are only two pages.
                override fun getItemViewType(position: Int): Int {
                    return when(position){
                        TYPE_ERROR_VIEW1 -> TYPE_ERROR_VIEW1
                        TYPE_ERROR_VIEW0 -> TYPE_ERROR_VIEW0
                        else -> TYPE_ERROR_VIEW0
                    }
                }


            }

            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // The toolbar blur and divider are hidden only when both pages sit at their
                    // top. For example, if page 0 is at 0 and page 1 is scrolled to 40, both
                    // alphas become 1. A null scroll value does not equal 0, so it also shows
                    // them.
                    val nestedScrollScrollY1: Int? = relationalErrorArrayList[TYPE_ERROR_VIEW0].getNestedScrollScrollY()
                    if (nestedScrollScrollY1 == 0 && relationalErrorArrayList[TYPE_ERROR_VIEW1].getNestedScrollScrollY() == 0){
                        mBindErrorChildBack?.apply{
                            this.vToolbarBlureAlpha = 0f
                        }
                        mBindErrorChildBack?.apply{
                            this.setTitleDividerAlpha(0f)
                        }
                    }else{
                        mBindErrorChildBack?.apply{
                            this.setTitleDividerAlpha(1f)
                        }
                        mBindErrorChildBack?.apply{
                            this.vToolbarBlureAlpha = 1f
                        }
                    }
                }

                // Each page reports its own exposure key and sets its own title. The newly
                // selected view then refreshes the toolbar blur from its own scroll state.
                override fun onPageSelected(position: Int) {
                    when(position){
                        TYPE_ERROR_VIEW0 -> {
                            DataCollector.reportHelpIconExposure("1_1");
                            mBindErrorChildBack?.apply {
                                this.title = this@RelationalBindingErrorActivity.resources.getString(R.string.relational_error_title_one)
                            }
                        }
                        TYPE_ERROR_VIEW1 -> {
                            DataCollector.reportHelpIconExposure("1_2");
                            mBindErrorChildBack?.apply {
                                this.title = this@RelationalBindingErrorActivity.resources.getString(R.string.relational_error_title_two)
                            }
                        }
                    }
                    // get(position) throws for positions outside the list, so this relies on the
                    // adapter exposing exactly the list's pages.
                    val currentView: RelationalBindErrorView = relationalErrorArrayList.get(position)
                    currentView.refreshTitleViewBlur(mBindErrorChildBack)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        mBindErrorNested?.setIsViewPager(true)
        mBindErrorNested?.setIsDisplacement(false)
        // The pager's first child is its internal RecyclerView. The same snap helper is attached
        // to it and handed to the nested layout so both share the paging snap; if the child is not
        // a RecyclerView, no helper is set.
        val recyclerView = mBindErrorViewPager!!.getChildAt(0)
        if (recyclerView is RecyclerView) {
            VivoPagerSnapHelper().also {
                it.attachToRecyclerView(recyclerView)
                mBindErrorNested?.setVivoPagerSnapHelper(it)
            }
        }
    }

    private fun initCannotFindChildView(){
        // The first page (index 0) gets its own captions and icon. It also receives the toolbar so
        // it can drive the toolbar's blur.
        relationalErrorChildView1 = RelationalBindErrorView(this).also {
            it.setTitleViewBlur(mBindErrorChildBack)
            it.setCaptionDifferentTv1(resources.getString(R.string.relational_error_one_caption))
            it.setCaptionDifferentTv2(resources.getString(R.string.relational_error_two_caption))
            it.setCaptionDifferentTv3(resources.getString(R.string.relational_error_three_caption))
            it.setCaptionDifferentTv4(resources.getString(R.string.relational_error_four_caption))
            it.setCaptionDifferentVisibility(View.VISIBLE)
            it.setCaptionDifferentTv4Visibility(View.VISIBLE)
            it.setCaptionIv(R.drawable.relational_error_one_caption_icon)
        }

        // The second page (index 1) is built the same way, with the status captions and the second
        // icon.
        relationalErrorChildView2 = RelationalBindErrorView(this).also {
            it.setTitleViewBlur(mBindErrorChildBack)
            it.setCaptionDifferentTv1(resources.getString(R.string.relational_error_status_one_caption_new))
            it.setCaptionDifferentTv2(resources.getString(R.string.relational_error_status_two_caption))
            it.setCaptionDifferentTv3(resources.getString(R.string.relational_error_status_three_caption))
            it.setCaptionDifferentTv4(resources.getString(R.string.relational_error_status_four_caption))
            it.setCaptionDifferentVisibility(View.VISIBLE)
            it.setCaptionDifferentTv4Visibility(View.VISIBLE)
            it.setCaptionIv(R.drawable.relational_error_two_caption_icon)
        }

        // The order of the adds fixes the page order that TYPE_ERROR_VIEW0 and TYPE_ERROR_VIEW1
        // index into.
        relationalErrorArrayList.add(relationalErrorChildView1!!)
        relationalErrorArrayList.add(relationalErrorChildView2!!)

        // ViewPager2 requires its pages to fill the whole pager, and rejects pages that do not use
        // MATCH_PARENT in both dimensions.
        relationalErrorArrayList.forEach {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun initTitleView() {
        mBindErrorChildBack?.apply {
            // Tapping navigation closes the page. bringToFront reorders the toolbar within its
            // parent so it draws above its siblings.
            setNavigationOnClickListener { finish() }
            this.bringToFront()
        }
    }

    inner class ErrorChildViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires every itemView to be a RelationalBindErrorView, which the adapter
         * ensures by passing only list entries.
         */
        private val relationalBindErrorView: RelationalBindErrorView = itemView as RelationalBindErrorView
    }
}
