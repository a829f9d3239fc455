/*
 * Inflates a caption layout into this RelativeLayout and moves the caption text, the text group
 * and the image by rewriting their top and start margins for the current orientation. The
 * constructor and onConfigurationChanged take the same path. On pads, portTrait or landScape sets
 * the margins first. Then nexCaptionIv may override the caption and image top margins on the NEX
 * inner screen, so its values win when both apply. The setters only push text, visibility or an
 * image into the views found at inflation.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.mine.R

class CannotFindChiildView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    /**
     * These fields are nullable but are assigned in init; they stay null only if the layout lacks
     * the matching id, and then every later !! on them throws.
     */
    var mCaptionTv:TextView?=null
    var mCaptionDifferent:LinearLayout?=null
    var mCaptionDifferentTv1:TextView?=null
    var mCaptionDifferentTv2:TextView?=null
    var mCaptionDifferentTv3:TextView?=null
    var mCaptionIv:ImageView?=null
    var mCaptionDifferentTv4: TextView?=null

    init {
        // Because this view is passed as the root, the children are attached to it and the call
        // returns this view, so the lookups below search this view's own children.
        val inflate = LayoutInflater.from(context).inflate(R.layout.cannot_find_child_view, this)
        mCaptionTv = inflate.findViewById(R.id.mCaptionTv)
        mCaptionDifferent = inflate.findViewById(R.id.mCaptionDifferent)
        mCaptionDifferentTv1 = inflate.findViewById(R.id.mCaptionDifferentTv1)
        mCaptionDifferentTv2 = inflate.findViewById(R.id.mCaptionDifferentTv2)
        mCaptionDifferentTv3 = inflate.findViewById(R.id.mCaptionDifferentTv3)
        mCaptionIv = inflate.findViewById(R.id.mCaptionIv)
        mCaptionDifferentTv4 = inflate.findViewById(R.id.mCaptionDifferentTv4)

        // If the orientation is neither portrait nor landscape, neither branch runs and the
        // margins keep their values from the layout file.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            if (DeviceUtil.isPad()) {
                portTrait();
            }
            // This runs on every device, not only pads, so on a portrait pad that is also a NEX
            // inner screen the caption's 96dp margin from portTrait is replaced by 20dp.
            nexCaptionIv(20f,102f)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceUtil.isPad()) {
                landScape()
            }
            nexCaptionIv(0f, 40f)
        }
    }

    /**
     * LayoutParams here resolves to RelativeLayout.LayoutParams, so each cast holds only while
     * these views sit directly in a RelativeLayout. The -20dp top margin pulls the text group up,
     * and the 172dp start margin shifts it sideways.
     */
    fun landScape() {
        val layoutParams = mCaptionTv!!.layoutParams
        val layoutParams1=layoutParams as LayoutParams
        layoutParams1.topMargin= CommonUtil.dip2px(context,20f)
        mCaptionTv!!.layoutParams = layoutParams1

        val layoutCaptionDifferent = mCaptionDifferent!!.layoutParams
        val leyoutDifferent=layoutCaptionDifferent as LayoutParams
        leyoutDifferent.topMargin=CommonUtil.dip2px(context,-20f)
        leyoutDifferent.marginStart= CommonUtil.dip2px(context,172f)
        mCaptionDifferent!!.layoutParams=leyoutDifferent

        val layoutParamsCaptionIv = mCaptionIv!!.layoutParams
        val layoutParamsCaptionIv1=layoutParamsCaptionIv as LayoutParams
        layoutParamsCaptionIv1.topMargin=CommonUtil.dip2px(context,90f)
        mCaptionIv!!.layoutParams = layoutParamsCaptionIv1

    }

    /**
     * Sets the same three views and fields as landScape but with portrait values, so calling
     * either one fully overwrites the other's margins.
     */
    fun portTrait() {
        val layoutParams = mCaptionTv!!.layoutParams
        val layoutParams1=layoutParams as LayoutParams
        layoutParams1.topMargin = CommonUtil.dip2px(context,96f);
        mCaptionTv!!.layoutParams = layoutParams1

        val layoutCaptionDifferent = mCaptionDifferent!!.layoutParams
        val leyoutDifferent=layoutCaptionDifferent as LayoutParams
        leyoutDifferent.topMargin=CommonUtil.dip2px(context,96f)
        leyoutDifferent.marginStart= CommonUtil.dip2px(context,60f)
        mCaptionDifferent!!.layoutParams=leyoutDifferent

        val layoutParamsCaptionIv = mCaptionIv!!.layoutParams
        val layoutParamsCaptionIv1=layoutParamsCaptionIv as LayoutParams
        layoutParamsCaptionIv1.topMargin=CommonUtil.dip2px(context,252f)
        mCaptionIv!!.layoutParams = layoutParamsCaptionIv1

    }

    // Only adjusts the top margins when running on the NEX inner screen
    fun nexCaptionIv(captionTopMargin: Float, captionIvTopMargin: Float) {
        if (DeviceUtil.isNexInnerScreenn(context)) {
                val captionTvLayoutParams = mCaptionTv!!.layoutParams
            val layoutParams= captionTvLayoutParams as LayoutParams
            // The argument is passed through dip2px before it is stored, so callers give dp values
            // such as 20f and 102f.
            layoutParams.topMargin=CommonUtil.dip2px(context,captionTopMargin)
            mCaptionTv!!.layoutParams=layoutParams

            val captionIvLayoutParams = mCaptionIv!!.layoutParams
            val layoutParamsTvIv= captionIvLayoutParams as LayoutParams
            layoutParamsTvIv.topMargin=CommonUtil.dip2px(context,captionIvTopMargin)
            mCaptionIv!!.layoutParams=layoutParamsTvIv

        }
    }
    /**
     * A view gets this callback only when the hosting activity handles the change itself;
     * otherwise the view is rebuilt and init applies the margins.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // This mirrors the branches in init, so a margin changed in one place must also be changed
        // in the other. A null config changes nothing.
        if (newConfig!=null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (DeviceUtil.isPad()) {
                    portTrait();
                }
                nexCaptionIv(20f, 102f)
            } else if (newConfig!=null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (DeviceUtil.isPad()) {
                    landScape();
                }
                nexCaptionIv(0f, 40f)
            }
    }

    fun setCaptionTv(string: String){
        mCaptionTv!!.text=string
    }
    fun setCaptionTvVisibility(visibility:Int){
        mCaptionTv!!.visibility=visibility
    }
    fun setCaptionDifferentTv1(string: String){
        mCaptionDifferentTv1!!.text=string
    }
    fun setCaptionDifferentTv2(string: String){
        mCaptionDifferentTv2!!.text=string
    }
    fun setCaptionDifferentTv3(string: String){
        mCaptionDifferentTv3!!.text=string
    }
    fun setCaptionDifferentVisibility(visibility: Int){
        mCaptionDifferent!!.visibility=visibility
    }

    /**
     * resId must name a drawable; it is handed straight to the ImageView.
     */
    fun setCaptionIv(resId:Int){
        mCaptionIv!!.setImageResource(resId)
    }
    fun setCaptionDifferentTv4(string: String){
        mCaptionDifferentTv4!!.text=string
    }
    /**
     * Like the other setters, this expects a View visibility constant such as VISIBLE, INVISIBLE
     * or GONE.
     */
    fun setCaptionDifferentTv4Visibility(visibility: Int){
        mCaptionDifferentTv4!!.visibility=visibility
    }
}
