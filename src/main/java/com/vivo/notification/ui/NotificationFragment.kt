/*
 * Shows the bound children's messages a page at a time through NotificationPresenter, turning each
 * page into rows with NotificationUtils and handing them to NotiAdapter; pushed messages join the
 * list through addNotiItem. Delete mode lives in the NotificationDataManager singleton, which
 * holds the adapter, and the fragment follows its changes through EventCenter events
 * (ChoosenNumEvent, NotificationStateEvent). The companion's static functions take the fragment as
 * an argument and forward clicks, refreshes and dialog answers to its members. onCreate must run
 * before onViewCreated, because the adapter and the filter popup are built with the presenter it
 * makes. onDestroy unregisters from events and clears the manager's adapter and data, since the
 * singleton outlives the fragment.
 */
package com.vivo.notification.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.navigation.VBottomNavigationView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.torviria.widget.spinner.VSpinner
import com.torviria.widget.timepicker.VTimePicker
import com.torviria.widget.toolbar.VToolBarDefaultIcon
import com.torviria.widget.toolbar.VToolbar
import com.torviria.widget.vlinearmenu.VLinearMenuView
import com.vivo.common.BaseFragment
import com.vivo.common.bean.NotiBean
import com.vivo.common.bean.NotificationFilterDTO
import com.vivo.app_manager.activity.DialogClickDispatcher
import com.vivo.app_manager.activity.StaticDialogClickDispatcher
import com.vivo.mine.ui.activity.SwitchingClickListener
import com.vivo.common.event.type.DealApplyEvent
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.event.EventCenter
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.MultiStatusView
import com.vivo.location.path.PathMenuItemListener
import com.vivo.notification.R
import com.vivo.notification.adapter.NotiAdapter
import com.vivo.notification.bean.NotiListBean
import com.vivo.notification.bean.event.ChoosenNumEvent
import com.vivo.notification.bean.event.DeleteMessageErrorEvent
import com.vivo.notification.bean.event.NotificationStateEvent
import com.vivo.notification.contract.INotifiContract
import com.vivo.notification.manager.NotificationDataManager
import com.vivo.notification.presenter.NotificationPresenter
import com.vivo.notification.ui.widget.NotificationDeleteMenu
import com.vivo.notification.ui.widget.NotificationFilterPopupWindow
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The notification tab: the messages of the bound children from the server, a page at a time,
 * filtered by type, with answers to the children's requests and a delete mode.
 */
class NotificationFragment : BaseFragment(null, R.layout.fragment_notification), INotifiContract.View,
    NotificationFilterPopupWindow.FilterClick {

    override val mTag = "FC.NotificationFragment"

    override fun signWithTag(): String = "alive"

    /** Answers a request shown in a dialog from a push: positive agrees, any other button refuses. */
    class VpushNotificationClickListener(val fragment: NotificationFragment, val notiMsg: NotiBean) :
        DialogInterface.OnClickListener {
        /**
         * Both buttons end in handleDialogClick. The negative button is given this listener
         * directly, and the positive one gets it wrapped in DialogClickDispatcher.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            handleDialogClick(this, dialog, which)
        }
    }

    companion object {
        private const val TAG = "FC.NotificationFragment"

        /** The requests that a push message asks the parent to answer (the presenter's start types). */
        private val VPUSH_REQUESTS = setOf("apply_delay", "app_install_apply", "app_uninstall_apply",
            "apply_cancel_ban", "account_bind_auth_guardian", "parent_guard_apply")

        /**
         * Passing true makes refreshNoti reset to page 1 instead of reloading the last page shown.
         */
        @JvmStatic
        fun refreshNotifications(fragment: NotificationFragment) = fragment.refreshNoti(true)

        /**
         * Pull-down refresh and retry also reload page 1 with isResume false, while
         * loadNotifications passes true and does not use its context.
         */
        @JvmStatic
        fun reloadFirstPage(fragment: NotificationFragment) = fragment.loadPage(1, false)

        @JvmStatic
        fun loadNotifications(fragment: NotificationFragment, context: Context) = fragment.loadPage(1, true)

        @JvmStatic
        fun showNotification(fragment: NotificationFragment, noti: NotiBean) = fragment.addNotiItem(noti)

        @JvmStatic
        fun onPullDownRefresh(fragment: NotificationFragment, refreshLayout: VSmartRefreshLayout?) = fragment.loadPage(1, false)

        @JvmStatic
        fun onRetryClick(fragment: NotificationFragment, view: View?) = fragment.loadPage(1, false)

        @JvmStatic
        fun onTitleCenterClick(fragment: NotificationFragment, view: View?) {
            // Before onViewCreated the popup is null, so a tap does nothing.
            fragment.mFilterPopupWindow?.showFilterList()
        }

        /** Chooses all messages of the shown type for deletion, or none when all are chosen. */
        @JvmStatic
        fun onChooseStateClick(fragment: NotificationFragment, view: View?) {
            // Toggles: a manager that already has everything chosen is cleared, otherwise
            // everything of the shown type is chosen (mCurrentType may be null).
            val manager = NotificationDataManager.getInstance()
            if (manager.isChooseAll()) manager.unSetChooseAll() else manager.setChooseAll(fragment.mCurrentType)
            // the days too (dateCheckState 2, as notiBeanToNotiList's chooseAll sets it): a pushed message of a chosen day joins it chosen
            fragment.mAdapter?.data?.forEach { it.isCheck = manager.isChooseAll(); it.dateCheckState = if (it.isCheck) 2 else 0 }
            // Every row's check state may have changed, so the whole list is redrawn.
            fragment.mAdapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun handleClick(fragment: NotificationFragment, view: View) {
            // Clicks on any other view id are ignored.
            when (view.id) {
                R.id.noti_choose_all -> onChooseStateClick(fragment, view)
                R.id.noti_filter_title -> onTitleCenterClick(fragment, view)
            }
        }

        /** The edit menu of the title: starts delete mode, or ends it. */
        @JvmStatic
        fun onTitleMenuItemClick(fragment: NotificationFragment, menuItem: MenuItem?): Boolean {
            val manager = NotificationDataManager.getInstance()
            // Only the manager's state changes here; the fragment shows or hides the delete menu
            // when onNotificationState receives the resulting state.
            if (manager.isChooseState()) manager.switchNormalState() else manager.switchChooseState(fragment.mCurrentType)
            return true
        }

        @JvmStatic
        fun onFilterItemSelected(fragment: NotificationFragment, spinner: VSpinner?, view: View?, position: Int, id: Long) {
            // getOrNull ignores a position beyond the current list, for example one left from an
            // older filter list.
            fragment.mFilterList.getOrNull(position)?.let { fragment.clickItem(it) }
        }

        @JvmStatic
        fun onRecyclerViewLaidOut(fragment: NotificationFragment, recyclerView: VRecyclerView?) {
            fragment.updateEmptyState()
        }

        @JvmStatic
        fun updateBottomInsetFromNav(navigationView: VBottomNavigationView?, fragment: NotificationFragment) {
            // Without a nav bar nothing changes; with one, the list's bottom padding becomes the
            // bar's height so the last row can scroll clear of it, keeping the other paddings.
            val height = navigationView?.height ?: return
            fragment.mRecyclerView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, height) }
        }

        @JvmStatic
        fun updateBottomNavBlurDelayed(fragment: NotificationFragment) {
            // Uses the bar stored by seBottomNav, so it does nothing until that has been called.
            updateBottomInsetFromNav(fragment.mBottomNav, fragment)
        }

        @JvmStatic
        fun clearControlEditAfterShow(fragment: NotificationFragment) {
            NotificationDataManager.getInstance().switchNormalState()
        }

        @JvmStatic
        fun resetControlEditOnNetError(fragment: NotificationFragment) {
            // delete mode ends for the page and the bottom bar too (NotificationStateEvent), not in the manager alone
            if (NotificationDataManager.getInstance().isChooseState()) NotificationDataManager.getInstance().switchNormalState()
            // Chosen data is cleared even when delete mode was already off, and the delete menu is
            // hidden directly.
            NotificationDataManager.getInstance().resetNotificationData()
            fragment.mDeleteMenu?.hide()
        }

        @JvmStatic
        fun onVpushDialogClick(listener: VpushNotificationClickListener, dialog: DialogInterface?, which: Int) =
            handleDialogClick(listener, dialog, which)

        @JvmStatic
        fun handleDialogClick(listener: VpushNotificationClickListener, dialog: DialogInterface?, which: Int) {
            // The dialog closes first, whichever branch follows.
            dialog?.dismiss()
            val noti = listener.notiMsg
            // refusing a child whose device can be refused for the day asks which refusal (onDelayOptionSelected)
            if (which != DialogInterface.BUTTON_POSITIVE && noti.messageType == "apply_delay"
                && noti.extraParam["supportTodayRejectOperate"] as Boolean? == true) {
                listener.fragment.showDelayRefuseChoice(noti)
                return
            }
            // Only BUTTON_POSITIVE agrees; every other button refuses. For example, a negative tap
            // on an apply_delay whose supportTodayRejectOperate is missing or false refuses at
            // once, with no choice dialog.
            listener.fragment.mPresenter?.handleVpushNotification(which == DialogInterface.BUTTON_POSITIVE, noti)
        }

        @JvmStatic
        fun onDelayCancelButton(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        /** The refuse choice for a request for more time: the first option refuses only this time. */
        @JvmStatic
        fun onDelayOptionSelected(options: MutableList<Boolean>, refuseNow: Ref.BooleanRef, dialog: DialogInterface?, which: Int) {
            // Works like radio buttons: only the tapped index stays true. Tapping which = 1 gives
            // [false, true] and refuseNow false, so the refusal is for the rest of the day.
            for (i in options.indices) options[i] = i == which
            refuseNow.element = which == 0
        }

        /** A custom amount of extra time picked for a request that was approved from a push. */
        @JvmStatic
        fun onTimePicked(fragment: NotificationFragment, noti: NotiBean, todayLimit: Ref.BooleanRef, picker: VTimePicker?, hour: Int, minute: Int) {
            // Without an authId nothing is sent.
            val authId = noti.extraParam["authId"] as String? ?: return
            // todayLimit sends "0", otherwise "1". The interval is in minutes, so 1 h 30 min sends
            // "90". On success the first page is reloaded.
            fragment.mPresenter?.allowUseMoreTime(authId, if (todayLimit.element) "0" else "1", (hour * 60 + minute).toString(),
                object : NotiAdapter.AgreeOrRejectCallBack {
                    override fun isSuccess(isSuccess: Boolean) {
                        if (isSuccess) fragment.refreshNoti(true)
                    }
                })
        }
    }

    var mPresenter: NotificationPresenter? = null
    var mAdapter: NotiAdapter? = null
    var mRecyclerView: VRecyclerView? = null
    var mBottomNav: VBottomNavigationView? = null
    var mDeleteMenu: NotificationDeleteMenu? = null
    var mFilterPopupWindow: NotificationFilterPopupWindow? = null
    /**
     * Stays empty until the presenter's refreshFilter answer arrives.
     */
    var mFilterList: List<NotificationFilterDTO> = emptyList()
    /**
     * Null until a filter is clicked. Requests go out with a null type, and addNotiItem then
     * accepts messages of every type.
     */
    var mCurrentType: String? = null
    private var mRefreshLayout: VSmartRefreshLayout? = null
    private var mEmptyView: TextView? = null
    private var mTitleView: TextView? = null
    /**
     * The curPage of the last page shown; load-more asks for the page after it.
     */
    private var mPageNo = 1
    private var mHasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration pairs with the unregister in onDestroy. Without it the @Subscribe methods
        // below never run.
        EventCenter.register(this)
        mPresenter = NotificationPresenter(this).apply {
            setRequestTag(this@NotificationFragment.toString())
            // Per ReceiveMsgManager's field, this makes the presenter the one that messages
            // arriving by push are handed to.
            initPresenter()
        }
        NotificationUtils.initOperMap(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the layout itself, although the same layout id is also passed to BaseFragment.
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMultiStatusView = view.findViewById<MultiStatusView>(R.id.mMultiStatusView)
        // Retry reloads the first page.
        mMultiStatusView?.setRetryButtonOnClickListener { onRetryClick(this, it) }
        mRecyclerView = view.findViewById(R.id.noti_recycler)
        mRefreshLayout = view.findViewById(R.id.noti_refresh)
        mEmptyView = view.findViewById(R.id.noti_empty)
        mTitleView = view.findViewById(R.id.noti_filter_title)
        mTitleView?.setOnClickListener { handleClick(this, it) }
        view.findViewById<View>(R.id.noti_choose_all).setOnClickListener { handleClick(this, it) }
        view.findViewById<VToolbar>(R.id.noti_title_menu).apply { addMenuItem(VToolBarDefaultIcon.ICON_EDIT) }
            .setMenuItemClickListener(PathMenuItemListener(1, this))
        mAdapter = NotiAdapter(requireContext(), mPresenter).also { adapter ->
            adapter.requestTag = toString()
            // Asks for the page after the last one shown. showNotifiView then ends or completes
            // the load, and showNetError marks it failed.
            adapter.loadMoreModule.setOnLoadMoreListener { loadPage(mPageNo + 1, false) }
            // The manager keeps this adapter until onDestroy releases it.
            NotificationDataManager.getInstance().setAdapter(adapter)
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView?.adapter = mAdapter
        mRefreshLayout?.setOnRefreshListener { onPullDownRefresh(this, mRefreshLayout) }
        mDeleteMenu = NotificationDeleteMenu(requireContext(), view.findViewById<VLinearMenuView>(R.id.noti_delete_menu),
            view.findViewById(R.id.noti_mask))
        // The !! requires the layout to have the title view and the presenter to exist already;
        // otherwise this throws.
        mFilterPopupWindow = NotificationFilterPopupWindow(requireContext(), mTitleView!!, mPresenter!!,
            view.findViewById<ImageView>(R.id.noti_filter_indicator)).also {
            it.filterClickFilter = this
            it.setFilterList(mFilterList) // none yet: a tap before the types come (or offline) opens an empty list
        }
        // At this point mCurrentType is still null, so the first page is asked for with no type.
        mPresenter?.refreshFilter(false)
        loadPage(1, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.unregister(this)
        mPresenter?.onDestroy()
        mFilterPopupWindow?.destroy()
        mDeleteMenu?.dismissDialog()
        NotificationDataManager.getInstance().releaseAdapter()
        // The manager is a singleton, so chosen ids and positions would otherwise carry over to
        // the next fragment.
        NotificationDataManager.getInstance().resetNotificationData()
    }

    fun seBottomNav(navigationView: VBottomNavigationView?) {
        mBottomNav = navigationView
    }

    /** Called when the tab is shown: the first page and the message types again, marking the red dot read. */
    fun refreshNotiOnResume() {
        // Skipped while in delete mode, so a reload does not replace rows that are being chosen.
        // Before the view exists there is nothing to fill.
        if (view != null && !NotificationDataManager.getInstance().isChooseState()) loadPage(1, true)
        // the types too: the tab's view was made before the licence and sign-in, when no request goes out
        mPresenter?.refreshFilter(true)
        showVpushNotification()
    }

    override fun onResume() {
        super.onResume()
        showVpushNotification()
    }

    /**
     * The push message whose system notification opened the tab (MainActivity keeps it): a child's
     * request is put to the parent, who agrees or refuses in a dialog.
     */
    private fun showVpushNotification() {
        val main = activity as? MainActivityActionExposeInterface ?: return
        val json = main.getVpushNotification()
        // With no view yet, the JSON stays in the activity for a later call (onResume or
        // refreshNotiOnResume).
        if (json.isEmpty() || view == null) return
        // Cleared before parsing, so each push message is shown at most once, even when it cannot
        // be read.
        main.resetVpushNotificationJson()
        val noti = try {
            GsonUtils.fromString(json, NotiBean::class.java) as NotiBean?
        } catch (e: Exception) {
            FCLogUtil.e(mTag, "vpush message unreadable: ${e.message}")
            null
        } ?: return
        // Message types that need no answer open no dialog.
        if (noti.messageType !in VPUSH_REQUESTS) return
        val listener = VpushNotificationClickListener(this, noti)
        VDialogBuilder(requireContext(), -3)
            .setVigourMessageFirst(noti.content)
            .setPositiveButton(R.string.agree, DialogClickDispatcher(11, listener))
            .setNegativeButton(R.string.reject, listener)
            .show()
    }

    fun loadPage(pageNo: Int, isResume: Boolean) {
        FCLogUtil.d(mTag, "loadPage $pageNo type=$mCurrentType")
        // The loading status appears only for a first page over an empty list; a refresh over
        // existing rows keeps them visible.
        if (pageNo == 1 && mAdapter?.data.isNullOrEmpty()) mMultiStatusView?.setStatus("status_loading")
        mPresenter?.getNotificationByType(mCurrentType, pageNo, isResume)
    }

    override fun showNotifiView(notiList: NotiListBean, isResume: Boolean, type: String?) {
        // Drops a response for a type that is no longer shown, such as a request still in flight
        // when the filter changed. Two nulls count as equal.
        if (type != mCurrentType) return
        mRefreshLayout?.finishRefresh()
        mMultiStatusView?.setStatus()
        val beans = notiList.list ?: mutableListOf()
        mPageNo = notiList.curPage
        // Example: curPage 2, pageSize 10, total 25 gives 20 < 25, so there is more; for page 3,
        // 30 ≥ 25 ends loading.
        mHasMore = notiList.curPage * notiList.pageSize < notiList.total
        val context = context ?: return
        // While select-all is on, rows of newly loaded pages are built already chosen.
        val rows = NotificationUtils.notiBeanToNotiList(context, beans, NotificationDataManager.getInstance().isChooseAll())
        val adapter = mAdapter ?: return
        if (notiList.curPage <= 1) {
            // A first page replaces every row, so the positions the manager stored no longer hold
            // and are cleared.
            NotificationDataManager.getInstance().clearAllItemPositionMap()
            adapter.setList(rows)
        } else {
            // Later pages are merged into the existing rows.
            NotificationUtils.addNotiData(rows, adapter.data, context)
            adapter.notifyDataSetChanged()
        }
        if (mHasMore) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
        updateEmptyState()
    }

    fun updateEmptyState() {
        mEmptyView?.visibility = if (mAdapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun showNetError(status: Int) {
        mRefreshLayout?.finishRefresh()
        // Marks load-more failed so it can be tried again.
        mAdapter?.loadMoreModule?.loadMoreFail()
        // The error status only replaces an empty list; rows already shown stay.
        if (mAdapter?.data.isNullOrEmpty()) mMultiStatusView?.setStatus("status_net_error")
        // A failed load also ends delete mode and clears the chosen data.
        resetControlEditOnNetError(this)
    }

    override fun addNotiItem(notiItem: NotiBean) {
        val context = context ?: return
        val adapter = mAdapter ?: return
        // a "handled" notice (answered elsewhere) marks the listed request it names and is no row (CheckGroupAdapter.checkMsgHandled)
        if (notiItem.messageType == "message_handled") {
            adapter.data.firstOrNull { it.messageId == notiItem.extraParam["messageId"] }?.handleStatus = 2
            adapter.notifyDataSetChanged()
            return
        }
        // With a type chosen, messages of other types are dropped; with no type, all are accepted.
        if (mCurrentType != null && mCurrentType != notiItem.messageType) return
        // a message already listed (delivered again, or by another channel) is not added twice (CheckGroupAdapter.isMsgExistInDataList)
        if (adapter.data.any { it.messageId.isNotEmpty() && it.messageId == notiItem.messageId }) return
        // Built with chooseAll false, so the new row is not marked chosen here.
        val rows = NotificationUtils.notiBeanToNotiList(context, listOf(notiItem), false)
        NotificationUtils.addDataForNewNotification(rows, adapter.data, context)
        adapter.notifyDataSetChanged()
        // Clears any loading, error or no-data status now that the list has a row.
        mMultiStatusView?.setStatus()
        updateEmptyState()
    }

    override fun refreshNoti(needResetPageNo: Boolean) {
        // With false the last page shown is reloaded; a page above 1 goes through showNotifiView's
        // merge branch.
        loadPage(if (needResetPageNo) 1 else mPageNo, false)
    }

    override fun showNoChildBound() {
        mMultiStatusView?.setStatus("status_no_data")
    }

    /** Refusing a request for more time from a push: now (the first choice) or for the rest of the day. */
    fun showDelayRefuseChoice(noti: NotiBean) {
        // The defaults match the preselected index 0: refuse this time only.
        val options = mutableListOf(true, false)
        val refuseNow = Ref.BooleanRef().apply { element = true }
        VDialogBuilder(requireContext(), -2)
            .setSingleChoiceItems(arrayOf<CharSequence>(getString(R.string.refuse_this_time), getString(R.string.refuse_for_today)), 0,
                SwitchingClickListener(2, options, refuseNow))
            .setPositiveButton(R.string.reject) { dialog, _ ->
                dialog.dismiss()
                // Sends whichever refusal is chosen when Reject is tapped.
                mPresenter?.handleDelayRejectVpushNotification(refuseNow.element, noti)
            }
            .setNegativeButton(R.string.cancel, StaticDialogClickDispatcher(11))
            .show()
    }

    /** A request for more time approved from a push: asks how much time to give. */
    override fun handleVpushDelayApprove(notiMsg: NotiBean) {
        val authId = notiMsg.extraParam["authId"] as String? ?: return
        AllowChildTimeUseDialog(requireContext(), object : AllowChildTimeUseDialog.TimeUseCallback {
            override fun allowTimeUse(cancelLimit: String, interval: String?) {
                // Any other choice is sent on to the presenter unchanged, together with its
                // interval.
                if (cancelLimit == AllowChildTimeUseDialog.CANCEL_SET_USE_TIME) return // cancelled: nothing to send
                mPresenter?.allowUseMoreTime(authId, cancelLimit, interval, object : NotiAdapter.AgreeOrRejectCallBack {
                    override fun isSuccess(isSuccess: Boolean) {
                        if (isSuccess) refreshNoti(true)
                    }
                })
            }
        }).show()
    }

    override fun showAlreadyProcessedMessage(errorCode: Int, message: String?) {
        // Falls back to the got_it text when the server gave no message. The first page is then
        // reloaded so the row shows the server's state.
        context?.let { Toast.makeText(it, message ?: it.getString(R.string.got_it), Toast.LENGTH_SHORT).show() }
        refreshNoti(true)
    }

    override fun refreshFilter(filterTypes: MutableList<NotificationFilterDTO>, isRefresh: Boolean) {
        mFilterList = filterTypes
        mFilterPopupWindow?.setFilterList(filterTypes)
        // A default is set only when no filter has been chosen yet, so later refreshes keep the
        // user's choice. mCurrentType is not changed here, so the list keeps its type until
        // clickItem. An empty list leaves the filter and the title text null.
        if (mFilterPopupWindow?.currentNotificationFilter == null) {
            mFilterPopupWindow?.currentNotificationFilter = filterTypes.firstOrNull()
            mTitleView?.text = filterTypes.firstOrNull()?.typeName
        }
    }

    override fun clickItem(currentFilterDTO: NotificationFilterDTO) {
        // delete mode ends with the type left: its chosen ids and the rows' positions would go to the next delete
        if (NotificationDataManager.getInstance().isChooseState()) NotificationDataManager.getInstance().switchNormalState()
        mFilterPopupWindow?.currentNotificationFilter = currentFilterDTO
        mTitleView?.text = currentFilterDTO.typeName
        mCurrentType = currentFilterDTO.typeKey
        mAdapter?.currentType = mCurrentType
        // Clearing the rows first lets loadPage show the loading status, since page 1 is then
        // requested over an empty list.
        mAdapter?.setList(null)
        loadPage(1, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChoosenNum(event: ChoosenNumEvent) {
        // Enables the delete menu according to how many messages are chosen.
        mDeleteMenu?.setEnableView(event.num)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationState(event: NotificationStateEvent) {
        // The delete menu is shown only in CHOOSE_STATE.
        if (event.state == NotificationDataManager.CHOOSE_STATE) mDeleteMenu?.show() else mDeleteMenu?.hide()
        // "select all" belongs to delete mode only
        view?.findViewById<View>(R.id.noti_choose_all)?.visibility = if (event.state == NotificationDataManager.CHOOSE_STATE) View.VISIBLE else View.GONE
        if (event.state == NotificationDataManager.NORMAL_STATE) {
            // select all ends with delete mode (switchNormalState keeps the manager's 'all' and the days' dateCheckState 2)
            NotificationDataManager.getInstance().unSetChooseAll()
            mAdapter?.data?.forEach { it.isCheck = false; it.dateCheckState = 0 }
        }
        // Redrawn for every state, so rows show or drop their check boxes.
        mAdapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    /** A request answered outside the list (its system notification, the push dialog): its row shows the answer. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageHandled(event: MessageHandleEvent) {
        val adapter = mAdapter ?: return
        // A message not in the list is ignored.
        adapter.data.firstOrNull { it.messageId == event.messageId }?.let { adapter.updateHandledMessageProcessing(event.showStatus, it) }
    }

    /** A guard application answered on Mine's card or on its own page (DealApplyEvent): its row shows the answer. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyHandled(event: DealApplyEvent) {
        // An application with no showStatus changes no row.
        onMessageHandled(MessageHandleEvent(event.applyInfo.messageId, event.applyInfo.showStatus ?: return))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteError(event: DeleteMessageErrorEvent) {
        // A missing message shows an empty toast.
        context?.let { Toast.makeText(it, event.message ?: "", Toast.LENGTH_SHORT).show() }
    }
}
