/*
 * Shows a static help screen and reports a help-icon exposure in onCreate. On tablets only, it
 * sets margins for the current orientation at start and again on each configuration change.
 * portTrait and landScape move the same three text views and one image by fixed values.
 * Orientations that are neither portrait nor landscape leave the margins unchanged, and the title
 * bar's back control closes the screen.
 */
package com.vivo.mine.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.vivo.common.BaseActivity
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.view.BBKTitleView
import com.vivo.mine.R
import com.vivo.mine.reportHelpIconExposure

class OrganizersCannotGetTextActivity : BaseActivity() {
    override val mTag: String get() = TAG

    private val TAG = "FC.RelationalBindingErrorActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported before the layout is set, once for each onCreate call.
        DataCollector.reportHelpIconExposure("3_1")
        setContentView(R.layout.organizers_cannot_get_text_layout)
        initView()
    }

    private fun initView(){
        // On non-tablet devices the margins from the layout file are kept.
        if (DeviceUtil.isPad()) {
            val configuration = resources.configuration
            val ori = configuration.orientation
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                portTrait()
            } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                landScape()
            }
        }
        CommonUtil.setStatusBarFullScreen(this)
        val bbkTitleView: BBKTitleView? = findViewById(R.id.mOrganizerBack)
        bbkTitleView?.setBackOnclickListener {
            finish()
        }
        bbkTitleView?.setMaxEms(12)
        bbkTitleView?.setCenterBackIv(R.drawable.ic_cancel_icon)
    }

    override fun portTrait() {
        val textView = findViewById<TextView>(R.id.mOrganizerTv1)
        // The as-cast needs the parent to be a RelativeLayout. A missing view gives null, which
        // fails the cast and throws.
        var params = textView?.layoutParams as RelativeLayout.LayoutParams
        // Portrait values passed to dip2px: top 96 and start 60 for the first text, start 60 for
        // the other two texts, and top 282 for the image.
        params.topMargin = CommonUtil.dip2px(this, 96f)
        params.setMarginStart(CommonUtil.dip2px(this, 60f))
        // Assigning layoutParams again makes the view request a new layout pass.
        findViewById<TextView>(R.id.mOrganizerTv1)?.layoutParams = params

        val textView2 = findViewById<TextView>(R.id.mOrganizerTv2)
        val params2 = textView2?.layoutParams as RelativeLayout.LayoutParams
        params2.setMarginStart(CommonUtil.dip2px(this, 60f))
        findViewById<TextView>(R.id.mOrganizerTv2)?.layoutParams = params2

        val textView3 = findViewById<TextView>(R.id.mOrganizerTv3)
        val params3 = textView3?.layoutParams as RelativeLayout.LayoutParams
        params3.setMarginStart(CommonUtil.dip2px(this, 60f))
        findViewById<TextView>(R.id.mOrganizerTv3)?.layoutParams = params3

        val image = findViewById<ImageView>(R.id.mOrganizerIv)
        val params4 = image?.layoutParams as RelativeLayout.LayoutParams
        params4.topMargin = CommonUtil.dip2px(this, 282f)
        findViewById<ImageView>(R.id.mOrganizerIv)?.layoutParams = params4
    }

    override fun landScape() {
        val textView = findViewById<TextView>(R.id.mOrganizerTv1)
        var params = textView?.layoutParams as RelativeLayout.LayoutParams
        // Landscape values: top 10 and start 172 for the first text, start 172 for the other two
        // texts, and top 165 for the image. The second and third texts never get a top margin.
        params.topMargin = CommonUtil.dip2px(this, 10f)
        params.setMarginStart(CommonUtil.dip2px(this, 172f))
        findViewById<TextView>(R.id.mOrganizerTv1)?.layoutParams = params

        val textView2 = findViewById<TextView>(R.id.mOrganizerTv2)
        val params2 = textView2?.layoutParams as RelativeLayout.LayoutParams
        params2.setMarginStart(CommonUtil.dip2px(this, 172f))
        findViewById<TextView>(R.id.mOrganizerTv2)?.layoutParams = params2

        val textView3 = findViewById<TextView>(R.id.mOrganizerTv3)
        val params3 = textView3?.layoutParams as RelativeLayout.LayoutParams
        params3.setMarginStart(CommonUtil.dip2px(this, 172f))
        findViewById<TextView>(R.id.mOrganizerTv3)?.layoutParams = params3

        val image = findViewById<ImageView>(R.id.mOrganizerIv)
        val params4 = image?.layoutParams as RelativeLayout.LayoutParams
        params4.topMargin = CommonUtil.dip2px(this, 165f)
        findViewById<ImageView>(R.id.mOrganizerIv)?.layoutParams = params4
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DeviceUtil.isPad()) {
            // This reads newConfig rather than resources.configuration, so the choice follows the
            // orientation being switched to.
            val ori = newConfig.orientation
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                portTrait()
            } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                landScape()
            }
        }
    }
}
