package com.vivo.location.adapter

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.app_manager.activity.DialogClickListener
import com.vivo.common.bean.DeviceLocation
import com.vivo.familycare.view.DialogClickDispatcherE
import com.vivo.location.R
import com.vivo.location.utils.FCMapUtils
import com.vivo.location.view.MapErrorView

/**
 * One page of the device pager: the device's name, its address and when it was last located, or
 * the error view when there is no usable position.
 */
class DeviceViewPagerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mDeviceName: TextView? = itemView.findViewById(R.id.mDeviceName)
    private val mAddress: TextView? = itemView.findViewById(R.id.mAddress)
    private val mUpdateTime: TextView? = itemView.findViewById(R.id.mUpdateTime)
    private val mMapErrorView: MapErrorView? = itemView.findViewById(R.id.mLocation_error)
    private val mBottomAddressLayout: ConstraintLayout? = itemView.findViewById(R.id.mBottomAddressLayout)
    private var mShowError = false
    private var mInfo: DeviceLocation? = null

    init {
        itemView.findViewById<View>(R.id.btnNavigationBtn)?.setOnClickListener { showMapAppDialog() }
    }

    /** The map apps that can navigate to this page's device; a choice goes on to onMapAppSelected. */
    private fun showMapAppDialog() {
        val context = itemView.context
        val apps = arrayOf(context.getString(R.string.gao_map_navigation), context.getString(R.string.baidu_map_navigation),
            context.getString(R.string.ten_map_navigation))
        VDialogBuilder(context, -2)
            .setTitle(R.string.select_navigation_map)
            .setItems(apps, DialogClickDispatcherE(1, apps, this))
            .setNegativeButton(R.string.cancel, DialogClickListener(6))
            .show()
    }

    companion object {
        @JvmStatic fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

        // The chosen label of the map-app list names the app that navigates to this page's device.
        @JvmStatic fun onMapAppSelected(apps: Array<String>, holder: DeviceViewPagerVH, dialog: DialogInterface, which: Int) {
            holder.mInfo?.let {
                try {
                    FCMapUtils.goToMapApp(holder.itemView.context, it, apps[which])
                } catch (e: ActivityNotFoundException) {
                    // The chosen map app isn't installed: its page in the app market.
                    FCMapUtils.goToMarketDownloadMapApp(holder.itemView.context, apps[which])
                }
            }
            dialog.dismiss()
        }
    }

    fun bindView(info: DeviceLocation, needShowError: Boolean) {
        mInfo = info
        mDeviceName?.text = info.deviceName
        val status = when {
            // No fix because the child switched the locating service off, as Home's map card tells it.
            info.location.isInvalid() && info.serviceSwitch == 0 -> MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION_SERVICE
            info.childNotOpenLocPermission() -> MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION
            // A device without a fix is still loading until its request has answered (needShowError).
            info.isEmpty_Invalid_Or_IsNetEror() ->
                if (needShowError) MapErrorView.MapStatus.GET_POSITION_ERROR else MapErrorView.MapStatus.CHILD_POSITION_LOADING
            else -> null
        }
        mShowError = status != null
        if (mShowError) {
            mMapErrorView?.setNetStatus(status!!)
        } else {
            mAddress?.text = info.address
            mUpdateTime?.text = info.lastUpdate
        }
        mMapErrorView?.visibility = if (mShowError) View.VISIBLE else View.GONE
        mBottomAddressLayout?.visibility = if (mShowError) View.GONE else View.VISIBLE
    }

    fun setErrorViewBg(drawable: Drawable?) {
        mMapErrorView?.setMapErrorViewBackground(drawable)
    }

    /** The error view fades out as the panel is dragged down. */
    fun refreshMapErrorView(slideOffset: Float?) {
        if (mShowError && slideOffset != null) {
            mMapErrorView?.alpha = slideOffset.coerceIn(0f, 1f)
        }
    }

    fun clearSuccessAnimate() {
        itemView.animate().cancel()
    }

    fun onPause() {
        mMapErrorView?.onPause()
    }
}
