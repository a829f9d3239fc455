/*
 * Shows one of four network or data states as an image, a tip text, a retry button and a
 * network-settings button, all inflated from net_status_view into this LinearLayout. setNetStatus
 * changes the icon and the tip, and decides whether the settings button is shown. The settings
 * button opens the settings page by itself. The retry button's listener, text and visibility are
 * left to the caller.
 */
package com.vivo.common.view

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.PkgUtil

class NetStatusView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * All five views are assigned in init() while the object is being constructed, so every public
     * method can use them once the constructor returns.
     */
    lateinit var netStatusImage: ImageView
    lateinit var netRetryButton: TextView
    lateinit var netSetNetButton: TextView
    lateinit var netStatusTip: TextView
    lateinit var netStatusView: LinearLayout

    enum class NetStatus{
        NET_NO_CONNECT,
        NET_ERROR,
        SERVER_ERROR,
        N0_DATA
    }

    init {
        init()
    }

    private fun init(){
        // Passing this as the root attaches the layout's views as children and returns this same
        // view, so the lookups below search those children.
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.net_status_view,
            this
        )
        netStatusImage = view.findViewById(R.id.net_image)
        netStatusTip = view.findViewById(R.id.net_tip)
        netRetryButton = view.findViewById(R.id.retry)
        netSetNetButton = view.findViewById(R.id.set_network)
        netStatusView = view.findViewById(R.id.netStatusView)

        // Only the settings button is wired here, so the retry button does nothing until
        // setClickListenerOnRetryButton is called.
        netSetNetButton.setOnClickListener { v ->
            jumpToNetworkSetting()
        }

    }

    /**
     * 跳转到系统网络设置
     */
    private fun jumpToNetworkSetting() {
        PkgUtil.startSettingPage(context)
    }

    fun setClickListenerOnRetryButton(onClickListener: View.OnClickListener){
        netRetryButton.setOnClickListener(onClickListener)
    }

    /**
     * 设置控件间距
     */
    fun setMartin(context: Context?, setTopMartin: Float = 0f, setBottomMartin: Float = 0f){
        // A null context leaves the margins unchanged. Both margins default to 0, so passing only
        // a top value also resets the bottom margin to 0.
        if(context == null){
            return
        }
        // Assumes the image's parent is a LinearLayout; another parent type makes this cast throw.
        // Both the top and the bottom margin of the image are set.
        val layoutParams = netStatusImage.layoutParams as LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context,setTopMartin)
        layoutParams.bottomMargin = CommonUtil.dip2px(context,setBottomMartin)
        // Setting the params back is what triggers a new layout; changing the fields alone would
        // not re-measure the image.
        netStatusImage.layoutParams = layoutParams
    }

    /**
     * 设置对应网络状态的文案和图标
     */
    fun setNetStatus(status: NetStatus){
        // Each branch loads the image before reading netStatusImage.drawable, so the cast sees the
        // new drawable. For example, N0_DATA shows ic_no_data with data_not_obtained and sets the
        // settings button to GONE, so it takes no space.
        when(status){
             NetStatus.NET_NO_CONNECT -> {
                 netStatusImage.setImageResource(R.drawable.ic_no_net)
                 netStatusTip.text = mContext.resources.getString(R.string.net_not_connect)
                 netSetNetButton.visibility = View.VISIBLE
                 // A drawable that is not an AnimatedVectorDrawable makes the cast throw. The
                 // exception is caught and logged, and the image stays still; every branch does
                 // the same.
                 try {
                     val drawable = (netStatusImage.drawable as AnimatedVectorDrawable)
                     drawable.start()
                 } catch (e: Exception) {
                     Log.i("setNetStatus", " NET_NO_CONNECT: ${e.message}")
                 }
            }
            NetStatus.NET_ERROR -> {
                 netStatusImage.setImageResource(R.drawable.ic_net_error)
                 netStatusTip.text = mContext.resources.getString(R.string.net_error)
                 netSetNetButton.visibility = View.VISIBLE
                 try {
                     val drawable = (netStatusImage.drawable as AnimatedVectorDrawable)
                     drawable.start()
                 } catch (e: Exception) {
                     Log.i("setNetStatus", " NET_ERROR: ${e.message}")
                 }
            }
            NetStatus.SERVER_ERROR -> {
                 netStatusImage.setImageResource(R.drawable.ic_no_net)
                 netStatusTip.text = mContext.resources.getString(R.string.server_error)
                 netSetNetButton.visibility = View.GONE
                try {
                    val drawable = (netStatusImage.drawable as AnimatedVectorDrawable)
                    drawable.start()
                } catch (e: Exception) {
                    Log.i("setNetStatus", " SERVER_ERROR: ${e.message}")
                }
             }

            NetStatus.N0_DATA -> {
                 netStatusImage.setImageResource(R.drawable.ic_no_data)
                 netStatusTip.text =
                     mContext.resources.getString(R.string.data_not_obtained)
                 netSetNetButton.visibility = View.GONE
                 try {
                     val drawable = (netStatusImage.drawable as AnimatedVectorDrawable)
                     drawable.start()
                 } catch (e: Exception) {
                     Log.i("setNetStatus", " N0_DATA: ${e.message}")
                 }
            }
        }
    }

    /**
     * Replaces the tip set by setNetStatus until the next setNetStatus call.
     */
    fun setNetStatusTipText(text: String) {
        netStatusTip.text = text
    }

    fun setRetryButtonText(text: String){
        netRetryButton.text = text
    }

    /**
     * Expects a View visibility constant such as View.GONE. setNetStatus never touches the retry
     * button, so this value stays until it is set again.
     */
    fun setRetryButtonVisibility(visibility: Int){
        netRetryButton.visibility = visibility
    }
}
