/*
 * Runs process-wide setup when the app starts and offers a few shared helpers. init stores the
 * Application, its context and a main-thread Handler, starts networking and routing, and then
 * calls initAfterLienceAccept, which does nothing until the license flag in HomeDataModel is true.
 * When the flag is true, it enables tracking, starts push on the thread pool, and sets up upgrades
 * and account data. On some devices it also looks up an OAID, first through the ROM adapter and
 * then through getOAIDByMiit, and both paths end in initCrashSdk. needInitCrashSdk and
 * sMiitInitiating are shared between these paths, and every member that reads the lateinit fields
 * needs init to have run first.
 */
package com.vivo.common

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.webkit.WebView

import com.bun.miitmdid.core.JLibrary
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.MiitHelper
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.FcSpecialErrorListener
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.manager.VivoUpgradeManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.INotificationService
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.ic.crashcollector.CrashCollector
import com.vivo.ic.crashcollector.utils.IUserConfig
import com.vivo.ic.crashcollector.utils.Identifer
import com.vivo.vcode.TrackerConfig

import app.oaid.OAIDCallback

import app.logging.SystemCompatUtils

import com.alibaba.android.arouter.launcher.ARouter

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object CommonOperation {
    val TAG = "CommonOperation"

    /**
     * Settings.System key that getDeviceUUID reads.
     */
    const val DEVICE_UUID = "device_uuid"

    /** GlobalCacheManager.radius for the system's usual corners; any other value is its large ones. */
    const val RADIUS_NORMAL = 0

    /** Corner radii in px of the home widget for the usual and the large system corners. */
    const val RADIUS_NORMAL_ROUND = 48f
    const val RADIUS_LARGE_ROUND = 72f

    var isInMultiWindow = false


    /**
     * Only checkMultiProcessWebView clears this flag, in a process whose name differs from the
     * package name. After that, initCrashSdk returns at once.
     */
    private var needInitCrashSdk = true
    /**
     * If the ROM adapter is unavailable, returns an empty result or reports an error, the lookup
     * falls back to getOAIDByMiit. A non-empty result is handed to TrackerConfig, saved and then
     * passed on to initCrashSdk. This reads application, so it needs init to have run.
     */
    private fun getOAIDByDeviceIdentifier() {
        val supported = SystemCompatUtils.getRomAdapter(application).isAvailable
        FCLogUtil.d(TAG, "getOAIDByDeviceIdentifier supported : $supported")
        if (supported) {
            SystemCompatUtils.getRomAdapter(application)
                .requestOaid(object : OAIDCallback {
                    override fun onOAIDGetComplete(result: String) {
                        FCLogUtil.d(TAG, "onOAIDGetComplete result isEmpty: ${result.isEmpty()}")
                        if(result.isEmpty()) {
                            getOAIDByMiit()
                            return;
                        }
                        // Claiming the flag here makes any later getOAIDByMiit call stop at its
                        // compareAndSet, so the fallback does not run after the adapter has
                        // already supplied an id.
                        sMiitInitiating.set(true)
                        TrackerConfig.setCustomIdentifier(
                            "",
                            "",
                            result,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        // getVaid in initCrashSdk reads this key back, so the value must be stored
                        // before initCrashSdk runs.
                        PreferenceModel.put("phone_vaid", result)
                        initCrashSdk();
                    }

                    override fun onOAIDGetError(error: Exception) {
                        FCLogUtil.d(TAG, "onOAIDGetError error : $error")
                        getOAIDByMiit()
                    }
                })
        } else {
            getOAIDByMiit()
        }
    }

    /**
     * Nothing in this object resets the flag, so getOAIDByMiit gets past its check at most once
     * per process.
     */
    private val sMiitInitiating = AtomicBoolean(false)

    private fun getOAIDByMiit() {
        FCLogUtil.d(TAG, "getOAIDByMiit")
        // compareAndSet lets only the first caller through, even when callers arrive on different
        // threads.
        if (!sMiitInitiating.compareAndSet(false, true)) {
            FCLogUtil.w(TAG, "getOAIDByMiit already in progress, skip")
            return
        }
        try {
            // A failure here is only logged, and MiitHelper is still asked for the ids.
            JLibrary.InitEntry(applicationContext)
        } catch (e: Exception) {
            FCLogUtil.d(TAG, "JLibrary InitEntry exception ${e.message}")
        }
        MiitHelper(object : MiitHelper.AppIdsUpdater {
            override fun OnIdsAvalid(ids: String) {
                // The ids string is not passed on; the crash collector reads its VAID from the
                // "phone_vaid" preference instead.
                initCrashSdk()
            }
        }).getDeviceIds(applicationContext)
    }

    private fun initCrashSdk() {
        FCLogUtil.d(TAG, "initCrashSdk needInitCrashSdk = $needInitCrashSdk")
        if(!needInitCrashSdk) return;
        // The cast holds because init assigns the Application itself to applicationContext.
        CrashCollector.getInstance().init(applicationContext as Application, false,
                false, object : Identifer() {
            override fun getImei(): String {
                return ""
            }

            override fun getGuid(): String {
                return ""
            }

            override fun getSn(): String {
                return ""
            }

            override fun getVaid(): String {
                // The cast to String assumes the stored preference is a string.
                return PreferenceModel["phone_vaid", ""] as String
            }
        }, object : IUserConfig {
            override fun isUserAllowAccessNet(): Boolean {
                return true
            }
        })
        CrashCollector.getInstance().setSendLog(true)
    }

    private fun initDataCollect(context: Application) {
        FCLogUtil.d(TAG, "initDataCollect")
        try {
            // Tracking starts off here and is switched on only in initAfterLienceAccept.
            // Exceptions are logged so that init carries on.
            TrackerConfig.setTrackerEnable(false)
            DataCollectCenter.selfInit(context)
        } catch (e: Exception) {
            FCLogUtil.d(TAG, "initDataCollect exception ${e.message}")
        }
    }

    /**
     * From API 28 on, a process whose non-null name differs from the package name gets WebView
     * disabled and crash-collector setup skipped. Example: a process named "pkg:web" under package
     * "pkg" matches.
     */
    fun checkMultiProcessWebView(context: Context) {
        FCLogUtil.d(TAG, "checkMultiProcessWebView2")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = CommonUtil.getProcessName(context)
                val packageName = CommonUtil.getPackageName(context)
                FCLogUtil.d(TAG, "checkMultiProcessWebView processName: $processName")
                if (packageName != processName && processName != null) {
                    needInitCrashSdk = false
                    //一个进程禁用WebView
                    WebView.disableWebView()
                }
            }
        } catch (e: Exception) {
            FCLogUtil.w(TAG, "checkMultiProcessWebView error: $e")
            e.printStackTrace()
        }
    }

    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMainHandler: Handler

    lateinit var applicationContext:Context
    lateinit var application:Application

    /** Kotlin callers read the context and the application in the getter form too. */
    @JvmName("applicationContextOf")
    fun getApplicationContext(): Context = applicationContext

    @JvmName("applicationOf")
    fun getApplication(): Application = application

    @JvmName("updateInMultiWindow")
    fun setInMultiWindow(inMultiWindow: Boolean) {
        isInMultiWindow = inMultiWindow
    }

    fun destroy() {
        ARouter.getInstance().destroy()
    }

    /**
     * checkMultiProcessWebView runs before initAfterLienceAccept, so needInitCrashSdk is settled
     * before any OAID callback can reach initCrashSdk.
     */
    fun init(context: Application) {
        FCLogUtil.d(TAG, "init")
        initDataCollect(context)
        FCLogUtil.d(TAG, "current app version name :" + CommonUtil.getAppVersion(context))
        checkMultiProcessWebView(context)
        // These fields must be set before initAfterLienceAccept, which uses application for
        // upgrades and the OAID lookup.
        application =context;
        applicationContext = context;
        mMainHandler = Handler(Looper.getMainLooper())
        OkHttpUtils.init()
        // Router setup runs once per process; a failed init leaves it uninitialised, so the next
        // init call retries it.
        ARouter.init(context)
        initAfterLienceAccept()

        DeviceUtil.initDeviceType()
    }

    /**
     * Can be called again, for example once the license is accepted later. Each call made while
     * the flag is true repeats every step.
     */
    fun initAfterLienceAccept() {
        val lisenceAccept = HomeDataModel.getInstance().authorization
        FCLogUtil.d(TAG, "initAfterLienceAccept lisenceAccept : $lisenceAccept")
        if (lisenceAccept) {
            TrackerConfig.setTrackerEnable(true)
            FaqLogUtils.initData()
            FcSpecialErrorListener().init()
            // Push setup runs on the thread pool, not on the calling thread. The cast throws if
            // the route returns some other type.
            ThreadPoolManager.instance().submit {
                FCLogUtil.d(TAG, "initPush isPushLogin")
                val iNotificationService = ARouterWrapper.getModuleService("/notification/service") as INotificationService
                iNotificationService.initPush()
                FCLogUtil.d(TAG, "initPush over")
            }
            VivoUpgradeManager.init(application)
            if(!CommonUtil.isVivoPhone()) {
                getOAIDByDeviceIdentifier()
            }
            AccountManager.initAccountData()
        }
    }

    /**
     * When the setting is missing or empty, each call returns a new random UUID that is not
     * stored, so two calls can differ.
     */
    fun getDeviceUUID():String {
        var uuid = Settings.System.getString(applicationContext.contentResolver, DEVICE_UUID)
        if(TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
        }
        return uuid;
    }

    /**
     * Does the same push setup as initAfterLienceAccept, but on the calling thread and without
     * checking the license flag.
     */
    fun initPushAfterLogin() {
        FCLogUtil.d(TAG, "initPushAfterLogin")
        val iNotificationService = ARouterWrapper.getModuleService("/notification/service") as INotificationService
        iNotificationService.initPush()
    }
}
