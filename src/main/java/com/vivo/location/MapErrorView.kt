/*
 * Shows the error state over a map, with an image, up to two tip lines and a button row. On
 * construction it reads the map_layout_type attribute to choose between the full and the small
 * layout. It then binds the child views and wires the set-network button to open system settings.
 * setNetStatus later fills the image and tips from a MapStatus, but an offline device always gets
 * the network-error text.
 */
package com.vivo.location

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.util.NetworkUtils

class MapErrorView @JvmOverloads constructor(private val mContext: Context, mAttrs: AttributeSet? = null,
                                             defStyle: Int = 0) : LinearLayout(mContext, mAttrs, defStyle) {
    /**
     * This is read only during init to pick the layout. Changing it afterwards does not re-inflate
     * the view.
     */
    var mapLayoutType = 0
    private lateinit var buttonLayout: LinearLayout
    private lateinit var netStatusImage: ImageView
    private lateinit var netStatusTip: TextView
    private lateinit var netStatusTipTwo: TextView
    private lateinit var netRetryButton: TextView
    private lateinit var netSetNetButton: TextView

    enum class MapStatus {
        NET_NO_CONNECT, GET_POSITION_ERROR, GET_LOCATION_TIME_OUT, CHILD_NOT_OPEN_LOCATION, CHILD_DEVICE_OFF_LINE
    }

    /**
     * Opens the general system settings screen rather than a network-specific page.
     */
    private fun jumpToNetworkSetting() {
        val vSettings = Intent(Settings.ACTION_SETTINGS)
        context.startActivity(vSettings)
    }

    /**
     * The retry button is bound in init, so this can be called right after construction.
     * setNetStatus hides the whole button row in every case.
     */
    fun setClickListenerOnRetryButton(onClickListener: View.OnClickListener) {
        netRetryButton.setOnClickListener(onClickListener)
    }

    init {
        val typedArray = mContext.obtainStyledAttributes(mAttrs,
                com.vivo.common.R.styleable.CustomMapView)
        // Any failure while reading the attribute leaves mapLayoutType at 0, which gives the full
        // layout. The typed array is recycled either way.
        try {
            mapLayoutType = typedArray.getInt(com.vivo.common.R.styleable.CustomMapView_map_layout_type, 0)
        } catch (e: Exception) {
            //ignore
        } finally {
            typedArray.recycle()
        }
        // Both layouts must contain all six ids bound below.
        if (mapLayoutType == 0) {
            LayoutInflater.from(mContext).inflate(R.layout.map_error_view, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.small_map_error_view, this)
        }
        netStatusImage = findViewById(R.id.mNetImage)
        netStatusTip = findViewById(R.id.mNetTips)
        netStatusTipTwo = findViewById(R.id.mNetTips_two)
        netRetryButton = findViewById(R.id.mRetryBtn)
        netSetNetButton =  findViewById(R.id.mSetNetBtn)
        buttonLayout =  findViewById(R.id.mButtonLayout)
        netSetNetButton.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                jumpToNetworkSetting()
            }
        })
    }

    fun setNetStatus(status: MapStatus) {
        // Actual connectivity overrides the passed status. For example, CHILD_DEVICE_OFF_LINE
        // while the device is offline shows the network error with the second tip hidden.
        if (!NetworkUtils.isNetworkConnected(context)) {
            netStatusImage.setImageResource(R.mipmap.child_location_error)
            netStatusTip.setText(mContext.resources.getString(R.string.map_locationo_net_error))
            netStatusTipTwo.setVisibility(View.GONE)
            buttonLayout.setVisibility(View.GONE)
            return
        }
        when (status) {
            MapErrorView.MapStatus.NET_NO_CONNECT -> {
                netStatusImage.setImageResource(R.mipmap.child_location_error)
                netStatusTip.setText(mContext.resources.getString(R.string.map_locationo_net_error))
                netStatusTipTwo.setVisibility(View.GONE)
                buttonLayout.setVisibility(View.GONE)
            }
            // All four location failures share one display, with the second tip shown explaining
            // the timeout.
            MapErrorView.MapStatus.GET_POSITION_ERROR, MapErrorView.MapStatus.GET_LOCATION_TIME_OUT, MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION, MapErrorView.MapStatus.CHILD_DEVICE_OFF_LINE -> {
                netStatusImage.setImageResource(R.mipmap.child_location_error)
                netStatusTip.setText(mContext.resources.getString(R.string.get_location_error_new))
                netStatusTipTwo.setText(mContext.resources.getString(R.string.child_device_location_get_time_out))
                netStatusTipTwo.setVisibility(View.VISIBLE)
                buttonLayout.setVisibility(View.GONE)
            }
        }
    }
}
