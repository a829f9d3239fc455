package com.vivo.familycare.view

import android.os.Bundle
import android.view.View
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator
import com.torviria.widget.navigation.VBottomNavigationView
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.common.BaseFragment
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.event.type.CurrentChildChangeEvent
import com.vivo.common.event.type.GuardFragmentAction
import com.vivo.common.interfaces.GuardActionExposeInterface
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.familycare.R
import com.vivo.familycare.contract.GuardFragmentContract
import com.vivo.familycare.presenter.GuardFragmentPresenter
import com.vivo.familycare.provider.IHomeServiceImpl
import com.vivo.familycare.utils.VToolBarUtils
import com.vivo.mine.ui.view.SwitchAccountPopupWindow
import db.EventSubscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.ThreadMode

/**
 * The guard tab: the rows of the current child's controls (unavailable time, app limits, always
 * allowed, vision protection, focus, installs, password). A tapped row records what was clicked
 * and opens that control's page over the tabs, in the main activity's container.
 */
abstract class AbstractStrategyGuardFragment(layoutId: Int) : BaseFragment(layoutId, layoutId),
    GuardFragmentContract.View, GuardActionExposeInterface, View.OnClickListener,
    CoroutineScope by MainScope() {

    override val mTag: String = "FC.AbstractStrategyGuardFragment"

    val mPresenter: GuardFragmentPresenter by lazy { GuardFragmentPresenter(this) }

    var mRootView: View? = null

    @JvmField
    var mGuardContainer: VCommonLayoutCoordinator? = null

    @JvmField
    var bririVoView: View? = null

    @JvmField
    var listItemContainer: TorviRiaCardLayout? = null

    @JvmField
    var vBottomNavigationView: VBottomNavigationView? = null

    /** The row last tapped ("DISABLE_TIME_CLICKED", ...), which transactionToFragment opens. */
    var mClickWhat: String? = null

    val clickWhat: String?
        get() = mClickWhat

    /** True while the page was opened from a notification, until the page it named is open. */
    var fromNotification: Boolean = false

    private var mGuardNavClicked = false

    /** The title's switch (the Guard tab reports as page "2"), made once a child is named. */
    var switchAccountPopup: SwitchAccountPopupWindow? = null

    /** The page's container in the main activity, where the control pages are added. */
    val containerId: Int
        get() = (activity as? MainActivityActionExposeInterface)?.containerId ?: R.id.container

    abstract fun addBind(childAccountId: String)

    abstract fun unBind()

    abstract fun hideShapeView(hide: Boolean)

    abstract fun updateChangePasswordView()

    abstract fun updateCurrentChildAccount(childInfo: ChildAccountDTO)

    abstract fun updateGazeDetectionView()

    override fun signWithTag(): String = "alive"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IHomeServiceImpl.mGuardFragment = this as? GuardFragment
    }

    override fun onDestroy() {
        EventCenter.unregister(this)
        if (IHomeServiceImpl.mGuardFragment == this) {
            IHomeServiceImpl.mGuardFragment = null
        }
        cancel()
        switchAccountPopup?.destroy()
        super.onDestroy()
    }

    open fun initView() {
        FCLogUtil.d(mTag, "initView")
    }

    fun registerListeners() {
        EventCenter.register(this)
    }

    fun seBottomNav(bottomNavigationView: VBottomNavigationView?) {
        vBottomNavigationView = bottomNavigationView
    }

    fun setMGuardContainer(container: VCommonLayoutCoordinator?) {
        mGuardContainer = container
    }

    fun setBririVoView(view: View?) {
        bririVoView = view
    }

    fun setListItemContainer(container: TorviRiaCardLayout?) {
        listItemContainer = container
    }

    /** The banner that tells the guarding of the child's device has stopped. */
    fun showBririVoView() {
        bririVoView?.visibility = View.VISIBLE
    }

    fun hiddeBririVoView() {
        bririVoView?.visibility = View.GONE
    }

    fun setMGuardNavClicked(clicked: Boolean) {
        mGuardNavClicked = clicked
    }

    /** Asks for the family's children again; the answer comes back as a ChildAllInfoEvent. */
    fun getBindChildAccounts(showPull: Boolean) {
        ChildDataModel.getInstance().pullBindChildAccounts(showPull)
    }

    /** The title shows the current child's name once there is one. */
    fun setChildInfo(childInfoEvent: ChildAllInfoEvent) {
        val account = ChildDataModel.getInstance().childAccount
        val child = childInfoEvent.childListList.firstOrNull { it.account == account }
            ?: childInfoEvent.childListList.firstOrNull() ?: return initTitleViewForOs6()
        switchAccountPopup = switchAccountPopup ?: SwitchAccountPopupWindow("2", false, requireActivity())
        VToolBarUtils.setSwitchAccountTitle(mGuardContainer?.getVToolbar(), child, switchAccountPopup, null)
        updateCurrentChildAccount(child)
    }

    /** The plain title, without a child's name. */
    fun initTitleViewForOs6() {
        VToolBarUtils.setSwitchAccountTitle(mGuardContainer?.getVToolbar(), null, null, getString(R.string.main_nav_guard))
    }

    override fun setClickWhat(clickWhat: String) {
        mClickWhat = clickWhat
    }

    override fun setLeftAreaColor(tag: String) {
        FCLogUtil.d(mTag, "setLeftAreaColor $tag")
    }

    override fun showChildAccounts(childAccountList: MutableList<ChildAccountDTO>?) {
        if (childAccountList.isNullOrEmpty()) {
            unBind()
        } else {
            setChildInfo(ChildAllInfoEvent(ArrayList(childAccountList)))
        }
    }

    /** Opens the page of the tapped row; the subclass names which page that is. */
    open fun transactionToFragment() {
        FCLogUtil.d(mTag, "transactionToFragment $mClickWhat")
    }

    /**
     * A notification or a link names a control ([msgType]); the subclass taps that row. The
     * notification's child is kept for the page first; a jump naming no child (Home's cards) opens
     * the page for the current child, not for an earlier notification's.
     */
    open fun performJump(msgType: String, isFromNotification: Boolean = false, childAccount: String? = null) {
        fromNotification = isFromNotification && !childAccount.isNullOrEmpty()
        if (fromNotification) {
            ChildDataModel.getInstance().updateTempChildAccountFromNotification(childAccount)
        }
    }

    fun resetFromNotification() {
        fromNotification = false
    }

    fun setTransactionViewId(viewId: Int) {
        transactionViewId = viewId
    }

    /** The control page goes over the tabs, in the main activity's container. */
    fun addWithExecParentFragmentAnimation(fragment: BaseFragment?) {
        if (fragment == null) return
        transactionViewId = containerId
        startFragmentTransaction {
            add(fragment)
        }
    }

    fun showLoadingWithReset(withReset: Boolean) {
        FCLogUtil.d(mTag, "showLoadingWithReset $withReset")
        if (withReset) {
            hideShapeView(false)
        }
    }

    fun gotoVisionProtectPage() {
        performJump("eye_protect")
    }

    fun updatePhoneView() {
        updateGazeDetectionView()
    }

    /**
     * Shown in place (a pad), the tab opens the row that navigateToGuardFragment handed on, once
     * the children it asks for have come.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun openHandedOnRow(children: ChildAllInfoEvent) {
        val route = arguments?.getString("routePath")
        if (!isHidden && route != null) {
            arguments?.remove("routePath")
            performJump(route, true, arguments?.getString("notiChildAccount"))
        }
    }

    /** Another child made the current one (the title's switch, Home's): the title names that one. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentChildChange(event: CurrentChildChangeEvent) {
        setChildInfo(ChildDataModel.getInstance().childInfoEvent)
    }

    /** The home data posts 2 once it has stored whether the child has a pad: the focus row follows it. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onGuardFragmentAction(action: GuardFragmentAction) {
        if (action.action == 2) updateGazeDetectionView()
    }

    companion object {
        /** The guard page for this device: in columns on a pad. */
        val strategyFragment: AbstractStrategyGuardFragment
            get() = if (DeviceUtil.isPad()) GuardColumnsFragment() else GuardFragment()
    }
}
