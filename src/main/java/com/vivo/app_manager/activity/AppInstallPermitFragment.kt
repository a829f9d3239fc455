/*
 * Shows and edits two allow / not allow settings for a child account, one for installing apps and
 * one for uninstalling them, each shown as a row with a summary. After the view is built, initData
 * shows a loading state and, 350 ms later, fetches the settings; a successful response fills both
 * rows, stores mInstallValue and mUnInstallValue and switches the status view to its default
 * state. Tapping a row opens a three-button dialog, and a changed choice is stored and then sent
 * to the server, whose success opens a loading activity with the returned transaction id. Errors
 * and a missing network become status names that also set row visibility and pull-to-refresh.
 * Pending handler tasks, the dialog and event registration are released in onDestroy.
 */
package com.vivo.app_manager.activity

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.widget.responsive.VGridRelativeLayout
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.app_manager.R
import com.vivo.app_manager.contract.AppInstallPermitContract
import com.vivo.app_manager.reportAppInstallPermitListClick
import com.vivo.app_manager.reportAppInstallPermitListSetStatus
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.entity.AppInstallPermitDO
import com.vivo.common.event.EventCenter
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.VToolbarUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.LoadingDialogActivity
import com.vivo.common.view.widget.FcTextView
import app.dimen.ResponsiveState
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.ThreadMode

/**
 * Routable screen for the two settings. The layout id given to the superclass is not the one shown
 * on screen, because onCreateView inflates its own layout.
 */
@Route(path = "/app_manager/appInstallPermitFragment")
class AppInstallPermitFragment(
    layoutId: Int? = null) : AbstractGuardChildFragment(layoutId, R.layout.fragment_app_install_permit), AppInstallPermitContract.View{
    /**
     * Root of the layout inflated in onCreateView. Every view lookup in initView goes through it,
     * so initView must run after onCreateView.
     */
    private var mRootView: View? = null

    /**
     * Container that setNavigationBar pads at the bottom for the navigation bar.
     */
    private var mAppInstallLayout: RelativeLayout? = null

    /**
     * 可安装应用的列表
     */
    private var installView: ListContent? = null


    /**
     * Row for the uninstall setting. It mirrors installView and is shown or hidden together with
     * it, or alone by updateAppInstall.
     */
    private var uninstallView: ListContent? = null

    /**
     * 页面title
     */
    private var mAppInstallBack: FCToolbar? = null

    /**
     * 描述
     */
    private var mDescribe: FcTextView? = null
    /**
     * Hidden and shown together with mDescribe by setMultiViewInStatus.
     */
    private var mInstallTipNotice: FcTextView? = null

    /**
     * 图层
     */
    private var mInstallPermitLayout: VGridRelativeLayout? = null
    /**
     * Pull-to-refresh container. Its listener runs onRefreshLayoutAction, and setRefreshEnabled
     * both ends its animation and switches it on or off.
     */
    private var mInstallRefreshLayout: VSmartRefreshLayout? = null
    /**
     * Disabled and enabled together with the refresh layout, so the page cannot scroll while an
     * error or loading state is shown.
     */
    private var mRefreshNestedScrollView: NestedScrollView? = null

    /**
     * Main-thread handler for the delayed first fetch and the delayed offline state. onDestroy
     * clears it so neither runs after the fragment is gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Last known install setting: 1 means allow and 0 means not allow. It stays 1 until a fetch or
     * a dialog choice changes it through setValue.
     */
    private var mInstallValue: Int = 1

    /**
     * 是否允许卸载应用的 原始状态值
     */
    private var mUnInstallValue: Int = 1
    /**
     * Kept so that closeDialog can dismiss the menu dialog on destroy or when asked.
     */
    private var mMenuDialog: com.torviria.widget.dialog.VDialog? = null

    /**
     * Tag for the fetch request. onCreate sets it to this instance's toString, so each fragment
     * instance has its own tag.
     */
    private var mRequestTag: String? = null

    /**
     * Set in initData. Reading it earlier throws UninitializedPropertyAccessException, so the
     * fetch and update methods depend on initData having run.
     */
    private lateinit var currentAccountId: String

    override val mTag: String
        get() = "FC.AppInstallPermitFragment"

    /**
     * When the responsive state changes, the multi-status view is fitted to the toolbar again, as
     * initView does once at start.
     */
    override val mResponsiveStateListener: ResponsiveStateListener = object : ResponsiveStateListener {
        override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
            adapterMultiStatusView(mAppInstallBack)
        }
    }

    /**
     * 开关设置开或关时上报
     */
    private fun handleItemClick(type: Int, itemName: String) {
        // Begins from the stored values so that only the setting for the tapped row changes. The
        // other setting is sent unchanged.
        FCLogUtil.d(mTag, "handleItemClick type = $type")
        var mUpdateInstallValue: Int = mInstallValue
        var mUpdateUninstallValue: Int = mUnInstallValue
        val allowButtonString: String = getString(R.string.allow)
        when (type) {
            TYPE_MENU_INSTALL -> {
                // Any label other than the allow string counts as not allow. This works because
                // the dialog buttons pass exactly those two strings.
                mUpdateInstallValue = if (itemName == allowButtonString) {
                    1
                } else {
                    0
                }
                // Click report: "1" marks the install row and "2" the uninstall row, with "1" or
                // "0" for the chosen value.
                DataCollector.reportAppInstallPermitListClick(
                    "1", if (mUpdateInstallValue == 1) "1" else "0"
                )
            }

            TYPE_MENU_UNINSTALL -> {
                mUpdateUninstallValue = if (itemName == allowButtonString) {
                    1
                } else {
                    0
                }
                DataCollector.reportAppInstallPermitListClick(
                    "2", if (mUpdateUninstallValue == 1) "1" else "0"
                )
            }
        }
        val data = AppInstallPermitDO.AppInStallSetting(
            mUpdateInstallValue,
            mUpdateUninstallValue
        )
        FCLogUtil.d(
            mTag,
            "updateValue temp:" + data.install + " " + data.uninstall + " class:" + mInstallValue + " " + mUnInstallValue
        )
        // The tapped row's summary updates right away, even when the choice equals the stored
        // value.
        refreshView(data, type)
        // Example: stored (1, 1) and the user picks not allow on the install row, which gives (0,
        // 1). That differs, so setValue stores (0, 1) before the request sends it. Picking allow
        // again gives (1, 1), so only the row refresh and the report happen.
        if (data.install != mInstallValue || data.uninstall != mUnInstallValue) {
            setValue(data)
            updateAppInstallPermitToNet()
        }
    }

    private fun initView() {
        FCLogUtil.d(mTag, "initView")
        mInstallPermitLayout = mRootView?.findViewById(R.id.mInstallPermitLayout)
        // On a pad the card container gets grid indent, an outer offset and card style. Both
        // branches clear the padding, and initTitleView then sets the bottom padding, so that call
        // must come after this block.
        if (DeviceUtil.isPad()) {
            mInstallPermitLayout?.setGridIndent(true)
            mInstallPermitLayout?.setOffset(
                requireContext().resources
                    .getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
            )
            mInstallPermitLayout?.setCardStyle(true)
            mInstallPermitLayout?.setPadding(0, 0, 0, 0)
        } else {
            mInstallPermitLayout?.setGridIndent(false)
            mInstallPermitLayout?.setPadding(0, 0, 0, 0)
        }

        mAppInstallLayout = mRootView?.findViewById(R.id.mAppInstallLayout)
        mAppInstallBack = mRootView?.findViewById(R.id.mAppInstallBack)
        mRefreshNestedScrollView = mRootView?.findViewById(R.id.refreshNestedScrollView)
        // mMultiStatusView belongs to the superclass. onViewCreated relies on it being found here
        // before it sets the retry listener.
        mMultiStatusView = mRootView?.findViewById(R.id.mInstallMultiStatusView)
        installView = mRootView?.findViewById(R.id.installView)
        uninstallView = mRootView?.findViewById(R.id.uninstallView)
        mInstallRefreshLayout = mRootView?.findViewById(R.id.installRefreshLayout)
        mDescribe = mRootView?.findViewById(R.id.describe)
        mInstallTipNotice = mRootView?.findViewById(R.id.installTipNotice)

        // Both rows are marked clickable for accessibility, because their taps open the menu
        // dialog.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(installView, true)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(uninstallView, true)
        mInstallRefreshLayout?.let { refreshLayout ->
            refreshLayout.setOnRefreshListener(MultiCallbackListener(0, this, refreshLayout))
        }

        // Called after the views are found, because it uses the toolbar, the refresh layout and
        // the scroll view.
        initTitleView()

        installView?.setOnClickListener(View.OnClickListener { showMenuDialog(TYPE_MENU_INSTALL) })
        uninstallView?.setOnClickListener(View.OnClickListener { showMenuDialog(TYPE_MENU_UNINSTALL) })

        adapterMultiStatusView(mAppInstallBack)
    }

    /**
     * Pull-to-refresh handler. Online, it turns refresh on and fetches again. Offline, it shows
     * the no-connection state after 700 ms instead of at once.
     */
    private fun onRefreshLayoutAction(refreshLayout: VSmartRefreshLayout) {
        FCLogUtil.d(mTag, "initView -- OnRefreshListener")
        if (refreshLayout.context == null) {
            return
        }
        // requireContext throws if the fragment is detached. The check on the layout's context is
        // the only guard before it.
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            setLoadingEnable(true)
            getAppInstallPermitDataFromNet()
        } else {
            mHandler.postDelayed(Runnable {
                setMultiViewInStatus("status_net_no_connect")
            }, 700)
        }
    }

    /**
     * type picks which row to redraw: TYPE_MENU_INSTALL, TYPE_MENU_UNINSTALL or the default -1 for
     * both. Any other type redraws nothing and only logs. A null data does nothing.
     */
    private fun refreshView(
        data: AppInstallPermitDO.AppInStallSetting?, type: Int = -1
    ) {
        data?.let {
            when (type) {
                TYPE_MENU_INSTALL -> refreshInstall(data)
                TYPE_MENU_UNINSTALL -> refreshUnInstall(data)
                -1 -> {
                    refreshInstall(data)
                    refreshUnInstall(data)
                }
            }
            FCLogUtil.d(
                mTag,
                "refreshView " + (it.install != null && it.install == 1) + " " + (it.uninstall != null && it.uninstall == 1)
            )
        }
    }

    /**
     * Opens the allow / not allow / cancel dialog for the install or the uninstall row. It returns
     * early when the fragment is detached, when its activity is finishing or destroyed, on a fast
     * repeated tap, or for an unknown type.
     */
    private fun showMenuDialog(type: Int) {
        // The button handlers hold the fragment only weakly and skip the change when it is gone or
        // detached.
        val weakObj = WeakReference<Fragment?>(this)
        if (!isAdded() || getActivity() == null || requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            FCLogUtil.d(mTag, "Fragment not attached or activity destroyed, skipping dialog")
            return
        }
        FCLogUtil.d(mTag, "showMenuDialog type = $type")

        if (CommonUtil.isFastDoubleClick()) {
            return
        }

        val context: Context = getContext() ?: return

        // The return inside the when leaves the whole method, so an unknown type never builds a
        // dialog.
        val title = getString(
            when (type) {
                TYPE_MENU_INSTALL -> R.string.allow_install_app
                TYPE_MENU_UNINSTALL -> R.string.allow_uninstall_app
                else -> return
            }
        )
        val builder = com.torviria.widget.dialog.VDialogBuilder(
            context, -1
        )
        builder.setTitle(title)
        builder.setPositiveButton(
            R.string.allow,
            DialogInterface.OnClickListener { dialog, which ->
                val activity = weakObj.get()
                run {
                    if (activity == null || !activity.isAdded()) {
                        return@OnClickListener
                    }
                    // The button's own label string is passed on, and handleItemClick compares it
                    // against R.string.allow to get 1 or 0.
                    handleItemClick(type, getString(R.string.allow))
                }
                dialog.dismiss()
            })
        builder.setNeutralButton(
            R.string.not_allow,
            DialogInterface.OnClickListener { dialog, which ->
                val activity = weakObj.get()
                run {
                    if (activity == null || !activity.isAdded()) {
                        return@OnClickListener
                    }
                    handleItemClick(type, getString(R.string.not_allow))
                }
                dialog.dismiss()
            })
        // Cancel only closes the dialog and changes nothing.
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which -> onDialogDismissClick(dialog, which) })
        mMenuDialog = builder.create()
        // The fragment is checked again after building, so the dialog is not shown for a fragment
        // that has been detached.
        if (!isAdded()) {
            return
        }
        mMenuDialog?.let {
            it.show()
            it.setCanceledOnTouchOutside(false)
            // The buttons are styled after show(), and each lookup is null-checked in case a
            // button is absent.
            it.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                setDrawType(1)
                setFontWeight(65)
            }
            it.getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                setDrawType(1)
                setFontWeight(65)
            }
            it.getButton(DialogInterface.BUTTON_NEUTRAL)?.apply {
                setDrawType(1)
                setFontWeight(65)
            }
        }
    }

    /**
     * Sends the stored mInstallValue and mUnInstallValue with the account id, so setValue must run
     * first, as handleItemClick does. On success it opens LoadingDialogActivity with the
     * transaction id from the response.
     */
    private fun updateAppInstallPermitToNet() {
        if (TextUtils.isEmpty(currentAccountId)) {
            FCLogUtil.d(mTag, "updateAppInstallPermitToNet return case currentAccountId is empty")
            return
        }
        val json = GsonUtils.toJson(
            AppInstallPermitDO(
                currentAccountId,
                AppInstallPermitDO.AppInStallSetting(
                    mInstallValue,
                    mUnInstallValue
                )
            )
        )
        FCLogUtil.d(mTag, "start updateAppInstallPermitToNet json:$json")
        CommonRequester.editAppInstallPermitData(json,object : OKHttpResponse<AppManagerBean>(AppInstallPermitFragmentUpdateAppInstallPermitToNetClosure2()) {
            override fun onSuccess(resultCode: Int?, response: AppManagerBean?) {
                FCLogUtil.d(mTag, "updateAppInstallPermitToNet onResponse result:$response")
                LoadingDialogActivity.start(
                    getContext(),
                    response?.transactionId,
                    "install_uninstall"
                )
            }

            // On failure the stored values keep the new choice, and the page switches to an error
            // state through showErrorView.
            override fun onError(errorCode: Int, errorMessage: String?) {
                FCLogUtil.d(
                    mTag,
                    "updateAppInstallPermitToNet fail and the errorCode is  $errorCode "
                )
                // This code, which showErrorView maps to status_stop_child_guard, is not reported.
                // All other error codes are reported with the message.
                if (errorCode != 1000006006) {
                    FFPMUtil.reportFFPMWithErrorInfo(
                        "10104_25", errorCode,
                        errorMessage
                    )
                }
                showErrorView(errorCode)
            }
        }, "control_class_request_tag")
    }

    /**
     * 允许下拉刷新时，翻译层是否使能
     *
     * @param isEnable true. 使能  false. 不使能
     */
    private fun enableRefreshLayout(isEnable: Boolean) {
        // Posted to the layout's queue so the change runs on the UI thread after the current
        // frame. setRefreshEnabled also ends any refresh animation still running.
        mInstallRefreshLayout?.post(Runnable { setRefreshEnabled(this, isEnable) })
    }

    /**
     * Loads both settings for currentAccountId. Offline, it shows the no-connection state. With an
     * empty account it only sets the shared mIsChildAccountEmpty flag and leaves the current
     * status, such as loading, unchanged.
     */
    private fun getAppInstallPermitDataFromNet() {
        FCLogUtil.d(mTag, "getAppInstallPermitDataFromNet start accountId:$currentAccountId")
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            setMultiViewInStatus("status_net_no_connect")
            return
        }
        if (TextUtils.isEmpty(currentAccountId)) {
            FCLogUtil.d(
                mTag,
                "getAppInstallPermitDataFromNet return case currentAccountId is empty"
            )
            // The flag on the shared ChildDataModel singleton is true only while the account id is
            // empty, and it is reset below on every fetch with an account.
            ChildDataModel.getInstance().mIsChildAccountEmpty = true
            return
        }
        ChildDataModel.getInstance().mIsChildAccountEmpty = false


        CommonRequester.getAppInstallPermitData(
            currentAccountId,
            object : OKHttpResponse<AppInstallPermitDO.AppInStallSetting?>(AppInstallPermitFragmentGetAppInstallPermitDataFromNetClosure2()) {

                override fun onSuccess(resultCode: Int?, response: AppInstallPermitDO.AppInStallSetting?) {
                    // Responses that arrive while the fragment is not visible are dropped, so the
                    // page keeps its old state until the next fetch.
                    if (!isVisible()) {
                        return
                    }
                    FCLogUtil.d(mTag, "getAppInstallPermitDataFromNet onResponse result:$response")
                    if (response == null) {
                        setMultiViewInStatus("status_no_data")
                        return
                    }else{
                        // The rows and stored values are filled before the default status makes
                        // the rows visible again.
                        updateOriginDataAndRefreshView(response)
                        setMultiViewInStatus()
                    }

                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    if (!isVisible()) {
                        return
                    }
                    FCLogUtil.d(
                        mTag,
                        "getAppInstallPermitDataFromNet fail and the errorCode is  $errorCode the message is $errorMessage"
                    )
                    showErrorView(errorCode)
                }
            },
            mRequestTag
        )
    }

    /**
     * Shows the loading state first so the rows stay hidden, then reads the account. The fetch is
     * delayed by 350 ms through mHandler, which onDestroy clears.
     */
    private fun initData() {
        setMultiViewInStatus("status_loading")
        currentAccountId = getChildAccount()

        mHandler.postDelayed(Runnable { refreshPermitState(this) }, 350)
    }

    private fun initTitleView() {
        val appInstallBack = mAppInstallBack
        if (appInstallBack != null) {
            VToolbarUtils.fitSystemHeightByWindowInsets(appInstallBack, false)
            // The back icon is hidden only on a pad, or on an inner screen with cards enabled,
            // when not in phone mode. There, without system blur, the toolbar is fitted to the
            // window insets again.
            if (DeviceUtil.isPad() || (CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(
                    appInstallBack.getContext()
                ))
            ) {
                if (DeviceUtil.isShowPhone(appInstallBack.getContext())) {
                    mAppInstallBack?.setBackIvVisibility(View.VISIBLE)
                } else {
                    mAppInstallBack?.setBackIvVisibility(View.GONE)
                    if (!BlurUtils.isSystemSupportBlur()) {
                        VToolbarUtils.fitSystemHeightByWindowInsets(appInstallBack, true)
                    }
                }
            } else {
                mAppInstallBack?.setBackIvVisibility(View.VISIBLE)
            }
            mAppInstallBack?.setNavigationOnClickListener(View.OnClickListener {
                onBackPress()
            })
        }

        // The last argument is true when the toolbar is not fitted to the window insets, which
        // depends on the branch above.
        BlurUtils.setVSmartTitleViewBlur(
            requireContext(),
            mAppInstallBack,
            mInstallRefreshLayout,
            mRefreshNestedScrollView,
            null,
            requireContext().resources
                .getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0),
            !VToolbarUtils.isFitsSystemHeightByWindowInsets(mAppInstallBack)
        )

        // Bottom padding starts at 0. In the non-phone mode of a pad or inner screen it is the
        // bottom nav height plus the navigation bar height, and cards add their bottom offset. For
        // example, 150 + 90 + 30 gives 270 px.
        var bottomNormal = CommonUtil.dip2px(requireContext(), 0f)
        if (DeviceUtil.isNexInnerScreenn(getContext()) || DeviceUtil.isPad()) {
            if (!DeviceUtil.isShowPhone(getContext())) {
                bottomNormal = requireContext().resources
                    .getDimension(R.dimen.bottom_nav_height).toInt() + CommonUtil.getNavigationBarHeight(
                    requireContext()
                )
            }
        }
        if (CommonUtil.isCardEnable()) {
            bottomNormal += requireContext().resources
                .getDimension(R.dimen.torviria_card_bottom_offset).toInt()
        }
        mInstallPermitLayout?.let {
            val startPadding: Int = it.getPaddingStart()
            val topPadding: Int = it.getPaddingTop()
            val endPadding: Int = it.getPaddingEnd()
            // Only the bottom padding changes. The start, top and end values set in initView are
            // kept.
            it.setPaddingRelative(startPadding, topPadding, endPadding, bottomNormal)
        }
    }

    /**
     * The summary is the allow text only when install equals 1. Null, 0 or any other value shows
     * not allow. The text comes from the activity's resources, so the row needs an attached
     * activity.
     */
    private fun refreshInstall(data: AppInstallPermitDO.AppInStallSetting) {
        var strStatus: String? = null
        if (data.install != null && data.install == 1) {
            if (getActivity() != null && getActivity()!!.resources != null) {
                strStatus = getActivity()!!.resources.getString(R.string.allow)
            }
        } else {
            if (getActivity() != null && getActivity()!!.resources != null) {
                strStatus = getActivity()!!.resources.getString(R.string.not_allow)
            }
        }
        // The accessibility text joins the row name and the status with a full-width comma.
        installView?.setContentDescription(
            getString(R.string.install_app) + "，" + strStatus
        )
        installView?.setSummary(strStatus)
    }

    /**
     * Same rule as refreshInstall, applied to the uninstall value and the uninstall row.
     */
    private fun refreshUnInstall(data: AppInstallPermitDO.AppInStallSetting) {
        var strStatus: String? = null
        if (data.uninstall != null && data.uninstall == 1) {
            if (getActivity() != null && getActivity()!!.resources != null) {
                strStatus = getActivity()!!.resources.getString(R.string.allow)
            }
        } else {
            if (getActivity() != null && getActivity()!!.resources != null) {
                strStatus = getActivity()!!.resources.getString(R.string.not_allow)
            }
        }
        uninstallView?.setContentDescription(
            getString(R.string.uninstall_app) + "，" + strStatus
        )
        uninstallView?.setSummary(strStatus)
    }


    /**
     * 设置多状态布局的样式
     *
     * @param status 状态
     */
    private fun setMultiViewInStatus(status: String = "status_default") {
        // The error, loading and empty states hide the text and both rows and turn refresh off.
        // The default state shows everything, then applies the saved support setting to the rows,
        // and turns refresh back on. status_child_not_login
        // only turns refresh on and leaves visibility as it is.
        when (status) {
            "status_server_error",
            "status_loading",
            "status_net_no_connect",
            "status_net_error",
            "status_stop_child_guard",
            "status_no_data" -> {
                mDescribe?.visibility = View.GONE
                mInstallTipNotice?.visibility = View.GONE
                installView?.visibility = View.GONE
                uninstallView?.visibility = View.GONE
                enableRefreshLayout(false)
            }

            "status_child_not_login" -> {
                enableRefreshLayout(true)
            }

            else -> {
                mDescribe?.visibility = View.VISIBLE
                mInstallTipNotice?.visibility = View.VISIBLE
                installView?.visibility = View.VISIBLE
                uninstallView?.visibility = View.VISIBLE
                updateAppInstall()
                enableRefreshLayout(true)
            }
        }
        // The status name goes to the superclass's multi-status view after the rows are set. The
        // default call passes "status_default".
        mMultiStatusView?.setStatus(status)
    }

    /**
     * Copies both values from data into the stored fields. A null install or uninstall throws on
     * !!, and the catch only logs it. A null uninstall therefore leaves install updated and
     * uninstall unchanged.
     */
    private fun setValue(data: AppInstallPermitDO.AppInStallSetting?) {
        try {
            if (null != data) {
                mInstallValue = data.install!!
                mUnInstallValue = data.uninstall!!
            }
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "setValue e:$e")
        }
    }

    /**
     * Offline, both rows are hidden whatever is saved. Online, the saved support setting, with
     * APP_ALL_SHOW as default, chooses the rows.
     */
    private fun updateAppInstall() {
        FCLogUtil.d(mTag, "updateAppInstall")
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            installView?.visibility = View.GONE
            uninstallView?.visibility = View.GONE
            return
        }
        val mAppSupport: Any? = SharedPrefsUtilsV2.get(
            "all_support",
            APP_ALL_SHOW
        )
        FCLogUtil.d(mTag, "updateAppInstall app is mAppSupport $mAppSupport")
        // A missing value becomes the string "null" and matches nothing, so no row changes.
        // APP_INSTALL_SUPPORT and APP_UNINSTALL_SUPPORT only show their own row and leave the
        // other row as it was.
        when (mAppSupport.toString()) {
            APP_INSTALL_SUPPORT -> {
                installView?.visibility = View.VISIBLE
            }

            APP_UNINSTALL_SUPPORT -> {
                uninstallView?.visibility = View.VISIBLE
            }

            APP_ALL_SHOW -> {
                installView?.visibility = View.VISIBLE
                uninstallView?.visibility = View.VISIBLE
            }

            APP_ALL_HIDE -> {
                installView?.visibility = View.GONE
                uninstallView?.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Redraws both rows, stores the values, then reports the loaded state with the same "1"
     * (install) and "2" (uninstall) codes as the click report.
     */
    private fun updateOriginDataAndRefreshView(data: AppInstallPermitDO.AppInStallSetting?) {
        FCLogUtil.d(mTag, "updateOriginDataAndRefreshView")
        //更新原始数据并刷新UI
        refreshView(data)
        setValue(data)
        DataCollector.reportAppInstallPermitListSetStatus(
            "1", if (mInstallValue == 1) "1" else "0"
        )
        DataCollector.reportAppInstallPermitListSetStatus(
            "2", if (mUnInstallValue == 1) "1" else "0"
        )
    }

    /**
     * A local copy lets the nullable field be smart-cast before isShowing and dismiss.
     */
    override fun closeDialog() {
        val mMenuDialog = mMenuDialog
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Paired with unregister in onDestroy. Registration lets setNavigationBar receive
        // NavigationBarEvent.
        EventCenter.register(this)
        mRequestTag = this.toString()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FCLogUtil.d(mTag, "onCreateView")
        // The card layout is used when cards are enabled. Both layouts must contain every id that
        // initView looks up.
        mRootView = inflater.inflate(
            if (CommonUtil.isCardEnable()) R.layout.fragment_app_install_permit_rom15_0 else R.layout.fragment_app_install_permit,
            container,
            false
        )
        return mRootView
    }


    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        // Cancels the coroutine scope first, then drops the delayed 350 ms and 700 ms tasks,
        // closes the dialog and stops receiving events.
        cancel()
        mHandler.removeCallbacksAndMessages(null)
        closeDialog()
        EventCenter.unregister(this)
    }

    /**
     * Order matters. initView finds mMultiStatusView before the retry listener is set, and
     * initData runs last, once the views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FCLogUtil.d(mTag, "onViewCreated")
        initView()
        mMultiStatusView?.setRetryButtonOnClickListener(View.OnClickListener { v -> onRetryClick(this, v) })
        initData()
    }

    /**
     * Unlike setRefreshEnabled, this only toggles refresh and does not end an animation already
     * running.
     */
    override fun setLoadingEnable(enable: Boolean) {
        mInstallRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * Runs on the main thread. It raises the container's bottom padding on phones and on a pad in
     * phone mode, but not on a pad in its own layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        if (!DeviceUtil.isPad() || DeviceUtil.isShowPhone(getContext())) {
            EdgeToEdgeUtils.raiseFragmentBottomViewPadding(false, mAppInstallLayout, navigationBarEvent)
        }
    }

    /**
     * 根据错误码，显示对应的页面
     * @param errorCode 错误码
     */
    fun showErrorView(errorCode: Int) {
        // Maps an error code to a status: 1000006006 to status_stop_child_guard, -1000 to
        // status_net_no_connect, -100 to status_net_error, and any other code to
        // status_server_error.
        when (errorCode) {
            1000006006 -> // 已停用儿童守护
                setMultiViewInStatus("status_stop_child_guard")

            -1000 -> setMultiViewInStatus(
                "status_net_no_connect"
            )

            -100 -> setMultiViewInStatus("status_net_error")

            else -> setMultiViewInStatus("status_server_error")
        }
    }

    /**
     * Returns a fixed tag string through an override.
     */
    override fun signWithTag(): String {
        return "guard_first_child"
    }


    companion object {
        /**
         * The second layout argument is not used. Only refreshLayout is passed on to the instance
         * method.
         */
        @JvmStatic
        fun onRefreshLayoutAction(fragment: AppInstallPermitFragment, layout: VSmartRefreshLayout, refreshLayout: VSmartRefreshLayout) = fragment.onRefreshLayoutAction(refreshLayout)

        @JvmStatic
        fun refreshPermitState(fragment: AppInstallPermitFragment) {
            fragment.getAppInstallPermitDataFromNet()
            // Row visibility is applied after the fetch starts. setMultiViewInStatus applies the
            // saved support setting again when the data loads.
            fragment.updateAppInstall()
        }

        @JvmStatic
        fun setRefreshEnabled(fragment: AppInstallPermitFragment, isEnable: Boolean) {
            fragment.mInstallRefreshLayout?.finishRefresh(true)
            fragment.mInstallRefreshLayout?.setEnableRefresh(isEnable)
            fragment.mRefreshNestedScrollView?.setEnabled(isEnable)
        }

        @JvmStatic
        fun onRetryClick(fragment: AppInstallPermitFragment, view: View?) {
            if (NetworkUtils.isNetworkConnected(fragment.requireContext())) {
                fragment.setMultiViewInStatus("status_loading")
                fragment.getAppInstallPermitDataFromNet()
            } else {
                fragment.setMultiViewInStatus("status_net_no_connect")
            }
        }

        @JvmStatic
        fun onBackClick(fragment: AppInstallPermitFragment, view: View?) = fragment.onBackPress()

        /** A tap on the install or the uninstall row opens that row's allow / not allow menu. */
        @JvmStatic
        fun onNotAllowClick(fragment: AppInstallPermitFragment, view: View?) =
            fragment.showMenuDialog(if (view?.id == R.id.uninstallView) TYPE_MENU_UNINSTALL else TYPE_MENU_INSTALL)

        @JvmStatic
        fun onDialogDismissClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        /**
         * value  允许
         */
        const val VALUE_ALLOW: Int = 1

        /**
         * value   禁止
         */
        const val VALUE_NOT_ALLOW: Int = 0

        /**
         * 显示全部支持的app的保存
         */
        const val APP_ALL_SHOW: String = "all_support"

        /**
         * 显示安装支持的app的保存
         */
        const val APP_INSTALL_SUPPORT: String = "app_install"

        /**
         * 显示卸载支持的app的保存
         */
        const val APP_UNINSTALL_SUPPORT: String = "app_uninstall"

        /**
         * 显示全部不支持的app的保存
         */
        const val APP_ALL_HIDE: String = "none_support"

        /**
         * 是否允许安装应用类型
         */
        const val TYPE_MENU_INSTALL: Int = 1

        /**
         * 是否允许卸载应用类型
         */
        const val TYPE_MENU_UNINSTALL: Int = 2
    }
}
