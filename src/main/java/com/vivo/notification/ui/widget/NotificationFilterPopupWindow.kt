/*
 * Drop-down list for choosing a notification filter type, anchored under a text view. Its
 * indicator arrow points up while the list is shown and down after it is dismissed. A caller sets
 * the list with setFilterList, optionally sets currentNotificationFilter, then calls
 * showFilterList, which builds the adapter, sizes the popup to the widest type name, styles it and
 * shows it. Picking a different type asks the presenter to load notifications of that type,
 * updates the anchor's text and accessibility description, and notifies filterClickFilter. After
 * destroy clears the context, showFilterList returns without doing anything.
 */
package com.vivo.notification.ui.widget

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.TextView

import com.vivo.common.bean.NotificationFilterDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.notification.R
import com.vivo.notification.adapter.SwitchNotificationPopupAdapter
import com.vivo.notification.presenter.NotificationPresenter

import shared.core.util.window.WindowShowState

class NotificationFilterPopupWindow : ListPopupWindow, PopupWindow.OnDismissListener {

    interface FilterClick{
        fun clickItem(currentFilterDTO: NotificationFilterDTO)
    }

    companion object {
        const val TAG = "SwitchAccountPopupWindow"
    }

    var mPresenter: NotificationPresenter
    lateinit var mAdapter: SwitchNotificationPopupAdapter
    private var mAnchorView: TextView
    var mContext: Context? = null
    var mFilterList: List<NotificationFilterDTO>? = null

    var mIsLoading = false
    /**
     * Time the list was last shown, used to ignore item clicks that arrive within 500 ms of
     * showing; it holds -1 until the first showFilterList.
     */
    private var mShowTime: Long = 0

    var currentNotificationFilter: NotificationFilterDTO? = null
    var filterClickFilter: FilterClick?= null

    var indicator: ImageView

    constructor(
        context: Context,
        anchorView: TextView,
        presenter: NotificationPresenter,
        indicatorView: ImageView
    ) : super(
        context
    ) {
        mContext = context
        mPresenter = presenter
        mAnchorView = anchorView
        mShowTime = -1
        this.indicator = indicatorView
    }

    /**
     * The width is the widest typeName measured at text size 15, truncated to whole pixels, plus
     * 40dp, then clamped to 148dp..280dp. For example, at density 3 a widest name of 200px gives
     * 200+120=320px, which is raised to 444px. An empty list gives 0, and an exception returns
     * whatever width was reached, possibly unclamped.
     */
    private fun getMaxPopupWidth(context: Context, mItemList: List<NotificationFilterDTO>): Float {
        if (mItemList.size <= 0) {
            return 0f
        }
        var maxWidth = 0f
        try {
            for (i in mItemList.indices) {
                if (maxWidth < CommonUtil.getTextWidth(context, mItemList[i].typeName, 15)) {
                    maxWidth = CommonUtil.getTextWidth(context, mItemList[i].typeName, 15).toFloat()
                }
            }
            maxWidth = maxWidth.toInt() + CommonUtil.dip2px(context, 40f).toFloat()
            FCLogUtil.d(TAG, "getMaxPopupWidth maxWidth：$maxWidth")

            // Clamp the width between 148dp and 280dp
            if (maxWidth > CommonUtil.dip2px(context, 280f)) {
                maxWidth = CommonUtil.dip2px(context, 280f).toFloat()
            } else if (maxWidth < CommonUtil.dip2px(context, 148f)) {
                maxWidth = CommonUtil.dip2px(context, 148f).toFloat()
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getMaxPopupWidth error e：$e")
        }
        return maxWidth
    }

    /**
     * Reads the private mPopup field of ListPopupWindow by reflection to reach the PopupWindow
     * underneath; returns null if the field is missing or inaccessible.
     */
    private fun getPopWindow(listPop: ListPopupWindow): PopupWindow? {
        try {
            //获取 listPopWindow 中 PopupWindow
            val fieldPopup = ListPopupWindow::class.java.getDeclaredField("mPopup")
            fieldPopup.isAccessible = true
            return fieldPopup.get(listPop) as PopupWindow
        } catch (e: IllegalAccessException) {
            FCLogUtil.e(TAG, "" + e.message)
        } catch (e: NoSuchFieldException) {
            FCLogUtil.e(TAG, "" + e.message)
        }

        return null
    }

    /**
     * With the context cleared, later showFilterList calls return early.
     */
    fun destroy() {
        mContext = null
    }

    override fun onDismiss() {
        indicator.setImageResource(R.drawable.ic_arrow_down)
    }

    override fun show() {
        super.show()
        indicator.setImageResource(R.drawable.ic_arrow_up)
    }

    fun setFilterList(mFilterList: List<NotificationFilterDTO>?) {
        this.mFilterList = mFilterList
    }

    fun showFilterList() {
        // Registering this object as the dismiss listener lets onDismiss turn the indicator arrow
        // back down.
        setOnDismissListener(this)
        if (mContext == null) return
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // mFilterList must have been set through setFilterList; a null list throws here.
        mAdapter = SwitchNotificationPopupAdapter(mFilterList!!, mContext!!, currentNotificationFilter)
        setAdapter(mAdapter)
        width = (getMaxPopupWidth(
            mContext!!,
            mFilterList!!
        )).toInt()
        val drawable =
            mContext!!.resources.getDrawable(R.drawable.common_popup_no_selected_bg)
        setListSelector(drawable)
        setBackgroundDrawable(null)
        setDropDownGravity(Gravity.START)
        verticalOffset = CommonUtil.dip2px(mContext!!, 16F)

        setAnchorView(mAnchorView)
        setAnimationStyle(R.style.Vigour_PopupWindow_Animation_DOWN_LEFT)
        isModal = true
        setOnItemClickListener(
            AdapterView.OnItemClickListener { _, _, position, _ ->
                with(DataCollector) { DataCollector.notificationFilterClick() }
                // Ignore clicks arriving right after the list was shown
                if (System.currentTimeMillis() - mShowTime < 500) {
                    return@OnItemClickListener
                }
                // With fewer than two types there is nothing to switch to, so a click only closes
                // the list.
                if(mFilterList!!.size<2){
                    dismiss()
                    return@OnItemClickListener
                }
                // Picking the type that is already selected closes the list without reloading.
                if (currentNotificationFilter != null && currentNotificationFilter!!.typeKey.equals(
                        mFilterList!![position].typeKey)) {
                    dismiss()
                    return@OnItemClickListener
                }
                // The new selection is kept so the next showFilterList passes it to the adapter
                // and the same-type check above can match it.
                currentNotificationFilter = mFilterList!![position]
                mPresenter.getNotificationByType(currentNotificationFilter!!.typeKey, 1, false)
                mAnchorView.text = currentNotificationFilter!!.typeName
                mAnchorView.contentDescription = mAnchorView.text.toString() + "，"+mContext!!.resources.getString(R.string.pull_menu)
                filterClickFilter?.clickItem(currentNotificationFilter!!)
                dismiss()
            })
        // The time is stamped before show, so the 500 ms click guard counts from this call.
        mShowTime = System.currentTimeMillis()
        val isShowing = WindowShowState.canShow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The elevation is set on the inner PopupWindow, reached by reflection, because
            // ListPopupWindow does not expose it directly.
            val window = getPopWindow(this)
            if (window != null) {
                window.elevation = 40F
            }
        }
        // The list is shown only if it is not already on screen and WindowShowState.canShow()
        // allows it.
        if (!this.isShowing && isShowing) {
            show()
        }
        mIsLoading = false
        // On Android P and later, the background and shadow colors are applied to the list view,
        // which ListPopupWindow creates only once shown, so this must come after show. On older
        // versions the background goes on the popup itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val listView = getListView()
            listView?.setBackgroundDrawable(mContext!!.resources.getDrawable(R.drawable.common_popup_window_background))
            val listView_ambient = getListView()
            listView_ambient?.outlineAmbientShadowColor = mContext!!.resources.getColor(R.color.common_pop_shadow)
            val listView_spotshadow = getListView()
            listView_spotshadow?.outlineSpotShadowColor = mContext!!.resources.getColor(R.color.common_pop_shadow)
        } else {
            setBackgroundDrawable(mContext!!.resources.getDrawable(R.drawable.common_popup_window_background))
        }
    }


}
