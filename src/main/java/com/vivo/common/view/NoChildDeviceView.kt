/*
 * Shows an icon and a text from no_child_device_page_view and keeps the text's top margin in step
 * with the window. The margin is set once while the view is built and again after every
 * configuration change, so a rotation or a window resize applies it again.
 */
package com.vivo.common.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil

class NoChildDeviceView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private var mChildDeviceIcon: ImageView? = null
    private var mChildDeviceTv: TextView? = null

    init {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.no_child_device_page_view,
            this
        )
        mChildDeviceIcon = view.findViewById(R.id.mChildDeviceIcon)
        mChildDeviceTv = view.findViewById(R.id.mChildDeviceTv)
        marTopDeviceTv(mContext)
    }

    /**
     * 设置控件间距
     */
    private fun marTopDeviceTv(context: Context?){
        if(context == null){
            return
        }
        // Only a pad whose window state is PORTRAIT_ONE_THIRD gets -10 passed to dip2px, which
        // moves the text up toward the icon. Every other case gets 18.
        if(DeviceUtil.getActivityWindowState(context) == ActivityWindowState.PORTRAIT_ONE_THIRD && DeviceUtil.isPad()){
            val layoutParams = mChildDeviceTv?.layoutParams as LayoutParams
            layoutParams.topMargin = CommonUtil.dip2px(context,-10f)
            mChildDeviceTv?.layoutParams = layoutParams

        }else{
            val layoutParams = mChildDeviceTv?.layoutParams as LayoutParams
            layoutParams.topMargin = CommonUtil.dip2px(context,18f)
            mChildDeviceTv?.layoutParams = layoutParams
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // newConfig is not read; marTopDeviceTv asks DeviceUtil for the current window state.
        marTopDeviceTv(mContext)
    }
}
