/*
 * Collects static device queries for the app: the device form read from a system property into
 * flags, the FtBuild ROM version cached on first read, model-code checks on the product name,
 * manufacturer and SDK checks, and classification of the current window layout. initDeviceType
 * must run before isPad(), isFoldable() or the fold-ratio methods give meaningful answers, since
 * those flags start false and only that method sets them. Window questions build on each other:
 * getActivityWindowState asks isWindowModeFreeForm first, then isInMultiWindowMode, and only in
 * split screen compares the app's pixel size with the display's real size. Product name, ROM
 * version and device type are kept in plain fields of this object once read.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.FtBuild
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.FtFeature
import android.view.Display
import android.view.DisplayInfo
import android.view.View
import android.view.WindowManager
import androidx.annotation.ChecksSdkIntAtLeast
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.view.FCToolbar
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout
import scroll.spring.NestedScrollCallback
import java.io.File
import java.lang.reflect.Method
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object DeviceUtil {

    const val TAG = "FC.DeviceUtil"

    /**
     * Cache for getProductName; filled on the first call and reused while non-empty.
     */
    private var mProductName: String? = null
    /**
     * Device-form flags start false and are set true only by initDeviceType; nothing shown here
     * sets them back to false.
     */
    private var isPad: Boolean = false
    private var isFoldable: Boolean = false

    /**
     * Threshold on the long side over the short side of the real display: at or above it a
     * foldable counts as phone-shaped, below it as pad-shaped.
     */
    private const val FOLD_RATIO = 1.8f

    /**
     * Zero means not read yet, and getFtRomVersion retries while it stays zero.
     */
    private var sFtVersion = 0f

    var DATA_THEME_PATH = "/data/bbkcore/theme/"

    /**
     * Levels returned by getSmallGears; S is also its result for any ratio it does not recognise.
     */
    var WINDOW_LEVEL_S = 1

    var WINDOW_LEVEL_M = 2

    var WINDOW_LEVEL_L = 3

    const val SPLASH_COLD_ICON_STYLE = "vivo.cold_iconstyle_follow"

    const val ACCOUNT_SDK_PACKAGE_NAME = "com.evmerel.account"
    const val ACCOUNT_SECURITY_SDK_MIN_VERSION_CODE = 5650

    const val PHONE_ACCOUNT_SDK_MIN_VERSION_CODE = 6470
    const val PAD_ACCOUNT_SDK_MIN_VERSION_CODE = 6402

    const val PHONE = "phone"

    const val PAD = "pad"

    const val FT_SDK_VERSION_13_0 = 13.0f

    const val FT_SDK_VERSION_13_5 = 13.5f

    const val FT_SDK_VERSION_14_0 = 14.0f

    const val FT_SDK_VERSION_16_0 = 16.0f

    /**
     * Raw device-type property as last read by initDeviceType; empty until then.
     */
    private var sDeviceType = ""


    fun getFtRomVersion(): Float {
        // Zero doubles as "unread", so a failed read or a reported version of 0 makes every call
        // try FtBuild again; Throwable is caught so even errors such as a missing class are only
        // logged and 0 is returned.
        if (sFtVersion == 0f) {
            try {
                sFtVersion = FtBuild.getRomVersion()
            } catch (e: Throwable) {
                FCLogUtil.i(TAG, "getRomVersion ${e.message}")
            }
        }

        return sFtVersion
    }

    /**
     * 获取设备形态
     **/
    fun initDeviceType() {
        try {
            // Only "tablet" and "foldable" set a flag; any other value leaves both flags as they
            // were, and a failed property read is logged with the flags unchanged.
            sDeviceType = SystemPropertiesCompat.getProperty("ro.vivo.device.type")
            when (sDeviceType) {
                "tablet" -> {
                    isPad = true
                }

                "foldable" -> {
                    isFoldable = true
                }
            }
            FCLogUtil.i(TAG, "isPadRom deviceType: $sDeviceType")
        } catch (e: Exception) {
            FCLogUtil.i(TAG, "Exception: ${e.message}")
        }
    }

    fun isSupportIconStyle(): Boolean {
        // Any exception from the device check or the feature query becomes false through
        // getOrDefault, the same as an unsupported feature.
        return runCatching {
            CommonUtil.isVivoPhone() && FtFeature.isFeatureSupport(SPLASH_COLD_ICON_STYLE)
        }.onFailure {
            FCLogUtil.i(TAG, "isSupportIconStyle error: ${it.message}")
        }.getOrDefault(false)
    }


    fun isWholeTheme(): Boolean {
        // Only existence is checked; the extra separator after the trailing slash of
        // DATA_THEME_PATH is collapsed by File's path normalisation.
        val file = File(DATA_THEME_PATH + File.separator + "vivo")
        val ret = file.exists()
        FCLogUtil.v(TAG, "isWholeTheme ret = $ret")
        return ret
    }


    /**
     * 是否为悬浮窗口模式
     */
    fun isWindowModeFreeForm(context: Context): Boolean {
        var groupId = false
        var activity: Activity? = null
        // Only an Activity has a window to inspect, so any other context is reported as not
        // free-form.
        if (context is Activity) {
            activity = context
        } else {
            return false
        }
        // Three strategies by SDK level: from R on, reflection through the window's controller
        // callback; from P, a public Activity method; before P, the window stack id.
        if (SDK_INT >= Build.VERSION_CODES.R) {
            val _window = activity.window
            try {
                val windowType: Class<*> = _window.javaClass
                var method: Method? = null
                // getWindowControllerCallback is searched among the methods declared by the window
                // class's superclass, not the concrete class; if several matched, the last one
                // found would be used.
                if (windowType.superclass != null) {
                    for (m in windowType.superclass.declaredMethods) {
                        if (m != null && "getWindowControllerCallback" == m.name) {
                            method = m
                        }
                    }
                }
                if (method != null) {
                    val iWindowController: Any = method.invoke(_window)
                    // falls back to the callback getter when no matching method is declared
                    var finalMethod_isInVivoFreeformMode_isInMultiWindowMode: Method = method
                    var controllerType: Class<*>? = iWindowController.javaClass
                    // Walks the controller's class and then its superclasses, stopping after the
                    // first class that declares isInVivoFreeformMode; the identity test against
                    // method is what ends the loop once a match has replaced it.
                    while (controllerType != null && finalMethod_isInVivoFreeformMode_isInMultiWindowMode === method) {
                        for (m in controllerType.declaredMethods) {
                            if (m != null && "isInVivoFreeformMode" == m.name) {
                                finalMethod_isInVivoFreeformMode_isInMultiWindowMode = m
                            }
                        }
                        controllerType = controllerType.superclass
                    }
                    // The cast expects a Boolean; a ClassCastException, like any reflection
                    // failure, is caught below and leaves the result false.
                    val get = finalMethod_isInVivoFreeformMode_isInMultiWindowMode.invoke(
                        iWindowController
                    ) as Boolean
                    groupId = get
                } else {
                    FCLogUtil.e(
                        "FC.CommonUtil",
                        "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager"
                    )
                }
            } catch (e: Exception) {
                FCLogUtil.e("FC.CommonUtil", "<isWindowModeFreeForm> registerActivityObserver-e = ", e)
            }
        } else if (SDK_INT >= Build.VERSION_CODES.P) {
            // invokeMethodCustom yields null when the method is absent or fails, which leaves
            // groupId false.
            val ret = invokeMethodCustom(activity, "android.app.Activity", "isInVivoFreeformMode")
            ret?.let {
                groupId = it as Boolean
            }

        } else {
            val ret = invokeMethodCustom(activity, "android.app.Activity", "getWindowStackId")
            //filter freeform mode
            ret?.let {
                val stackId: Int = it as Int
                // Only stack id 2 counts as free-form; any other id or a null result leaves false.
                val FREE_STACK_ID: Int = 2
                if (stackId == FREE_STACK_ID) {
                    groupId = true
                }
            }

        }
        FCLogUtil.v("FC.CommonUtil", "isWindowModeFreeForm，ret = $groupId")
        return groupId
    }

    /**
     * Looks up a public no-argument method by class name and calls it on owner; every exception,
     * including a missing class or method, is swallowed and null is returned.
     */
    private fun invokeMethodCustom(owner: Any, className: String, methodName: String): Any? {
        try {
            val method: Method? = Class.forName(className).getMethod(methodName)
            if (method != null) {
                method.isAccessible = true
                return method.invoke(owner)
            }
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * 确定是否支持包的最小版本
     * @param context
     * @return
     */
    fun checkAppSupportLogoutVersion(context: Context): Boolean {
        return try {
            // GET_META_DATA is passed so that the application info carries its metaData bundle.
            val appInfo = context.packageManager.getApplicationInfo(
                ACCOUNT_SDK_PACKAGE_NAME,
                PackageManager.GET_META_DATA
            )
            val metaData =
                appInfo.metaData
            // The account package must declare familycare_support_remove as the integer 1; with no
            // metadata the left side is null, which never equals 1, so the result is false.
            metaData?.getInt("familycare_support_remove") == 1
        } catch (e: PackageManager.NameNotFoundException) {
            FCLogUtil.e(TAG, "checkAppSupportLogoutVersion error")
            false
        }
    }


    private fun getProductName(): String? {
        // Any non-empty cached value is returned, including the "unknown" placeholder, so a device
        // lacking both properties is looked up only once.
        if (!TextUtils.isEmpty(mProductName)) {
            return mProductName
        }
        mProductName = SystemPropertiesUtil.getProperty("ro.vivo.product.model", "unknown") as String
        if ("unknown" == mProductName) {
            // The second model property is consulted only when the first gave the "unknown"
            // default.
            mProductName = SystemPropertiesUtil.getProperty("ro.product.model.bbk", "unknown") as String
        }
        return mProductName
    }

    fun isProjectDPD2106(): Boolean {
        val sModLow = getProductName()
        // Substring match, so the check holds for any model string containing the code; every
        // project check below works the same way.
        return sModLow != null && sModLow.contains("DPD2106")
    }

    fun isProjectDPD2221(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2221")
    }

    private fun isProjectDPD2345(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2345")
    }


    private fun isProjectDPD2429(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2429")
    }

    private fun isProjectDPD2307(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2307")
    }

    private fun isProjectDPD2329(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2329")
    }

    private fun isProjectDPD2350(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2350")
    }

    private fun isProjectDPD2437(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2437")
    }

    fun isProjectDPD2424(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2424")
    }

    fun isProjectDPD2305(): Boolean {
        val sModLow = getProductName()
        return sModLow != null && sModLow.contains("DPD2305")
    }

    fun isFirstSecondGenerationFoldableScreen(): Boolean {
        val sModLow = getProductName()
        // Either of two model codes qualifies, each matched as a substring.
        return sModLow != null && (sModLow.contains("PD2178") || sModLow.contains("PD2266"))
    }

    fun isFamilyCareOnTest(): Boolean {
        // Only the exact string "1" turns test mode on; an empty or any other value is off.
        return SystemPropertiesCompat.getProperty("persist.familycare.test") == "1"
    }


    fun getSmallGears(context: Context): Int {
        val widthDp = context.resources.configuration.screenWidthDp
        val heightDp = context.resources.configuration.screenHeightDp
        var level: Int = WINDOW_LEVEL_S
        // widthDp must be non-zero, since BigDecimal cannot parse the infinite or NaN string that
        // division by zero would give. The height-to-width ratio is rounded to two places HALF_UP
        // and then compared exactly.
        val gears = heightDp.toDouble() / widthDp.toDouble()
        val showGears = BigDecimal(gears.toString())
        val gearData = showGears.setScale(2, RoundingMode.HALF_UP)
        // Example: 637 by 360 dp gives 1.7694, rounded 1.77, level S; 482 by 360 gives 1.34, level
        // M; 240 by 360 gives 0.67, level L; any other ratio, such as 800 by 360 giving 2.22,
        // keeps the S default.
        if (gearData.toDouble() == 1.77) {
            level = WINDOW_LEVEL_S
        } else if (gearData.toDouble() == 1.34) {
            level = WINDOW_LEVEL_M
        } else if (gearData.toDouble() == 0.67) {
            level = WINDOW_LEVEL_L
        }
        return level
    }


    // 是否小尺寸
    fun isShowPhone(context: Context?): Boolean {
        // context is not used; the answer comes only from BreakPointUtils.isSmallLevel, which is
        // called once for the log and again for the result.
        FCLogUtil.d(TAG, "isShowPhone: ${BreakPointUtils.isSmallLevel()}")
        return BreakPointUtils.isSmallLevel()
    }

    /**
     * 是否需要显示家庭组界面
     * @param context
     * @return
     */
    fun needShowFamilyGroup(context: Context): Boolean {
        val versionCode =
            getVersionCodeFromPackageName(
                context,
                ACCOUNT_SDK_PACKAGE_NAME
            )
        // 仅在vivo手机做适配
        if (CommonUtil.isVivoPhone()) {
            // The account package version is gated only when CommonUtil.isVivoPhone() holds;
            // otherwise the answer is always true. Example: a phone with version 6400 is below
            // 6470 and gets false, while a pad with 6402 meets its minimum and passes.
            if (isPad()) {
                if (versionCode < PAD_ACCOUNT_SDK_MIN_VERSION_CODE) {
                    return false
                }
            } else if (versionCode < PHONE_ACCOUNT_SDK_MIN_VERSION_CODE) {
                return false
            }
        }
        return true
    }

    @SuppressLint("SecDev_Quality_DR_28")
    fun getVersionCodeFromPackageName(context: Context, packageName: String): Int {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: Exception) {
            FCLogUtil.e("DeviceUtil", "getVersionCodeFromPackageName error")
            // On any failure the fallback 6402 equals PAD_ACCOUNT_SDK_MIN_VERSION_CODE, so
            // needShowFamilyGroup still passes on a pad but fails on a phone, where 6402 is below
            // 6470.
            6402
        }
    }

    fun getDisplay(context: Context): Display? {
        val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Uses the window manager of the application context, not of the passed context.
        return windowManager.defaultDisplay
    }

    fun adapterResolutionForNoVivo(): Int {
        // System resources describe the whole display rather than this app's configuration.
        val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val pixelsWidth: Int = metrics.widthPixels
        val densityOrign: Int = metrics.densityDpi
        var densityProcess: Int = densityOrign

        // When isMIUI() holds, the raw density is returned untouched.
        if (isMIUI()) {
            return densityProcess
        }

        // When isHuaWei() holds, density is capped by width tier: width 1440 with density 640
        // gives 610, and width 1080 with density 480 gives 400; a width of 890 or less falls
        // through to the default below.
        if (isHuaWei()) {
            when {
                pixelsWidth > 1300 -> {
                    densityProcess = densityProcess.coerceAtMost(610)
                    return densityProcess
                }

                pixelsWidth > 1150 -> {
                    densityProcess = densityProcess.coerceAtMost(520)
                    return densityProcess
                }

                pixelsWidth > 890 -> {
                    densityProcess = densityProcess.coerceAtMost(400)
                    return densityProcess
                }
            }
        }
        // Every remaining case ignores the raw density and uses DensityUtils' default density for
        // display 0.
        densityProcess = DensityUtils.getDefaultDisplayDensity(0)
        return densityProcess
    }


    fun initDeviceInfo() {
        isPad = isPad()
        isFoldable = isFoldable()
    }

    fun isFoldable(): Boolean {
        return isFoldable
    }

    fun isPad(): Boolean {
        return isPad
    }

    /** The same device type as isPad(); the context does not change it. */
    fun isPad(context: Context?): Boolean = isPad()

    /**
     * Keeps a page in step with its refresh layout: footer and bottom move with the pulled content,
     * and the title's blur shows as far as scrollView has left its top, full after the title's height.
     */
    fun dealScrollFooterMoving(refreshLayout: NestedScrollRefreshLoadMoreLayout?, footer: View?, scrollView: View?, title: FCToolbar?, bottom: View?) {
        // Replaces any listener already set on refreshLayout; a null layout makes the call do
        // nothing.
        refreshLayout?.transContentListener = object : NestedScrollCallback {
            override fun OnScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Example: scrollY 60 under a title 120 px high gives alpha 0.5, and 240 gives 1
                // after clamping; coerceAtLeast(1) keeps a title of height 0 from dividing by
                // zero. Scroll events from other views are ignored.
                if (view === scrollView) title?.let { it.setVToolbarBlureAlpha((scrollY.toFloat() / it.height.coerceAtLeast(1)).coerceIn(0f, 1f)) }
            }

            override fun OnTransContent(translation: Float) {
                // Footer and bottom take the same offset as the pulled content, so they stay
                // attached to it.
                footer?.translationY = translation
                bottom?.translationY = translation
            }

            override fun OnFlingOverScrollStart() {}

            override fun OnFlingOverScrollEnd() {}

            override fun OnUserInterruptScroll() {}
        }
    }

    fun isHuaWei(): Boolean {
        // Exact, case-insensitive match on Build.MANUFACTURER, whereas isOppo and isSamsung accept
        // the name anywhere in the lowercased string.
        return "huawei".equals(getManufacturer(), true)
    }

    fun isMIUI(): Boolean {
        return "xiaomi".equals(getManufacturer(), true)
    }

    fun isOppo(): Boolean {
        return getManufacturer().lowercase(Locale.getDefault()).indexOf("oppo") != -1
    }

    fun isSamsung(): Boolean {
        return getManufacturer().lowercase(Locale.getDefault()).indexOf("samsung") != -1
    }

    fun isNexNeedPadding(activity: Activity): Boolean {
        // Rotation 1 is Surface.ROTATION_90; every other rotation, including 270, gives false.
        return activity.windowManager.defaultDisplay.rotation == 1
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
    fun isAtLeastAndroid11(): Boolean {
        return SDK_INT >= Build.VERSION_CODES.R
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
    fun isAndroid15(): Boolean {
        return SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
    fun isAndroid15Below(): Boolean {
        return SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    fun isLowThanAndroid13(): Boolean {
        return SDK_INT < Build.VERSION_CODES.TIRAMISU
    }

    fun isInMultiWindowMode(context: Context): Boolean {
        // Any non-Activity context reports false.
        return context is Activity && context.isInMultiWindowMode
    }

    fun isPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun isLandSpace(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isNexInnerScreenn(context: Context?): Boolean {
        // A null context gives false; otherwise the answer is isDeviceFoldAndScreenAsPad.
        if (null == context) {
            FCLogUtil.d(TAG, "isNexInnerScreen context is null")
            return false
        }
        return isDeviceFoldAndScreenAsPad(context)
    }

    fun isDeviceFoldAndScreenAsPhone(context: Context): Boolean {
        val isFoldDevice = isFoldable()
        if (!isFoldDevice) return false
        val realHeight: Int = getRealWindowHeight(context)
        val realWidth: Int = getRealWindowWidth(context)
        // The long side over the short side makes the ratio independent of rotation: 2520 by 1080
        // gives 2.33, which reaches FOLD_RATIO and counts as phone-shaped; 2200 by 1900 gives 1.16
        // and counts as pad-shaped. Both fold methods return false on a non-foldable, so they are
        // not complements there.
        val ratio = if (realHeight > realWidth) {
            realHeight.toFloat() / realWidth.toFloat()
        } else {
            realWidth.toFloat() / realHeight.toFloat()
        }
        return ratio >= FOLD_RATIO
    }

    private fun isDeviceFoldAndScreenAsPad(context: Context): Boolean {
        val isFoldDevice = isFoldable()
        if (!isFoldDevice) return false
        val realHeight: Int = getRealWindowHeight(context)
        val realWidth: Int = getRealWindowWidth(context)
        val ratio = if (realHeight > realWidth) {
            realHeight.toFloat() / realWidth.toFloat()
        } else {
            realWidth.toFloat() / realHeight.toFloat()
        }
        FCLogUtil.d(TAG, "isDeviceFoldAndScreenAsPad ratio = $ratio")
        return ratio < FOLD_RATIO
    }

    fun isPad1_0(): Boolean {
        return isProjectDPD2106()
    }

    fun isPad2_0(): Boolean {
        // A device counts here only if its model string contains one of these codes; the code
        // checked by isPicassoPad2_0 is part of this set.
        return isProjectDPD2221() || isProjectDPD2307() || isProjectDPD2345() || isProjectDPD2437() || isProjectDPD2305() || isProjectDPD2424()
    }

    fun isPad3_0(): Boolean {
        return isProjectDPD2329() || isProjectDPD2429() || isProjectDPD2350()
    }

    fun isPicassoPad2_0(): Boolean {
        return isProjectDPD2305()
    }


    fun getRealWindowHeight(context: Context): Int {
        val outMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics come from the default display of the passed context's window manager.
        windowManager.defaultDisplay.getRealMetrics(outMetrics)
        return outMetrics.heightPixels // includes window decorations (statusbar bar/menu bar)
    }

    private fun getRealWindowWidth(context: Context): Int {
        val outMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(outMetrics)
        return outMetrics.widthPixels // includes window decorations (statusbar bar/menu bar)
    }

    fun getCurrentDockedSide(context: Context): Int {
        val mAppBounds = Rect()
        // Bounds of the app's window in display coordinates, taken from its window configuration.
        mAppBounds.set(context.resources.configuration.windowConfiguration.bounds)

        val di = DisplayInfo()
        val currentDisplay: Display = if (SDK_INT >= Build.VERSION_CODES.R) {
            context.display
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay
        }

        currentDisplay.getDisplayInfo(di)
        // Logical display size with its origin at 0,0, the frame the app bounds are compared
        // against.
        val displayBounds = Rect(0, 0, di.logicalWidth, di.logicalHeight)
        // 1 left, 2 top, 3 right, 4 bottom, -1 none
        var dockSide = -1
        // Horizontal gaps are compared first, and the side with the smaller gap is the docked one.
        // Example: display 2400 wide, app from 0 to 1200 gives a left gap of 0 and a right gap of
        // 1200, so 1. Top and bottom are compared only when both horizontal gaps are equal, as for
        // a full-width app; equal gaps both ways give -1.
        if (mAppBounds.left - displayBounds.left < displayBounds.right - mAppBounds.right) {
            dockSide = 1
        } else if (mAppBounds.left - displayBounds.left > displayBounds.right - mAppBounds.right) {
            dockSide = 3
        } else if (mAppBounds.top - displayBounds.top < displayBounds.bottom - mAppBounds.bottom) {
            dockSide = 2
        } else if (mAppBounds.top - displayBounds.top > displayBounds.bottom - mAppBounds.bottom) {
            dockSide = 4
        }
        FCLogUtil.d(TAG, "getCurrentDockedSide displayBounds = $displayBounds ,mAppBounds = $mAppBounds ,dockSide = $dockSide")
        return dockSide
    }

    fun getViewAbsoluteLeftPixels(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[0]
    }

    fun getViewAbsoluteTopPixels(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    fun getAppType(accountList: String): String {
        // Each "-" separated segment is tested by substring.
        val list = accountList.split("-").toMutableList()
        var type = ""
        var installSupport = 0
        var uninstallSupport = 0
        // Example: "x-app_install_support" gives "app_install"; adding an app_uninstall_support
        // segment gives "all_support"; neither gives an empty string. Repeated segments count once
        // because the flags are set, not added.
        for (i in 0 until list.size) {
            if (list[i].contains("app_install_support")) {
                type = "app_install"
                installSupport = 1
            } else if (list[i].contains("app_uninstall_support")) {
                type = "app_uninstall"
                uninstallSupport = 1
            }
        }
        return if (installSupport + uninstallSupport == 2) "all_support" else type
    }

    fun getActivityWindowState(context: Context?): ActivityWindowState? {
        if (context == null) {
            FCLogUtil.i(TAG, "context == null")
            // A null context defaults to portrait full screen.
            return ActivityWindowState.PORTRAIT_FULL_SCREEN
        }
        // Free-form is checked before split screen and orientation.
        if (isWindowModeFreeForm(context)) {
            return ActivityWindowState.SMALL_WINDOW
        }
        if (!isInMultiWindowMode(context)) {
            return if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityWindowState.PORTRAIT_FULL_SCREEN
            } else {
                ActivityWindowState.LANDSCAPE_FULL_SCREEN
            }
        } else {
            // 分屏
            val appRect = Rect()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val realScreenSize = Point()
            // Real size covers the whole display; the longer side becomes defaultScreenWidth and
            // the shorter defaultScreenHeight whatever the rotation.
            windowManager.defaultDisplay.getRealSize(realScreenSize)
            appRect.set(0, 0, realScreenSize.x, realScreenSize.y)
            val defaultScreenWidth = Math.max(appRect.width(), appRect.height())
            val defaultScreenHeight = Math.min(appRect.width(), appRect.height())
            val resources = context.resources
            val screenHeight = resources.displayMetrics.heightPixels
            val screenWidth = resources.displayMetrics.widthPixels
            // An app width equal to the display's short side means the long side is shared, so the
            // app's height over the long side is its share. Example: real 2400 by 1080 with an app
            // of 1080 by 1200 gives 50, PORTRAIT_ONE_SECOND.
            if (screenWidth == defaultScreenHeight) {
                val portraitPercent = (screenHeight.toFloat() / defaultScreenWidth * 100).toDouble()
                // Shares of 20 or less, and of 80 or more, fall to the full-screen result.
                return if (portraitPercent > 20 && portraitPercent <= 40) {
                    ActivityWindowState.PORTRAIT_ONE_THIRD
                } else if (portraitPercent > 40 && portraitPercent <= 60) {
                    ActivityWindowState.PORTRAIT_ONE_SECOND
                } else if (portraitPercent > 60 && portraitPercent < 80) {
                    ActivityWindowState.PORTRAIT_TWO_THIRDS
                } else {
                    ActivityWindowState.PORTRAIT_FULL_SCREEN
                }
            } else {
                // Otherwise the app's width over the long side is the share: an app 800 wide on a
                // 2400 display gives 33.3, LANDSCAPE_ONE_THIRD.
                val landscapePercent = (screenWidth.toFloat() / defaultScreenWidth * 100).toDouble()
                return if (landscapePercent > 20 && landscapePercent <= 40) {
                    ActivityWindowState.LANDSCAPE_ONE_THIRD
                } else if (landscapePercent > 40 && landscapePercent <= 60) {
                    ActivityWindowState.LANDSCAPE_ONE_SECOND
                } else if (landscapePercent > 60 && landscapePercent < 80) {
                    ActivityWindowState.LANDSCAPE_TWO_THIRDS
                } else {
                    ActivityWindowState.PORTRAIT_FULL_SCREEN
                }
            }
        }
    }

    fun getManufacturer(): String = Build.MANUFACTURER

    fun isOS2_0(): Boolean {
        // These version checks use the cached ROM version; if it could not be read it is 0, so
        // every at-least check is false and isLessOS5_0 is true.
        return getFtRomVersion() >= FT_SDK_VERSION_13_0
    }

    fun isLessOS5_0(): Boolean {
        return getFtRomVersion() <= FT_SDK_VERSION_14_0
    }

    fun isOS6_0(): Boolean {
        return getFtRomVersion() >= FT_SDK_VERSION_16_0
    }

    /**
     * ft os 版本为3.0或者更新的版本
     * @return
     */
    fun isOS3_0(): Boolean {
        return getFtRomVersion() >= FT_SDK_VERSION_13_5
    }

    /**
     * ft os 版本为4.0或者更新的版本
     * @return
     */
    fun isOS4_0(): Boolean {
        return getFtRomVersion() >= FT_SDK_VERSION_14_0
    }

    /**
     * 获取当前手机型号
     * @return 手机型号
     */
    fun getMobileInfo(): String {
        return try {
            // Any Throwable from FtBuild gives an empty string.
            FtBuild.getProductReleaseName()
        } catch (e: Throwable) {
            ""
        }
    }
}
