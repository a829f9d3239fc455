/*
 * Inflates a warning banner that holds a message line and a close icon, and lets callers choose
 * which of two messages it shows and what the close icon does. Inflation runs in the constructor,
 * so tipContent and permissionDeleteIconView are set before setTipContent or
 * setDeleteCliclListener are called; if the layout lacks those ids, both calls do nothing.
 * setTipContent keeps the banner's spoken description in step with the text on screen.
 */
package com.vivo.location.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.location.R

class LocationPermissionTipView : RelativeLayout {

    private var tipContent: TextView? = null
    private var permissionDeleteIconView: ImageView? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initView(context)
    }

    private fun initView(context: Context) {

        // inflate with attachToRoot true returns the root, which is this view itself, so the
        // background and description set inside apply are set on the whole banner.
        LayoutInflater.from(context).inflate(R.layout.location_permission_tip_view, this,true).apply {
            this.setBackgroundResource(R.drawable.safe_fence_warn_bg_map)
            tipContent = this.findViewById(R.id.tipcontent)
            permissionDeleteIconView = this.findViewById(R.id.permissionDeleteIconView)
            // The spoken description until setTipContent names the tip shown.
            this.contentDescription = context.getString(R.string.location_service_tip_content)
        }
        permissionDeleteIconView?.contentDescription = context.getString(R.string.close)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(permissionDeleteIconView)

    }

    fun setDeleteCliclListener(listener: View.OnClickListener) {
        permissionDeleteIconView?.setOnClickListener(listener)
    }

    /**
     * type  0 -> 地图权限丢失提示 （默认），1-> 定位管家权限丢失提示
     */
    fun setTipContent(type: Int = 0) {
        tipContent?.let {
            val tipcontent = when (type) {
                0 -> R.string.location_permission_tip_content
                1 -> R.string.location_service_tip_content
                else -> return
            }
            it.text = context.getString(tipcontent)
            // The description copies the visible text, replacing the initial one set in initView.
            contentDescription = it.text
        }

    }
}
