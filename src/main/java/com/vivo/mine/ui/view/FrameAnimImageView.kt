/*
 * A custom ImageView that plays frame-by-frame animations picked by a status code, a gender and a
 * device type. Requests from showStatusChangedAnimation and showUseNoDevice go to doOnAnimation,
 * which checks with AnimResourceUtils whether the frames are available. If they are not, it asks
 * for a download and queues the status; the listener registered in init plays it later when
 * AnimResourceUtils calls back. If they are, the frame list goes to a single-thread executor that
 * posts frames to the main handler. mLastGeneralStatus and mLastAnimStatusMap skip repeated
 * statuses, and stopAnim ends a running loop through the isDoingAnim and isInterrupted flags.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import com.vivo.common.CommonOperation
import com.vivo.common.util.LogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.isDayOrNight
import com.vivo.mine.R
import com.vivo.mine.util.AnimResourceUtils
import java.util.concurrent.Executors

class FrameAnimImageView : ImageView {
    companion object {
        const val TAG = "FC.FrameAnimImageView"
        /**
         * Pause in ms between frames in the resource-id loop: 16 ms gives about 62 frames per
         * second, plus decode time.
         */
        const val THREAD_SLEEP_TIME = 16L
    }

    /**
     * Read from the styled attribute in init and defaults to 0 when the attribute is absent or
     * reading fails.
     */
    private var duration = 0
    internal var mResource: Resources? = null
    /**
     * Holds the reuse target in inBitmap. initReuseBitmap creates it, and detaching clears it, so
     * the next frame builds a new one.
     */
    internal var mBitmapOptions: BitmapFactory.Options? = null
    internal var mRequestParentRefreshListener: ParentRefreshListener? = null
    /**
     * Last no-device status played (99 or 100). It is reset to null whenever a device status
     * plays, so a later 99 or 100 plays again.
     */
    private var mLastGeneralStatus: Int? = null
    /**
     * Set by stopAnim and read by the resource-id frame loop, which clears it when it stops.
     */
    internal var isInterrupted = false
    private var mContext: Context? = null
    internal var isDoingAnim = false
    /**
     * Runs one animation at a time in the order submitted, so a new animation waits until the
     * current loop finishes or stops.
     */
    private val mTp = Executors.newSingleThreadExecutor()
    internal val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Maps "pad" or "phone" to the last status played for that device. It is cleared when 99 or
     * 100 plays, so the same device status can play again afterwards.
     */
    private val mLastAnimStatusMap = mutableMapOf<String, Int>()

    constructor(context: Context) : super(context) {
        mContext = context
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LogUtil.d(TAG, "init start")
        try {
            LogUtil.d(TAG, "init: get property")
            // Each constructor sets mContext before calling init, so the !! holds. In the
            // one-argument constructor attrs is null.
            mContext!!.obtainStyledAttributes(attrs, R.styleable.FrameAnimImageView).run {
                duration = getInt(R.styleable.FrameAnimImageView_duration, 0)
                recycle()
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, e.message ?: "")
        }

        mResource = context.resources

        // A queued status from AnimResourceUtils gets the same "s" to "m" gender mapping as
        // showStatusChangedAnimation. It plays through doOnAnimation, and then the parent is asked
        // to refresh.
        AnimResourceUtils.setPendingStatusListener(object : AnimResourceUtils.PendingStatusListener {
            override fun doPendingAnimation(pendingStatus: Int, pendingGender: String, pendingDeviceType: String) {
                LogUtil.d(TAG, "doPendingAnimation: deviceType: $pendingDeviceType")
                val gender = if (pendingGender == "s") "m" else pendingGender
                doOnAnimation(context, pendingStatus, gender, pendingDeviceType)
                mRequestParentRefreshListener?.requestParentRefresh()
            }
        })
    }

    /**
     * Returns the normally decoded frame and sets a blank bitmap of the same width, height and
     * config as inBitmap. Later frames decode into it, and a frame that does not fit makes
     * BitmapFactory throw IllegalArgumentException.
     */
    internal fun initReuseBitmap(id: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(mResource, id)
        val reuseBitmap: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        mBitmapOptions = BitmapFactory.Options()
        mBitmapOptions!!.inBitmap = reuseBitmap
        mBitmapOptions!!.inMutable = true
        // A sample size of 1 keeps full resolution, so later frames match the reuse bitmap's size.
        mBitmapOptions!!.inSampleSize = 1
        return bitmap
    }

    internal fun initReuseBitmap(path: String): Bitmap {
        val bitmap = BitmapFactory.decodeFile(path)
        val reuseBitmap: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        mBitmapOptions = BitmapFactory.Options()
        mBitmapOptions!!.inBitmap = reuseBitmap
        mBitmapOptions!!.inMutable = true
        mBitmapOptions!!.inSampleSize = 1
        return bitmap
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.d(TAG, "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.d(TAG, "onDetachedFromWindow")
        // Pending frame posts are dropped so no bitmap is set after detach. The options are
        // dropped so the next loop allocates a fresh reuse bitmap.
        mMainHandler.removeCallbacksAndMessages(null)
        mBitmapOptions?.inBitmap = null
        mBitmapOptions = null
    }

    fun setRequestParentRefreshListener(listener: ParentRefreshListener) {
        LogUtil.d(TAG, "setRequestParentRefreshListener: $listener")
        mRequestParentRefreshListener = listener
    }

    /**
     * A null currentStatus means no device. Otherwise the status plays only if it differs from the
     * last one for that device: for a pad with currentStatus 3 and map["pad"] == 3, nothing
     * happens.
     */
    fun showStatusChangedAnimation(gender: String?, deviceType: String?, lastStatus: Int?, currentStatus: Int?, isFromHomeData: Boolean) {
        LogUtil.d(TAG, "showStatusChangedAnimation: gender: $gender, deviceType: $deviceType, lastStatus: $lastStatus, currentStatus: $currentStatus" +
                    " mLastAnimStatus: $mLastAnimStatusMap")
        val currentGender = if (gender == null || gender == "s") "m" else gender

        if (currentStatus == null) {
            showUseNoDevice()
            return
        }

        // Unknown device type falls back to the phone animation
        when (deviceType) {
            "pad" -> {
                if (currentStatus != mLastAnimStatusMap["pad"]) {
                    doOnAnimation(mContext!!, currentStatus, currentGender, "pad")
                }
            }
            else -> {
                if (currentStatus != mLastAnimStatusMap["phone"]) {
                    doOnAnimation(mContext!!, currentStatus, currentGender, "phone")
                }
            }
        }
    }

    /**
     * Uses the stored gender and device type. The status is 99 when isDayOrNight() is true and 100
     * otherwise, and nothing happens if that status already played.
     */
    fun showUseNoDevice() {
        LogUtil.d(TAG, "showUseNoDevice")
        val gender = PreferenceModel.get("child_gender", "m") as String
        val deviceType = PreferenceModel.get("child_device_type", "m") as String

        val noDeviceStatus = if (isDayOrNight()) 99 else 100
        if (mLastGeneralStatus == noDeviceStatus) {
            return
        }
        doOnAnimation(mContext!!, noDeviceStatus, gender, deviceType)
    }

    private fun doOnAnimation(context: Context, animStatus: Int, gender: String, deviceType: String?) {
        LogUtil.d(TAG, "doOnAnimation, gender: $gender, deviceType: $deviceType, status: $animStatus")
        val isPadDevice = deviceType == "pad"
        val needTryDownLoad: Boolean
        // On a pad, statuses 1 and 2 both use the status 1 frames, played forward or reversed, so
        // only status 1 is checked and later downloaded.
        needTryDownLoad = if (isPadDevice && (animStatus == 2 || animStatus == 1)) {
            val onlineLearnFlag = AnimResourceUtils.checkSpecificStatusResource(context, 1, gender, true)
            !onlineLearnFlag
        } else {
            val flag = AnimResourceUtils.checkSpecificStatusResource(context, animStatus, gender, isPadDevice)
            !flag
        }

        if (needTryDownLoad) {
            // While any download is still queued, the status is queued without showing anything,
            // so the download is not requested twice.
            if (!AnimResourceUtils.isDownLoadQueueEmpty()) {
                AnimResourceUtils.enqueuePendingStatus(animStatus)
                return
            }
            val device = if (isPadDevice) "pad" else "phone"
            // While the download runs, status 99 shows its first frame from a bundled drawable on
            // either device.
            if (animStatus == 99) {
                val noDeviceIds = if (gender == "f") R.drawable.pad_4_2_girl_status_99_001 else
                    R.drawable.pad_4_2_boy_status_99_001
                setImageResource(noDeviceIds)
            }
            // 手机状态1资源下载期间显示第46帧
            if (animStatus == 1 && device == "phone") {
                val useDeviceIds = if (gender == "f") R.drawable.phone_4_2_girl_status_1_046 else
                    R.drawable.phone_4_2_boy_status_1_046
                setImageResource(useDeviceIds)
            }
            // Both branches queue the status, so the pending listener can play it once
            // AnimResourceUtils delivers it.
            if (isPadDevice && (animStatus == 2 || animStatus == 1)) {
                AnimResourceUtils.getResourceInfo(CommonOperation.getApplicationContext(), device,
                    listOf(1), gender, 1)
                AnimResourceUtils.enqueuePendingStatus(animStatus)
            } else {
                AnimResourceUtils.getResourceInfo(CommonOperation.getApplicationContext(), device,
                    listOf(animStatus), gender, 1)
                AnimResourceUtils.enqueuePendingStatus(animStatus)
            }
            return
        }

        // Statuses 99 and 100 play only when they differ from mLastGeneralStatus. Clearing the map
        // lets the next device status play even if it equals the one shown before.
        if (animStatus == 99) {
            if (mLastGeneralStatus != 99) {
                val paths = AnimResourceUtils.getSpecificResourcePaths(isPadDevice, gender, animStatus)
                doOnAnimationActually(paths)
                mLastGeneralStatus = 99
                mLastAnimStatusMap.clear()
            }
        } else if (animStatus == 100) {
            if (mLastGeneralStatus != 100) {
                val paths = AnimResourceUtils.getSpecificResourcePaths(isPadDevice, gender, animStatus)
                doOnAnimationActually(paths)
                mLastGeneralStatus = 100
                mLastAnimStatusMap.clear()
            }
        } else if (isPadDevice) {
            if (animStatus != mLastAnimStatusMap["pad"]) {
                mLastAnimStatusMap["pad"] = animStatus
                mLastGeneralStatus = null
                if (gender == "m") {
                    when (animStatus) {
                        1 -> {
                            val paths = AnimResourceUtils.getSpecificResourcePaths(true, gender, animStatus).reversed()
                            doOnAnimationActually(paths)
                        }
                        2 -> {
                            val paths = AnimResourceUtils.getSpecificResourcePaths(true, gender, 1)
                            doOnAnimationActually(paths)
                        }
                        else -> {
                            val paths = AnimResourceUtils.getSpecificResourcePaths(true, gender, animStatus)
                            doOnAnimationActually(paths)
                        }
                    }
                } else if (gender == "f") {
                    when (animStatus) {
                        1 -> {
                            val paths = AnimResourceUtils.getSpecificResourcePaths(true, gender, animStatus)
                            doOnAnimationActually(paths)
                        }
                        2 -> {
                            // 逆序渲染1状态的帧
                            val paths = AnimResourceUtils.getSpecificResourcePaths(true, gender, 1).reversed()
                            doOnAnimationActually(paths)
                        }
                        else -> {
                            val paths = AnimResourceUtils.getSpecificResourcePaths(true, gender, animStatus)
                            doOnAnimationActually(paths)
                        }
                    }
                }
            }
        } else {
            if (animStatus != mLastAnimStatusMap["phone"]) {
                mLastAnimStatusMap["phone"] = animStatus
                mLastGeneralStatus = null
                val paths = AnimResourceUtils.getSpecificResourcePaths(false, gender, animStatus)
                doOnAnimationActually(paths)
            }
        }
    }

    /**
     * The paths go to a runnable on the single-thread executor, so they play after any animation
     * already queued.
     */
    private fun doOnAnimationActually(files: List<String>) {
        mTp.execute(FrameAnimImageViewDoOnAnimationActuallyClosure2(this, files))
    }

    /**
     * The interruption check comes before each decode, so stopAnim takes effect within one frame.
     * For 30 ids the loop takes at least 30 × 16 = 480 ms.
     */
    private fun doOnAnimationActually(ids: IntArray) {
        mTp.execute {
            try {
                for (value in ids) {
                    isDoingAnim = true
                    if (isInterrupted) {
                        // Clearing the flag here keeps it from also stopping the next animation.
                        isInterrupted = false
                        isDoingAnim = false
                        break
                    }
                    // The reuse bitmap is built again when it is missing or recycled.
                    // initReuseBitmap returns a separately decoded frame, not the reuse bitmap.
                    val bitmap: Bitmap? = if (mBitmapOptions?.inBitmap == null || mBitmapOptions?.inBitmap?.isRecycled == true) {
                        initReuseBitmap(value)
                    } else {
                        try {
                            BitmapFactory.decodeResource(mResource, value, mBitmapOptions)
                        } catch (illegalArgumentException: IllegalArgumentException) {
                            LogUtil.e(TAG, "doOnAnimationActually-ids error: ${illegalArgumentException.message}")
                            initReuseBitmap(value)
                        }
                    }
                    // setImageBitmap is a view call and must run on the main thread, so each frame
                    // is posted rather than set from the worker.
                    mMainHandler.post {
                        setImageBitmap(bitmap)
                    }
                    Thread.sleep(THREAD_SLEEP_TIME)
                }
                isDoingAnim = false
            } catch (interruptException: InterruptedException) {
                LogUtil.e(TAG, "doOnAnimationActually-ids error: ${interruptException.message}")
            }
        }
    }

    /**
     * The flag is set only while a loop runs, so a call between animations does not cancel the
     * next one.
     */
    fun stopAnim() {
        if (isDoingAnim) {
            isInterrupted = true
        }
    }

    /**
     * Called after a queued status has been played, so the containing view can refresh.
     */
    interface ParentRefreshListener {
        fun requestParentRefresh()
    }
}
