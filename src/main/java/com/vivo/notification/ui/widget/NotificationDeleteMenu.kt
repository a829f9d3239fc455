/*
 * Runs a slide-in bottom delete menu over a click-blocking mask and asks for confirmation before
 * bulk-deleting notifications. The owner calls setEnableView with the current selection count,
 * show and hide to move the menu, and setMenuViewBottom when the bottom system bar height changes.
 * Tapping the menu item opens a confirmation dialog. The dialog is built once and reused, and its
 * title is rewritten with each new count. Confirming reports the choice and calls
 * NotificationDataManager.delete(). Cancelling only reports the choice. mTransY is the off-screen
 * offset; it is measured once after layout and then reused by every later hide.
 */
package com.vivo.notification.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.vlinearmenu.VLinearMenuView
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.notification.R
import com.vivo.notification.manager.NotificationDataManager

import java.util.Locale

class NotificationDeleteMenu(context: Context, menuView: VLinearMenuView, mask: View) {
    private var mContext: Context? = null
    private var mMenuView: VLinearMenuView? = null
    private var mMask: View? = null
    private var mDeleteMenu: VLinearMenuView.MenuItem? = null
    /**
     * Distance the menu slides down to leave the screen. It stays 0 until prepareHideMenu measures
     * the laid-out view.
     */
    private var mTransY = 0f
    private var mSystemNavigationBarHeight = 0f
    /**
     * Latest selection count, which may be 0. deleteAction only opens the dialog when it is
     * non-zero.
     */
    private var chooseNum = 0
    /**
     * Last non-zero count. It survives a reset to 0, so the dialog buttons still report the count
     * that was shown.
     */
    private var noticeNum = 0
    private var deleteNotificationDialog: VDialog? = null

    /**
     * A positive count enables the item and retitles any existing dialog, so setEnableView(3)
     * formats delete_dialog_title with 3. A count of 0 or less disables the item and switches its
     * talkback text, but leaves noticeNum and the dialog title unchanged.
     */
    fun setEnableView(num: Int) {
        chooseNum = num
        if (num > 0) {
            mDeleteMenu?.setEnabled(true)
            mDeleteMenu?.contentDescription = mContext?.getString(R.string.delete_notification_button_talkback)
            noticeNum = num
            mContext?.let { context ->
                deleteNotificationDialog?.setTitle(
                    String.format(
                        Locale.getDefault(),
                        context.getString(R.string.delete_dialog_title),
                        num
                    )
                )
            }
        } else {
            mDeleteMenu?.setEnabled(false)
            mDeleteMenu?.contentDescription = mContext?.getString(R.string.delete_noti_content_disable)
        }
    }

    init {
        mContext = context
        mMask = mask
        mMenuView = menuView

        // Consume clicks so they do not reach the views under the mask
        mMask?.setOnClickListener { v -> onMaskClick(v) }

        val deleteMenuIcon = SymbolUtils.getSymbolDrawable(
            context,
            SymbolType.VLINEARMENUVIEW_ICON,
            1073244,
            true,
            iconResId = R.drawable.ic_delete,
            fontGears = FontSizeLimitUtils.FONT_GEARS_THREE,
        )
        mDeleteMenu = VLinearMenuView.MenuItem(
            0,
            context.getString(R.string.delete),
            deleteMenuIcon
        )
        // The item is added only when the list does not already hold it, so the menu never shows
        // it twice.
        if (mMenuView?.menuItems?.contains(mDeleteMenu) == false) {
            mMenuView?.menuItems?.add(mDeleteMenu)
        }

        mMenuView?.itemClickListener =
            object : VLinearMenuView.OnItemClickListener {
                // Only the item-object callback is handled. The position, selection and all-menu
                // callbacks do nothing.
                override fun onItemClick(menuItem: VLinearMenuView.MenuItem?) {
                    deleteAction()
                }

                override fun onItemClick(position: Int) {

                }

                override fun onItemSelectedChanged(menuItem: VLinearMenuView.MenuItem?, isSelected: Boolean) {

                }

                override fun onItemAllMenuClick(item: VLinearMenuView.MenuItem?) {

                }
            }
        mMenuView?.setLinearMenuType(0)
        if (mContext != null) {

            // Without system blur support, a solid background color is applied so the menu stays
            // readable.
            if (!BlurUtils.isSystemSupportBlur()) {
                val backgroundColor = mContext?.resources?.getColor(R.color.delete_popu_bg_color)
                FCLogUtil.i(TAG, "not support system blur, reset background color to $backgroundColor")
                backgroundColor?.let { color ->
                    mMenuView?.setMenuBackgroundColor(color)
                }
            }

        }
        mMenuView?.updateMenuItems()
        // Construction ends with the item disabled and the menu moving off-screen, until the owner
        // reports a selection and calls show.
        setEnableView(0)
        hide()
    }

    private fun deleteAction() {
        // The tap is reported even when nothing is selected and no dialog opens.
        with(DataCollector) { notificationBottomDeleteClick() }
        if (chooseNum != 0) {
            mContext?.let { context ->
                noticeNum = chooseNum
                // The dialog is built lazily on the first tap and kept until dismissDialog clears
                // it.
                if (deleteNotificationDialog == null) {
                    deleteNotificationDialog =
                        context.let {
                            VDialogBuilder(it, -3)
                                .setTitle(
                                    String.format(
                                        Locale.getDefault(),
                                        context.getString(R.string.delete_dialog_title),
                                        chooseNum
                                    )
                                )
                                .setVigourMessageFirst(R.string.delete_dialog_tips)
                                .setPositiveButton(
                                    R.string.delete,
                                ) { di, which -> onDeleteConfirmClick(this, di, which) }
                                .setNegativeButton(R.string.cancel) { di, _ ->
                                    with(DataCollector) {
                                        notificationDeleteDialogClick("0", noticeNum)
                                    }
                                    di.dismiss()
                                }
                                .create()
                        }
                }


                // The title is set again on every tap because a reused dialog still holds the
                // count from when it was built or last updated.
                deleteNotificationDialog?.setTitle(
                    String.format(
                        Locale.getDefault(),
                        context.getString(R.string.delete_dialog_title),
                        chooseNum
                    )
                )
                deleteNotificationDialog?.show()
                // This is set after show(). Touches outside then leave the dialog open, so only
                // the two buttons close it.
                deleteNotificationDialog?.setCanceledOnTouchOutside(false)
                // The hover event goes to the title after the dialog is shown, so accessibility
                // services announce the count first.
                deleteNotificationDialog?.titleView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
                with(DataCollector) { notificationDeleteDialogExpose(chooseNum) }
            }
        }
    }

    private fun hideMenuAnimation() {
        mMenuView?.apply {
            // The target adds the navigation bar height to mTransY. Both views become GONE only
            // when the slide ends, so they stay visible while it runs.
            animate()?.translationY(mTransY + mSystemNavigationBarHeight)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mMenuView?.visibility = View.GONE
                    mMask?.visibility = View.GONE
                }
            })?.start()
        }

    }

    fun dismissDialog() {
        deleteNotificationDialog?.dismissDialog()
        // Clearing the reference makes the next delete tap build a new dialog.
        deleteNotificationDialog = null
    }

    fun hide() {
        mMenuView?.apply {
            clearAnimation()
            // An mTransY of 0 means the menu has not been measured yet. The post defers measuring
            // until after layout, when measuredHeight is valid.
            if(mTransY == 0f) {
                post { prepareHideMenu(this)}
            }else {
                hideMenuAnimation()
            }
        }
    }

    fun setMenuViewBottom(systemBarBottomHeight: Float) {
        // The layout is only touched when the height actually changes. The log line below runs
        // either way.
        if (systemBarBottomHeight != mSystemNavigationBarHeight) {
            mSystemNavigationBarHeight = systemBarBottomHeight
            mContext?.let { context ->
                mMenuView?.let { menuView ->
                    val marginLayoutParams = menuView.layoutParams as ViewGroup.MarginLayoutParams
                    val defaultBottom = context.resources.getDimension(R.dimen.common_margin_20)
                    // For example, if common_margin_20 resolves to 40px and the bar is 48px, the
                    // bottom margin becomes 88px.
                    marginLayoutParams.bottomMargin = (defaultBottom + systemBarBottomHeight).toInt()
                    menuView.layoutParams = marginLayoutParams
                }
            }

        }
        FCLogUtil.d(TAG, "setMenuViewBottom mSystemNavigationBarHeight=$mSystemNavigationBarHeight")
    }

    private fun prepareHideMenu(menuView: VLinearMenuView) {
        // This adds the view's height, its current bottom margin and one more common_margin_20.
        // For example, 160 + 88 + 40 gives 280, and hideMenuAnimation then slides by 280 plus the
        // bar height.
        mTransY =
            menuView.measuredHeight.toFloat() + ((menuView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + menuView.resources.getDimension(
                R.dimen.common_margin_20
            )
        hideMenuAnimation()
    }

    fun show() {
        mMenuView?.apply {
            clearAnimation()
            // Translating back to 0 returns the menu to its laid-out position. Both views are made
            // visible when the animation starts, so the menu can be seen sliding in.
            animate()?.translationY(0f)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@apply.visibility = View.VISIBLE
                    mMask?.visibility = View.VISIBLE
                }
            })?.start()
        }
    }

    companion object {
        const val TAG = "FCP.NotificationDeleteMenu"

        /** The hide step that [hide] posts on the menu view. */
        @JvmStatic
        fun setupMenu(menu: NotificationDeleteMenu, menuView: VLinearMenuView) = menu.prepareHideMenu(menuView)

        /** Consumes clicks so they do not reach the views under the mask. */
        @JvmStatic
        fun onMaskClick(view: View?) {
            FCLogUtil.d(TAG, "mask intercept click")
        }

        @JvmStatic
        fun onDeleteConfirmClick(menu: NotificationDeleteMenu, dialog: DialogInterface?, which: Int) {
            with(DataCollector) {
                notificationDeleteDialogClick("1", menu.noticeNum)
            }
            NotificationDataManager.getInstance().delete()
            dialog?.dismiss()
        }
    }
}
