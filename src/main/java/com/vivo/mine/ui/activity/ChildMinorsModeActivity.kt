/*
 * Shows and changes a child account's minor-mode setting and birthday in a single screen. onCreate
 * reads the child account from the intent, builds the views, then getData fetches the child's
 * details from the backend and setDataToView pushes them into the switch and the birthday row.
 * Turning the switch on may first show a warning dialog and then launches a guide screen whose
 * result comes back through onActivityResult; turning it off asks for confirmation and sends a
 * close request. Network events posted through EventCenter trigger a reload, and finish reports
 * RESULT_OK to the caller once any open or close has been attempted.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.listitem.VListContent
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildDeviceDTO
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.calculateAge
import com.vivo.common.util.getPrevNDayDateSplitBar
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.VSwitchListContent
import com.vivo.mine.R
import com.vivo.mine.bean.ChildDetailsData
import com.vivo.mine.request.AccountBindRequester
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import db.EventSubscribe

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as the click listener for the switch row and the birthday row; the companion's
 * handleClick forwards clicks to the same onClick.
 */
class ChildMinorsModeActivity : BaseActivity(), View.OnClickListener {
    /**
     * 年龄
     */
    private var age = 0

    /**
     * 当前年份
     */
    private var currentYear = 0

    /**
     * 当前月份
     */
    private var currentMonth = 0

    /**
     * 当前日期
     */
    private var currentDay = 0

    /**
     * Switch row; setDataToView and setChildBirthdayVisible dereference it with !!, so initView
     * must run before any getData response arrives.
     */
    private var mGuardMode: VSwitchListContent? = null
    var mChildBirthday: VListContent? = null
    private var mChildAccountMessage: LinearLayout? = null
    private var mChildMinorsGridLayout: GridRelativeLayout? = null
    /**
     * Seeded from the intent extra, then replaced by the server value on every successful load.
     */
    private var minorSwitch = false
    /**
     * Set only from the intent; the success path of getData checks it after each load and opens
     * the birthday editor when it is true.
     */
    private var needShowChildBirthdayDialog = false
    /**
     * Read by openMinorModeAction to choose between the warning dialog and going straight to the
     * guide.
     */
    private var hasNotSupportDevice = false
    /**
     * Set in onCreate and used with !! in openMinor as the source activity for navigation.
     */
    private var activity: Activity? = null
    /**
     * Turned into RESULT_OK by finish; set before a minor-mode request is sent and after a
     * successful guide result.
     */
    private var needRefreshChildPage = false
    /**
     * Server flag that, together with a non-empty birthday, decides whether the birthday row is
     * shown.
     */
    private var minorGuide = false
    var switchView: VLoadingMoveBoolButton? = null
    private var guardModeTitle: FCToolbar? = null
    private var mGuardModeNestedScrollLayout: NestedScrollLayout? = null
    private var mGuardModeScrollView: NestedScrollView? = null
    /**
     * Both dialogs are built on first use and reused afterwards, so their button handlers are
     * bound once.
     */
    private var hasNotSupportDeviceDialog: VDialog? = null
    private var childHasAdulthoodDialog: VDialog? = null
    /**
     * Filled by initAnimation; visibleAnimation is played on the birthday row when it first
     * appears.
     */
    private var visibleAnimation: AnimationSet? = null
    private var invisibleAnimation: AnimationSet? = null
    /**
     * Cubic Bézier curves from (0,0) to (1,1) with the given control points; the scale curve is
     * shared by the show and hide sets.
     */
    private var scaleInterpolator = PathInterpolator(0.25f, 0.10f, 0.25f, 1f)
    private var alphaVisibleInterpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
    private var alphaInvisibleInterpolator = PathInterpolator(0.15f, 0.22f, 0.57f, 1f)


    /**
     * Used as the log tag and passed as the request tag to AccountBindRequester calls.
     */
    override val mTag: String
        get() = "FC.ChildMinorsModeActivity"

    override fun getResponsiveSubject(): Activity? = null

    /**
     * single instance
     */
    var closeMinorDialog: VDialog? = null

    /**
     * 孩子的生日
     */
    var childBirthday: String = ""
    /**
     * Comes from the "child_account" extra; if it is still empty after initChildAccount, the
     * activity finishes. Every request uses it to identify the child.
     */
    private var childAccount: String = ""
    /**
     * Only read in initView, where true puts the status view into the child-not-logged-in state
     * before loading.
     */
    private var childNotLoginDevice = false

    /**
     * Passed to the guide navigation and matched in onActivityResult to tell guide results apart.
     */
    private val OPEN_MINOR_GUIDE_REQUEST_CODE: Int = 1001
    /**
     * Filled from the server result and handed to the guide manager and to the birthday update
     * call.
     */
    private var childOpenId: String = ""

    override fun setActivity(activity: Activity?) {

    }

    override fun adapterSystemFilletLevel(filletLevel: Int) {

    }

    /**
     * Guide data is cleared for every result, before the request code is checked, so a cancelled
     * guide leaves nothing behind either.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //清除引导页需要的临时数据
        MinorGuideManager.getInstance().clearGuideData()
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_MINOR_GUIDE_REQUEST_CODE) {
                Toast.makeText(
                    this,
                    getString(R.string.already_open_minor_mode_for_child),
                    Toast.LENGTH_SHORT
                ).show()
                // Makes finish return RESULT_OK, so the previous page refreshes after minor mode
                // was opened.
                needRefreshChildPage = true
                getData()
                // getData is asynchronous, so the switch is shown on right away; when the response
                // arrives, setDataToView sets it again from the server value.
                switchView?.setChecked(true)
            }
        } else {
            if (requestCode == OPEN_MINOR_GUIDE_REQUEST_CODE) {
                // The user had already flipped the switch on before the guide opened; a cancelled
                // or failed guide turns it back off and reloads the real state.
                switchView?.setChecked(false)
                getData()
            }

        }

    }


    /**
     * 设置数据到界面中
     */
    fun setDataToView() {
        FCLogUtil.d(
            mTag,
            "setDataToView minorGuide = $minorGuide, minorSwitch = $minorSwitch"
        )
        //小学生模式引导 并且 有生日就显示生日的布局
        if (minorGuide && isValidBirthday) {
            // Example: minorGuide true and birthday "2015-06-09" shows the row; minorGuide false
            // or an empty birthday takes the else branch.
            setChildBirthdayVisible()
        } else {
            // With the birthday row gone, the switch row gets vertical padding and only the bottom
            // divider, so it stands alone as the card.
            mGuardMode!!.increasePaddingVertical()
            mGuardMode!!.showDividerLine(false, true)
            mChildBirthday?.visibility = View.GONE
        }
        switchView?.setChecked(minorSwitch)
        // The birthday row can only be tapped while minor mode is on.
        mChildBirthday?.isEnabled = minorSwitch
        // currentMonth holds Calendar.MONTH, which is zero-based (June is 5), and is passed
        // unchanged to getPrevNDayDateSplitBar.
        mChildBirthday?.setSummary(
            getPrevNDayDateSplitBar(
                currentYear, currentMonth,
                currentDay
            )
        )
    }

    /**
     * 获取后台数据
     */
    private fun getData() {
        // The callback object from ChildMinorsModeActivityGetDataClosure2 is handed to the
        // OKHttpResponse constructor; onSuccess and onError below handle the parsed result.
        val childDetailsCallback = ChildMinorsModeActivityGetDataClosure2()
        AccountBindRequester.getChildDetails(childAccount, object :
            OKHttpResponse<ChildDetailsData>(childDetailsCallback) {
            override fun onSuccess(code: Int?, result: ChildDetailsData?) {
                FCLogUtil.d(mTag, "onResponse")
                var notSupportDevice: ChildDeviceDTO? = null
                // A null result leaves every field and the status view as they were, so a screen
                // still in the loading state stays there.
                if (result == null) {
                    return
                }
                childBirthday = result.birthday
                minorSwitch = result.minorSwitch
                minorGuide = result.minorGuide
                childOpenId = result.openId

                val deviceList: List<ChildDeviceDTO>? = result.deviceList
                // A missing device list counts as the child not being logged in anywhere: the
                // account card is hidden and the status view takes over. An empty but non-null
                // list still shows the card.
                if (deviceList == null) {
                    mChildAccountMessage?.visibility = View.GONE
                    mMultiStatusView?.setStatus("status_child_not_login")
                } else {
                    mChildAccountMessage?.visibility = View.VISIBLE
                    mMultiStatusView?.hideView()
                }
                deviceList?.let {
                    // Picks the first device whose supportMinor is 0. Example: values 1, 0, 1
                    // select the second device and stop the loop.
                    for (i in deviceList) {
                        if (i.supportMinor == 0) {
                            notSupportDevice = i
                            break
                        }
                    }
                }
                // This is the only place that sets the flag. Each reload sets it from the current
                // device list, so the open path shows the warning dialog only while an
                // unsupported device is still present.
                if (notSupportDevice != null) {
                    hasNotSupportDevice = true
                } else {
                    hasNotSupportDevice = false
                }

                try {
                    val calendar = Calendar.getInstance()
                    // After clear(), a calendar left unset reads as 1 January 1970, which is what
                    // age and the date fields get when the birthday is empty.
                    calendar.clear()
                    // 定义日期格式
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    FCLogUtil.d(mTag, " getData birthday: $childBirthday")
                    if (isValidBirthday) {
                        // Format "yyyy-MM-dd": "2015-06-09" gives YEAR 2015, MONTH 5, DATE 9. A
                        // malformed string throws here, is logged by the catch below, and
                        // setDataToView is skipped for this response.
                        val date = sdf.parse(childBirthday)
                        calendar.time = date
                    }
                    age = calculateAge(calendar)
                    currentYear = calendar[Calendar.YEAR]
                    currentMonth = calendar[Calendar.MONTH]
                    currentDay = calendar[Calendar.DATE]
                    setDataToView()
                    // Runs after the view is filled, so the editor opens over the up-to-date
                    // screen on each successful load.
                    if (needShowChildBirthdayDialog) {
                        showChildBirthdayDialog()
                    }
                } catch (e: Exception) {
                    FCLogUtil.e(mTag, " getData Exception = ${e.message}")
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(mTag, "onError errorCode : $errorCode")
                // Maps the error code to a status page through showError, which also hides the
                // account card.
                showError(errorCode)
            }

        }, mTag)
    }


    /**
     * AnimationSet(false) keeps each child's own interpolator. On show, a 150 ms fade from 0 to 1
     * and a 350 ms scale from 0.9 to 1 about the centre start together, so the whole effect lasts
     * 350 ms. The hide set mirrors it.
     */
    private fun initAnimation() {
        //可见的动画
        visibleAnimation = AnimationSet(false)
        val scaleAnimationVisible =
            ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimationVisible.setDuration(350)
        scaleAnimationVisible.interpolator = scaleInterpolator

        val alphaAnimationVisible : Animation = AlphaAnimation(0f, 1f)
        alphaAnimationVisible.setDuration(150)
        alphaAnimationVisible.interpolator = alphaVisibleInterpolator

        visibleAnimation!!.addAnimation(alphaAnimationVisible)
        visibleAnimation!!.addAnimation(scaleAnimationVisible)


        //不可见的动画
        invisibleAnimation = AnimationSet(false)
        val scaleAnimationInvisible =
            ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimationInvisible.setDuration(350)
        scaleAnimationInvisible.interpolator = scaleInterpolator

        val alphaAnimationInvisible : Animation =AlphaAnimation(1f, 0f)
        alphaAnimationInvisible.setDuration(150)
        alphaAnimationInvisible.interpolator = alphaInvisibleInterpolator

        invisibleAnimation!!.addAnimation(alphaAnimationInvisible)
        invisibleAnimation!!.addAnimation(scaleAnimationInvisible)

    }

    /**
     * True when the server birthday string is non-empty; it does not check the date format.
     */
    private val isValidBirthday: Boolean
        get() = !(childBirthday == null || childBirthday!!.isEmpty())

    private fun openOrCloseMinorMode(isOpen: Boolean) {
        // Set before the request is sent, so finish reports RESULT_OK even if the open or close
        // request fails.
        needRefreshChildPage = true
        val parser = OkStringParser()
        // The outcome of the request is handled by
        // ChildMinorsModeActivityOpenOrCloseMinorModeClosure, which receives the requested state,
        // this activity and the parser.
        val minorModeCallback = ChildMinorsModeActivityOpenOrCloseMinorModeClosure(isOpen, this, parser)
        AccountBindRequester.openOrCloseMinorMode(
            childAccount,
            isOpen, minorModeCallback, mTag
        )
    }

    /**
     * 重置生日 c端本地重置
     */
    fun resetBirthday() {
        // Rebuilds age and the date fields from the current childBirthday and updates only the row
        // summary, without calling setDataToView. There is no catch here, so an empty or malformed
        // birthday makes parse throw to the caller.
        val calendar = Calendar.getInstance()
        calendar.clear()
        val sdf: DateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date: Date?
        if (childBirthday != null) {
            date = sdf.parse(childBirthday)
            calendar.time = date
        } else {
            date = Date()
            calendar.time = date
            childBirthday = sdf.format(date)
        }
        age = calculateAge(calendar)
        currentYear = calendar[Calendar.YEAR]
        currentMonth = calendar[Calendar.MONTH]
        currentDay = calendar[Calendar.DATE]
        mChildBirthday?.setSummary(
            getPrevNDayDateSplitBar(
                currentYear, currentMonth,
                currentDay
            )
        )
    }

    private fun setChildBirthdayVisible() {
        // The switch row gets top padding and dividers on both sides, since the birthday row now
        // sits below it.
        mGuardMode!!.increasePaddingTop()
        mGuardMode!!.showDividerLine(true, true)
        // Replaces the listener set in initView, so a tap on the birthday row reports click type 3
        // and opens the editor directly instead of going through onClick.
        mChildBirthday?.setOnClickListener {
            //点击孩子生日项目上报
            with(DataCollector) { reportMinorModeSettingPageButtonClick(3) }
            showChildBirthdayDialog()
        }
        // Each reload calls this method, and the early return keeps the entrance animation from
        // replaying while the row is already visible.
        if (mChildBirthday != null && mChildBirthday!!.visibility == View.VISIBLE) {
            FCLogUtil.d(mTag, "setChildBirthdayVisible return")
            return
        }

        mChildBirthday?.startAnimation(visibleAnimation)

        visibleAnimation?.let {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // The row is made visible both when the animation starts and when it ends, so
                    // it stays shown even if one callback is missed.
                    mChildBirthday?.visibility = View.VISIBLE
                }


                override fun onAnimationEnd(animation: Animation?) {
                    mChildBirthday?.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }
    }

    fun closeMinorMode() {
        //弹框关闭前已替换成打开
        switchView?.setChecked(true)
        if (closeMinorDialog == null) {
            val builder: VDialogBuilder = VDialogBuilder(this, -3)
            builder.setTitle(getString(R.string.close_minor_dialog_title))
            builder.setMessage(getString(R.string.close_minor_dialog_message))
            builder.setPositiveButton(
                getString(R.string.close_minor_mode),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        //点击关闭，关闭小学生模式
                        openOrCloseMinorMode(false)
                    }

                })
            builder.setNegativeButton(getString(R.string.cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        // Cancelling keeps minor mode on, matching the switch state set above.
                        switchView?.setChecked(true)
                    }
                })

            closeMinorDialog = builder.create()
        }
        closeMinorDialog!!.let {
            // Does not show the dialog while it is loading or already visible, so repeated toggles
            // do not stack it.
            if (!it.isLoadingDialog && !it.isShowing) {
                it.show()
            }
        }
    }

    override fun finish() {
        // Without this flag, the activity ends with the default result, RESULT_CANCELED.
        if (needRefreshChildPage) {
            // 通过返回-1（RESULT_OK）了告诉上一个页面：页面需要刷新
            setResult(RESULT_OK)
        }
        super.finish()
    }

    fun initTitleView() {
        // The toolbar back button goes through finish, so it also reports the refresh result.
        guardModeTitle?.setNavigationOnClickListener { finish() }
    }

    /**
     * Must run after setContentView and before getData, because the response handlers use these
     * views with !!.
     */
    fun initView() {
        mMultiStatusView = findViewById<MultiStatusView>(R.id.mMultiStatusView)
        mChildMinorsGridLayout = findViewById<GridRelativeLayout>(R.id.mChildMinorsGridLayout)
        mChildMinorsGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset_rom15_0))
        mChildMinorsGridLayout?.setCardStyle(true)
        if (childNotLoginDevice) {
            mMultiStatusView?.setStatus("status_minor_mode_child_not_login")
        }
        mGuardMode = findViewById<VSwitchListContent>(R.id.minor_mode)
        mGuardMode?.setOnClickListener(this)
        mChildBirthday = findViewById<VListContent>(R.id.child_birthday)
        guardModeTitle = findViewById<FCToolbar>(R.id.guard_mode_title)
        mGuardModeNestedScrollLayout =
            findViewById<NestedScrollLayout>(R.id.mGuardModeNestedScrollLayout)
        mGuardModeScrollView = findViewById<NestedScrollView>(R.id.mGuardModeScrollView)
        mChildAccountMessage = findViewById<LinearLayout>(R.id.mChildAccountMessage)
        BlurUtils.setTitleViewBlur(
            this, guardModeTitle,
            mGuardModeNestedScrollLayout, mGuardModeScrollView, resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        )
        mChildBirthday?.setOnClickListener(this)
        // The cast to a non-null type throws if getSwitchView returns null or another view type.
        switchView = mGuardMode?.getSwitchView() as VLoadingMoveBoolButton
        switchView?.setChecked(minorSwitch)
        // The switch itself is hidden from accessibility services; under TalkBack the row's
        // onClick toggles it instead.
        switchView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        CommonUtil.setMoveBoolButtonPrimaryColor(this, switchView!!)
        // Reacts to the new state: checked goes to the open flow (click type 1), unchecked to the
        // close confirmation (click type 2).
        switchView?.setComptCheckedChangedListener { _, isChecked ->
            if (isChecked) {
                //打开开关上报
                with(DataCollector) { reportMinorModeSettingPageButtonClick(1) }
                openMinorModeAction()
            } else {
                //关闭开关上报
                with(DataCollector) { reportMinorModeSettingPageButtonClick(2) }
                // 下面写关闭的方法
                closeMinorMode()
            }
        }
    }

    /**
     * Delivered on the main thread through EventCenter while the activity is registered between
     * onCreate and onDestroy.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun isNetConnect(typeNetWork: TypeNetWork) {
        FCLogUtil.d(mTag, "isNetConnect")
        // Network changes are ignored while the screen is off, so no reload starts then.
        if (!CommonUtil.isScreenOn(CommonOperation.getApplicationContext())) {
            FCLogUtil.d(mTag, "isNetConnect return case isScreenOn is false")
            return
        }
        // -1000 shows the no-connection page through showError; 1000 shows loading and refetches.
        // Any other type is ignored.
        if (typeNetWork.type == -1000) {
            showError(-1000)
        } else if (typeNetWork.type == 1000) {
            FCLogUtil.d(mTag, "net is connected, retry")
            mMultiStatusView?.setStatus("status_loading")
            getData()
        }
    }

    /**
     * Order matters: the intent is read before any request uses childAccount, animations are built
     * before initView and setChildBirthdayVisible, and getData runs last once the views exist.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.register(this)
        setContentView(R.layout.activity_child_minors_mode)
        initChildAccount()
        activity = this
        with(DataCollector) { reportMinorModeSettingPageExpose() }
        initAnimation()
        initView()
        mMultiStatusView?.setStatus("status_loading")
        // The retry button on an error page simply calls getData again.
        mMultiStatusView?.setRetryButtonOnClickListener {
            getData()
        }
        initTitleView()
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so network events stop once the activity is
        // destroyed.
        EventCenter.unregister(this)
    }

    private fun initChildAccount() {
        if (intent != null) {
            try {
                // The other two extras are only read when "child_account" is present. A null
                // account value makes !! throw, and the catch logs it and leaves the account
                // empty.
                if (intent.hasExtra("child_account")) {
                    childAccount = intent.getStringExtra("child_account")!!
                    minorSwitch = intent.getBooleanExtra("child_minor_mode_switch", false)
                    needShowChildBirthdayDialog = intent.getBooleanExtra("show_child_birthday", false)

                }
            } catch (e: Exception) {
                FCLogUtil.e(mTag, "parse intent error:" + e.message)
            }
        }
        // With no account, the activity finishes, since every request needs it.
        if (childAccount.length == 0) {
            finish()
        }
    }

    /**
     * 打开小学生模式
     */
    fun openMinor() {
        // The guide screen reads its input from the manager, not from the Bundle, which is left
        // empty.
        val bundle: Bundle
        if (minorGuide) {
            //走打开模式的引导
            MinorGuideManager.getInstance().clearGuideData()
            MinorGuideManager.getInstance().initMinorGuideData(childAccount, childBirthday, childOpenId)
            bundle = Bundle()
        } else {
            MinorGuideManager.getInstance().clearGuideData()
            MinorGuideManager.getInstance().initMinorGuideData(childAccount, childBirthday, childOpenId)
            bundle = Bundle()
        }

        //跳转至引导页
        ARouterWrapper.navigateActivity(
            "/app_manager/MinorGuideActivity",
            bundle,
            OPEN_MINOR_GUIDE_REQUEST_CODE,
            activity!!
        )
    }

    fun openMinorModeAction() {
        // The switch is turned back off while the warning shows. The dialog's only button
        // dismisses it and still continues to openMinor, so the warning informs the user but does
        // not block opening.
        if (hasNotSupportDevice) {
            //弹框提示有不支持小学生模式的账号还未登出，弹框就关闭
            switchView?.setChecked(false)
            if (hasNotSupportDeviceDialog == null) {
                val builder: VDialogBuilder = VDialogBuilder(
                    this,
                    -1
                )
                builder.setTitle(getString(R.string.exist_not_support_minor_mode_device_dialog_title))
                builder.setMessage(getString(R.string.exist_not_support_minor_mode_device_dialog_message))
                builder.setPositiveButton(
                    getString(R.string.already_known),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            hasNotSupportDeviceDialog?.dismiss()
                            openMinor()
                        }
                    })
                hasNotSupportDeviceDialog = builder.create()
            }
            if (!hasNotSupportDeviceDialog!!.isShowing) {
                hasNotSupportDeviceDialog?.show()
            }
        } else {
            openMinor()
        }
    }

    /**
     * 补充孩子的生日
     */
    fun showChildBirthdayDialog() {
        // Hands this activity, openId and the current birthday to the account manager. The result
        // is handled by ChildMinorsModeActivityShowChildBirthdayDialogClosure.
        AccountManager.getBBKAccountManager().updateChildBirthByParent(
            this, childOpenId,
            childBirthday, ChildMinorsModeActivityShowChildBirthdayDialogClosure(this)
        )
    }

    /**
     * 展示小学生已经成年的弹框提取
     */
    fun showChildHasAdulthoodDialog() {
        // Built once. Confirming dismisses it and opens the birthday editor; cancelling only
        // dismisses it.
        if (childHasAdulthoodDialog == null) {
            val builder: VDialogBuilder = VDialogBuilder(
                this,
                -1
            )
            builder.setTitle(getString(R.string.child_has_reached_adulthood_dialog_title))
            builder.setMessage(getString(R.string.child_has_reached_adulthood_dialog_title_message))
            builder.setPositiveButton(
                getString(R.string.child_has_reached_adulthood_dialog_title_sure_button_text),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        childHasAdulthoodDialog!!.dismiss()
                        showChildBirthdayDialog()
                    }
                })
            builder.setNegativeButton(getString(R.string.cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        childHasAdulthoodDialog!!.dismiss()
                    }
                })
            childHasAdulthoodDialog = builder.create()
        }
        // It is shown only when it is neither visible nor loading.
        if (!childHasAdulthoodDialog!!.isShowing) {
            if (childHasAdulthoodDialog!!.isLoadingDialog) {
                return
            }
            childHasAdulthoodDialog?.show()
        }
    }

    /**
     * The status view and the account card are hidden first, then the code picks the page: -100
     * network error, -1000 no connection, and any other code, such as 0, the server-error page.
     */
    fun showError(status: Int) {
        FCLogUtil.e(mTag, "showError status = $status")
        mMultiStatusView?.hideView()
        mChildAccountMessage?.visibility = View.GONE
        if (mMultiStatusView == null) {
            return
        }
        when (status) {
            -100 ->
                mMultiStatusView?.setStatus("status_net_error")

            -1000 ->
                mMultiStatusView?.setStatus("status_net_no_connect")

            else -> mMultiStatusView?.setStatus("status_server_error")

        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                // Acts only while TalkBack is on, because the switch is hidden from accessibility
                // and the row stands in for it. Without TalkBack, a direct tap on the switch goes
                // through its change listener instead.
                R.id.minor_mode -> if (TalkBackUtils.isTalkBackModel(this)) {
                    // Flips the switch by hand, then follows the same report-and-dispatch steps as
                    // the switch's change listener.
                    switchView?.setChecked(!switchView!!.isChecked())
                    if (switchView!!.isChecked()) {
                        //打开开关上报
                        with(DataCollector) { reportMinorModeSettingPageButtonClick(1) }
                        openMinorModeAction()
                    } else {
                        //关闭开关上报
                        with(DataCollector) { reportMinorModeSettingPageButtonClick(2) }
                        closeMinorMode()
                    }
                } else {
                    //没有开启talkback 不要执行任何的操作
                }
            }
        }
    }

    companion object {
        /**
         * Static entry point that forwards a click on v to the given activity's onClick, so the
         * same TalkBack-only handling applies.
         */
        @JvmStatic fun handleClick(activity: ChildMinorsModeActivity, v: View) = activity.onClick(v)
    }
}
