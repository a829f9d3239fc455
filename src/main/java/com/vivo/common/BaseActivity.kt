/*
 * Base activity that adapts its subclasses to device form, window state and system settings, and
 * offers helpers for fragment transactions and grid layouts. attachBaseContext and onCreate set
 * density, orientation, hover effects and a configuration snapshot. onConfigurationChanged then
 * diffs against that snapshot, refreshes system colors when asset paths change, and routes the
 * window state through adaptLayout to open hooks that are empty here. Both ResponsiveSubject
 * callbacks store the new state in BreakPointUtils and pass it to the registered listeners. The
 * fragment helpers share one pending transaction: startFragmentTransaction must run first,
 * setTransactionViewId must come before add, replace or remove, and one of the commit methods ends
 * it.
 */
package com.vivo.common

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import app.dimen.ConfigurationObserver
import app.dimen.ResponsiveState
import app.dimen.ResponsiveSubject
import app.shadow.RenderNodeCompat

import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VPixelUtils
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DensityUtils
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GridOperationKit
import com.vivo.common.view.MultiStatusView
import com.vivo.widget.hover.HoverEffect
import com.vivo.widget.hover.core.MultiShadowHelper

import gridrule.GridRule

abstract class BaseActivity : AppCompatActivity(), ResponsiveSubject {

    companion object {
        /**
         * Used by the fragment-transaction failure logs, while the lifecycle logs use the same
         * text as a literal.
         */
        private const val TAG = "FC.BaseActivity"
    }

    /**
     * Pending transaction shared by add, hide, remove, replace, show and setMaxLifecycle. It is
     * null until startFragmentTransaction runs, and the commit methods leave it set, so each new
     * transaction needs another startFragmentTransaction call.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Container id for add and replace, set only through setTransactionViewId; while it is null,
     * add, replace and remove return false without queuing anything.
     */
    private var transactionViewId: Int? = null

    /**
     * True when onCreate received a saved-state bundle, meaning the activity is being recreated.
     * It is set before super.onCreate so fragments restored during that call can already read it.
     */
    var inLifeCycle = false

    //是否为平板
    private var isPad: Boolean = false
    /**
     * Created in onCreate on every device, but only the pad instance is attached to the decor view
     * and a MultiShadowHelper. Only on pads do the event dispatchers, onResume and onDestroy use
     * it.
     */
    var mHoverEffect: HoverEffect? = null
    private var mConfig: Configuration = Configuration()

    /**
     * Bound to this activity in onCreate and given every configuration change from
     * onConfigurationChanged.
     */
    private val mBaseStateManager = ConfigurationObserver()

    // 设备尺寸状态回调列表
    private val mResponsiveStateListeners: MutableList<ResponsiveStateListener> = ArrayList()

    // 多状态视图
    var mMultiStatusView: MultiStatusView? = null

    /**
     * Log tag each subclass supplies; the responsive-state, full-screen and listener logs use it.
     */
    abstract val mTag: String

    /**
     * Ignores a null state; otherwise it logs the breakpoint levels and the window size converted
     * from px to dp, stores the state in BreakPointUtils, and then notifies listeners. Any
     * Throwable, including one thrown by a listener, is caught and logged. That ends the round, so
     * listeners after the one that threw miss this state.
     */
    private fun handleResponsiveState(responsiveState: ResponsiveState?) {
        try {
            if (responsiveState != null) {
                val level = responsiveState.breakpoint?.level
                val heightLevel = responsiveState.breakpoint?.heightLevel
                FCLogUtil.d(mTag, "handleResponsiveState level:" + level + ", heightLevel:" + heightLevel + ", windowWidth:" + VPixelUtils.px2dp(
                    this,
                    responsiveState.windowWidth
                ) + ", heightWidth: " +
                        VPixelUtils.px2dp(this, responsiveState.windowHeight))
                //发送设备尺寸(折叠/未折叠/平板)状态改变通知
                BreakPointUtils.setResponsiveState(responsiveState)
                notifyResponsiveStateChanged(responsiveState)
            }
        } catch (e: Throwable) {
            FCLogUtil.d(mTag, "handleResponsiveState error:" + e.message)
        }
    }

    /**
     * 发送设备尺寸(折叠/未折叠/平板)状态改变通知
     */
    private fun notifyResponsiveStateChanged(responsiveState: ResponsiveState) {
        FCLogUtil.d(
            mTag,
            "notifyResponsiveStateChanged listener size:" + mResponsiveStateListeners.size
        )
        // Listeners are called in registration order; addResponsiveStateListener keeps duplicates
        // out, so each listener hears a given state once.
        for (listener in mResponsiveStateListeners) {
            listener.onResponsiveStateChange(responsiveState)
        }
    }

    /**
     * 绑定栅格布局
     * 不设置 gridRule 默认使用普通栅格规则
     */
    fun adaptGrid(
        adapterView: View?,
        gridRule: GridRule = GridOperationKit.obtainNormalRule(
            null,
            null,
            null, null, true
        )
    ) {
        // The default gridRule argument is evaluated on every call that omits it, so each such
        // call binds a newly obtained normal rule.
        GridOperationKit.getInstance().doBindGridRule(adapterView, gridRule)
    }

    /**
     * Runs on every onResume. When DeviceUtil.isAndroid15() and CommonUtil.isVivoPhone() are both
     * true, it sets the full-screen status bar and then the edge-to-edge layout, with the
     * needAdaptStatusBar and notAdapterNavigationBar hooks deciding the insets. A failure in the
     * edge-to-edge step is only logged, and the status-bar setup already done stays in place.
     * Otherwise the background-colour variant is used.
     */
    open fun adapterFullScreen() {
        if (DeviceUtil.isAndroid15() && CommonUtil.isVivoPhone()) {
            CommonUtil.setStatusBarFullScreen(
                this,
                isAdapterStatusBarDarkMode()
            )
            try {
                EdgeToEdgeUtils.setupEdgeToEdge(
                    activity = this,
                    isUpdateNavigationBar = false,
                    needAdaptStatusBar = needAdaptStatusBar(),
                    notAdapterNavigationBar = notAdapterNavigationBar()
                )
            } catch (e: Exception) {
                FCLogUtil.d(mTag, "EdgeToEdgeUtils.setupEdgeToEdge failed, msg: " + e.message)
            }
        } else {
            CommonUtil.setStatusBarFullScreenWithBgColor(this, isAdapterStatusBarDarkMode())
        }
    }

    /**
     * Runs before onCreate. On API 30+, an activity on a non-default display returns early and
     * keeps the system density; if reading the display throws, the error is logged and the density
     * handling below still runs. applyOverrideConfiguration has to be called before resources are
     * first used, which is why the override happens here.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && display!!.displayId != Display.DEFAULT_DISPLAY) {
                // 副屏 Activity 不要覆写 densityDpi
                return
            }
        } catch (e: Throwable) {
            FCLogUtil.d("FC.BaseActivity", "resetWholeActivityFontSizeIfNeeded error:" + e.message)
        }
        if (!CommonUtil.isVivoPhone()) {
            val newConfig = Configuration()
            newConfig.densityDpi = DeviceUtil.adapterResolutionForNoVivo()
            applyOverrideConfiguration(newConfig)
        } else {
            DensityUtils.disabledDisplayDpiChange(this)
        }
    }

    /**
     * On pads, pointer-class down, up, move and cancel events are copied to mHoverEffect before
     * normal dispatch; onCreate has already set mHoverEffect by then. An exception from the
     * hierarchy's dispatch is logged and reported as unhandled (false) instead of being thrown.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //Pad触摸屏转pointer事件
        if (isPad) {
            // Infix and binds tighter than !=, so this tests whether the source's pointer-class
            // bits are set.
            if (ev.source and InputDevice.SOURCE_CLASS_POINTER != 0) {
                val action = ev.action
                when (action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                        //将触摸事件通知hover
                        mHoverEffect!!.dispatchTouchEvent(ev)
                    }
                }
            }
        }

        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            FCLogUtil.d("FC.BaseActivity", "dispatchTouchEvent error msg=" + e.message)
            false
        }
    }

    open fun setActivity(activity: Activity?) {

    }

    /**
     * The nullable cast returns null when the container is empty but throws ClassCastException if
     * the fragment found is not a BaseFragment.
     */
    fun getDisplayFragment(transactionViewId: Int): BaseFragment? {
        return supportFragmentManager.findFragmentById(transactionViewId) as BaseFragment?
    }

    /**
     * Finds fragments by the tag that add and replace register, which is fragment.mTag.
     */
    fun getDisplayFragment(tag: String): BaseFragment? {
        return supportFragmentManager.findFragmentByTag(tag) as BaseFragment?
    }

    /**
     * The initial state at binding is handled exactly like a later layout change.
     */
    override fun onBindResponsive(responsiveState: ResponsiveState?) {
        // 绑定时发出设备尺寸(折叠/未折叠/平板)状态改变通知
        handleResponsiveState(responsiveState)
    }

    /**
     * The configuration and the change flag are ignored, so listeners are notified even when
     * change is false.
     */
    override fun onResponsiveLayout(
        paramConfiguration: Configuration?,
        responsiveState: ResponsiveState?,
        change: Boolean
    ) {
        // 响应布局变化，只发出状态改变通知
        handleResponsiveState(responsiveState)
    }

    /**
     * Order matters: the observer sees the new configuration first, orientation is reapplied, and
     * the diff is taken against the old snapshot before the snapshot is replaced. diff sets one
     * bit per differing field, so a rotation alone leaves the asset-paths bit clear and skips the
     * colour refresh. adaptLayout runs on every change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBaseStateManager.onConfigurationChanged(newConfig)
        adapterScreenOrientation()
        val diff = newConfig.diff(mConfig)
        // Copied rather than kept by reference, so the baseline does not change if the framework
        // later reuses newConfig.
        mConfig = Configuration(newConfig)
        if ((diff and CommonUtil.CONFIG_ASSETS_PATHS) != 0) {
            // Colours are reloaded before adapterSystemColor receives mSystemDarkColor or
            // mSystemColor, chosen by the current dark mode.
            CommonUtil.initSystemColor(this)
            adapterSystemColor(if (CommonUtil.isDarkMode(this)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        }
        adaptLayout()
    }

    /**
     * The isPad field is read once here and never refreshed on configuration changes, unlike the
     * isPad() method, which asks DeviceUtil on every call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        inLifeCycle = savedInstanceState != null
        super.onCreate(savedInstanceState)
        FCLogUtil.d("FC.BaseActivity", "onCreate")
        mBaseStateManager.bindSubject(this)
        isPad = DeviceUtil.isPad()

        if (isPad) {
            // 读取当前指针样式
            HoverEffect.mCurrentPointerStyle
            mHoverEffect =
                HoverEffect(this.window.decorView as ViewGroup)
            mHoverEffect!!.setHoverEventHelper(MultiShadowHelper(this)) // 交互特效处理: hover 框/pointer
        } else {
            // 初始化hover效果类
            mHoverEffect = HoverEffect()
        }
        adapterScreenOrientation()
        // Snapshot used as the baseline in onConfigurationChanged; it is refreshed there, so each
        // diff is taken against the previous configuration.
        mConfig = Configuration(resources.configuration)
        // System colours are loaded once at creation; after that they reload only when the
        // asset-paths bit changes.
        VBlurUtils.setGlobalViewBlurEnabled(true)
        CommonUtil.initSystemColor(this)
    }

    /**
     * 设置横竖屏模式
     */
    private fun adapterScreenOrientation() {
        // Pads and screens where DeviceUtil.isNexInnerScreenn is true get UNSPECIFIED, and every
        // other case is locked to portrait. This runs again on each configuration change, so a
        // change in either check takes effect then.
        requestedOrientation = if (DeviceUtil.isPad() || DeviceUtil.isNexInnerScreenn(this)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Listeners are dropped here, and the multi-status view and, on pads only, the hover effect
     * are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        mResponsiveStateListeners.clear()
        if (mMultiStatusView != null) {
            mMultiStatusView!!.onDestroy()
        }
        //释放hover效果
        if (isPad) {
            mHoverEffect?.destroyEffect()
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        CommonOperation.setInMultiWindow(isInMultiWindowMode)
    }

    override fun onPause() {
        super.onPause()
        if (mMultiStatusView != null) {
            mMultiStatusView!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume marks the app as foreground in HomeDataModel and reapplies the full-screen
        // setup.
        HomeDataModel.getInstance().setIsBackGround(false)
        FCLogUtil.d("FC.BaseActivity", "onResume")
        adapterFullScreen()
        if (isPad) {
            mHoverEffect?.updateEffectState()
        }
    }

    override fun onStart() {
        super.onStart()
        FCLogUtil.d("FC.BaseActivity", "onStart")
        // SystemFilletManager.mSystemFilletLevel is shared across activities. The first activity
        // to start after a level change calls adapterSystemFilletLevel and records the new level,
        // so activities starting later see no difference and are not called for that level. This
        // applies only when DeviceUtil.isOS4_0() is true.
        val level = SystemFilletManager.filletLevel()
        if (DeviceUtil.isOS4_0() && SystemFilletManager.mSystemFilletLevel != level) {
            adapterSystemFilletLevel(level)
            SystemFilletManager.mSystemFilletLevel = level
        }
    }

    /**
     * Hook that onConfigurationChanged calls with the newly loaded light or dark system colour.
     */
    open fun adapterSystemColor(color: Int) {

    }

    /**
     * Hook that onStart calls with the new fillet level, at most once per level change across
     * activities.
     */
    open fun adapterSystemFilletLevel(filletLevel: Int) {

    }

    /**
     * Duplicates, judged by equals, are ignored; onDestroy clears the whole list.
     */
    fun addResponsiveStateListener(listener: ResponsiveStateListener) {
        if (!mResponsiveStateListeners.contains(listener)) {
            mResponsiveStateListeners.add(listener)
        }
    }

    /**
     * 判断Activity是否存活
     * @return Activity是否可用
     */
    open fun checkActivityAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    /**
     * The hover counterpart of dispatchTouchEvent: on pads, pointer-class hover move, enter and
     * exit events go to mHoverEffect before normal dispatch.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        //Pad触摸屏转pointer事件
        if (isPad) {
            if (ev.source and InputDevice.SOURCE_CLASS_POINTER != 0) {
                val action = ev.action
                when (action) {
                    MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT -> {
                        //将hover事件通知hover效果
                        mHoverEffect!!.dispatchHoverEvent(ev)
                    }
                }
            }
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    /**
     * 是否启用卡片水平间距，默认为true
     * 不需要的业务线可自行重写改true为false
     */
    open fun enableCardMarginHorizontal(): Boolean {
        return true
    }

    /**
     * The guard turns repeated calls into a logged no-op. After super.finish, the close transition
     * is overridden: when CommonUtil.isVivoPhone() is false the app's enter_anim and exit_anim are
     * used, otherwise the platform activity_close animations looked up by name. getIdentifier
     * returns 0 for a missing name, which means no animation for that side. If anything throws,
     * super.finish is tried once more and any failure there is only logged.
     */
    override fun finish() {
        // 防止重复调用finish
        if (!isFinishing && !isDestroyed) {
            try {
                super.finish()
                val enterResId = resources.getIdentifier("activity_close_enter", "anim", "android")
                val exitResId = resources.getIdentifier("activity_close_exit", "anim", "android")
                if (!CommonUtil.isVivoPhone()) {
                    overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)
                } else {
                    overridePendingTransition(enterResId, exitResId)
                }
            } catch (e: Exception) {
                // 记录但不抛出异常，避免应用崩溃
                FCLogUtil.e("FC.BaseActivity", "Error in finish(): ${e.message}", e)
                try {
                    // 确保至少finish成功
                    super.finish()
                } catch (e2: Exception) {
                    FCLogUtil.e("FC.BaseActivity", "Fallback finish() also failed: ${e2.message}", e2)
                }
            }
        } else {
            FCLogUtil.w("FC.BaseActivity", "Activity is already finishing or destroyed, skip finish()")
        }
    }

    /**
     * Calls the platform finish directly, skipping the guard and the transition override above.
     */
    open fun finishActivity() {
        super.finish()
    }

    /**
     * Nex折叠屏检测
     */
    fun isNexFold(): Boolean {
        return DeviceUtil.isFoldable()
    }

    /**
     * Nex折叠屏内屏幕检测，Activity处于主屏/内屏
     */
    fun isNexInnerScreen(): Boolean {
        return DeviceUtil.isNexInnerScreenn(this)
    }

    /**
     * 平板检测
     */
    fun isPad(): Boolean {
        // Asks DeviceUtil on every call, unlike the isPad field fixed in onCreate.
        return DeviceUtil.isPad()
    }

    /**
     * Activity 生命周期方法
     */
    open fun onActivityFromBackgroundToForeground() {
    }

    open fun onActivityFromForegroundToBackground() {
    }

    /**
     * 手机屏幕适配
     */
    open fun notAdapterNavigationBar(): Boolean {
        return false
    }

    /**
     * 是否适配状态栏,默认不适配，具体由业务线实现
     */
    open fun needAdaptStatusBar(): Boolean {
        return false
    }

    /**
     * 适配刷新-重写
     */
    open fun adaptLayout() {
        // Maps DeviceUtil.getActivityWindowState to exactly one hook. Full-screen portrait and
        // landscape go through adaptPortTrait and adaptLandScape, which pick the fold hooks only
        // when isNexFold() and isNexInnerScreen() are both true. Any unlisted state falls back to
        // portTrait. A subclass that overrides this replaces the whole dispatch.
        when (DeviceUtil.getActivityWindowState(this)) {
            //竖屏-全屏
            ActivityWindowState.PORTRAIT_FULL_SCREEN -> {
                adaptPortTrait()
            }
            //竖屏-1/3
            ActivityWindowState.PORTRAIT_ONE_THIRD -> {
                portTraitInMultiWindowModeOneThird()
            }
            //竖屏-1/2
            ActivityWindowState.PORTRAIT_ONE_SECOND -> {
                portTraitInMultiWindowModeOneSecond()
            }
            //竖屏-2/3
            ActivityWindowState.PORTRAIT_TWO_THIRDS -> {
                portTraitInMultiWindowModeTwoThirds()
            }
            //横屏-全屏
            ActivityWindowState.LANDSCAPE_FULL_SCREEN -> {
                adaptLandScape()
            }
            //横屏-1/3
            ActivityWindowState.LANDSCAPE_ONE_THIRD -> {
                landScapeInMultiWindowModeOneThird()
            }
            //横屏-1/2
            ActivityWindowState.LANDSCAPE_ONE_SECOND -> {
                landScapeInMultiWindowModeOneSecond()
            }
            //横屏-2/3
            ActivityWindowState.LANDSCAPE_TWO_THIRDS -> {
                landScapeInMultiWindowModeTwoThirds()
            }
            //Pad下的小窗
            ActivityWindowState.SMALL_WINDOW -> {
                smallWindow()
            }

            else -> {
                portTrait()
            }
        }
    }

    /**
     * activity当前是否是pad/折叠屏下的横屏-全屏状态
     * -true:是横屏-全屏状态
     * -false:不是
     */
    fun isFullLandScape(): Boolean {
        return (DeviceUtil.getActivityWindowState(this) == ActivityWindowState.LANDSCAPE_FULL_SCREEN)
    }

    open fun landScape() {

    }

    /**
     * Pad下的 折叠屏横屏内屏
     */
    open fun landFoldWindow() {

    }

    /**
     * False on non-pads. On pads it is false for landscape 1/3, landscape 1/2 and small window,
     * and true for every other state; portrait 1/3 and landscape 2/3, for example, both give true.
     */
    fun isFixedToolsWithPad(): Boolean {
        if (!DeviceUtil.isPad()) {
            return false
        }
        val inMultiWindowMode = DeviceUtil.getActivityWindowState(this)
        val result = when (inMultiWindowMode) {
            ActivityWindowState.LANDSCAPE_ONE_THIRD,
            ActivityWindowState.LANDSCAPE_ONE_SECOND,
            ActivityWindowState.SMALL_WINDOW -> false

            else -> true
        }
        return result
    }

    /**
     * activity当前是否Pad/Nex折叠屏下的竖屏-全屏状态
     * -true:是竖屏-全屏状态
     * -false:不是
     */
    fun isFullPortTrait(): Boolean {
        return (DeviceUtil.getActivityWindowState(this) == ActivityWindowState.PORTRAIT_FULL_SCREEN)
    }

    private fun adaptPortTrait() {
        if (isNexFold() && isNexInnerScreen()) {
            foldWindow()
        } else {
            portTrait()
        }
    }

    private fun adaptLandScape() {
        if (isNexFold() && isNexInnerScreen()) {
            landFoldWindow()
        } else {
            landScape()
        }
    }

    /**
     * Pad下的 折叠屏竖屏内屏
     */
    open fun foldWindow() {

    }

    /**
     * Default hook for portrait full screen and for any unmatched window state.
     */
    open fun portTrait() {

    }

    open fun portTraitInMultiWindowModeOneSecond() {

    }

    open fun portTraitInMultiWindowModeOneThird() {

    }

    open fun portTraitInMultiWindowModeTwoThirds() {

    }


    /**
     * activity当前是否是pad/折叠屏下的横屏-1/3状态
     * -true:是横屏-1/3状态
     * -false:不是
     */
    fun isLandScapeInMultiWindowModeOneThird(): Boolean {
        // Each of these window-state checks asks DeviceUtil again, so the answer reflects the
        // current window rather than the last adaptLayout call.
        return (DeviceUtil.getActivityWindowState(this)
                == ActivityWindowState.LANDSCAPE_ONE_THIRD)
    }

    /**
     * activity当前是否是pad/折叠屏下的横屏-1/2状态
     * -true:是横屏-1/2状态
     * -false:不是
     */
    fun isLandScapeInMultiWindowModeOneSecond(): Boolean {
        return (DeviceUtil.getActivityWindowState(this)
                == ActivityWindowState.LANDSCAPE_ONE_SECOND)
    }

    /**
     *activity当前是否是pad/折叠屏下的横屏-2/3状态
     * -true:是横屏-2/3状态
     * -false:不是
     */
    fun isLandScapeInMultiWindowModeTwoThirds(): Boolean {
        return (DeviceUtil.getActivityWindowState(this)
                == ActivityWindowState.LANDSCAPE_TWO_THIRDS)
    }

    /**
     * activity当前是否是pad/折叠屏下的竖屏-1/3状态
     * -true:是竖屏-1/3状态
     * -false:不是
     */
    fun isPortTraitInMultiWindowModeOneThird(): Boolean {
        return (DeviceUtil.getActivityWindowState(this) == ActivityWindowState.PORTRAIT_ONE_THIRD)
    }

    /**
     * activity当前是否是pad/折叠屏下的竖屏-1/2状态
     * -true:是竖屏-1/2状态
     * -false:不是
     */
    fun isPortTraitInMultiWindowModeOneSecond(): Boolean {
        return (DeviceUtil.getActivityWindowState(this)
                == ActivityWindowState.PORTRAIT_ONE_SECOND)
    }

    /**
     * activity当前是否是pad/折叠屏下的竖屏-2/3状态
     * -true:是竖屏-2/3状态
     * -false:不是
     */
    fun isPortTraitInMultiWindowModeTwoThirds(): Boolean {
        return (DeviceUtil.getActivityWindowState(this)
                == ActivityWindowState.PORTRAIT_TWO_THIRDS)

    }

    open fun landScapeInMultiWindowModeTwoThirds() {

    }

    open fun landScapeInMultiWindowModeOneSecond() {

    }

    open fun landScapeInMultiWindowModeOneThird() {

    }

    /**
     * Hook for ActivityWindowState.SMALL_WINDOW.
     */
    open fun smallWindow() {

    }

    /**
     * 是否适配状态栏深色模式
     * true - 深色模式
     * false - 浅色模式
     */
    open fun isAdapterStatusBarDarkMode(): Boolean {
        // Passed to both status-bar setups in adapterFullScreen on every resume.
        return true
    }

    override fun getResponsiveContext(): Context {
        return this
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    /**
     * 开始事务
     * 未传入action时需要调用actionCommit,actionCommitAllowingStateLoss等提交事务
     */
    fun startFragmentTransaction(action: (() -> Unit)? = null) {
        // Each call replaces the shared transaction, so an uncommitted one from an earlier call is
        // dropped. With an action, the action queues operations on the new transaction, which is
        // then committed at once with state loss allowed.
        transaction = supportFragmentManager.beginTransaction()
        action?.run {
            invoke()
            actionCommitNowAllowingStateLoss()
        }
    }

    /**
     * 获取事务
     */
    fun getFragmentTransaction(): FragmentTransaction? {
        return transaction
    }

    fun add(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    ): Boolean {
        return transaction(fragment, "add", fragmentTransactionType)
    }

    fun hide(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
    ): Boolean {
        return transaction(fragment, "hide", fragmentTransactionType)
    }

    fun remove(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
    ): Boolean {
        return transaction(fragment, "remove", fragmentTransactionType)
    }

    fun replace(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_NONE
    ): Boolean {
        return transaction(fragment, "replace", fragmentTransactionType)
    }

    fun show(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    ): Boolean {
        return transaction(fragment, "show", fragmentTransactionType)
    }

    /**
     * Queues the operation without committing it, so true means queued, not applied. A missing
     * transaction or a null fragment is logged and returns false. add and replace store the
     * container id on the fragment and tag it with fragment.mTag. remove needs the container id
     * set but does not use it, and returns false without logging. hide and show need neither.
     */
    private fun transaction(
        fragment: BaseFragment?,
        action: String,
        fragmentTransactionType: Int
    ): Boolean {
        transaction?.let { transaction ->
            if (fragment != null) {
                transaction.setTransition(fragmentTransactionType)
                when (action) {
                    "add" -> {
                        if (transactionViewId == null) {
                            FCLogUtil.e(
                                TAG,
                                "transaction failed: tag=${fragment.mTag} action=add transactionViewId=null"
                            )
                            return false
                        }
                        fragment.transactionViewId = transactionViewId!!
                        transaction.add(
                            transactionViewId!!,
                            fragment,
                            fragment.mTag
                        )
                    }

                    "hide" -> {
                        transaction.hide(fragment)
                    }

                    "remove" -> {
                        if (transactionViewId == null) {
                            return false
                        }
                        transaction.remove(fragment)
                    }

                    "replace" -> {
                        if (transactionViewId == null) {
                            FCLogUtil.e(
                                TAG,
                                "transaction failed: tag=${fragment.mTag} action=replace transactionViewId=null"
                            )
                            return false
                        }
                        fragment.transactionViewId = transactionViewId!!
                        transaction.replace(
                            transactionViewId!!,
                            fragment,
                            fragment.mTag
                        )
                    }

                    "show" -> {
                        transaction.show(fragment)
                    }
                }
                return true
            }
        }
        FCLogUtil.e(TAG, "transaction failed: action=$action transaction=null or fragment=null")
        return false
    }

    /**
     * Does nothing when the fragment is null or no transaction has been started.
     */
    fun setMaxLifecycle(fragment: BaseFragment?, state: Lifecycle.State) {
        if (fragment != null) {
            transaction?.setMaxLifecycle(fragment, state)
        }
    }

    /**
     * Every commit variant does nothing without a started transaction and leaves the field
     * pointing at the committed transaction.
     */
    open fun actionCommit() {
        transaction?.commit()
    }

    open fun actionCommitAllowingStateLoss() {
        transaction?.commitAllowingStateLoss()
    }

    open fun actionCommitNow() {
        transaction?.commitNow()
    }

    open fun actionCommitNowAllowingStateLoss() {
        transaction?.commitNowAllowingStateLoss()
    }

    /**
     * A given view clears only that view's rule and returns, even when removeAll is true. With no
     * view, removeAll clears every rule; with neither, nothing happens.
     */
    fun removeGrid(adapterView: View? = null, removeAll: Boolean = false) {
        adapterView?.let {
            GridOperationKit.getInstance().clearGridRuleByView(it)
            return
        }
        if (removeAll) {
            GridOperationKit.getInstance().clearGridRules()
        }
    }

    /**
     * Must be set before add, replace or remove; setting null disables them again.
     */
    fun setTransactionViewId(transactionViewId: Int?) {
        this.transactionViewId = transactionViewId
    }

    fun removeResponsiveStateListener(listener: ResponsiveStateListener) {
        if (mResponsiveStateListeners.contains(listener)) {
            mResponsiveStateListeners.remove(listener)
        }
    }

    /**
     * The input method service comes from the application context rather than this activity; every
     * other name uses the normal activity lookup.
     */
    override fun getSystemService(name: String): Any? {
        if (name == Context.INPUT_METHOD_SERVICE) {
            return CommonOperation.getApplicationContext().getSystemService(name)
        }
        return super.getSystemService(name)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Only this layout-id overload turns off the navigation-bar contrast, on API 29+; the
        // other setContentView overloads keep their inherited behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //处理系统导航栏对比度
            RenderNodeCompat.disableNavBarContrast(window)
        }
    }
}
