/*
 * Shows a drop-down list of the child accounts held by ChildDataModel and lets the user pick one.
 * A pick either switches the app-wide current child, or, when a refresh view type is given, only
 * refreshes that view for the picked child. Callers go through getBindChildAccountsAndShow: the
 * first call copies and pulls the child list, later calls go straight to showChildList.
 * showChildList rebuilds one PopupItemInfo per child, sets up and shows the list, and
 * itemViewInflateCallback styles each row and loads its avatar. The instance stays registered on
 * EventCenter until destroy, so a ChildAllInfoEvent can replace mAccountList between shows.
 */
package com.vivo.mine.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.torviria.core.utils.VCollectionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.popup.PopupItemInfo
import com.torviria.widget.popup.VListPopupWindow
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.manager.ReFreshNotificationManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.model.HomeDataUtils
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.manager.ChildAccountBindManager
import db.EventSubscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.logging.SystemCompatUtils
import org.greenrobot.eventbus.ThreadMode
import app.text.AppUtils

/**
 * 切换账号悬浮窗
 */
class SwitchAccountPopupWindow(
    from: String,
    isOffSet: Boolean,
    activity: Activity,
    val onShow: (() -> Unit)? = null,
    val onDismiss: (() -> Unit)? = null
) :
    VListPopupWindow(activity), PopupWindow.OnDismissListener, PopupItemInfo.ItemViewInflateCallback,
    CoroutineScope by MainScope() {
    /**
     * Filled on first show from ChildDataModel or by ChildAllInfoEvent. Click handlers take the
     * clicked child from its row, so this list's order need not match the rows.
     */
    var mAccountList: List<ChildAccountDTO>? = null
    private var mRequestTag: String? = null
    var mContext: Context? = null
    /**
     * Set while the list is being built, so getBindChildAccountsAndShow ignores calls made during
     * that time.
     */
    var mIsLoading = false
    private var mSelectChildAccountId: String? = null
    private var mShowTime: Long = -1
    var isOffSets: Boolean = isOffSet
    var pageFrom: String = from
    /**
     * Index of the row marked selected. It keeps its last value (0 at first, then the last clicked
     * row) unless a row's account matches mSelectChildAccountId.
     */
    var selectPosition = 0
    /**
     * Rows of the list, cleared and rebuilt on each show; the click handler reads the child from
     * here by position.
     */
    private var dataInfoList = mutableListOf<PopupItemInfo>()

    init {
        // Registration lets the ChildAllInfoEvent subscriber below receive updates; destroy undoes
        // it.
        EventCenter.register(this)
        FCLogUtil.d(TAG, "init register")
        mRequestTag = CommonOperation.getApplicationContext().toString()
    }

    /**
     * First-show path: takes a copy of ChildDataModel's list, asks ChildDataModel to pull bound
     * accounts, hands the copy to ChildAccountBindManager, then shows the rows.
     */
    private fun getChildList(anchorView: View?, refreshViewType: String = "") {
        mIsLoading = true
        mAccountList =
            ChildDataModel.getInstance().childListData.toMutableList() ?: return
        ChildDataModel.getInstance().pullBindChildAccounts()
        ChildAccountBindManager.instance.addChildBindAccounts(mAccountList!!)
        showChildList(anchorView, refreshViewType)
        mIsLoading = false
    }

    private fun showChildList(anchorView: View?, refreshViewType: String = "") {

        setOnDismissListener(this)
        // After destroy clears mContext, later shows stop here without showing anything.
        mContext ?: return
        dataInfoList.clear()
        // Rows come from ChildDataModel's current childListData, not from mAccountList, and each
        // index reads a fresh copy of that list.
        val size = VCollectionUtils.size(ChildDataModel.getInstance().childListData.toMutableList())
        for (i in 0 until size) {
            val item =
                VCollectionUtils.getItem(ChildDataModel.getInstance().childListData.toMutableList(), i)

            val mItemInfo = PopupItemInfo(item?.nickName)
            mItemInfo.data = item
            // Placeholder icon; itemViewInflateCallback replaces it with the avatar loaded by
            // Glide.
            mItemInfo.leftIcon = mContext!!.getDrawable(R.drawable.default_avatar)

            // A row whose account equals the id from setSelectChildAccountId becomes the selected
            // row; with duplicates, the last match wins.
            if (item?.account == mSelectChildAccountId) {
                selectPosition = i
            }
            dataInfoList.add(mItemInfo)
            // Routes each row's inflation to itemViewInflateCallback below.
            mItemInfo.inflateCallback = this
        }

        setItemSelectedChoiceMode(1)
        setItemSelectedChoiceModeUIType(1)
        setItemContentLayoutResId(R.layout.custom_popup_window_list_item)
        setLeftIconViewWidthHeight(CommonUtil.dip2px(mContext!!,24f))
        setAnimation(0)
        setAnchorView(anchorView)
        setDefaultDropDownOffset()
        // With isOffSets, adds 32dp down and 18dp across on top of the default drop-down offset.
        if (isOffSets) {
            setDefaultDropDownOffsetVerPlusOffset(CommonUtil.dip2px(context, 32f))
            setDefaultDropDownOffsetHorPlusOffset(CommonUtil.dip2px(context, 18f))
        }

        setModal(true)
        setItemDataInfos(dataInfoList)
        setOnItemClickListener { parent, view, position, id ->
            if (mAccountList!!.size >= 2) {
                selectPosition = position
                FCLogUtil.d(TAG, "refreshViewType = $refreshViewType, pageFrom = $pageFrom")
                // Reports the source page: "1" and "2" pass through as they are, any other
                // pageFrom is reported as "3".
                when (pageFrom) {
                    "1" -> {
                        with(DataCollector) { DataCollector.reportChangeChildIconClick("1") }
                    }
                    "2" -> {
                        with(DataCollector) { DataCollector.reportChangeChildIconClick("2") }
                    }
                    else -> {
                        with(DataCollector) { DataCollector.reportChangeChildIconClick("3") }
                    }
                }
                val child = dataInfoList[position].data as ChildAccountDTO
                val account = child.account
                // An empty refreshViewType switches the global current child; a non-empty one only
                // refreshes that view type for the chosen child.
                if (TextUtils.isEmpty(refreshViewType)) {
                    // Picking the child that is already current just closes the list.
                    if (ChildDataModel.getInstance().childAccount == account) {
                        dismiss()
                        return@setOnItemClickListener
                    }
                    val childLastPageState = HomeDataManager.getChildLastPageState(account)
                    FCLogUtil.d(
                        TAG, "setOnItemClickListener childLastPageState: $childLastPageState"
                    )
                    // The saved page state of the target child decides the home fragment state: 14
                    // or 0 sets 14 and refreshes home data from cache, 13 sets 13, and other
                    // values leave it unchanged.
                    if (childLastPageState == 14 || childLastPageState == 0) {
                        HomeDataModel.getInstance().setHomeFragmentState(14)
                        HomeDataUtils.doRefreshUseCache(account)
                    }
                    if (childLastPageState == 13) {
                        HomeDataModel.getInstance().setHomeFragmentState(13)
                    }
                    if (ChildDataModel.getInstance().childAccount != account) {
                        FCLogUtil.d(TAG, "changed account")
                        ChildDataModel.getInstance().mIsChangedAccount = true
                    }
                    ChildDataModel.getInstance().setCurrentChildAccount(account,true)

                    // After the switch, resets the notification loading state, refreshes the bound
                    // views and shows a toast with the child's nickname and shown account.
                    ReFreshNotificationManager.getInstance().isShowNotificationLoading(0)
                    ChildAccountBindManager.instance.refreshView(child)
                    AppUtils.showChangeToast(
                        child.nickName, child.showAccount
                    )
                } else {
                    // In per-view mode, picking the child already chosen for that view only closes
                    // the list; otherwise it is remembered, so a later show marks it as selected.
                    if (mSelectChildAccountId == account) {
                        dismiss()
                        return@setOnItemClickListener
                    }
                    mSelectChildAccountId = account
                    ChildAccountBindManager.instance
                        .refreshView(child, refreshViewType)
                }
            }
            dismiss()
        }
        mShowTime = System.currentTimeMillis()
        FCLogUtil.v(TAG, "canShow boolean = " + SystemCompatUtils.canShow())

        // Marks the row found above as selected before the list is shown.
        updateItemSelected(selectPosition, true)
        // Unless CommonUtil.isVivoPhone() is true, row backgrounds use the white surface color and
        // the list item selector background color.
        if (!CommonUtil.isVivoPhone()) {
            isItemBgNeedContextColor(true)
            setItemBgColor(
                R.color.torviria_theme_surface_color_white,
                ContextCompat.getColor(context, R.color.torviria_list_item_selector_background)
            )
        }
        show()

        mIsLoading = false
    }

    /**
     * Called for each row, since every PopupItemInfo has this as its inflateCallback. It fills the
     * subtitle, colours the texts and check icon, sizes and loads the avatar, and sets the
     * accessibility description.
     */
    override fun itemViewInflateCallback(vDropDownListItem: PopupItemInfo?) {
        vDropDownListItem?.let {
            val account = it.data as? ChildAccountDTO
            val itemView = it.itemView
            if (itemView != null) {
                val subTitleTv = itemView.findViewById<FcTextView>(R.id.item_sub_title)
                val titleTv = itemView.findViewById<FcTextView>(R.id.item_title)
                val imageView = itemView.findViewById<ImageView>(R.id.right_selected_icon)

                if (account != null) {
                    // Shown accounts that look like an 11-digit mobile number beginning with 1 and
                    // a digit from 3 to 9, or like an e-mail address, are masked by
                    // CommonUtil.getMaskAccount; any other value is shown as it is.
                    if (CommonUtil.isMatchered(
                            "^[1][3456789]\\d{9}$",
                            account.showAccount
                        ) || CommonUtil.isMatchered(
                            "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                            account.showAccount
                        )
                    ) {
                        subTitleTv?.text = CommonUtil.getMaskAccount(account.showAccount)
                    } else {
                        subTitleTv?.text = account.showAccount
                    }
                }
                context?.let {

                    // System accent colour, taken from the dark or light variant to match the
                    // current mode.
                    val mSystemDarkColor = if (CommonUtil.isDarkMode(it)) {
                        CommonUtil.getMSystemDarkColor()
                    } else {
                        CommonUtil.getMSystemColor()
                    }

                    // Selected rows get colour state lists that put the accent colour in one state
                    // slot; other rows get plain theme colours.
                    if (vDropDownListItem.isSelected) {
                        titleTv?.setTextColor(
                            generateStateListColors(
                                ContextCompat.getColor(
                                    it, R.color.torviria_theme_color_black_type_2
                                ), mSystemDarkColor
                            )
                        )

                        subTitleTv?.setTextColor(
                            generateStateListColors(
                                ContextCompat.getColor(
                                    it, R.color.torviria_theme_color_grey
                                ), mSystemDarkColor
                            )
                        )
                    } else {
                        titleTv?.setTextColor(
                            ContextCompat.getColor(
                                it, R.color.torviria_theme_color_black_type_2
                            )
                        )
                        subTitleTv?.setTextColor(
                            ContextCompat.getColor(
                                it, R.color.torviria_theme_color_grey
                            )
                        )
                    }
                    // Tints the check icon with the accent colour only when the system colour list
                    // counts as black.
                    if (VThemeIconUtils.isBlackSystemColor(VThemeIconUtils.getSystemColorList())) {
                        imageView?.setColorFilter(mSystemDarkColor)
                    }
                }
            }
            vDropDownListItem.leftIconView?.let { imageView ->
                mContext?.apply {
                    val lp = imageView.layoutParams
                    // Avatar view is resized to 30dp square; default_minerva serves as both
                    // placeholder and error image while the avatar URL loads or if it fails.
                    lp.width = CommonUtil.dip2px(this, 30f)
                    lp.height = CommonUtil.dip2px(this, 30f)
                    imageView.layoutParams = lp
                    val transitionOptions = DrawableTransitionOptions().crossFade()
                    val resId = R.drawable.default_minerva
                    (Glide.with(this) as GlideRequestManager).load(account?.avatar).placeholder(resId).error(
                        resId
                    ).transition(transitionOptions).into(imageView)
                }
            }
            // Accessibility text is built from the row title and whether the row is selected.
            TalkBackUtils.setSelectedListContentDescription(
                vDropDownListItem.itemView,
                context,
                vDropDownListItem.isSelected,
                vDropDownListItem.title
            )
        }
    }


    /**
     * Uses colorDefault for four of the five states and selector for the fourth argument only.
     */
    private fun generateStateListColors(colorDefault: Int, selector: Int): ColorStateList {
        return VViewUtils.generateStateListColors(
            colorDefault, colorDefault, colorDefault, selector, colorDefault
        )
    }


    /**
     * Replaces mAccountList on the main thread. Once it is non-null, getBindChildAccountsAndShow
     * skips getChildList, so the pull and ChildAccountBindManager registration do not run.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun getChildList(childList: ChildAllInfoEvent) {
        mAccountList = childList.childListList
    }

    /**
     * Unregisters from EventCenter, closes the list if it is showing and drops the context, so
     * later show requests return early in showChildList.
     */
    fun destroy() {
        FCLogUtil.d(TAG, "destroy")
        EventCenter.unregister(this)
        if (isShowing) {
            dismiss()
        }
        mContext = null
    }

    /**
     * Entry point: stores the context before the loading check, then pulls and shows on the first
     * call, or just shows when mAccountList is already filled.
     */
    fun getBindChildAccountsAndShow(anchorView: View?, context: Context, refreshViewType: String = "") {
        FCLogUtil.d(TAG, "getBindChildAccounts")
        mContext = context
        if (mIsLoading) return
        if (mAccountList == null) {
            getChildList(anchorView, refreshViewType)
        } else {
            showChildList(anchorView, refreshViewType)
        }
    }

    /**
     * Should be called before a show so the matching row is marked selected; in per-view mode it
     * also makes a click on that same account only close the list.
     */
    fun setSelectChildAccountId(selectChildAccountId: String?) {
        mSelectChildAccountId = selectChildAccountId
    }

    /**
     * Registered in showChildList through setOnDismissListener; forwards to the optional onDismiss
     * callback.
     */
    override fun onDismiss() {
        onDismiss?.invoke()
    }

    /**
     * onShow runs only after the base class has shown the window.
     */
    override fun show() {
        super.show()
        onShow?.invoke()
    }

    companion object {
        const val TAG = "FC.SwitchAccountPopupWindow"
    }

}
