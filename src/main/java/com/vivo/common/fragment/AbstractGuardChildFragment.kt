/*
 * Base fragment for the child pages of a guard screen, running coroutines on a main-thread scope
 * that onDestroy cancels. It tracks which child account it shows. An account set on it or restored
 * from saved state wins over the shared ChildDataModel one, and that account and the layout id are
 * saved across recreation. A parent-supplied callback stops the parent's loading indicator, and
 * the init-request flag keeps failed loads from stopping it until one load succeeds. Layout
 * helpers size the list's bottom padding and the status view's margins from device form,
 * breakpoint and minor-guide state. A change in inner-screen state closes dialogs and calls
 * nexSwitch.
 */
package com.vivo.common.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.BaseFragment
import com.vivo.common.R
import com.vivo.common.interfaces.GuardChildFragmentActionInterface
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FragmentAnimationUtils
import com.vivo.common.view.FCToolbar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Subclasses must implement closeDialog and may override nexSwitch; coroutines launched from this
 * fragment run on the main dispatcher until onDestroy cancels the scope.
 */
abstract class AbstractGuardChildFragment(layoutId: Int? = null, contentLayoutId: Int) :
    BaseFragment(layoutId, contentLayoutId), CoroutineScope by MainScope() {
    /**
     * Set by the parent and cleared in onDestroy so the parent's lambda is not kept after
     * destruction.
     */
    private var parentLoading: (() -> Unit)? = null
    /**
     * True while the default child's first request is pending; read and cleared by
     * invokeStopParentLoading.
     */
    private var isInitRequest = AtomicBoolean(false)
    /**
     * Empty means no account was chosen for this page, so getChildAccount falls back to the shared
     * model.
     */
    private var mCurrentChildAccountId: String = ""
    /**
     * Last seen inner-screen state, compared in onConfigurationChanged to detect a switch.
     */
    var deviceStatus: Boolean = false
    var mCallBack: GuardChildFragmentActionInterface? = null

    /** The guard page's actions that the child page calls back into. */
    fun setCallBack(callBack: GuardChildFragmentActionInterface?) {
        mCallBack = callBack
    }

    /**
     * Returns the page's own account when set, e.g. "a1" gives "a1"; when it is empty, each call
     * reads the current child account from ChildDataModel.
     */
    fun getChildAccount(): String {
        return mCurrentChildAccountId.ifEmpty { ChildDataModel.getInstance().childAccount }
    }

    fun setChildAccount(childAccountId: String) {
        mCurrentChildAccountId = childAccountId
    }

    fun setDefaultChildFragmentIsInitRequest() {
        isInitRequest.set(true)
    }

    fun setStopParentLoading(stopParentLoading: () -> Unit) {
        parentLoading = stopParentLoading
    }

    /**
     * On success it always stops the parent loading and clears the init flag, so later failures
     * stop it too. On failure it stops loading only when no init request is pending; e.g. after
     * setDefaultChildFragmentIsInitRequest a failed first load leaves the parent loading until a
     * success.
     */
    fun invokeStopParentLoading(isSuccess: Boolean) {
        if (isSuccess) {
            parentLoading?.invoke()
            isInitRequest.set(false)
        } else {
            if (!isInitRequest.get()) {
                parentLoading?.invoke()
            }
        }
    }

    /**
     * Does nothing without a context or list. In a small-height breakpoint the bottom padding is
     * the card offset, plus the bottom nav height unless the minor guide is showing. Otherwise it
     * is the bottom nav height plus navigation bar height on inner-screen or pad devices not in
     * phone display, else 0, plus the card bottom offset when cards are enabled.
     */
    fun setGuardAppListPadding(recyclerView: VRecyclerView?) {
        context?.let { ctx ->
            recyclerView?.apply {
                val deltaMargin = if (BreakPointUtils.isHeightSmallLevel()) {
                    if (MinorGuideManager.getInstance().isMinorGuide()) {
                        ctx.resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
                    } else {
                        ctx.resources.getDimension(R.dimen.bottom_nav_height).toInt() +
                                ctx.resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
                    }
                } else {
                    val bottomTab = if ((DeviceUtil.isNexInnerScreenn(ctx) || DeviceUtil.isPad())
                        && !DeviceUtil.isShowPhone(ctx)
                    ) {
                        ctx.resources.getDimension(R.dimen.bottom_nav_height).toInt() + CommonUtil.getNavigationBarHeight(ctx)
                    } else 0
                    if (CommonUtil.isCardEnable()) {
                        bottomTab + ctx.resources.getDimension(R.dimen.torviria_card_bottom_offset).toInt()
                    } else {
                        bottomTab
                    }
                }

                setPaddingRelative(paddingStart, paddingTop, paddingEnd, deltaMargin)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.apply {
            // Baseline that onConfigurationChanged compares against.
            deviceStatus = DeviceUtil.isNexInnerScreenn(this)
        }
        // Restores the account only when non-empty, so an empty saved value keeps the current one.
        savedInstanceState?.getString("notiChildAccount")?.apply {
            if (this.isNotEmpty()) {
                mCurrentChildAccountId = this
            }
        }
        savedInstanceState?.apply {
            // "layoutId" is saved only when getLayoutId() is non-null, so a null one stays null.
            if (containsKey("layoutId")) this@AbstractGuardChildFragment.layoutId = getInt("layoutId")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Closes all of this page's dialogs whenever it becomes hidden.
            closeDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        parentLoading = null
        // Cancels the MainScope, stopping every coroutine launched from this fragment.
        cancel()
    }

    override fun enableCardMarginHorizontal(): Boolean {
        return false
    }

    /**
     * Touches layout params only when the top or bottom margin differs, so an unchanged margin
     * triggers no relayout; reassigning layoutParams makes the view apply them. The unchecked
     * casts require the view's params to be MarginLayoutParams.
     */
    private fun updateMultiStatusViewMargin(marginTop: Int, marginBottom: Int) {
        FCLogUtil.d(mTag, "updateStatusViewMargin")
        val multiStatusView = mMultiStatusView
        if (multiStatusView != null) {
            val typeMarginTop = (multiStatusView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val typeMarginBottom = (multiStatusView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            if (typeMarginTop != marginTop || typeMarginBottom != marginBottom) {
                (multiStatusView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = marginTop
                (multiStatusView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = marginBottom
                multiStatusView.layoutParams = multiStatusView.layoutParams as ViewGroup.MarginLayoutParams
            }
        }
    }

    /**
     * Phone display or minor guide gives no margins. A small-height breakpoint gives a top margin
     * of the toolbar's measured height and a bottom margin of the bottom nav height unless phone
     * display. Otherwise only the bottom nav height is set as bottom margin.
     */
    fun adapterMultiStatusView(toolbar: FCToolbar?) {
        FCLogUtil.d(mTag, "adapterMultiStatusView, isHeightSmallLevel: ${BreakPointUtils.isHeightSmallLevel()}")
        context?.apply {
            if (DeviceUtil.isShowPhone(this) || MinorGuideManager.getInstance().isMinorGuide()) {
                updateMultiStatusViewMargin(0, 0)
            } else if (BreakPointUtils.isHeightSmallLevel()) {
                // Wait for the toolbar to be measured before using its height as the top margin
                toolbar?.post {
                    updateMultiStatusViewMargin(
                        toolbar?.measuredHeight ?: 0,
                        if (!DeviceUtil.isShowPhone(this)) this.resources.getDimensionPixelSize(R.dimen.bottom_nav_height) else 0
                    )
                }
            } else {
                updateMultiStatusViewMargin(0, this.resources.getDimensionPixelSize(R.dimen.bottom_nav_height))
            }
        }
    }

    /**
     * Returns null when detached, finishing or destroyed; otherwise the host must implement
     * MainActivityActionExposeInterface or the cast throws.
     */
    fun getGuardLayoutId(): Int? {
        return if ((activity != null && !requireActivity().isFinishing && !(requireActivity()).isDestroyed)) {
            (activity as MainActivityActionExposeInterface).guardLayoutId
        } else null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves even an empty account; onCreate ignores empty values on restore.
        outState.putString("notiChildAccount", mCurrentChildAccountId)
        layoutId?.let { outState.putInt("layoutId", it) }
    }

    override fun doInLifeCycle() {
        super.doInLifeCycle()
        // Only the page tagged guard_first_child registers an action that calls the host's
        // adaptNavTalkback(false) before the fragment finishes.
        if (signWithTag() == "guard_first_child") {
            FragmentAnimationUtils.setDoBeforeFinishFragmentAction(this) {
                (activity as MainActivityActionExposeInterface?)?.adaptNavTalkback(false)
            }
        }
    }

    /**
     * Called when the inner-screen state changes; does nothing unless overridden.
     */
    open fun nexSwitch() { }

    /**
     * 关闭所有弹窗
     */
    abstract fun closeDialog()

    /**
     * Acts only on a real change of inner-screen state: closes dialogs, runs nexSwitch, then
     * stores the new state so later configuration changes without a switch do nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        context?.apply {
            val isNexInnerScreenn = DeviceUtil.isNexInnerScreenn(this)
            if (deviceStatus != isNexInnerScreenn) {
                closeDialog()
                nexSwitch()
                deviceStatus = isNexInnerScreenn
            }
        }
    }
}
