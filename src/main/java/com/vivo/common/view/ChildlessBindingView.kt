/*
 * Shows a child-binding screen for a parent account and switches among three states: a scan-to-add
 * card with a guide button, a binding-in-progress card with parent and child details, and a card
 * that waits for an organizer's approval. setWaitTipShow reads two stored strings to pick the
 * state, shows or hides the cards and bottom buttons, and schedules the 30-second rescan prompt on
 * a main-thread handler. An event delivered later to showParentAccountInfo fills in the parent
 * side. refreshBreakPointLayout, setChildLayoutMargin and adaptButtonLayoutMargin move the cards
 * and buttons to suit the window width and bottom bars, then ask the blur scroll listener from
 * setBlurBottom to recalculate. The view registers with EventCenter when it is built; on detach it
 * unregisters, cancels the loading animation and clears pending handler work.
 */
package com.vivo.common.view

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import app.dimen.ResponsiveState
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as CrossFadeOptions

import com.airbnb.lottie.LottieAnimationView
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.navigation.VBottomNavigationView
import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.bean.AccountRole
import com.vivo.familycare.report.reportHowPageExposure
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurNestScrollLayoutListener
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.beGone
import com.vivo.common.util.beVisible
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import db.EventSubscribe

import kotlin.math.abs

import org.greenrobot.eventbus.ThreadMode

/**
 * Frame wrapper around the inflated child-binding layout. The lint suppression covers the scan
 * card's touch listener, which drives the press fade without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ChildlessBindingView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * Created by setBlurBottom; until then calculateScroll does nothing.
     */
    private var blurNestScrollLayoutListener: BlurNestScrollLayoutListener? = null
    private var mScanChildLayout: GridRelativeLayout? = null
    private var mPlaceholderImage:ImageView? = null
    private var mChildBindIcon: ImageView? = null
    private var mChildBindTv1: TextView? = null
    private var mChildBindTv2: TextView? = null
    private var mNoChildTitle: TextView? = null
    private var mCareTitle: TextView? = null
    /**
     * Looked up and shown only when the system blur switch is on at construction; otherwise it
     * stays null and the blur listener receives null.
     */
    private var mHomeTopStatusBar: VBlurLinearLayout? = null
    private var mNoChildTitleRelayout: RelativeLayout? = null
    private var mHosGuard: VButton? = null

    private var mBindScrollLayout: NestedScrollLayout? = null
    private var mBindScrollView: NestedScrollView? = null
    private var mIsBindChildTipTv: TextView? = null
    private var mBindLoadingAnim: LottieAnimationView? = null
    private var mIsBindChildLayout: GridLinearLayout? = null
    private var mIsBindChildTitleLayout: LinearLayout? = null
    private var mIsBindChildContentLayout: RelativeLayout? = null
    private var mParentRoleTv: TextView? = null
    private var mParentNameTv: TextView? = null
    private var mParentAccountTv: TextView? = null
    private var mParentImage: RoundImageView? = null
    private var mChildRoleTv: TextView? = null
    private var mChildNameTv: TextView? = null
    private var mChildAccountTv: TextView? = null
    private var mChildImage: RoundImageView? = null
    private var mReScanAndBindBtn: VButton? = null
    private var mRetryScanBtn: VButton? = null
    /**
     * Main-looper handler that holds the pending 30-second rescan reveal. Every
     * removeCallbacksAndMessages(null) on it drops that post, so a state switch or a detach
     * cancels it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Built on the first press and reused for later presses until releaseAnimator clears it.
     */
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mAnimatorSetUp: ObjectAnimator? = null
    /**
     * Last alpha reported by the press animation. The release animation starts from it, so if the
     * finger lifts at 0.55 the alpha goes from 0.55 back to 1 without a jump.
     */
    private var mCurrentAnimNum = 0f

    private var mWaitOrganizerAgreeLayout: GridLinearLayout? = null
    private var waitOrganizerTipTv2: TextView? = null
    private var waitOrganizerTipTv: TextView? = null


    init {
        // Inflating with this view as root attaches the layout and returns this view, so every
        // findViewById inside apply searches the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.child_bind_layout, this).apply {
            mScanChildLayout = findViewById(R.id.mScanChildLayout)
            mPlaceholderImage = findViewById(R.id.iv_placeholder_image)
            // The scan, binding and waiting cards all get the same indent type and card style
            // before setChildLayoutMargin sets any margins.
            mScanChildLayout!!.setIndentType(1)
            mScanChildLayout!!.setCardStyle(true)
            mChildBindIcon = findViewById(R.id.mChildBindIcon)
            mChildBindTv1 = findViewById(R.id.mChildBindTv1)
            mChildBindTv2 = findViewById(R.id.mChildBindTv2)
            mNoChildTitle = findViewById(R.id.mNoChildTitle)
            mCareTitle = findViewById(R.id.mCareTitle)
            if (VBlurUtils.isSystemBlurSwitchOpened(context)) {
                mHomeTopStatusBar = findViewById(R.id.scan_top_status_bar)
                mHomeTopStatusBar?.visibility = View.VISIBLE
                mHomeTopStatusBar?.bringToFront()
            }
            mNoChildTitleRelayout = findViewById(R.id.mNoChildTitleRelayout)
            mHosGuard = findViewById(R.id.mHosGuard)
            mBindScrollLayout = findViewById(R.id.mBindScrollLayout)
            mBindScrollView = findViewById(R.id.mBindScrollView)
            // Registration happens once here, not in onAttachedToWindow, and is undone in
            // onDetachedFromWindow; from this point showParentAccountInfo can receive AccountRole
            // events.
            EventCenter.register(this@ChildlessBindingView)
            mIsBindChildTipTv = findViewById(R.id.mIsBindChildTipTv)
            mBindLoadingAnim = findViewById(R.id.mBindLoadingAnim)
            mIsBindChildLayout = findViewById(R.id.mIsBindChildLayout)
            mIsBindChildLayout!!.setIndentType(1)
            mIsBindChildLayout!!.setCardStyle(true)
            mIsBindChildLayout?.background =
                CommonUtil.allRadiusVListItemSelectorDrawable
            mIsBindChildTitleLayout = findViewById(R.id.mIsBindChildTitleLayout)
            mIsBindChildContentLayout = findViewById(R.id.mIsBindChildContentLayout)
            mParentRoleTv = findViewById(R.id.mParentTv)
            mParentNameTv = findViewById(R.id.mParentNameTv)
            mParentAccountTv = findViewById(R.id.mParentAccountTv)
            mParentImage = findViewById(R.id.mParentImage)
            mChildRoleTv = findViewById(R.id.mChildTv)
            mChildNameTv = findViewById(R.id.mChildNameTv)
            mChildAccountTv = findViewById(R.id.mChildAccountTv)
            mChildImage = findViewById(R.id.mChildImage)
            mReScanAndBindBtn = findViewById(R.id.mReScanAndBindBtn)
            mRetryScanBtn =findViewById(R.id.mRetryScanBtn)
            mWaitOrganizerAgreeLayout = findViewById(R.id.mWaitOrganizerAgreeLayout)
            mWaitOrganizerAgreeLayout!!.setIndentType(1)
            mWaitOrganizerAgreeLayout!!.setCardStyle(true)
            mWaitOrganizerAgreeLayout?.background =
                CommonUtil.allRadiusVListItemSelectorDrawable
            waitOrganizerTipTv2 = findViewById(R.id.waitOrganizerTipTv2)
            // The three buttons use the system color for the current dark or light mode, read once
            // at construction.
            val color = if (CommonUtil.isDarkMode(mContext)) {
                CommonUtil.mSystemDarkColor
            } else {
                CommonUtil.mSystemColor
            }
            mHosGuard?.setTextColor(color)
            mRetryScanBtn?.setTextColor(color)
            mReScanAndBindBtn?.setTextColor(color)
            waitOrganizerTipTv = findViewById(R.id.waitOrganizerTipTv)
            // Opens the "how to guard" guide page
            mHosGuard?.setOnClickListener { openHowToGuardPage(it) }
            // Screen readers announce the scan card as a button and read the add-children text
            // followed by the protection description.
            TalkBackUtils.setViewTalkBackClickable(mScanChildLayout, Button::class.java.name, mContext.getString(R.string.scan_add_children) + mContext.getString(R.string.how_to_protect_describe))
            // The listener only animates alpha and returns false, so the click listener from
            // setUpLayoutOnClickListener still fires.
            mScanChildLayout?.setOnTouchListener { view, event ->
                handleButtonTouch(this@ChildlessBindingView, view, event)
            }
            // Initial styling: the background for the current orientation, the font limits, and
            // the breakpoint layout when a responsive state is already known. Without one, the
            // layout keeps its XML positions until refreshBreakPointLayout is called.
            showScanChildLayoutBackGround()
            resetFontSize()
            BreakPointUtils.getCurrentResponsiveState()?.let { refreshBreakPointLayout(it) }
        }
    }

    /**
     * Passes the two waiting-step labels and the two role labels to FontSizeLimitUtils with the
     * FONT_GEARS_FOUR limit; no other labels are passed.
     */
    private fun resetFontSize() {
        FCLogUtil.d(TAG, "resetFontSize")
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            waitOrganizerTipTv,
            FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            waitOrganizerTipTv2,
            FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            mParentRoleTv,
            FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            mChildRoleTv,
            FontSizeLimitUtils.FONT_GEARS_FOUR
        )
    }

    /**
     * Builds the blur-on-scroll listener from the bottom navigation, the top status bar (null when
     * blur is off), the scroll layout and view, and two margin dimensions in pixels, then attaches
     * it to the scroll layout.
     */
    fun setBlurBottom(vBottomNavigationView: VBottomNavigationView?) {
        blurNestScrollLayoutListener = BlurNestScrollLayoutListener(2, vBottomNavigationView, mHomeTopStatusBar, mBindScrollLayout, mBindScrollView
            , mContext.resources.getDimensionPixelSize(R.dimen.common_margin_30), mContext.resources.getDimensionPixelSize(R.dimen.common_margin_18))
        mBindScrollLayout?.setNestedListener(blurNestScrollLayoutListener)
    }

    /**
     * The caller's handler becomes the scan card's click action; the touch listener from init only
     * adds the press fade.
     */
    fun setUpLayoutOnClickListener(onScanChildLayoutClick: (View) -> Unit) {
        mScanChildLayout?.setOnClickListener(onScanChildLayoutClick)
    }

    /**
     * Picks one of three states from stored strings. A non-empty waiting-approval value wins over
     * a binding value, which wins over the default scan state. The same listener goes to the retry
     * or rescan button depending on the state, and the buttons of the other states are hidden with
     * their listeners cleared.
     */
    fun setWaitTipShow(onClickListener: ((View) -> Unit)?) {
        FCLogUtil.d(TAG, "setWaitTipShow")
        val isBindChild = SharedPrefsUtilsV2.get("home_parent_is_bind_child_tip", "")
        val unBindGuardAgree = SharedPrefsUtilsV2.get("home_no_bind_wait_tip", "")
        // A value that is missing, empty or not a String falls through to the next check.
        if (unBindGuardAgree is String && !TextUtils.isEmpty(unBindGuardAgree)) {
            FCLogUtil.d(
                TAG,
                "setWaitTipShow show wait guard agree parent join group view"
            )
            // Expects guard name, guard account, pending name and pending account separated by
            // semicolons; "a;b;c;d" fills all four. Fields past the fourth are ignored, and fewer
            // than four fields leave all four empty, so the step texts show blanks.
            val result = unBindGuardAgree.split(';')
            var guardName = ""
            var guardAccount = ""
            var pendingName = ""
            var pendingAccount = ""
            if (result.isNotEmpty() && result.size > 3) {
                guardName = result[0]
                guardAccount = result[1]
                pendingName = result[2]
                pendingAccount = result[3]
            }
            waitOrganizerTipTv?.text = mContext.getString(R.string.wait_organizer_agree_parent_join_group_step1, guardName, guardAccount)
            waitOrganizerTipTv2?.text = mContext.getString(R.string.wait_organizer_agree_parent_join_group_step2, pendingName, pendingAccount)
            mWaitOrganizerAgreeLayout?.visibility = View.VISIBLE
            // The spoken description repeats both steps but passes each account through
            // TalkBackUtils.getAccountStringNum instead of using the displayed text.
            mWaitOrganizerAgreeLayout?.contentDescription = mContext.getString(R.string.wait_organizer_agree_parent_join_group_step1, guardName, TalkBackUtils.getAccountStringNum(guardAccount, mContext)) +
                    mContext.getString(R.string.wait_organizer_agree_parent_join_group_step2, pendingName, TalkBackUtils.getAccountStringNum(pendingAccount, mContext))
            mRetryScanBtn?.visibility = View.VISIBLE
            mRetryScanBtn?.setOnClickListener(onClickListener)
            mIsBindChildLayout?.visibility = View.GONE
            mReScanAndBindBtn?.visibility = View.GONE
            mReScanAndBindBtn?.setOnClickListener(null)
            // Leaving the binding state stops its loading animation and any pending rescan reveal.
            mBindLoadingAnim?.cancelAnimation()
            mHandler.removeCallbacksAndMessages(null)
            mScanChildLayout?.visibility = View.GONE
            mHosGuard?.visibility = View.GONE
            // In each branch only the bottom button that is visible gets its margin adjusted.
            adaptButtonLayoutMargin(mRetryScanBtn)
        } else if (isBindChild is String && !TextUtils.isEmpty(isBindChild)){
            FCLogUtil.d(
                TAG,
                "setWaitTipShow show guard binding child view"
            )
            // Marks the shared home data model as showing the binding card; this view does not
            // clear the flag in the other branches.
            HomeDataModel.getInstance().mShowChildBinding = true
            mIsBindChildLayout?.visibility = View.VISIBLE
            // The rescan button starts hidden with its listener already attached.
            // checkReScanAndBindBtnVisibility then shows it at once or schedules it, so it works
            // as soon as it appears.
            mReScanAndBindBtn?.visibility = View.GONE
            mReScanAndBindBtn?.setOnClickListener(onClickListener)
            updateIsBindChildContentDescription(false)
            checkReScanAndBindBtnVisibility()
            adaptButtonLayoutMargin(mReScanAndBindBtn)
            mWaitOrganizerAgreeLayout?.visibility = View.GONE
            mRetryScanBtn?.visibility = View.GONE
            mRetryScanBtn?.setOnClickListener(null)
            mScanChildLayout?.visibility = View.GONE
            mHosGuard?.visibility = View.GONE
            mBindLoadingAnim?.playAnimation()

            // Parent account line: the masked user name if present, otherwise the masked phone
            // number, otherwise empty.
            val parentAccountName =  if (AccountManager.accountUserNameWithMask != null) {
                AccountManager.accountUserNameWithMask.toString()
            } else if (!TextUtils.isEmpty(AccountManager.phoneNum)) {
                CommonUtil.getMaskAccount(AccountManager.phoneNum!!)
            } else {
                ""
            }
            mParentAccountTv?.setText(parentAccountName)
            // Expects child name, child account and avatar URL separated by semicolons, for
            // example "a;b;url"; fewer than three fields leave all three empty.
            val list = isBindChild.split(';')
            var childName = ""
            var childAccount = ""
            var childHeadIcon = ""
            if (list.isNotEmpty() && list.size > 2) {
                childName = list[0]
                childAccount = list[1]
                childHeadIcon = list[2]
            }
            mChildNameTv?.setText(childName)
            mChildAccountTv?.setText(childAccount)

            context?.let {
                this.mChildImage?.let { headView ->
                    val options = CrossFadeOptions().crossFade()
                    // Loads the child avatar with a cross-fade and shows the default drawable
                    // while loading and on error; the request is bound to this view.
                    ImageLoader.with(this).load(childHeadIcon)
                        .placeholder(R.drawable.default_minerva).error(R.drawable.default_minerva)
                        .transition(options)
                        .into(headView)
                }
            }
            // The parent name is whatever the label holds now, which may be empty until
            // showParentAccountInfo delivers the role and rebuilds this description.
            updateBindChildContentLayout(mParentNameTv?.text.toString(), childName, childAccount)
        } else {
            FCLogUtil.d(
                TAG,
                "setWaitTipShow show scan view"
            )
            // Default scan state: cancel binding work first, then hide the other two cards and
            // their buttons and show the scan card with the guide button.
            mHandler.removeCallbacksAndMessages(null)
            mBindLoadingAnim?.cancelAnimation()
            mWaitOrganizerAgreeLayout?.visibility = View.GONE
            mRetryScanBtn?.visibility = View.GONE
            mRetryScanBtn?.setOnClickListener(null)
            mIsBindChildLayout?.visibility = View.GONE
            mReScanAndBindBtn?.visibility = View.GONE
            mReScanAndBindBtn?.setOnClickListener(null)
            mScanChildLayout?.visibility = View.VISIBLE
            mHosGuard?.visibility = View.VISIBLE
            adaptButtonLayoutMargin(mHosGuard)
        }
    }

    /**
     * Sets the tip under the binding title: network advice once the rescan button shows, a wait
     * message before that. It then rebuilds the title's spoken description from the tip text, so
     * the tip must be set first.
     */
    private fun updateIsBindChildContentDescription(isReScanBtnShow: Boolean) {
        FCLogUtil.d(
            TAG,
            "updateIsBindChildContentDescription isReScanBtnShow= $isReScanBtnShow"
        )
        if (isReScanBtnShow) {
            mIsBindChildTipTv?.setText(mContext.getString(R.string.make_sure_child_device_connect_to_network))
        } else {
            mIsBindChildTipTv?.setText(mContext.getString(R.string.patiently_wait_scan_result))
        }
        mIsBindChildTitleLayout?.contentDescription = mContext.getString(R.string.is_binding) + mContext.getString(R.string.child_title) + mIsBindChildTipTv?.text.toString()
    }

    /**
     * Rebuilds only the binding card's spoken description as a comma-joined sequence: parent
     * label, parent name, spoken parent account, binding label, child label, child name and spoken
     * child account. The parent account is read from its label, so setWaitTipShow sets that label
     * before calling this.
     */
    private fun updateBindChildContentLayout(
        parentName: String?,
        childName: String?,
        childAccount: String?
    ) {
        FCLogUtil.d(
            TAG,
            "showParentAccountInfo parentName= $parentName, childName = $childName, childAccount = $childAccount"
        )
        mIsBindChildContentLayout?.contentDescription = mContext.getString(R.string.is_parent) + "," + parentName + ","+ TalkBackUtils.getAccountStringNum(mParentAccountTv?.text.toString(), mContext) + "," +
                mContext.getString(R.string.is_binding) + "," + mContext.getString(R.string.child_title) + "," + childName + "," +TalkBackUtils.getAccountStringNum(childAccount, mContext)
    }

    /**
     * Decides whether the rescan button is due, counting 30 seconds from the stored start time of
     * the binding. With no stored time (0) it returns and the button stays hidden.
     */
    private fun checkReScanAndBindBtnVisibility() {
        val startBindChildTime = SharedPrefsUtilsV2.get("start_parent_is_bind_child_time", 0L)
        FCLogUtil.d(
            TAG,
            "checkReScanAndBindBtnVisibility startBindChildTime = $startBindChildTime"
        )
        if(startBindChildTime == 0L || startBindChildTime !is Long) return

        // Because of abs, a start time in the future also counts as elapsed time.
        val waitTime = abs(System.currentTimeMillis() - startBindChildTime)
        FCLogUtil.d(
            TAG,
            "checkReScanAndBindBtnVisibility waitTime = $waitTime"
        )
        // Example: a start 12 000 ms ago gives waitTime 12 000, so the refresh is posted for 30
        // 000 − 12 000 = 18 000 ms. A start 45 000 ms ago shows the button now.
        if (waitTime > 30 * 1000L) {
            mReScanAndBindBtn?.visibility = View.VISIBLE
            updateIsBindChildContentDescription(true)
        } else {
            // Clearing first keeps only one pending refresh, so repeated setWaitTipShow calls do
            // not stack posts.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({ refreshBindingState(this) }, 30 * 1000 - waitTime)
        }
    }

    /**
     * Picks the portrait or landscape layered background for the scan card and rounds its corners.
     * On a tablet the application's orientation decides, and an orientation that is neither
     * portrait nor landscape leaves the background unchanged. On other devices, isNexInnerScreenn
     * selects the landscape drawable.
     */
    private fun showScanChildLayoutBackGround() {
        var background: LayerDrawable? = null
        if (DeviceUtil.isPad()) {
            if (CommonOperation.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                background =
                    ContextCompat.getDrawable(context, R.drawable.ic_sweep_code_port_background) as LayerDrawable?
            } else if (CommonOperation.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                background =
                    ContextCompat.getDrawable(context, R.drawable.ic_sweep_code_land_background) as LayerDrawable?
            }
        } else {
            background = if (!DeviceUtil.isNexInnerScreenn(context)) {
                ContextCompat.getDrawable(context, R.drawable.ic_sweep_code_port_background) as LayerDrawable?
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_sweep_code_land_background) as LayerDrawable?
            }
        }
        background?.let {
            // SystemFilletManager supplies the radius for code 102. It goes both to the first
            // layer, which must be a GradientDrawable for the cast to succeed, and to the view's
            // corner shape through G2CornerUtil.
            val value = SystemFilletManager.getFilletValueByLeveAndStyle(102)
            val gradientDrawable = it.getDrawable(0) as GradientDrawable
            gradientDrawable.cornerRadius = value
            mScanChildLayout?.background = it
            G2CornerUtil.setViewG2Corner(mScanChildLayout, value);
        }
    }

    /**
     * Press feedback: fades the view from alpha 1 to 0.3 over 200 ms and restarts from the
     * beginning on each press.
     */
    private fun doDown(view: View){
        // The animator is created for the first view passed in and is reused after that until
        // releaseAnimator clears it.
        mAnimatorSetDown
            ?: ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f).apply { mAnimatorSetDown = this }
        mAnimatorSetDown?.apply {
            // Listeners are removed before the update listener is added again, so listeners do not
            // pile up on the reused animator across presses.
            removeAllListeners()
            cancel()
            addUpdateListener { mCurrentAnimNum = it.animatedValue as Float }
            interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
            duration = 200
            start()
        }
    }

    /**
     * Release feedback: stops the fade-out, then animates from the last recorded alpha back to 1
     * over 250 ms, with a new animator each time.
     */
    private fun doUp(view: View){
        mAnimatorSetDown?.apply {
            // Cancelling first keeps the fade-out from pulling the same alpha property down while
            // the fade-in runs.
            if (isRunning) cancel()
        }
        mAnimatorSetUp = ObjectAnimator.ofFloat(view, View.ALPHA, mCurrentAnimNum, 1f).apply {
            removeAllListeners()
            cancel()
            interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
            duration = 250
            start()
        }
    }

    /**
     * Sets the button's bottom margin to clear the bars: the host's bottom system bar height when
     * the context implements MainActivityActionExposeInterface (0 otherwise), plus the bottom
     * navigation height and layout_margin_10. Example: bar 48 px + nav 168 px + margin 30 px = 246
     * px.
     */
    private fun adaptButtonLayoutMargin(button: VButton?) {
        FCLogUtil.d(TAG, "adaptButtonLayoutMargin")
        button ?: return
        val bottomSystemBarHeight = (context as? MainActivityActionExposeInterface)?.bottomSystemBarHeight ?: 0
        context?.let {
            val bottomMargin = bottomSystemBarHeight + it.resources.getDimensionPixelSize(R.dimen.bottom_nav_height) + it.resources.getDimensionPixelOffset(
                R.dimen.layout_margin_10
            )
            // Returns when the margin already matches, which avoids a layout pass for no change.
            if (((button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) == bottomMargin) return

            // Expects MarginLayoutParams; assigning the params back makes the new margin take
            // effect.
            val margin = button.layoutParams as ViewGroup.MarginLayoutParams
            margin.bottomMargin = bottomMargin
            button.layoutParams = margin
        }

    }

    /**
     * Recomputes the bottom margin of all three bottom buttons from the current bar heights.
     */
    fun setButtonBottomMargin(bottom: Int) {
        FCLogUtil.d(TAG, "setButtonBottomMargin bottom: $bottom")
        adaptButtonLayoutMargin(mReScanAndBindBtn)
        adaptButtonLayoutMargin(mHosGuard)
        adaptButtonLayoutMargin(mRetryScanBtn)
    }

    /**
     * Cancels both animators and drops them, so the next press builds a fresh fade-out.
     */
    fun releaseAnimator() {
        mAnimatorSetDown?.apply {
            removeAllListeners()
            cancel()
            mAnimatorSetDown = null
        }

        mAnimatorSetUp?.apply {
            removeAllListeners()
            cancel()
            mAnimatorSetUp = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FCLogUtil.d(TAG, "onAttachedToWindow")
    }

    /**
     * Stops the loading animation, the event subscription made in init and the pending rescan
     * reveal, so no handler post or event reaches the detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        mBindLoadingAnim?.cancelAnimation()
        EventCenter.unregister(this@ChildlessBindingView)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Loads the parent avatar the same way as the child's; a null URL keeps the current image.
     */
    private fun setParentPhoto(userAvatar: String?){
        FCLogUtil.d(TAG, "setParentPhoto userAvatar = $userAvatar")
        if (context == null || userAvatar == null) return

        this.mParentImage?.let { view ->
            val options = CrossFadeOptions().crossFade()
            ImageLoader.with(this@ChildlessBindingView).load(userAvatar)
                .placeholder(R.drawable.default_minerva).error(R.drawable.default_minerva)
                .transition(options)
                .into(view)
        }
    }

    /**
     * Reapplies the scan card background with the current orientation and corner value.
     */
    fun setFiletValue() {
        showScanChildLayoutBackGround()
    }

    /**
     * Sets both titles in dp units, so their size does not follow the user's font scale.
     */
    fun setChildLayoutTitleSize(textSize: Float) {
        mNoChildTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        mCareTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    /**
     * Refreshes the scan background, then sets side margins on each card that lacks system indent
     * support. It also converts the dp offsets for the waiting card top, the title top and the
     * start of the three scan-card items into pixels.
     */
    fun setChildLayoutMargin(childLayoutMargin: Float, childLayoutMarginTop: Float, waitOrganAgreeLayoutTop: Float, mNoChildTopMargin: Float,
                             mHosGuardTopMargin: Float, cardLayoutMargin: Int, start: Float) {
        FCLogUtil.d(TAG, "setChildLayoutMargin cardLayoutMargin = $cardLayoutMargin")
        showScanChildLayoutBackGround()

        mScanChildLayout?.let {
            if (!it.isSystemIndentSupport()) {
                val scanMarginParams = it.layoutParams as RelativeLayout.LayoutParams
                scanMarginParams.marginStart = cardLayoutMargin
                scanMarginParams.marginEnd = cardLayoutMargin
                it.layoutParams = scanMarginParams
            }
        }

        mWaitOrganizerAgreeLayout?.let {
            if (!it.isSystemIndentSupport()) {
                val waitMarginParams = it.layoutParams as RelativeLayout.LayoutParams
                waitMarginParams.marginStart = cardLayoutMargin
                waitMarginParams.marginEnd = cardLayoutMargin
                it.layoutParams = waitMarginParams
            }
        }

        mIsBindChildLayout?.let {
            if (!it.isSystemIndentSupport()) {
                val bindMarginParams = it.layoutParams as RelativeLayout.LayoutParams
                bindMarginParams.marginStart = cardLayoutMargin
                bindMarginParams.marginEnd = cardLayoutMargin
                it.layoutParams = bindMarginParams
            }
        }

        // Each cast expects RelativeLayout.LayoutParams, so these views must sit directly in a
        // RelativeLayout.
        val waitMarginParams: RelativeLayout.LayoutParams? = mWaitOrganizerAgreeLayout?.layoutParams as RelativeLayout.LayoutParams
        waitMarginParams?.topMargin = CommonUtil.dip2px(context, waitOrganAgreeLayoutTop)
        mWaitOrganizerAgreeLayout?.layoutParams = waitMarginParams

        val noChildTitleParams: RelativeLayout.LayoutParams? = mNoChildTitleRelayout?.layoutParams as RelativeLayout.LayoutParams
        noChildTitleParams?.topMargin = CommonUtil.dip2px(context, mNoChildTopMargin)
        mNoChildTitleRelayout?.layoutParams = noChildTitleParams

        val mChildBindIconParams: RelativeLayout.LayoutParams? = mChildBindIcon?.layoutParams as RelativeLayout.LayoutParams
        mChildBindIconParams?.marginStart = CommonUtil.dip2px(context, start)
        mChildBindIcon?.layoutParams = mChildBindIconParams

        val mChildBindIconTV1Params: RelativeLayout.LayoutParams? = mChildBindTv1?.layoutParams as RelativeLayout.LayoutParams
        mChildBindIconTV1Params?.marginStart = CommonUtil.dip2px(context, start)
        mChildBindTv1?.layoutParams = mChildBindIconTV1Params

        val mChildBindIconTV2Params: RelativeLayout.LayoutParams? = mChildBindTv2?.layoutParams as RelativeLayout.LayoutParams
        mChildBindIconTV2Params?.marginStart = CommonUtil.dip2px(context, start)
        mChildBindTv2?.layoutParams = mChildBindIconTV2Params
    }

    /**
     * At 640 dp and wider, the scan card centers in its parent and the bottom buttons pin to the
     * parent bottom with margins that clear the bars. Narrower windows stack the card below the
     * title and each button below its card, with top margins scaled from 640 dp.
     */
    fun refreshBreakPointLayout(responsiveState: ResponsiveState) {
        FCLogUtil.d(TAG, "refreshBreakPointLayout")
        context?.let {
            val windowWidthPixels = responsiveState.windowWidth
            var dp = VPixelUtils.px2dp(it, windowWidthPixels)
            if (dp >= 640) {
                mScanChildLayout?.let { layout ->
                    val pm = layout.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.BELOW)
                    pm.addRule(RelativeLayout.CENTER_IN_PARENT)
                    pm.topMargin = VPixelUtils.dp2Px(context, 0f)
                    layout.layoutParams = pm
                }

                mHosGuard?.let { view ->
                    val pm = view.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.BELOW)
                    pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    view.layoutParams = pm
                }
                adaptButtonLayoutMargin(mHosGuard)

                mReScanAndBindBtn?.let { layout ->
                    val pm = layout.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.BELOW)
                    pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layout.layoutParams = pm
                }
                adaptButtonLayoutMargin(mReScanAndBindBtn)

                mRetryScanBtn?.let { layout ->
                    val pm = layout.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.BELOW)
                    pm.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layout.layoutParams = pm
                }
                adaptButtonLayoutMargin(mRetryScanBtn)
            } else {
                mScanChildLayout?.let { layout ->
                    val pm = layout.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    pm.addRule( RelativeLayout.BELOW, R.id.mNoChildTitleRelayout)
                    // Example: a 360 dp window gives 360 / 640 × 100 = 56.25 dp above the scan
                    // card, and each button below gets 360 / 640 × 30 = 16.875 dp.
                    pm.topMargin = VPixelUtils.dp2Px(context, dp.toFloat() / 640 * TOP_MARGIN_SCAN)
                    layout.layoutParams = pm
                }

                mHosGuard?.let { view ->
                    val pm = view.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    pm.addRule( RelativeLayout.BELOW, R.id.mScanChildLayout)
                    pm.topMargin = VPixelUtils.dp2Px(context, dp.toFloat() / 640 * TOP_MARGIN_HOS_GUARD)
                    view.layoutParams = pm
                }

                mReScanAndBindBtn?.let { layout ->
                    val pm = layout.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    pm.addRule( RelativeLayout.BELOW, R.id.mIsBindChildLayout)
                    pm.topMargin = VPixelUtils.dp2Px(context, dp.toFloat() / 640 * TOP_MARGIN_HOS_GUARD)
                    layout.layoutParams = pm
                }

                mRetryScanBtn?.let { layout ->
                    val pm = layout.layoutParams as RelativeLayout.LayoutParams
                    pm.removeRule( RelativeLayout.ALIGN_PARENT_BOTTOM)
                    pm.addRule( RelativeLayout.BELOW, R.id.mWaitOrganizerAgreeLayout)
                    pm.topMargin = VPixelUtils.dp2Px(context, dp.toFloat() / 640 * TOP_MARGIN_HOS_GUARD)
                    layout.layoutParams = pm
                }
            }

            // The placeholder check reads the width from BreakPointUtils, not from
            // responsiveState.
            if (BreakPointUtils.getWindowWidthDp() < 640) {
                mScanChildLayout?.let { scanChildLayout ->
                    // Match the placeholder image to the measured size of the scan card
                    scanChildLayout.post {
                        mPlaceholderImage?.let { imageView ->
                            imageView.beVisible()
                            // The post runs after layout, so measured sizes are available;
                            // matching sizes skip the relayout.
                            if (imageView.width == scanChildLayout.measuredWidth && imageView.height == scanChildLayout.measuredHeight) return@let

                            val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
                            layoutParams.width = scanChildLayout.measuredWidth
                            layoutParams.height = scanChildLayout.measuredHeight
                            imageView.setLayoutParams(layoutParams)
                        }
                    }
                }
            } else {
                mPlaceholderImage?.let {
                    it.beGone()
                }
            }
            // The short delay lets the new params lay out before the blur listener recomputes its
            // scroll state.
            postDelayed( {
                calculateScroll()
            }, 10)
        }
    }

    /**
     * Forwards to the blur listener; does nothing before setBlurBottom.
     */
    fun calculateScroll() {
        blurNestScrollLayoutListener?.calculateScroll()
    }

    /**
     * Runs on the main thread and is ignored unless the binding card is visible, so a role that
     * arrives in another state is dropped.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun showParentAccountInfo(role: AccountRole) {
        FCLogUtil.d(TAG, "showParentAccountInfo role= $role")
        if (mIsBindChildLayout?.visibility != View.VISIBLE) return

        setParentPhoto(role.headIcon)
        mParentNameTv?.setText(role.nickName)
        // Rebuilds the spoken description with the new parent name and the child values already
        // shown.
        updateBindChildContentLayout(role.nickName, mChildNameTv?.text.toString(), mChildAccountTv?.text.toString())
    }

    companion object {
        const val TAG = "FC.ChildlessBindingView"
        /**
         * Passed under the "type" key when the guide page is opened.
         */
        const val HOW_TO_GUARD_TYPE = 1
        /**
         * Top margins in dp for a 640 dp window; refreshBreakPointLayout scales them down in
         * proportion for narrower windows.
         */
        const val TOP_MARGIN_SCAN = 100.0f
        const val TOP_MARGIN_HOS_GUARD = 30.0f

        /** The binding wait has run 30 s: the rescan button shows and the tip says so. */
        @JvmStatic
        fun refreshBindingState(view: ChildlessBindingView) {
            view.mReScanAndBindBtn?.visibility = View.VISIBLE
            view.updateIsBindChildContentDescription(true)
        }

        @JvmStatic
        fun invokeLayoutClickListener(listener: (View) -> Unit, v: View) = listener(v)

        /** The "how to guard" button: opens the guide page. */
        @JvmStatic
        fun openHowToGuardPage(v: View) {
            DataCollector.reportHowPageExposure("1")
            val bundle = Bundle()
            bundle.putInt("type", HOW_TO_GUARD_TYPE)
            ARouterWrapper.navigateActivity("/mine/HowToLoginOrGuardActivity", bundle)
        }

        /** The scan card fades while pressed; the touch is not consumed, so the click still fires. */
        @JvmStatic
        fun handleButtonTouch(bindingView: ChildlessBindingView, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> bindingView.doDown(view)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> bindingView.doUp(view)
            }
            return false
        }
    }
}
