/*
 * Abstract fragment base that routes every fragment change through one shared FragmentTransaction
 * field. startFragmentTransaction begins a transaction on the parent fragment manager, runs a
 * caller lambda that calls add, hide, remove, replace or show, then commits and by default clears
 * the field. Those helpers all funnel into transaction(), which places new fragments in the
 * container id held in transactionViewId and tags them with their mTag so getDisplayFragment can
 * find them again. Back presses reach onBackPress through a callback registered in onCreate and
 * enabled only while the fragment is visible. Lifecycle overrides also supply slide animations,
 * theme and fillet updates, responsive-listener registration and window-state dispatch to empty
 * open hooks that subclasses override.
 */
package com.vivo.common

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GridOperationKit
import com.vivo.common.view.MultiStatusView
import gridmanager.GridRuleManager
import gridrule.GridRule
import gridrule.GridRuleAware

/**
 * Subclasses pass their content layout to the Fragment constructor; layoutId is only stored, and
 * the secondary constructor sets it to null. The class is its own touch listener so onViewCreated
 * can make the root view claim touches.
 */
abstract class BaseFragment(
    var layoutId: Int?,
    contentLayoutId: Int
) : Fragment(contentLayoutId), View.OnTouchListener {
    companion object
    {
        const val TAG = "FC.BaseFragment"

        // Bundle key under which transactionViewId is saved in onSaveInstanceState and read back
        // in onCreate.
        const val KEY_TRANSACTION_VIEW_ID = "key_transaction_view_id"
    }

    constructor(contentLayoutId: Int) : this(null, contentLayoutId)

    /**
     * Used as the fragment tag by add and replace and as the log tag; onBackFragment compares it
     * to decide whether to register the back callback.
     */
    abstract val mTag: String

    /**
     * Non-null only inside startFragmentTransaction, or afterwards when needClearTransaction is
     * false; add, hide, remove, replace and show all write to it, so calling them while it is null
     * logs a failure and returns false.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Read-only view used by setMaxLifecycle, which reads it on the target fragment rather than on
     * this one.
     */
    val fragmentTransaction: FragmentTransaction?
       get() =transaction
    /**
     * Container view id that add and replace place fragments into; every added or replacing
     * fragment inherits it, and it is carried across recreation through the saved state.
     */
    var transactionViewId: Int? = null
    /**
     * True when onCreate ran with a saved state, that is when the fragment is being recreated.
     */
    var inLifeCycle: Boolean = false
    private var mConfig: Configuration = Configuration()

    /**
     * Subclasses supply a listener to have it registered with a BaseActivity host in onViewCreated
     * and removed in onDestroy; null means nothing is registered.
     */
    open val mResponsiveStateListener:ResponsiveStateListener? = null

    var mMultiStatusView: MultiStatusView? = null

    /**
     * The lazy block is read at once, so the callback exists from construction; onBackFragment
     * registers it and onHiddenChanged toggles its enabled flag.
     */
    private val onBackPressedCallback: OnBackPressedCallback = lazy {
        BaseFragmentOnBackPressedCallbackClosure1x1(this)
    }.value

    /**
     * Builds the tag list for transactionTo(BackList). backTo inserts at the front, so the last
     * tag added comes first: backTo("A").backTo("B") yields [B, A], and transactionTo then shows B
     * and removes A.
     */
    inner class BackList {
        private val tagList: MutableList<String> = mutableListOf()

        fun backTo(tag: String): BackList {
            tagList.add(0, tag)
            return this
        }

        /**
         * Returns the live list, not a copy, so later backTo calls on the same BackList change a
         * list a caller already holds.
         */
        fun getTags(): List<String> {
            return tagList
        }
    }

    /**
     * Returning "alive" makes onBackPress finish the hosting main activity instead of removing
     * this fragment; any other value, including this default, removes it.
     */
    open fun signWithTag(): String {
        return "normal"
    }

    open fun finishFragment() {
        finishFragment(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
    }

    /**
     * doBeforeFinishFragmentAction runs even when the activity is not alive, because only the
     * transaction step checks checkActivityAlive.
     */
    open fun finishFragment(fragmentTransaction: Int) {
        doBeforeFinishFragmentAction?.invoke()
        startFragmentTransaction(
            action = {
                remove(this, fragmentTransaction)
            }
        )
    }

    /**
     * Removes this fragment and shows the one already registered under tag, replacing its
     * arguments when a bundle is given. If no fragment has that tag,
     * return@startFragmentTransaction leaves the lambda early and startFragmentTransaction still
     * commits the transaction, which by then holds nothing.
     */
    open fun transactionTo(tag: String, bundle: Bundle? = null) {
        if(activity == null)return
        startFragmentTransaction(
            action = {
                val fragment = getDisplayFragment(tag)?:return@startFragmentTransaction
                bundle?.also {
                    fragment.arguments = it
                }
                remove(this, FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                show(fragment, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
        )
    }

    /**
     * Removes this fragment and every fragment named after the first tag, then shows the first
     * one; an empty list does nothing. A tag with no matching fragment makes that remove or show
     * log a failure and return false, while the rest of the transaction is still committed.
     */
    private fun transactionTo(tags: List<String>, bundle: Bundle? = null) {
        if(activity == null || tags.isEmpty())return
        startFragmentTransaction(
            action = {
                remove(this, FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                tags.forEachIndexed { index, tag ->
                    if (index != 0) {
                        remove(getDisplayFragment(tag), FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                val fragment = getDisplayFragment(tags[0])
                bundle?.also {
                    fragment?.arguments = it
                }
                show(fragment, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
        )
    }

    open fun transactionTo(backList: BackList, bundle: Bundle? = null) {
        transactionTo(backList.getTags(), bundle)
    }

    /**
     * Stacks the target on top: this fragment is hidden with the close transition and the target
     * is added into transactionViewId with the open transition, so this one stays in the manager
     * and can be shown again.
     */
    open fun transactionTo(fragment: BaseFragment?) {

        if(activity == null || fragment == null)return
        startFragmentTransaction(action = {
            hide(this)
            add(fragment)
        })
    }


    /**
     * Window-state hooks called by adaptLayout; all are empty here, and subclasses override the
     * ones whose layout differs.
     */
    open fun smallWindow() {}
    open fun landScape() {}
    open fun landScapeInMultiWindowModeOneSecond() {}
    open fun landScapeInMultiWindowModeOneThird() {}
    open fun landScapeInMultiWindowModeTwoThirds() {}
    open fun portTrait() {}
    open fun portTraitInMultiWindowModeOneSecond() {}
    open fun portTraitInMultiWindowModeOneThird() {}
    open fun portTraitInMultiWindowModeTwoThirds() {}

    open fun foldWindow() {}

    /**
     * Optional hook run at the start of finishFragment(Int), before the removal transaction.
     */
    var doBeforeFinishFragmentAction: (() -> Unit)? = null
    /**
     * Invoked with this fragment by doInLifeCycle and by nothing else in this class.
     */
    var doInLifeCycleAction: ((baseFragment: BaseFragment) -> Unit)? = null

    /**
     * Alive only when the host is a BaseActivity that reports itself alive; every transaction and
     * fragment lookup here depends on this, so in any other host they do nothing or return null.
     */
    fun checkActivityAlive(): Boolean {
        return if (activity != null && activity is BaseActivity
        ) (activity as BaseActivity).checkActivityAlive() else false
    }

    /**
     * Registers the back callback with this fragment as lifecycle owner, so the dispatcher drops
     * it when the fragment is destroyed. The fragment whose mTag is FC.TimeManagerFragment gets no
     * callback from here.
     */
    private fun onBackFragment() {
        if(!checkActivityAlive())return
        if(mTag == "FC.TimeManagerFragment"){
            return
        }
        requireActivity().onBackPressedDispatcher.addCallback(this,onBackPressedCallback)
    }

    /**
     * Decides between finishing the whole main activity and removing only this fragment.
     */
    open fun onBackPress() {
        FCLogUtil.d(TAG, "onBackPress")
        // Precedence reads as (card enabled and inner screen) or pad, and then not isShowPhone; on
        // those layouts back finishes the main activity, provided the host implements
        // MainActivityActionExposeInterface and is neither finishing nor destroyed.
        if((CommonUtil.isCardEnable() && DeviceUtil.isNexInnerScreenn(context) || DeviceUtil.isPad()) &&
           !DeviceUtil.isShowPhone(context)){
            if (activity != null && !requireActivity().isFinishing
                && !requireActivity().isDestroyed) {
                if (activity is MainActivityActionExposeInterface) {
                    val activityActionExposeInterface =
                        activity as MainActivityActionExposeInterface
                    activityActionExposeInterface.finishMainActivity()
                }
            }
            // Returns even when nothing was finished, so finishFragment is never reached on these
            // layouts.
            return
        }
        if("alive" == signWithTag()){
            if (activity != null && !requireActivity().isFinishing
                && !requireActivity().isDestroyed) {
                (activity as? MainActivityActionExposeInterface)?.finishMainActivity()
            }
        }else{
            finishFragment()
        }
    }

    open fun onActivityFromForegroundToBackground() {

    }

    open fun onActivityFromBackgroundToForeground() {

    }

    /**
     * Looks up by the tag transaction() assigned from mTag; returns null when the activity is not
     * alive or no fragment has that tag.
     */
    fun getDisplayFragment(tag: String): BaseFragment? {
        return if (!checkActivityAlive()) null else parentFragmentManager.findFragmentByTag(tag) as BaseFragment?
    }

    /**
     * Looks up the fragment currently attached to the given container id in the parent manager.
     */
    fun getDisplayFragment(transactionViewId: Int):BaseFragment? {
        return if (!checkActivityAlive()) null else parentFragmentManager.findFragmentById(transactionViewId) as BaseFragment?
    }

    /**
     * Card offsets in pixels, chosen by whether card mode is enabled; they use requireContext, so
     * reading them before attach throws.
     */
    val torviriaCardOuterOffset:Int
        get() = if (CommonUtil.isCardEnable()) {
            requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
        } else {
            requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
        }
    val torviriaCardInnerOffset:Int
        get() = if (CommonUtil.isCardEnable()) {
            requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0)
        } else {
            requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        FCLogUtil.d(mTag, "onCreate")
        // Set before super.onCreate so it already reflects recreation during the rest of creation.
        inLifeCycle = savedInstanceState != null
        if(null != savedInstanceState) {
            // Bundle.getInt returns 0 when the key is absent, which is the case when
            // transactionViewId was null at save time.
            transactionViewId = savedInstanceState.getInt(KEY_TRANSACTION_VIEW_ID)
        }
        super.onCreate(savedInstanceState)
        // Kept as the baseline for diff in onConfigurationChanged. It is a copy, not the
        // resources' own object.
        mConfig = Configuration(resources.configuration)
        // Back handling is wired once per fragment instance here; onHiddenChanged later only flips
        // whether the callback is enabled.
        onBackFragment()
    }

    /**
     * Maps the two standard transitions to slide animations with fixed durations and a 159-pixel
     * side shift. Any other transit, or a null from an overridden factory, falls back to
     * fragmentTransactionAnimationDefault, so a non-null animation results unless that default is
     * overridden to return null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return when(transit){
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                if(enter){
                    fragmentTransactionAnimationOpenEnter(310L)
                }else{
                    fragmentTransactionAnimationOpenExit(360L, -159F)
                }
            }
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                if(enter){
                    fragmentTransactionAnimationCloseEnter(360L, -159F)
                }else{
                    fragmentTransactionAnimationCloseExit(310L)
                }
            }
            else -> { null }
        } ?: fragmentTransactionAnimationDefault()
    }

    //fragment跳转打开的动画，下个fragment的enter和上个fragment的exit
    open fun fragmentTransactionAnimationOpenEnter(duration:Long = 350L): Animation? {
        // Type 1 is RELATIVE_TO_SELF, so the fragment slides in from one own width to the right to
        // its resting place; fillAfter keeps the end position once the animation ends.
        val animation =
            TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f)
        animation.setDuration(duration)
        animation.setFillAfter(true)
        animation.setInterpolator(PathInterpolator(0.31f, 0.31f, 0.3f, 1.0f))
        return animation
    }

    open fun fragmentTransactionAnimationOpenExit(duration:Long = 250L, translateXValue:Float = -54F): Animation? {
        // Type 0 is ABSOLUTE, so translateXValue is in pixels: from onCreateAnimation the outgoing
        // fragment drifts 159 px left over 360 ms while Y stays put.
        val animation =
            TranslateAnimation(0, 0.0f, 0, translateXValue, 1, 0.0f, 1, 0.0f)
        animation.setInterpolator(PathInterpolator(0.31f, 0.31f, 0.3f, 1.0f))
        animation.setDuration(duration)
        animation.setFillAfter(true)
        return animation
    }

    //fragment跳转关闭的动画，上个fragment的enter和下个fragment的exit
    open fun fragmentTransactionAnimationCloseEnter(duration:Long = 350L, translateXValue:Float = -54F): Animation? {
        // Reverse of the open exit: the revealed fragment starts translateXValue pixels to the
        // side and returns to 0, using a different easing curve from the other three.
        val animation =
            TranslateAnimation(0, translateXValue, 0, 0.0f, 1, 0.0f, 1, 0.0f)
        animation.setInterpolator(PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f))
        animation.setDuration(duration)
        animation.setFillAfter(true)
        return animation
    }

    open fun fragmentTransactionAnimationCloseExit(duration:Long = 250L): Animation? {
        // Slides the closing fragment from its place out by one own width to the right.
        val animation =
            TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f)
        animation.setDuration(duration)
        animation.setFillAfter(true)
        animation.setInterpolator(PathInterpolator(0.31f, 0.31f, 0.3f, 1.0f))
        return animation
    }

    open fun fragmentTransactionAnimationDefault(): Animation? {
        // Zero-distance translation that acts as a no-op animation so onCreateAnimation has a
        // result for other transits.
        return TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when set; onCreate shows what an unsaved id reads back as.
        transactionViewId?.also {
            outState.putInt(KEY_TRANSACTION_VIEW_ID, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root background is painted unless a subclass opts out; the color resource depends on
        // card mode.
        if (enableCardBackground()) {
            val color =
                if (CommonUtil.isCardEnable()) R.color.torviria_theme_background_color_white_rom15_0 else R.color.torviria_theme_background_color_white
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
        }
        // Touches that no child consumes are claimed by the root, so they do not fall through to
        // views of fragments stacked beneath in the same container.
        view.setOnTouchListener(this)
        addResponsiveStateListener()
    }

    /**
     * Always consumes the event; onViewCreated installs this on the root view.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Diffs against the previous copy, then stores a fresh copy so the next change is compared
        // with this one rather than with the configuration at creation.
        val diffBits = newConfig.diff(mConfig)
        mConfig = Configuration(newConfig)
        // Only the CONFIG_ASSETS_PATHS bit triggers a refresh; system colors are reloaded before
        // the dark or light variant is chosen and passed to adapterSystemColor.
        if((diffBits.and(CommonUtil.CONFIG_ASSETS_PATHS))!=0){
            //主题变化更换资源
            CommonUtil.initSystemColor(requireContext())
            adapterSystemColor(if(CommonUtil.isDarkMode(requireContext()))CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        }
    }

    override fun onStart() {
        super.onStart()
        // SystemFilletManager.mSystemFilletLevel is shared, so once one fragment records a new
        // level, fragments starting later see no difference and are not notified; the check runs
        // only when DeviceUtil.isOS4_0() is true.
        val level = SystemFilletManager.filletLevel()
        if(DeviceUtil.isOS4_0() && SystemFilletManager.mSystemFilletLevel != level){
            adapterSystemFilletLevel(level)
            SystemFilletManager.mSystemFilletLevel = level
        }
    }

    /**
     * Receives the new fillet level from onStart; empty by default.
     */
    open fun adapterSystemFilletLevel(filletLevel: Int) {

    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
    }
    /**
     * Receives the system color chosen in onConfigurationChanged; empty by default.
     */
    open fun adapterSystemColor(@ColorInt color:Int){

    }

    open fun enableCardMarginHorizontal(): Boolean {
        return true
    }

    /**
     * Returning false leaves the root view background untouched in onViewCreated.
     */
    open fun enableCardBackground(): Boolean {
        return true
    }

    open fun doInLifeCycle() {
        doInLifeCycleAction?.invoke(this)
    }

    /**
     * Dispatches the current window state to one hook; full-screen portrait and landscape go
     * through the fold check first, and any unlisted state falls back to portTrait.
     */
    open fun adaptLayout(){
        when (DeviceUtil.getActivityWindowState(context)) {
            ActivityWindowState.PORTRAIT_FULL_SCREEN -> adaptPortTrait()
            ActivityWindowState.PORTRAIT_ONE_THIRD -> portTraitInMultiWindowModeOneThird()
            ActivityWindowState.PORTRAIT_ONE_SECOND -> portTraitInMultiWindowModeOneSecond()
            ActivityWindowState.PORTRAIT_TWO_THIRDS -> portTraitInMultiWindowModeTwoThirds()
            ActivityWindowState.LANDSCAPE_FULL_SCREEN -> adaptLandScape()
            ActivityWindowState.LANDSCAPE_ONE_THIRD -> landScapeInMultiWindowModeOneThird()
            ActivityWindowState.LANDSCAPE_ONE_SECOND -> landScapeInMultiWindowModeOneSecond()
            ActivityWindowState.LANDSCAPE_TWO_THIRDS -> landScapeInMultiWindowModeTwoThirds()
            ActivityWindowState.SMALL_WINDOW -> smallWindow()
            else -> portTrait()
        }
    }
    /**
     * On a foldable device that is not on its inner screen, foldWindow replaces the landscape
     * hook.
     */
    private fun adaptLandScape() {
        if (isNexFold() && !isNexInnerScreen()) {
            foldWindow()
            return
        }
        landScape()
    }


    private fun adaptPortTrait() {
        if (isNexFold() && !isNexInnerScreen()) {
            foldWindow()
            return
        }
        portTrait()
    }

    /**
     * Unregisters the responsive listener first; a failure in the status view's own teardown is
     * logged and swallowed so destruction continues.
     */
    override fun onDestroy() {
        removeResponsiveStateListener()
        super.onDestroy()
        try {
            mMultiStatusView?.onDestroy()
        } catch (e: Exception) {
            FCLogUtil.e(
                TAG,
                "error:" + e.message
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FCLogUtil.d(mTag, "onHiddenChanged hidden = $hidden")
        // A hidden fragment stops intercepting back presses, leaving them to other enabled
        // callbacks.
        setOnBackPressedCallbackEnabled(!hidden)
    }

    fun setOnBackPressedCallbackEnabled(isEnabled: Boolean) {
        FCLogUtil.d(TAG, "setOnBackPressedCallbackEnabled isEnabled = $isEnabled")
        onBackPressedCallback.isEnabled = isEnabled
    }

    fun getBackPressedCallbackEnabled(): Boolean {
        return onBackPressedCallback.isEnabled
    }

    /**
     * Convenience overload that clears the shared transaction after the action.
     */
    fun startFragmentTransaction(action: (() -> Unit)? = null) {
        startFragmentTransaction(action, true)
    }

    /**
     * Does nothing when the activity is not alive. A transaction is begun even when action is
     * null, but only an action triggers a commit; with needClearTransaction false the transaction
     * stays readable through fragmentTransaction.
     */
    fun startFragmentTransaction(
        action: (() -> Unit)? = null,
        needClearTransaction: Boolean
    ) {
        if (!checkActivityAlive()){
            return
        }
        transaction = parentFragmentManager.beginTransaction()
        action?.also {
            it()
            // While state is not yet saved the change runs synchronously, so getDisplayFragment
            // and views see it at once; otherwise it is queued with commitAllowingStateLoss.
            if (!parentFragmentManager.isStateSaved) {
                actionCommitNowAllowingStateLoss()
            } else {
                actionCommitAllowingStateLoss()
            }
        }
        if (needClearTransaction) {
            transaction = null
        }
    }

    /**
     * The commit variants act on the shared field and do nothing when it is null; overriding the
     * two used by startFragmentTransaction changes how every transaction here is committed.
     */
    open fun actionCommit() {
        transaction?.commit()
    }

    open fun actionCommitAllowingStateLoss() {
        transaction?.commitAllowingStateLoss()
    }

    open fun actionCommitNow() {
        transaction?.commitNow()
    }

    open fun actionCommitNowAllowingStateLoss() {
        transaction?.commitNowAllowingStateLoss()
    }

    /**
     * Shared body for the five helpers: logs and returns false when no transaction is open or the
     * fragment is null, otherwise sets the transition and applies the action string. An
     * unrecognised action string still returns true after only setting the transition.
     */
    open fun transaction(fragment:BaseFragment? , action: String, fragmentTransactionType:Int): Boolean {
        if(transaction == null || fragment == null) {
            FCLogUtil.e(
                TAG, "transaction failed: action=" + action + " transaction=null or fragment=null"
            )
            return false
        }
        transaction?.setTransition(fragmentTransactionType)
        when(action){
            "add" ->{
                // add and replace need this fragment's container id; without it the call logs and
                // returns false, after the transition has already been set.
                val id:Int = transactionViewId ?: run {
                    FCLogUtil.e(
                        TAG,
                        "transaction failed: action=add transactionViewId=null tag=" + fragment.mTag
                    )
                    return false
                }
                // The new fragment inherits the container so its own later add or replace calls
                // target the same view; its mTag becomes the tag getDisplayFragment(String)
                // searches for.
                fragment.transactionViewId = id
                transaction?.add(id, fragment, fragment.mTag)
            }
            "hide" ->{
                transaction?.hide(fragment)
            }
            "remove" ->{
               transaction?.remove(fragment)
            }
            "replace" -> {
                val id:Int = transactionViewId ?: run {
                    FCLogUtil.e(
                        TAG,
                        "transaction failed:action=replace transactionViewId=null tag=" + fragment.mTag + " "
                    )
                    return false
                }
                fragment.transactionViewId = id
                transaction?.replace(id, fragment, fragment.mTag)
            }
            "show" -> {
                transaction?.show(fragment)
            }
        }
        return true
    }

    /**
     * Default transitions: add and show use open, hide and remove use close, and replace uses 0,
     * meaning no transition.
     */
    fun add(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    ):Boolean{
     return transaction(fragment,"add", fragmentTransactionType)
    }

    fun hide(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
    ) :Boolean{
        return transaction(fragment,"hide", fragmentTransactionType)
    }

    fun remove(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
    ):Boolean{
        return transaction(fragment,"remove", fragmentTransactionType)
    }

    fun replace(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = 0
    ):Boolean{
        return transaction(fragment,"replace", fragmentTransactionType)
    }

    fun show(
        fragment: BaseFragment?,
        fragmentTransactionType: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    ) :Boolean{
        return transaction(fragment,"show", fragmentTransactionType)
    }


    // 设置Fragment的生命周期
    fun setMaxLifecycle(fragment: BaseFragment?, state: Lifecycle.State){
        // Uses the target fragment's own fragmentTransaction, which is non-null only while that
        // fragment is inside startFragmentTransaction or kept one with needClearTransaction false;
        // otherwise nothing happens.
        fragment?.also {
            it.fragmentTransaction?.setMaxLifecycle(fragment, state)
        }
    }

    /**
     * 移除栅格规则
     * @param adapterView 需要移除规则的view
     * @param removeAll view为空时是否清除所有规则
     */
    fun removeGrid(adapterView: View? = null, removeAll: Boolean = false) {
        // A BaseActivity host handles removal itself; otherwise a single view's rule is cleared
        // through GridRuleManager, or every rule when the view is null and removeAll is true, and
        // a null view with removeAll false does nothing.
        if (activity is BaseActivity) {
            (activity as BaseActivity).removeGrid(adapterView, removeAll)
        } else {
            if (adapterView != null) {
                GridOperationKit.getInstance()
                FCLogUtil.d(
                    "FC.GridOperationKit",
                    "[clearGridRuleByView] - clear grid rule, view is " + adapterView.javaClass.name
                )
                GridRuleManager.getInstance().clearGridRule(adapterView)
            } else if (removeAll) {
                GridOperationKit.getInstance().clearGridRules()
            }
        }
    }

    /**
     * @param adapterView 需要适配的view
     * @param gridRule 栅格规则
     */
    fun adaptGrid(adapterView: View?, gridRule: GridRule = GridOperationKit.obtainNormalRule(null, null, null, null, true)) {
        // The default rule is built anew on each call that omits gridRule. Outside a BaseActivity
        // host, views implementing GridRuleAware bind the rule themselves, other views have
        // GridRuleManager apply it, and a null view is ignored.
        if (activity is BaseActivity) {
            (activity as BaseActivity).adaptGrid(adapterView, gridRule)
        } else {
            GridOperationKit.getInstance()
            if (adapterView != null) {
                if (adapterView is GridRuleAware) {
                    FCLogUtil.d("FC.GridOperationKit", "[doGrid] - view is IGridRule")
                    adapterView.bindGridRule(gridRule)
                } else {
                    FCLogUtil.d("FC.GridOperationKit", "[doGrid] - view is normal view")
                    GridRuleManager.getInstance().applyGridRule(adapterView, gridRule)
                }
            }
        }
    }

    /**
     * Forwards the pause to the status view when one has been assigned.
     */
    override fun onPause() {
        super.onPause()
        mMultiStatusView?.onPause()
    }

    /**
     * Registration needs a BaseActivity host; in any other host the listener is not added, and
     * removal below is skipped the same way.
     */
    private fun addResponsiveStateListener(){
        mResponsiveStateListener?.also {
            (activity as? BaseActivity)?.addResponsiveStateListener(it)
        }
    }

    private fun removeResponsiveStateListener(){
        mResponsiveStateListener?.also {
            (activity as? BaseActivity)?.removeResponsiveStateListener(it)
        }
    }

    /**
     * Each check reads the window state afresh and compares by identity against the same states
     * adaptLayout dispatches on.
     */
    fun isFullPortTrait(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.PORTRAIT_FULL_SCREEN
    }

    fun isFullLandScape(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.LANDSCAPE_FULL_SCREEN
    }

    fun isPortTraitInMultiWindowModeOneThird(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.PORTRAIT_ONE_THIRD
    }

    fun isPortTraitInMultiWindowModeOneSecond(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.PORTRAIT_ONE_SECOND
    }

    fun isPortTraitInMultiWindowModeTwoThirds(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.PORTRAIT_TWO_THIRDS
    }

    fun isLandScapeInMultiWindowModeOneThird(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.LANDSCAPE_ONE_THIRD
    }

    fun isLandScapeInMultiWindowModeOneSecond(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.LANDSCAPE_ONE_SECOND
    }

    fun isLandScapeInMultiWindowModeTwoThirds(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.LANDSCAPE_TWO_THIRDS
    }

    fun isSmallWindow(): Boolean {
        return DeviceUtil.getActivityWindowState(context) === ActivityWindowState.SMALL_WINDOW
    }

    fun isPad(): Boolean {
        return DeviceUtil.isPad()
    }

    fun isNexFold(): Boolean {
        return DeviceUtil.isFoldable()
    }

    fun isNexInnerScreen(): Boolean {
        // Checks context first because requireContext throws when the fragment is not attached.
        return context != null && DeviceUtil.isNexInnerScreenn(requireContext())
    }

    /**
     * 适配MultiStatusView底部的margin
     */
    fun adapterMultiStatusViewMargin() {
        if(context == null){
            return
        }
        // The margin is written only when it differs from the bottom navigation height; a status
        // view whose layout params are not margin params counts as 0 in this check.
        val bottomNavHeight = requireContext().resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
        if (mMultiStatusView != null &&
            ((mMultiStatusView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) == bottomNavHeight) {
            return
        }
        mMultiStatusView?.also { multiStatusView ->
            val lp = multiStatusView.layoutParams as ViewGroup.MarginLayoutParams
            // The top margin is reset to 0 together with the new bottom margin, and layoutParams
            // is reassigned so the view requests a new layout.
            lp.topMargin = 0
            lp.bottomMargin = bottomNavHeight
            multiStatusView.layoutParams = lp
        }
    }

}
