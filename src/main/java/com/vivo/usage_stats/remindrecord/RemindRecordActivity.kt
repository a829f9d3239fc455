/*
 * Shows a list of remind records, health-guard or gaze, chosen by an int intent extra and fetched
 * over the network into a RecyclerView. onCreate reads the extras, builds the views, sets the
 * loading status and calls loadData, which launches an IO coroutine that picks a loader by
 * mRecordType. The gaze loader appends results to mHealthRemindRecordList, finds the longest
 * concentration time, adds a placeholder row if nothing arrived, then posts to the UI thread where
 * showGazeRemindList hands both to the adapter. Failures map to MultiStatusView states, and retry
 * reloads. The MainScope is cancelled in onDestroy.
 */
package com.vivo.usage_stats.remindrecord

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.BaseActivity
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.MultiStatusView
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.GazeRemindRecordDTO
import com.vivo.usage_stats.data.dto.HealthRemindRecordDTO
import com.vivo.usage_stats.requester.TimeManagerRequester
import com.vivo.usage_stats.utils.TimeManagerDateUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Registered with ARouter under this path, so the screen can be opened by route string.
 */
@Route(path = "/usage_stats/remindrecord/RemindRecordActivity")
class RemindRecordActivity : BaseActivity(), CoroutineScope by MainScope() {
    private var recordRecyclerView: VRecyclerView? = null
    private var titleView: FCToolbar? = null
    /**
     * Created in initRecyclerView, so it stays null until initView has run; showGazeRemindList
     * dereferences it with !!.
     */
    var mRemindRecordAdapter: RemindRecordAdapter? = null
    /**
     * Set in onCreate and passed to every TimeManagerRequester call as the request tag.
     */
    private var mRequestTag: String? = null
    /**
     * Largest concentrationTime seen across all gaze items; it starts at 0 and only ever grows.
     */
    var mMaxUsedDuration: Long = 0
    /**
     * Holds health or gaze DTOs despite its name; initGazeRemindMaxTime casts every entry to
     * GazeRemindRecordDTO, so the gaze path must add only gaze items.
     */
    var mHealthRemindRecordList: MutableList<BaseRemindItemDTO> = ArrayList()
    /**
     * HEALTH_REMIND_RECORD_TYPE (0) or GAZE_REMIND_RECORD_TYPE (1); a missing extra falls back to
     * health.
     */
    private var mRecordType = 0
    /**
     * Read from the REMIND_RECORD_NUM extra and defaults to 0 when absent.
     */
    internal var mRecordNum = 0
    private var scrollView: NestedScrollLayout? = null

    override fun getResponsiveSubject(): Activity? {
        return null
    }


    override fun setActivity(activity: Activity?) {
    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        // Rebinds every row so the list picks up the new fillet level.
        mRemindRecordAdapter?.notifyDataSetChanged()
    }

    override val mTag: String
        get() = "FC.RemindRecordActivity"

    /**
     *
     * 如果需要自定义 WindowColor 或 无需处理状态栏和导航栏，这里返回 true
     *
     */
    override fun notAdapterNavigationBar(): Boolean {
        // Returning true leaves bar handling to this activity; the bottom inset is applied by
        // setWindowInsetListener.
        return true
    }

    /**
     * Result code returned by both back press and toolbar navigation; 0 until changed.
     */
    internal var mResultBack = 0

    @SuppressLint("SecDev_Intent_02_2")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance's toString gives each open screen its own request tag.
        mRequestTag = this.toString()
        setContentView(R.layout.activity_remind_record)
        // If reading the extras throws, both fields keep 0, which means a health list.
        try {
            mRecordType = intent.getIntExtra(REMIND_RECORD_TYPE_EXR, HEALTH_REMIND_RECORD_TYPE)
            mRecordNum = intent.getIntExtra(REMIND_RECORD_NUM, 0)
            FCLogUtil.d(mTag, "mRecordType = $mRecordType, mRecordNum = $mRecordNum")
        } catch (e: Exception) {
            FCLogUtil.e(mTag, "mRecordType, mRecordNum praise error.")
        }
        // initView must run before setStatus, because it is what assigns mMultiStatusView.
        initView()
        mMultiStatusView?.setStatus("status_loading")
        updatePageState()
        val window: View = window.decorView
        setWindowInsetListener(window)
    }

    override fun onBackPressed() {
        FCLogUtil.d(mTag, "onBackPressed mResultBack = $mResultBack")
        setResult(mResultBack)
        finish()
    }


    override fun onDestroy() {
        // Cancels coroutines still pending from loadData so they do not run after the activity is
        // gone.
        cancel()
        super.onDestroy()
    }

    /**
     * When no health record arrived, one placeholder is added with a count of 0 and a month-day
     * date from getStartTimeForLastDay(0), so the list shows a row instead of being empty.
     */
    internal fun dealHealthNoDataScene() {
        if (mHealthRemindRecordList.size == 0) {
            val gazeDt: HealthRemindRecordDTO = HealthRemindRecordDTO("0",0,false,null)
            gazeDt.protectNum = 0
            gazeDt.protectDate = TimeManagerDateUtils.getMonthDay(
                this,
                TimeManagerDateUtils.getStartTimeForLastDay(0)
            )
            mHealthRemindRecordList.add(gazeDt)
        }
    }

    /**
     * Gaze counterpart of dealHealthNoDataScene, adding a placeholder with total 0.
     */
    internal fun dealGazeNoDataScene() {
        if (mHealthRemindRecordList.size == 0) {
            val gazeDt: GazeRemindRecordDTO = GazeRemindRecordDTO(0,"0",false,null)
            gazeDt.total = 0
            gazeDt.date = TimeManagerDateUtils.getMonthDay(
                this,
                TimeManagerDateUtils.getStartTimeForLastDay(0)
            )
            mHealthRemindRecordList.add(gazeDt)
        }
    }

    /**
     * Scans all infoList entries of all records; e.g. records with times [30, 90] and [60] leave
     * mMaxUsedDuration at 90, unless it was already larger.
     */
    internal fun initGazeRemindMaxTime() {
        if (mHealthRemindRecordList.isEmpty()) {
            return
        }
        for (baseRemindItemDTO in mHealthRemindRecordList) {
            // Throws ClassCastException if a health DTO is in the list, so this is only called
            // from the gaze success path.
            val gazeRemindRecordDTO = baseRemindItemDTO as GazeRemindRecordDTO
            val infoList = gazeRemindRecordDTO.infoList
            if (infoList != null && infoList.isNotEmpty()) {
                for (gazeItemDTO in infoList) {
                    if (gazeItemDTO.concentrationTime > mMaxUsedDuration) {
                        mMaxUsedDuration = gazeItemDTO.concentrationTime
                    }
                }
            }
        }
    }

    /**
     * -1000 means no connection (also used locally by the loaders), -100 a network error, and any
     * other code a server error; runOnUiThread is needed because callers run off the main thread.
     */
    fun showError(status: Int) {
        runOnUiThread {
            when (status) {
                -1000 ->
                    mMultiStatusView?.setStatus("status_net_no_connect")

                -100 ->
                    mMultiStatusView?.setStatus("status_net_error")

                else ->
                    mMultiStatusView?.setStatus("status_server_error")
            }
        }
    }

    /**
     * Runs inside the IO coroutine from loadData; with no connection it reports -1000 and sends no
     * request.
     */
    private fun loadGazeRemindList() {
        FCLogUtil.d(mTag, "loadGazeRemindList")
        if (!NetworkUtils.isNetworkConnected(this)) {
            showError(-1000)
            return
        }
        TimeManagerRequester.getGazeRemindData(object :
            OKHttpResponse<java.util.ArrayList<GazeRemindRecordDTO>>(object :
                OkJsonParser<java.util.ArrayList<GazeRemindRecordDTO>>() {}) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.e(mTag, "loadGazeRemindList errorCode : $errorCode  message : $message")
                showError(errorCode)
            }

            // A null body still reaches dealGazeNoDataScene, so the user sees the placeholder row
            // rather than the loading state.
            override fun onSuccess(code: Int?, t: java.util.ArrayList<GazeRemindRecordDTO>?) {
                FCLogUtil.d(mTag, "loadGazeRemindList onSuccess")
                if (t != null) {
                    mHealthRemindRecordList.addAll(t)
                    initGazeRemindMaxTime()
                }
                dealGazeNoDataScene()
                // The adapter must be touched on the main thread, hence the post.
                runOnUiThread(Runnable { showGazeRemindList(this@RemindRecordActivity) })
            }
        }, mRequestTag)
    }

    private fun loadHealthRemindList() {
        FCLogUtil.d(mTag, "loadHealthRemindList")
        if (!NetworkUtils.isNetworkConnected(this)) {
            showError(-1000)
            return
        }
        // Hands this activity and the request tag to the health request; response handling is in
        // the closure classes passed here.
        TimeManagerRequester.getHealthRemindData(
            RemindRecordActivityLoadHealthRemindListClosure(this, RemindRecordActivityLoadHealthRemindListClosure2()),
            mRequestTag
        )
    }

    private fun initTitleView() {
        titleView?.let {
             // Only the gaze list gets outer margins: card style uses the rom15 side offset and a
             // 12dp top, otherwise the plain offset and a 16dp top.
             if(mRecordType == HEALTH_REMIND_RECORD_TYPE){
                 it.setTitle(getString(R.string.health_guardian_title_new))
             }else{
                 it.setTitle(getString(R.string.gaze_detection_title_new))
                if(CommonUtil.isCardEnable()){
                    CommonUtil.setViewMargin(recordRecyclerView,it.resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0),CommonUtil.dip2px(it.context,12f),
                        it.resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0),0)
                }else{
                    CommonUtil.setViewMargin(recordRecyclerView,it.resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset),CommonUtil.dip2px(it.context,16f),
                        it.resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset),0)
                }
            }
            // Navigation behaves like onBackPressed, returning mResultBack.
            it.setNavigationOnClickListener {
                setResult(mResultBack)
                finish()
            }
            // Tapping the title scrolls the list back to the top
            it.setOnTitleClickListener {
                recordRecyclerView?.smoothScrollToPosition(0)
            }
        }
        // Links the title bar's blur to the scroll container and list, with the rom15 card offset.
        BlurUtils.setTitleViewBlur(
            this,
            titleView,
            scrollView,
            recordRecyclerView,resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
    }

    private fun initRecyclerView() {
        mRemindRecordAdapter = RemindRecordAdapter()
        // !! requires the layout to contain remind_record_rv; initView must have found it.
        recordRecyclerView!!.layoutManager = LinearLayoutManager(this@RemindRecordActivity)
        recordRecyclerView!!.adapter = mRemindRecordAdapter
        recordRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Spacing under each row: a dimen resource for health lists, 10dp for gaze lists.
                outRect.bottom = if (mRecordType == HEALTH_REMIND_RECORD_TYPE) {
                    resources.getDimensionPixelSize(R.dimen.record_rv_item_decoration)
                } else {
                    CommonUtil.dip2px(this@RemindRecordActivity, 10f)
                }

            }
        })
    }

    private fun initView() {
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        titleView = findViewById(R.id.remind_record_title_view)
        recordRecyclerView = findViewById(R.id.remind_record_rv)
        scrollView = findViewById(R.id.remind_record_scroll_view)
        // Grid indent, side offset and card style are set before initTitleView may change the
        // margins.
        recordRecyclerView?.setGridIndent(true)
        recordRecyclerView?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)) //网格布局支持两侧间距
        recordRecyclerView?.setCardStyle(true)
        initTitleView()
        initRecyclerView()
    }

    /**
     * The request starts on Dispatchers.IO; results come back to the UI through runOnUiThread.
     */
    private fun loadData() {
        launch(Dispatchers.IO) {
            // Any other record type starts no request, so the loading status stays up.
            if (mRecordType == HEALTH_REMIND_RECORD_TYPE) {
                loadHealthRemindList()
            } else if (mRecordType == GAZE_REMIND_RECORD_TYPE) {
                loadGazeRemindList()
            }
        }
    }

    private fun updatePageState() {
        loadData()
        // Retry: show loading state again and reload
        mMultiStatusView?.setRetryButtonOnClickListener(View.OnClickListener { onRetryClick() })
    }

    private fun onRetryClick() {
        mMultiStatusView?.setStatus("status_loading")
        loadData()
    }

    private fun setWindowInsetListener(window: View) {
        ViewCompat.setOnApplyWindowInsetsListener(window) { v, windowInsets -> applyWindowInsets(v, windowInsets) }
    }

    /**
     * The bottom system-bar inset becomes bottom padding on the scroll container so the last rows
     * stay above the bars; the insets are then passed to default handling.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val bottom = insets.bottom
        FCLogUtil.d(mTag, "setWindowInsetListener bottom:$bottom")
        updateScrollViewPadding(bottom)
        return ViewCompat.onApplyWindowInsets(v, windowInsets)
    }

    private fun updateScrollViewPadding(bottomInset: Int) {
        scrollView?.let { view ->
            if (view.paddingBottom != bottomInset) {
                view.setPadding(
                    view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    bottomInset
                )
            }
        }
    }

    companion object {
        /** The gaze list has loaded: the status view goes and the adapter takes the records. */
        @JvmStatic
        fun showGazeRemindList(activity: RemindRecordActivity) {
            activity.mMultiStatusView?.hideView()
            activity.mRemindRecordAdapter!!.setMaxUsedDuration(activity.mMaxUsedDuration)
            activity.mRemindRecordAdapter!!.setRemindRecordDTOList(activity.mHealthRemindRecordList)
        }

        /**
         * Values for the REMIND_RECORD_TYPE_EXR extra.
         */
        const val HEALTH_REMIND_RECORD_TYPE = 0
        const val GAZE_REMIND_RECORD_TYPE = 1
        const val REMIND_RECORD_TYPE_EXR = "remind_record_type_exr"
        const val REMIND_RECORD_NUM = "remind_record_num"

        /**
         * Static entry points that forward to the private retry and insets handlers.
         */
        @JvmStatic fun handleClick(activity: RemindRecordActivity, v: View) = activity.onRetryClick()
        @JvmStatic fun handleWindowInsets(activity: RemindRecordActivity, v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat =
            activity.applyWindowInsets(v, windowInsets)
    }


}
