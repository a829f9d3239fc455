/*
 * Shows a waiting screen after a bind request, with a description built from the guardian data in
 * the launching intent; an integer type extra picks one of two texts. onCreate reads the extras
 * before initView, because initView formats the text from guardPermissionDTO and type. Each
 * orientation and window-mode override passes device-specific dp values into one shared method
 * that rewrites the margins of four views. The toolbar icon and the return button both save a
 * semicolon-joined child and guardian summary, then route to the main activity. The activity is
 * registered with EventCenter from onCreate to onDestroy so navigation bar events can pad its root
 * layout.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.common.BaseActivity
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.mine.R
import com.vivo.mine.bean.BindChildInfoDTO
import com.vivo.mine.bean.GuardPermissionDTO
import com.vivo.mine.reportBindProcessClick
import com.vivo.mine.reportBindProcessExposure
import db.EventSubscribe
import org.greenrobot.eventbus.ThreadMode

class WaitOrganizerActivity : BaseActivity() {
    /**
     * Root layout that setNavigationBar pads; it shares its name with the margin method below and
     * is null until initView runs.
     */
    private  var waitOrganizerLayout: RelativeLayout? = null
    private var waitOrganizerBottomDescroptionTv: TextView? = null
    private var waitOrganizerBottomDescroptionTvLayout: GridRelativeLayout? = null
    private var waitOrganizerTitleViewTalkBack: FrameLayout? = null
    private var waitOrganizerTitleView:FCToolbar? = null
    private var waitOrganizerReturnHomeButton: VButton? = null
    private var waitOrganizerIvTitle: TextView? = null
    private var waitOrganizerIv: RelativeLayout? = null
    /**
     * Set in onCreate only when the organizer extra is a GuardPermissionDTO; otherwise it stays
     * null and null is passed for the guardian name and account.
     */
    private  var guardPermissionDTO:GuardPermissionDTO? = null
    private var mBindChildInfoDTO:BindChildInfoDTO? = null
    /**
     * 0 selects the agree description text and any other value selects the family group text; it
     * is read from the intent before initView uses it.
     */
    private var type: Int = 0

    override val mTag: String
        get() = "FC.WaitOrganizerActivity"

    /**
     * Must run after the extras are read, since the description is formatted once here from
     * guardPermissionDTO and type and is not refreshed later.
     */
    private fun initView() {
        waitOrganizerLayout = findViewById<RelativeLayout>(R.id.waitOrganizerLayout)
        waitOrganizerBottomDescroptionTv = findViewById<TextView>(R.id.waitOrganizerBottomDescroptionTv)
        waitOrganizerTitleViewTalkBack = findViewById<FrameLayout>(R.id.waitOrganizerTitleViewTalkBack)
        waitOrganizerTitleView = findViewById<FCToolbar>(R.id.waitOrganizerTitleView)
        waitOrganizerReturnHomeButton = findViewById<VButton>(R.id.waitOrganizerReturnHomeButton)
        waitOrganizerIvTitle = findViewById<TextView>(R.id.waitOrganizerIvTitle)
        waitOrganizerIv = findViewById<RelativeLayout>(R.id.waitOrganizerIv)
        waitOrganizerBottomDescroptionTvLayout =
            findViewById<GridRelativeLayout>(R.id.waitOrganizerBottomDescroptionTvLayout)
        waitOrganizerBottomDescroptionTvLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
        waitOrganizerBottomDescroptionTvLayout?.setCardStyle(true)
        if (type == 0){
            waitOrganizerBottomDescroptionTv?.let {
                it.text = getString(
                    R.string.wait_organizer_agree_botton_description_text,
                    guardPermissionDTO?.guardName, guardPermissionDTO?.guardAccount)
            }
        }else{
            waitOrganizerBottomDescroptionTv?.let {
                it.text = getString(
                    R.string.wait_organizer_agree_family_group_text,
                    guardPermissionDTO?.guardName, guardPermissionDTO?.guardAccount)
            }
        }
        // After 100 ms, sends a hover-enter accessibility event to the title container and then
        // passes false for it to TalkBackUtils.
        waitOrganizerTitleViewTalkBack?.postDelayed({
            waitOrganizerTitleViewTalkBack?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            TalkBackUtils.viewWhetherNeedTalkBackClickable(waitOrganizerTitleViewTalkBack, false)
        }, 100)
        waitOrganizerTitleView?.setViewBlurEnabled(false)
        // The toolbar icon does not finish this activity; it takes the same path as the return
        // button.
        waitOrganizerTitleView?.setNavigationOnClickListener { view ->
            returnToHomePage()
        }
        waitOrganizerReturnHomeButton?.setOnClickListener {
            returnToHomePage()
        }
    }
    /**
     * Records the click, saves the tip and navigates to /app/MainActivity with an empty bundle;
     * this method never calls finish itself.
     */
    private fun returnToHomePage() {
        DataCollector.reportBindProcessClick("A562|10106")
        val bundle = Bundle()
        //首页未绑定等待提示所需的孩子与监护人信息
        val homeNoBindWaitTip = StringBuilder().run {
            append(mBindChildInfoDTO?.nickName).append(";")
            append(mBindChildInfoDTO?.showAccount).append(";")
            append(guardPermissionDTO?.guardName).append(";")
            append(guardPermissionDTO?.guardAccount).append(";")
        }
        SharedPrefsUtilsV2.put("home_no_bind_wait_tip", homeNoBindWaitTip.toString())
        ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_wait_organizer)
        // Paired with unregister in onDestroy, so setNavigationBar receives events only while the
        // activity exists.
        EventCenter.register(this)
        val isNeedFinishActivity =
            intent.getBooleanExtra(VALUE_IS_NEED_FINISH_ACTIVITY, false)
        val organizerAccountInfo =
            intent.getSerializableExtra(VALUE_ORGANIZER_ACCOUNT_INFO)
        val childAccountInfo =
            intent.getSerializableExtra(VALUE_CHILD_ACCOUNT_INFO)
        //非0时展示家庭组文案
        this.type = intent.getIntExtra(VALUE_THERE_FAMILY_GROUP_TYPE,0)
        // A missing extra or one of another type leaves the field null, and so does a child extra
        // that is not a BindChildInfoDTO.
        if (organizerAccountInfo is GuardPermissionDTO){
            this.guardPermissionDTO = organizerAccountInfo
        }
        if (childAccountInfo is BindChildInfoDTO){
            this.mBindChildInfoDTO = childAccountInfo
        }
        // finish only schedules the close, so initView, the exposure report and adaptLayout still
        // run below.
        if (isNeedFinishActivity) {
            finish()
        }
        initView()
        DataCollector.reportBindProcessExposure("A562|10105")
        //响应式适配
        adaptLayout()
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }
    /**
     * Only the finish flag is read from a new intent; the stored DTOs, type and texts keep the
     * values set in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra(VALUE_IS_NEED_FINISH_ACTIVITY,false) == true){
            finish()
        }

    }
    /**
     * Takes every value in dp and converts it with CommonUtil.dip2px, giving the description the
     * same left and right margin. It must run after initView, since a null view makes the cast to
     * RelativeLayout.LayoutParams throw. Reassigning layoutParams requests a new layout for each
     * view.
     */
    private fun waitOrganizerLayout(
        waitOrganizerIvTitleTop: Float, waitOrganizerIvTop: Float,
        waitOrganizerIvBottom: Float, waitOrganizerTvTop: Float,
        waitOrganizerTvBottom: Float, waitOrganizerReturnHomeButtonBottom: Float, waitOrganizerTvMargin: Float
    ) {
        val mWaitOrganizerIvTitleLayoutParams =
            waitOrganizerIvTitle?.layoutParams as RelativeLayout.LayoutParams
        mWaitOrganizerIvTitleLayoutParams.topMargin =
            CommonUtil.dip2px(this, waitOrganizerIvTitleTop)
        waitOrganizerIvTitle?.layoutParams = mWaitOrganizerIvTitleLayoutParams

        val mWaitOrganizerIvLayoutParams =
            waitOrganizerIv?.layoutParams as RelativeLayout.LayoutParams
        mWaitOrganizerIvLayoutParams.topMargin = CommonUtil.dip2px(this, waitOrganizerIvTop)
        mWaitOrganizerIvLayoutParams.bottomMargin =
            CommonUtil.dip2px(this, waitOrganizerIvBottom)
        waitOrganizerIv?.layoutParams = mWaitOrganizerIvLayoutParams

        val mWaitOrganizerBottomDescroptionTvLayoutParams =
            waitOrganizerBottomDescroptionTv?.layoutParams as RelativeLayout.LayoutParams
        mWaitOrganizerBottomDescroptionTvLayoutParams.setMargins(
            CommonUtil.dip2px(this, waitOrganizerTvMargin),
            CommonUtil.dip2px(this, waitOrganizerTvTop),
            CommonUtil.dip2px(this, waitOrganizerTvMargin),
            CommonUtil.dip2px(this, waitOrganizerTvBottom)
        )
        waitOrganizerBottomDescroptionTv?.layoutParams = mWaitOrganizerBottomDescroptionTvLayoutParams

        val mWaitOrganizerReturnHomeButtonLayoutParams =
            waitOrganizerReturnHomeButton?.layoutParams as RelativeLayout.LayoutParams
        mWaitOrganizerReturnHomeButtonLayoutParams.bottomMargin =
            CommonUtil.dip2px(this, waitOrganizerReturnHomeButtonBottom)
        waitOrganizerReturnHomeButton?.layoutParams = mWaitOrganizerReturnHomeButtonLayoutParams
    }

    /**
     * The pad check runs before the inner-screen check, so a device matching both gets pad values.
     * A plain phone gets title top 32 dp, image top 54 and bottom 30, description side margins 27,
     * top 50 and bottom 0, and a button bottom margin of 28 dp.
     */
    override fun portTrait() {
        super.portTrait()
        if (DeviceUtil.isPad()) {
            waitOrganizerLayout(82f, 105f, 30f, 10f, 0f, 48f, 100f);
        } else if (DeviceUtil.isNexInnerScreenn(this)) {
            waitOrganizerLayout(20f, 20f, 10f, 20f, 0f, 48f, 100f);
        } else {
            waitOrganizerLayout(32f, 54f,30f, 50f, 0f, 28f, 27f);
        }
    }

    /**
     * Devices that are neither pad nor inner screen get no change here and keep whatever margins
     * were applied last.
     */
    override fun landScape() {
        super.landScape()
        if(DeviceUtil.isPad()){
            waitOrganizerLayout(18f, 15f, 10f, 10f, 0f, 5f, 100f)
        }else if(DeviceUtil.isNexInnerScreenn(this)){
            waitOrganizerLayout(10f, 20f, 10f, 20f, 0f, 8f,100f)
        }
    }

    /**
     * Only pads are adjusted in a small window; other devices keep their current margins.
     */
    override fun smallWindow() {
        super.smallWindow()
        if(DeviceUtil.isPad()){
            waitOrganizerLayout(66f, 86f, 0f, 20f, 0f, 38f, 27f)
        }
    }

    /**
     * Applied on every device without a device check, unlike the other overrides.
     */
    override fun foldWindow() {
        super.foldWindow()
        waitOrganizerLayout(10f, 54f, 30f, 50f, 0f, 48f, 27f)
    }

    /**
     * Pad only; this is the one case that gives the description a nonzero bottom margin, 10 dp.
     */
    override fun portTraitInMultiWindowModeTwoThirds() {
        super.portTraitInMultiWindowModeTwoThirds()
        if (DeviceUtil.isPad()){
            waitOrganizerLayout(20f, 30f, 10f, 10f, 10f, 48f, 27f)
        }
    }

    /**
     * Pad only, with the same values as the one-third mode below.
     */
    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
        if (DeviceUtil.isPad()){
            waitOrganizerLayout(10f, 20f, 0f, 10f, 0f, 20f, 27f)
        }
    }

    override fun portTraitInMultiWindowModeOneThird() {
        super.portTraitInMultiWindowModeOneThird()
        if (DeviceUtil.isPad()){
            waitOrganizerLayout(10f, 20f, 0f, 10f, 0f, 20f, 27f)
        }
    }

    /**
     * Pad only; all three landscape multi-window modes use the same values, which differ from full
     * landscape on a pad only in the description side margin, 27 dp instead of 100.
     */
    override fun landScapeInMultiWindowModeTwoThirds() {
        super.landScapeInMultiWindowModeTwoThirds()
        if (DeviceUtil.isPad()){
            waitOrganizerLayout(18f, 15f, 10f, 10f, 0f, 5f, 27f)
        }
    }

    override fun landScapeInMultiWindowModeOneSecond() {
        super.landScapeInMultiWindowModeOneSecond()
        if (DeviceUtil.isPad()){
            waitOrganizerLayout(18f, 15f, 10f, 10f, 0f, 5f, 27f)
        }
    }

    override fun landScapeInMultiWindowModeOneThird() {
        super.landScapeInMultiWindowModeOneThird()
        if (DeviceUtil.isPad()){
            waitOrganizerLayout(18f, 15f, 10f, 10f, 0f, 5f, 27f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.unregister(this)
    }

    override fun setActivity(activity: Activity?) {}

    /**
     * Delivered on the main thread; it raises the root layout's bottom padding by the navigation
     * bar value carried in the event.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(waitOrganizerLayout, navigationBarEvent.navigationBar)
    }

    companion object {
        /**
         * Intent extra keys read in onCreate and onNewIntent; the family group key carries the
         * integer type, not a text.
         */
        const val VALUE_CHILD_ACCOUNT_INFO = "child_account_info"
        const val VALUE_IS_NEED_FINISH_ACTIVITY = "is_need_finish_activity"
        const val VALUE_ORGANIZER_ACCOUNT_INFO = "organizer_account_info"
        const val VALUE_THERE_FAMILY_GROUP_TYPE = "organizer_explains_text"

        /** The navigation icon's and the return-home button's click. */
        @JvmStatic fun handleClick(activity: WaitOrganizerActivity, v: View) = activity.returnToHomePage()
    }
}
