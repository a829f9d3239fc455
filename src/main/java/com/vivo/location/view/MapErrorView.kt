/*
 * Shows what stands in for a map when no position can be displayed. It shows either a blank page
 * with an icon, a header and a detail line, or a progress spinner while a position loads.
 * setNetStatus maps a MapStatus to the text to show, but a missing network connection overrides
 * any status. showBlankView sets the spoken description and switches visibility between blankView
 * and errorLoading, so in each branch it takes one is shown and the other hidden. onPause stops
 * the spinner that the loading state starts.
 */
package com.vivo.location.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.torviria.widget.blank.VBlankView
import com.torviria.widget.components.progress.VProgressBar
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.location.R

/**
 *
 *@packageName com.vivo.location.view
 *@Description: Map页面异常空白页面
 */
class MapErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    enum class MapStatus {
        NET_NO_CONNECT, // 未连接到network
        NET_NO_CHILD, // 网络以连接上, 家庭组中没有被关注者
        GET_POSITION_ERROR, // 获取位置异常
        GET_LOCATION_TIME_OUT, // 位置获取超时
        CHILD_NOT_OPEN_LOCATION, // 被关注设备未打开GPS
        CHILD_POSITION_LOADING, // 获取被关注设备位置中
        CHILD_NO_LOGIN_DEVICE, // 关注的设备已解绑
        CHILD_NOT_OPEN_LOCATION_SERVICE, // 被关注设备未打开位置服务权限
    }

    private val mapContext: Context = context
    private var blankView: VBlankView? = null
    private var rootView: View? = null
    var errorLoading: VProgressBar? = null

    init {
        // With a non-null root, inflate attaches the layout and returns the root, so rootView is
        // this MapErrorView and setMapErrorViewBackground replaces this view's own background.
        val view = LayoutInflater.from(mapContext).inflate(R.layout.view_map_error, this)
        rootView = view
        blankView = view.findViewById(R.id.map_error_blank)
        errorLoading = view.findViewById(R.id.errorLoading)
    }

    /**
     * A non-null imageResId selects the blank page. A null imageResId with needShowErrorLoading
     * selects the spinner. With neither, only the description changes.
     */
    private fun showBlankView(imageResId: Int?, errorHeaderTipsText: String?, errorTipsText: String,
                              needShowErrorLoading: Boolean = false) {

        // For header "A" and tip "B" the description becomes "A, B". A null or empty header leaves
        // just "B".
        contentDescription = if (!TextUtils.isEmpty(errorHeaderTipsText)) {
            errorHeaderTipsText + ", " + errorTipsText
        } else {
            errorTipsText
        }

        if (imageResId != null) {
            blankView?.visibility = View.VISIBLE
            errorLoading?.visibility = View.GONE
            VBlankView.BlankViewController(blankView).apply {
                reset()
                setIconResource(imageResId)
                setBlankText2(errorHeaderTipsText)
                this.blankView?.blankAssistText = errorTipsText
                setCenterVertical(true)
                refreshAll()
            }
            blankView?.show()
        } else if (needShowErrorLoading) {
            blankView?.visibility = View.GONE
            errorLoading?.visibility = View.VISIBLE
            errorLoading?.apply {
                visibility = View.VISIBLE
                startLoading(0, context)
            }
        }

    }

    /**
     * Stops the spinner animation started by the CHILD_POSITION_LOADING state.
     */
    fun onPause() {
        errorLoading?.stopLoading()
    }

    /**
     * 将传入drawable设置为rootview背景
     */
    fun setMapErrorViewBackground(drawable: Drawable?) {
        rootView?.background = drawable
    }

    fun setNetStatus(status: MapStatus) {
        // The icon is chosen once here and used for every blank page state below.
        val iconRes = if (DeviceUtil.isOS6_0()) {
            R.drawable.ic_location_error_rom16_0
        } else {
            R.drawable.ic_location_error
        }

        // 判断网络连接
        if (!NetworkUtils.isNetworkConnected(context)) {
            // When offline, the status is ignored, so even CHILD_POSITION_LOADING shows the
            // network error instead of the spinner.
            showBlankView(iconRes, mapContext.getString(R.string.get_location_error_new),
                mapContext.getString(R.string.net_error), false)
            return
        }
        // NET_NO_CONNECT, NET_NO_CHILD, GET_POSITION_ERROR and GET_LOCATION_TIME_OUT share the
        // net_error detail text. This when is an expression over the enum, so any new MapStatus
        // value needs a branch here before the code compiles.
        val stringRes = when (status) {
            MapStatus.NET_NO_CONNECT -> R.string.net_error
            MapStatus.NET_NO_CHILD -> R.string.net_error
            MapStatus.CHILD_NOT_OPEN_LOCATION -> R.string.child_location_device_not_open_location
            MapStatus.CHILD_POSITION_LOADING -> {
                // Loading
                showBlankView(null, null,
                    mapContext.getString(R.string.loading_location_new), true)
                return
            }
            MapStatus.GET_POSITION_ERROR -> R.string.net_error
            MapStatus.GET_LOCATION_TIME_OUT -> R.string.net_error
            MapStatus.CHILD_NO_LOGIN_DEVICE -> R.string.child_device_office
            MapStatus.CHILD_NOT_OPEN_LOCATION_SERVICE -> R.string.get_location_service_not_open
        }
        // Each non-loading status shares the get_location_error_new header and differs only in the
        // detail line.
        showBlankView(iconRes, mapContext.getString(R.string.get_location_error_new),
            mapContext.getString(stringRes), false)
    }

}
