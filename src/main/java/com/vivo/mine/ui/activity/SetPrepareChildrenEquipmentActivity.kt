/*
 * Sets up a screen whose finish button routes to the main activity with a flag marking this page
 * as the origin, and whose help icon opens CannotFindChildActivity. onCreate reports an exposure
 * event, inflates the layout and wires the back, finish and help actions. On tablets only, the
 * margins of four views are set for the current orientation through the landScape and portTrait
 * overrides, once at creation and again on every configuration change.
 */
package com.vivo.mine.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.RelativeLayout
import com.vivo.common.BaseActivity
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.LogUtil
import com.vivo.mine.R
import com.vivo.mine.reportHelpIconClickExposure
import kotlinx.android.synthetic.main.set_prepare_child_equipment_layout.*

class SetPrepareChildrenEquipmentActivity : BaseActivity() {
    // Reads the companion TAG, so log lines and the base class share one tag.
    override val mTag: String get() = TAG


    companion object {
        private val TAG = "FC." + SetPrepareChildrenEquipmentActivity::class.java.simpleName
        /**
         * Bundle key put as true when the finish button navigates to the main activity.
         */
        const val START_FROM_SET_PREPARE_CHILD_PAGE = "fromSetPrepareChildren"
    }

    // Landscape spacing: smaller top margins on the text and image, and bottom margins on the
    // instructions and finish button.
    override fun landScape() {
        //横屏
        var layoutParams  = mSetPrepareChildNoDeviceTv?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, 39f)
        // Assigning the params back through the setter requests a new layout, so the changed
        // margin shows.
        mSetPrepareChildNoDeviceTv?.layoutParams = layoutParams

        layoutParams  = mSetPrepareChildNoDeviceIv?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, 37f)
        mSetPrepareChildNoDeviceIv?.layoutParams = layoutParams

        layoutParams  = mSetPrepareChildInstructionsTv?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = CommonUtil.dip2px(this, 28f)
        mSetPrepareChildInstructionsTv?.layoutParams = layoutParams

        layoutParams  = mFinishBind?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = CommonUtil.dip2px(this, 44f)
        mFinishBind?.layoutParams = layoutParams
    }

    // Phones return early and keep the XML margins; an orientation that is neither portrait nor
    // landscape changes nothing.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPad = DeviceUtil.isPad()
        if(!isPad){
            return
        }
        //竖方向
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            portTrait()
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landScape()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both start and end times are the same instant, and the event is sent before the layout
        // is inflated.
        val map = HashMap<String, String>()
        map["exposure"] = "1"
        val sysTime = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10070", sysTime, sysTime, 0L, map, false)

        LogUtil.d(TAG, "onCreate")
        setContentView(R.layout.set_prepare_child_equipment_layout)
        CommonUtil.setStatusBarFullScreen(this)
        // The back control only finishes this activity.
        mSetPrePareBack.setBackOnclickListener { finish() }
        mSetPrePareBack?.setMaxEms(12)

        // Navigates by route path with the origin flag; this activity is not finished here, so it
        // stays on the back stack.
        mFinishBind?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean(START_FROM_SET_PREPARE_CHILD_PAGE, true)
            ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
        }
        // Reports the help click with "3" before opening the help screen with two boolean extras
        // set to true.
        mSetPreHelpIcon.setOnClickListener {
            DataCollector.reportHelpIconClickExposure("3")
            val intent = Intent(this@SetPrepareChildrenEquipmentActivity, CannotFindChildActivity::class.java)
            intent.putExtra("showChildAccountPicture", true)
            intent.putExtra("isShowDisPlaySelectionCard", true)
            startActivity(intent)
        }

        // Runs after setContentView because the synthetic view references only resolve once the
        // layout exists.
        if(DeviceUtil.isPad()){
            //竖方向
            if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                portTrait()
            }else if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                landScape()
            }
        }
    }

    // Portrait spacing: larger top margins, including on the instructions, and a 60 dp bottom
    // margin on the finish button.
    override fun portTrait() {
        //竖屏
        var layoutParams  = mSetPrepareChildNoDeviceTv?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, 97f)
        mSetPrepareChildNoDeviceTv?.layoutParams = layoutParams

        layoutParams  = mSetPrepareChildNoDeviceIv?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, 127f)
        mSetPrepareChildNoDeviceIv?.layoutParams = layoutParams

        layoutParams  = mSetPrepareChildInstructionsTv?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(this, 70f)
        mSetPrepareChildInstructionsTv?.layoutParams = layoutParams

        // Uses !! here, so a missing finish button throws instead of being skipped.
        layoutParams  = mFinishBind!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = CommonUtil.dip2px(this, 60f)
        mFinishBind!!.layoutParams = layoutParams
    }
}
