/*
 * Shows a child's status as a frame-by-frame image animation inside a rounded container, and
 * switches the card background between a gender-based version and a dark version. A status comes
 * in through showStatusChangedAnimation, showUseNoDevice or a PendingAnimationEvent. doOnAnimation
 * then asks AnimResourceUtils whether the frame files are ready: if they are not, it shows a
 * static icon or queues the request; if they are, it builds the ordered list of frame paths.
 * doOnAnimationActually hands a copy of that list to a single-thread executor, where
 * runFrameAnimLoop decodes each file, reusing one Bitmap buffer when it can, and posts it to the
 * main thread, sleeping 16 ms after each frame. The last status per device, the last 99 or 100
 * status, the gender and the account are remembered so that repeated requests are skipped.
 */
package com.vivo.familycare.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.vivo.common.CommonOperation
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.PendingAnimationEvent
import com.vivo.common.manager.GlobalCacheManager
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.isDay
import com.vivo.familycare.R
import com.vivo.mine.util.AnimResourceUtils

import db.EventSubscribe

import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import org.greenrobot.eventbus.ThreadMode

/**
 * Everything here runs on the main thread except runFrameAnimLoop, which runs on mTp. The two
 * sides share isDoingAnim and mBitmapOptions, and the worker reaches roundedImageView only through
 * callbacks posted to mMainHandler.
 */
class FrameAnimImageView : RelativeLayout {
    /**
     * A single worker, so queued animations run one after another: a new task waits until the
     * running loop reaches its last frame or stopAnim clears isDoingAnim. After it is shut down on
     * detach, it rejects new tasks until onAttachedToWindow replaces it.
     */
    @SuppressLint("SecDev_Quality_DR_22")
    private var mTp =
        Executors.newSingleThreadExecutor() //避免在主rhead上做耗时操作,需要处理动画资源的解析和放到imageview的setImageBitmap函数
    /**
     * Frame paths for the latest request, cleared and refilled on the main thread by
     * doOnAnimation. The worker only ever sees a copy, so changing this list does not affect an
     * animation that is already running.
     */
    private val fileList = mutableListOf<String>()
    /**
     * Read from the FrameAnimImageView_BgAnim2_duration attribute in init; it stays 0 when the
     * attribute is missing or reading it fails.
     */
    private var duration = 0
    /**
     * The worker sets this to true when a loop starts and to false when the loop ends; stopAnim
     * can also clear it from the main thread. It is volatile so the loop sees a stop from the
     * other thread on its next pass, and the frame setters drop any posted frame once it is false.
     */
    @Volatile
    private var isDoingAnim = false
    private var isInterrupted = false
    private var roundedImageView: ImageView? = null
    private var showAnimation: Runnable? = null
    private var widgetContainer: ConstraintLayout? = null
    private var mResource: Resources? = null
    private var mRequestParentRefreshListener: RequestParentRefreshListener? = null
    private var mCommunicationListener: ChildStatusView.CommunicationListener? = null
    private var mChildStatusGradientBackground: ImageView? = null
    private var mContext: Context? = null

    //Bitmap的重用属性
    private var mBitmapOptions: BitmapFactory.Options? = null

    //创建主线程Handler,主要是为了修改ImageView
    private val mMainHandler = Handler(Looper.getMainLooper())

    //当前性别类型是men还是women
    private var mLastAnimGender = "m"

    //设备类型和上一次动画状态
    private val mLastAnimStatusMap: MutableMap<String, Int> = mutableMapOf()

    //帐号
    private var mLastAnimAccount: String? = null

    /**
     * Holds 99 or 100 while that was the last status played, and null after any other status. It
     * is kept apart from mLastAnimStatusMap, which doOnAnimation clears after 99 and 100, so code
     * must check both to know the previous state.
     */
    private var mLastGeneralStatus: Int? = null

    companion object {
        const val TAG = "FC.FrameAnimImageView"

        //单帧动画时间间隔
        const val THREAD_SLEEP_TIME = 16L

        /** Shows one decoded frame of the animation. */
        @JvmStatic
        fun showFrame(view: FrameAnimImageView, frame: Bitmap) = view.roundedImageView?.setImageBitmap(frame)
    }

    /**
     * Each constructor inflates first, because init reads mContext and widgetContainer, and
     * inflate is what assigns them.
     */
    constructor(context: Context) : super(context) {
        inflate(context)
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context)
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context)
        init(context, attrs)
    }

    fun setRequestParentRefreshListener(listener: RequestParentRefreshListener) {
        FCLogUtil.d(TAG, "setRequestParentRefreshListener: $listener")
        this.mRequestParentRefreshListener = listener
    }

    /**
     * Reads the duration attribute and keeps the resources. On API levels up to S it also clips
     * the container to a rounded rectangle. A failure while reading attributes is only logged.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        FCLogUtil.d(TAG, "init start")
        try {
            FCLogUtil.d(TAG, "init: get property")
            val mArray = mContext!!.obtainStyledAttributes(attrs, R.styleable.FrameAnimImageView)
            duration = mArray.getInt(R.styleable.FrameAnimImageView_BgAnim2_duration, 0)
            mArray.recycle()
        } catch (e: Exception) {
            FCLogUtil.d(TAG, e.message ?: "")
        }
        this.mResource = context.resources
        //初始化圆角
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            // The outline is computed from the measured size each time it is requested, so it
            // follows layout changes. The corner radius depends on whether
            // GlobalCacheManager.radius equals RADIUS_NORMAL.
            widgetContainer?.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val left = 0
                    val top = 0
                    val right = left + view.measuredWidth
                    val bottom = top + view.measuredHeight
                    outline.setRoundRect(
                        left,
                        top,
                        right,
                        bottom,
                        if (GlobalCacheManager.radius == CommonOperation.RADIUS_NORMAL) CommonOperation.RADIUS_NORMAL_ROUND else CommonOperation.RADIUS_LARGE_ROUND
                    )
                }
            }
            widgetContainer?.clipToOutline = true
        }
    }

    /**
     * 设置图片资源路径
     *
     * @param path 图片路径
     */
    fun setImagePath(path: String) {
        FCLogUtil.e(TAG, "setImagePath  $isDoingAnim")
        // Besides returning the decoded image, this installs new reuse options sized from it, so
        // the next animation decodes into a buffer of that size. A file that cannot be decoded
        // leaves both the view and the options unchanged.
        val bitmap = initReuseBitmap(path)
        if (bitmap != null) roundedImageView?.setImageBitmap(bitmap)
    }

    /**
     * 设置图片资源
     *
     * @param resId 图片资源id
     */
    fun setImageResource(resId: Int) {
        roundedImageView?.setImageResource(resId)
    }

    fun setScaleType(sc: ImageView.ScaleType) {
        roundedImageView?.scaleType = sc
    }

    /**
     * 是否正在进行动画
     *
     * @return 是否正在进行动画
     */
    fun isDoingAnimation(): Boolean {
        return isDoingAnim
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FCLogUtil.d(TAG, "onAttachedToWindow")
        // A shut-down executor rejects every task, so a view that is detached and attached again
        // needs a new executor before doOnAnimationActually can queue work.
        if (mTp.isShutdown) mTp = Executors.newSingleThreadExecutor()
        EventCenter.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.unregister(this)
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        //停止动画
        AnimResourceUtils.releaseListener()
        // shutdown lets a loop that is already running carry on. Removing the handler callbacks
        // drops frames the worker has posted but the main thread has not shown yet.
        mTp.shutdown()
        mMainHandler.removeCallbacksAndMessages(null)
        // The reuse target is dropped so that the next run builds a new one. Since the executor is
        // shut down, later execute calls are rejected until the view is attached again.
        if (mBitmapOptions != null) mBitmapOptions?.inBitmap = null
        mBitmapOptions = null
    }

    /**
     * Decodes the file normally. On success it creates an empty Bitmap with the same width, height
     * and config and stores it as inBitmap in new mutable options, so later decodeFile calls with
     * these options try to write into that buffer instead of allocating a new one. Returns null
     * when decoding fails, and mBitmapOptions is then left as it was.
     */
    private fun initReuseBitmap(path: String): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path)
        if (bitmap != null) {
            val mWidth = bitmap.width
            val mHeight = bitmap.height
            val config = bitmap.config!!
            //创建一个和原图一样的Bitmap
            val bitmapWithReusing = Bitmap.createBitmap(mWidth, mHeight, config)
            mBitmapOptions = BitmapFactory.Options()
            mBitmapOptions?.inBitmap = bitmapWithReusing
            mBitmapOptions?.inMutable = true
            mBitmapOptions?.inSampleSize = 1
        }
        return bitmap
    }

    /**
     * Inflates layout_image_bg into this layout and caches its child views; this must run before
     * init.
     */
    private fun inflate(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_image_bg, this)
        roundedImageView = findViewById(R.id.rounded_image_view)
        mChildStatusGradientBackground = findViewById(R.id.cl_status_gradient_background)
        widgetContainer = findViewById(R.id.cons)
        mContext = context
    }

    /**
     * 状态改变时,执行相关的动画
     *
     * @param currentStatus 孩子的的手机状态
     */
    fun showStatusChangedAnimation(gender: String?, deviceType: String?, lastStatus: Int?, currentStatus: Int?, childAccount: String) {
        val mLastAnimStatus: Map<String, Int> = mLastAnimStatusMap
        FCLogUtil.d(
            TAG, "showStatusChangedAnimation: gender: $gender, deviceType: $deviceType, " +
                    "lastStatus: $lastStatus, currentStatus: $currentStatus" +
                    " mLastAnimStatus: $mLastAnimStatus"
        )
        // Only the exact value pad takes the pad branch. Phone or null takes the phone branch, and
        // any other device type plays nothing.
        val isPad = deviceType == "pad"
        var mGender = gender
        // A null, blank or s gender is treated as m; for example s becomes m and so matches the
        // default mLastAnimGender.
        if (mGender == null || mGender == "s" || mGender.trim().isEmpty()) {
            mGender = "m"
        }
        // A new, non-empty account clears what was played, so the new child's first status is
        // never skipped as a repeat. An empty account keeps the current memory.
        if (childAccount.isNotEmpty() && mLastAnimAccount != childAccount) {
            mLastAnimAccount = childAccount
            mLastAnimStatusMap.clear()
            mLastGeneralStatus = null
        }
        if (currentStatus != null) {
            if (isPad) {
                // With the same gender, the request is skipped when this status was the last one
                // played on the device, for example pad 3 after pad 3. A different gender clears
                // the memory, so the status plays again with that gender's frames.
                if (mGender == mLastAnimGender) {
                    if (currentStatus == mLastAnimStatusMap["pad"]) {
                        //上次播放的一样，跳过
                        return
                    }
                } else {
                    //性别发生变化
                    mLastAnimGender = mGender!!
                    mLastAnimStatusMap.clear()
                    mLastGeneralStatus = null
                }
                doOnAnimation(mContext!!, currentStatus, mGender, "pad")
            } else if (deviceType == "phone" || deviceType == null) {
                if (mGender == mLastAnimGender) {
                    if (currentStatus == mLastAnimStatusMap["phone"]) {
                        //上次播放的一样，跳过
                        return
                    }
                } else {
                    //性别发生变化
                    mLastAnimGender = mGender!!
                    mLastAnimStatusMap.clear()
                    mLastGeneralStatus = null
                }
                doOnAnimation(mContext!!, currentStatus, mGender, "phone")
            }
        }
    }

    //获取资源，执行动画
    private fun doOnAnimation(
        context: Context, status: Int, gender: String?, deviceType: String?
    ) {
        // Turns a status into a frame list and starts playing it, setting the background along the
        // way. It is called from the status, pending-event and no-device paths, so it runs its own
        // skip checks against mLastGeneralStatus and mLastAnimStatusMap.
        val tempLastGeneralStatus = mLastGeneralStatus
        FCLogUtil.d(
            TAG, "doOnAnimation, gender: $gender, deviceType: $deviceType, status: $status" +
                    ", mLastGeneralStatus: $tempLastGeneralStatus"
        )
        // isPresent is true only for pad; a null device type is handled as phone below.
        val isPresent = deviceType == "pad"
        val mIsResourceReady: Boolean = AnimResourceUtils.resourceStatusReady(
            context, status, gender.orEmpty(), deviceType
        )
        FCLogUtil.d(TAG, "coming here, isResourceReady: $mIsResourceReady")
        // If the frames are not ready and downloads are still queued, the request is parked with
        // enqueuePendingStatus and nothing new is shown.
        if (!mIsResourceReady) {
            if (!AnimResourceUtils.isDownLoadQueueEmpty()) {
                AnimResourceUtils.enqueuePendingStatus(status, gender.orEmpty(), deviceType!!)
                return
            }
            val tmpDeviceType = if (isPresent) "pad" else "phone"
            // Status 99, and status 1 on a phone, fall back to a static icon chosen by gender,
            // where anything other than f uses the men icon; these are not queued. Every other
            // status asks for its resources and is queued as pending.
            if (status == 99) {
                checkResetBgForGender(isPresent)
                val noDeviceIcon = when (gender) {
                    "m" -> R.drawable.not_phone_icon_men
                    "f" -> R.drawable.not_phone_icon_women
                    else -> R.drawable.not_phone_icon_men
                }
                roundedImageView?.setImageResource(noDeviceIcon)
                return
            } else if (status == 1 && "phone" == tmpDeviceType) {
                (checkResetBgForGender(isPresent))
                val nearbyIcon = when (gender) {
                    "m" -> R.drawable.nearby_icon_men
                    "f" -> R.drawable.nearby_icon_women
                    else -> R.drawable.nearby_icon_men
                }
                roundedImageView?.setImageResource(nearbyIcon)
                return
            } else {
                // On a pad, status 2 requests the resources of status 1, because the pad branch
                // below plays status 2 with the frames of status 1. For example, pad status 2
                // fetches [1] but is queued as 2.
                val requestStatus =
                    if (isPresent && (status == 2 || status == 1)) {
                        1
                    } else {
                        status
                    }
                AnimResourceUtils.getResourceInfo(
                    CommonOperation.getApplicationContext(), tmpDeviceType, listOf(
                        requestStatus
                    ), gender.orEmpty(), 1
                )
            }
            AnimResourceUtils.enqueuePendingStatus(status, gender.orEmpty(), deviceType!!)
            return
        }
        // Status 99 plays only when it was not already the last general status, and for f its
        // frames play in reverse order. Afterwards the per-device map is emptied, so the next
        // normal status on either device is not skipped as a repeat.
        if (status == 99) {
            if (mLastGeneralStatus == null || mLastGeneralStatus != 99) {
                checkResetBgForGender(isPresent)
                val filePath = AnimResourceUtils.getSpecificResourcePaths(
                    isPresent, gender, status
                )
                fileList.clear()
                if (gender == "f") {
                    fileList.addAll(filePath.asReversed().filterNotNull())
                } else {
                    fileList.addAll(filePath.filterNotNull())
                }
                doOnAnimationActually(fileList, deviceType, status)
                mLastGeneralStatus = 99
                mLastAnimStatusMap.clear()
            }
        } else if (status == 100) {
            // Status 100 follows the same rule but always plays forward, and it goes through
            // setDarkBlueBg instead of checkResetBgForGender.
            if (mLastGeneralStatus == null || mLastGeneralStatus != 100) {
                (setDarkBlueBg(isPresent, status))
                val filePath = AnimResourceUtils.getSpecificResourcePaths(
                    isPresent, gender, status
                )
                fileList.clear()
                fileList.addAll(filePath.filterNotNull())
                doOnAnimationActually(fileList, deviceType, status)
                mLastGeneralStatus = 100
                mLastAnimStatusMap.clear()
            }
        } else {
            //手机状态正常
            if (isPresent) {
                //平板
                val lastStatus = mLastAnimStatusMap["pad"]
                // A repeat of the last pad status changes nothing, not even the background.
                if (lastStatus != null && status == lastStatus) {
                    return
                }
                //背景渐变
                (setDarkBlueBg(isPresent, status))
                //平板正常状态
                mLastGeneralStatus = null
                // For m and f, statuses 1 and 8 play their frames in reverse, status 2 plays the
                // frames of status 1 forward, and all other statuses play their own frames
                // forward.
                if (gender == "m") {
                    when (status) {
                        1 -> {
                            fileList.clear()
                            val filePath = AnimResourceUtils.getSpecificResourcePaths(
                                true, gender, status
                            )
                            fileList.addAll(filePath.asReversed().filterNotNull())
                        }
                        2 -> {
                            fileList.clear()
                            fileList.addAll(
                                AnimResourceUtils.getSpecificResourcePaths(
                                    true, gender, 1
                                ).filterNotNull()
                            )
                        }
                        8 -> {
                            fileList.clear()
                            val filePath = AnimResourceUtils.getSpecificResourcePaths(
                                true, gender, status
                            )
                            fileList.addAll(filePath.asReversed().filterNotNull())
                        }
                        else -> {
                            fileList.clear()
                            fileList.addAll(
                                AnimResourceUtils.getSpecificResourcePaths(
                                    true, gender, status
                                ).filterNotNull()
                            )
                        }
                    }
                } else if (gender == "f") {
                    when (status) {
                        1 -> {
                            val filePath = AnimResourceUtils.getSpecificResourcePaths(
                                true, gender, status
                            )
                            fileList.clear()
                            fileList.addAll(filePath.asReversed().filterNotNull())
                        }
                        2 -> {
                            fileList.clear()
                            fileList.addAll(
                                AnimResourceUtils.getSpecificResourcePaths(
                                    true, gender, 1
                                ).filterNotNull()
                            )
                        }
                        8 -> {
                            val filePath = AnimResourceUtils.getSpecificResourcePaths(
                                true, gender, status
                            )
                            fileList.clear()
                            fileList.addAll(filePath.asReversed().filterNotNull())
                        }
                        else -> {
                            fileList.clear()
                            fileList.addAll(
                                AnimResourceUtils.getSpecificResourcePaths(
                                    true, gender, status
                                ).filterNotNull()
                            )
                        }
                    }
                } else {
                    // The background may already have changed above, but for this gender no
                    // animation is played and no status is recorded.
                    return
                }
            } else {
                val lastStatus = mLastAnimStatusMap["phone"]
                if (lastStatus != null && status == lastStatus) {
                    return
                }
                //背景渐变
                (setDarkBlueBg(isPresent, status))
                //手机正常状态
                mLastGeneralStatus = null
                // As in the pad branch, setDarkBlueBg ran before mLastGeneralStatus was cleared,
                // so it still saw any earlier 100. Phone frames always play forward, whatever the
                // gender.
                fileList.clear()
                fileList.addAll(
                    AnimResourceUtils.getSpecificResourcePaths(
                        isPresent, gender, status
                    ).filterNotNull()
                )
            }
            // Reached for every normal status that was not skipped, and it records the status for
            // its device.
            doOnAnimationActually(fileList, deviceType, status)
        }
    }

    /**
     * Restores the gender background when leaving a dark state, meaning the last pad status was 7,
     * the last phone status was 6, or the last general status was 100. It is used before status 99
     * and the nearby icon, because those paths never call setDarkBg.
     */
    private fun checkResetBgForGender(isPresent: Boolean) {
        if (isPresent) {
            if ((mLastAnimStatusMap["pad"] == 7) ||
                (mLastGeneralStatus != null && mLastGeneralStatus == 100)
            ) {
                mCommunicationListener?.resetBgByGender()
            }
        } else {
            if ((mLastAnimStatusMap["phone"] == 6) ||
                (mLastGeneralStatus != null && mLastGeneralStatus == 100)
            ) {
                mCommunicationListener?.resetBgByGender()
            }
        }
    }

    /**
     * Decides the background from two things: whether the previous state was dark (pad 7 or phone
     * 6 last played, or 100 as the general status) and whether the new status is one of those same
     * values. Dark to dark keeps the current background; dark to normal and normal to normal reset
     * it by gender; normal to dark calls setDarkBg. For example, pad last 7 followed by status 100
     * changes nothing, while pad last 3 followed by 7 switches to dark.
     */
    private fun setDarkBlueBg(isPresent: Boolean, status: Int) {
        if (isPresent) {
            if ((mLastAnimStatusMap["pad"] == 7) ||
                (mLastGeneralStatus != null && mLastGeneralStatus == 100)
            ) {
                if (status == 7 || status == 100) {
                    return
                }
            }
            if ((mLastAnimStatusMap["pad"] == 7) ||
                (mLastGeneralStatus != null && mLastGeneralStatus == 100)
            ) {
                if (status != 7 && status != 100) {
                    mCommunicationListener?.resetBgByGender()
                    return
                }
            }
            if ((mLastAnimStatusMap["pad"] != 7) &&
                (mLastGeneralStatus == null || mLastGeneralStatus != 100)
            ) {
                if (status == 7 || status == 100) {
                    mCommunicationListener?.setDarkBg()
                    return
                }
            }
            mCommunicationListener?.resetBgByGender()
        } else {
            if ((mLastAnimStatusMap["phone"] == 6) ||
                (mLastGeneralStatus != null && mLastGeneralStatus == 100)
            ) {
                if (status == 6 || status == 100) {
                    return
                }
            }
            if ((mLastAnimStatusMap["phone"] == 6) ||
                (mLastGeneralStatus != null && mLastGeneralStatus == 100)
            ) {
                if (status != 6 && status != 100) {
                    mCommunicationListener?.resetBgByGender()
                    return
                }
            }
            if ((mLastAnimStatusMap["phone"] != 6) &&
                (mLastGeneralStatus == null || mLastGeneralStatus != 100)
            ) {
                if (status == 6 || status == 100) {
                    mCommunicationListener?.setDarkBg()
                    return
                }
            }
            mCommunicationListener?.resetBgByGender()
        }
    }

    /**
     * A configuration change reset the background by gender; the dark one is set again while the
     * child is in a dark state (pad 7, phone 6, or 100).
     */
    fun setDarkBlueBgConfigChange(isPad: Boolean, status: Int) {
        // For example, with isPad true, status 6 does nothing, while 7 or 100 sets the dark
        // background.
        if (status == 100 || status == (if (isPad) 7 else 6)) {
            mCommunicationListener?.setDarkBg()
        }
    }

    fun stopAnim() {
        FCLogUtil.e(TAG, "stopAnim $isDoingAnim")
        // The worker sees the cleared flag on its next loop check, so a frame may still be decoded
        // and posted; the frame setters drop it. fileList is cleared only when an animation was
        // running.
        if (isDoingAnim) {
            isDoingAnim = false
            fileList.clear()
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun doPendingAnimation(pendingAnimationEvent: PendingAnimationEvent) {
        FCLogUtil.d(TAG, "doPendingAnimation: deviceType: " + pendingAnimationEvent.deviceType)
        // s is mapped to m as in showStatusChangedAnimation, but a null or blank event gender is
        // kept as it is, so it never matches the stored gender. Only events whose gender matches
        // are played, so a pending f request is dropped while the stored gender is m.
        val tmpPendingGender =
            if (pendingAnimationEvent.gender == "s") "m" else pendingAnimationEvent.gender
        val storedGender = PreferenceModel["child_gender", ""] as String
        val currentGender = if (storedGender == "s" || storedGender.trim().isEmpty()) "m" else storedGender
        //只处理当前孩子性别的待执行动画
        if (tmpPendingGender != currentGender) {
            return
        }
        // This goes straight to doOnAnimation, so only that method's per-device and general-status
        // checks can skip the replay. The parent is asked to refresh even when nothing was played.
        doOnAnimation(
            context, pendingAnimationEvent.status, tmpPendingGender, pendingAnimationEvent.deviceType
        )
        mRequestParentRefreshListener?.requestParentRefresh()
    }

    private fun doOnAnimationActually(
        tempList: MutableList<String>, deviceType: String?, status: Int
    ) {
        FCLogUtil.d(
            TAG, "doOnAnimationActually, deviceType:$deviceType, status:$status"
        )
        var lastAnimationFrame = ""
        if (tempList.isEmpty()) {
            FCLogUtil.e(TAG, "resourceList is null")
            return
        }
        // The account is captured now, so the last frame is saved for the child whose status was
        // played even if the account changes while the loop runs.
        val account = mLastAnimAccount
        //在单线程池中逐帧解析并播放
        val snapshot = tempList.toMutableList()
        showAnimation = Runnable { runFrameAnimLoop(snapshot, lastAnimationFrame, account) }
        try {
            // A rejected task is only logged, and the status below is recorded either way.
            mTp.execute(showAnimation)
        } catch (e: RejectedExecutionException) {
            FCLogUtil.e(TAG, e.message.toString())
        }
        //记录动画状态
        if (deviceType == "pad") {
            mLastAnimStatusMap["phone"] = -1
            mLastAnimStatusMap["pad"] = status
        } else {
            mLastAnimStatusMap["phone"] = status
            mLastAnimStatusMap["pad"] = -1
        }
        FCLogUtil.d(TAG, "doOnAnimationActually, mLastAnimStatusMap:$mLastAnimStatusMap")
    }

    /**
     * All three frame setters run on the main thread through mMainHandler and drop the frame if
     * the loop stopped before they ran.
     */
    private fun showAnimFrameLast(bitmap: Bitmap?) {
        if (isDoingAnim) {
            roundedImageView?.setImageBitmap(bitmap)
        }
    }

    private fun showAnimFrameAlt(bitmap: Bitmap?) {
        if (isDoingAnim) {
            roundedImageView?.setImageBitmap(bitmap)
        }
    }

    fun setCommunicationListener(listener: ChildStatusView.CommunicationListener?) {
        mCommunicationListener = listener
    }

    fun setFiletValue() {
        SystemFilletManager.setDifferentGearOld(widgetContainer, 101)
    }

    private fun showAnimFrame(bitmap: Bitmap?) {
        if (isDoingAnim) {
            roundedImageView?.setImageBitmap(bitmap)
        }
    }

    /**
     * Runs on the executor thread and walks the copy once from first to last. It skips empty paths
     * and leaves early when isDoingAnim is cleared. Each frame is decoded into the reuse buffer
     * when valid options exist; otherwise initReuseBitmap decodes it and builds new options. The
     * bitmap is then posted to the main thread and the worker sleeps 16 ms, so 30 frames take at
     * least about 480 ms plus decode time.
     */
    private fun runFrameAnimLoop(
        tempList: MutableList<String>, lastAnimationFrame: String, account: String?
    ) {
        var lastFrame = lastAnimationFrame
        try {
            val copyList: MutableList<String> = arrayListOf()
            //copyList是线程处理时操作的数值
            copyList.addAll(tempList)
            val len = copyList.size
            // An empty list returns before the flag is set, so isDoingAnim is left unchanged.
            if (len == 0) return
            isDoingAnim = true
            var index = 0
            while (isDoingAnim) {
                val imgPath = copyList[index]
                // An empty path is skipped without sleeping; if it is the last entry, the loop
                // still ends.
                if (imgPath.isEmpty()) {
                    index++
                    if (index == len) {
                        isDoingAnim = false
                    }
                    continue
                }
                // With no usable reuse target (first run, options cleared on detach, or a recycled
                // buffer), the frame is decoded normally and a new target is built from its size.
                if ((mBitmapOptions == null) || (mBitmapOptions!!.inBitmap == null) || (mBitmapOptions!!.inBitmap!!.isRecycled)) {
                    val newestBitmap = initReuseBitmap(imgPath)
                    if (newestBitmap != null) {
                        //推送到主UI线程中处理
                        mMainHandler.post { showAnimFrameAlt(newestBitmap) }
                        Thread.sleep(THREAD_SLEEP_TIME)
                        lastFrame = imgPath
                    }
                } else {
                    try {
                        // Decodes into the reuse buffer set up by initReuseBitmap. If
                        // BitmapFactory cannot use that buffer, it throws
                        // IllegalArgumentException, which is handled below.
                        val newestBitmap = BitmapFactory.decodeFile(imgPath, mBitmapOptions)
                        if (newestBitmap != null) {
                            //推送到主UI线程中处理
                            mMainHandler.post { showAnimFrame(newestBitmap) }
                            lastFrame = imgPath
                        }
                    } catch (error: IllegalArgumentException) {
                        FCLogUtil.e(TAG, "doOnAnimationActually-files error: ${error.message}")
                        // Falls back to a plain decode and rebuilds the reuse options from this
                        // frame, so later frames of the new size can reuse a buffer again.
                        val newestBitmap = initReuseBitmap(imgPath)
                        if (newestBitmap != null) {
                            //推送到主UI线程中处理
                            mMainHandler.post {
                                showAnimFrameLast(newestBitmap)
                            }
                            lastFrame = imgPath
                        }
                    }
                    // This branch sleeps after every attempt, even when decoding returned null.
                    Thread.sleep(THREAD_SLEEP_TIME)
                }
                index++
                if (index == len) {
                    isDoingAnim = false
                }
            }
            isDoingAnim = false

            //保存孩子卡片的最后一帧资源
            if (lastFrame.isNotEmpty()) {
                // Stores the last frame that decoded, which after an early stop or failed decodes
                // may not be the last path in the list. If no frame decoded, nothing is saved.
                HomeDataManager.saveChildCardResource(account!!, lastFrame)
            }
            copyList.clear()
            // This clears the list that was passed in, a copy taken when the task was queued, so
            // the shared fileList is left untouched.
            tempList.clear()
        } catch (e: Exception) {
            // Any exception, including an InterruptedException from sleep, is logged and ends this
            // task.
            FCLogUtil.e(TAG, "doOnAnimationActually-files error: ${e.message}")
        }
    }

    /**
     * 请求父布局刷新的回调
     */
    interface RequestParentRefreshListener {
        fun requestParentRefresh()
    }

    /**
     * Plays status 99 with the gender background in day time, or status 100 with the dark
     * background otherwise, for the child stored in preferences. A new gender or account clears
     * only mLastGeneralStatus, so the general status plays again, and the per-device map is left
     * to doOnAnimation. The same general status twice in a row is skipped, but only after the
     * background has already been set.
     */
    fun showUseNoDevice() {
        FCLogUtil.d(TAG, "showUseNoDevice")
        val gender = PreferenceModel["child_gender", "m"] as String
        val deviceType =
            PreferenceModel["child_device_type", "phone"] as String
        val account = ChildDataModel.getInstance().childAccount
        var status: Int

        if (gender != mLastAnimGender) {
            mLastAnimGender = gender
            mLastGeneralStatus = null
        }
        if (account.isNotEmpty() && mLastAnimAccount != account) {
            mLastAnimAccount = account
            mLastGeneralStatus = null
        }
        if (isDay()) {
            mCommunicationListener?.resetBgByGender()
            status = 99
            if (mLastGeneralStatus != null && mLastGeneralStatus == status) {
                return
            }
        } else {
            mCommunicationListener?.setDarkBg()
            status = 100
            if (mLastGeneralStatus != null && mLastGeneralStatus == status) {
                return
            }
        }
        doOnAnimation(mContext!!, status, gender, deviceType)
    }

    fun updateGradientResource(resId: Int) {
        mChildStatusGradientBackground?.setImageResource(resId)
    }
}
