/*
 * Places the home page cards of a ConstraintLayout once that layout has reported a global layout
 * pass, so its real pixel width can drive every card size. The listener removes itself, clones the
 * layout's current constraints into a ConstraintSet, and rewires the child container and the cards
 * below it into one of two grids, chosen by whether the fragment's attentiveness view is visible.
 * As each card is positioned, the matching fragment view is resized by a ratio that
 * GridOperationKit derives from the card's pixel size. The set is then applied, with a transition
 * on tablets the first time only, and the fragment is told to show its content.
 */
package com.vivo.familycare.view

import android.transition.TransitionManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GridOperationKit
import com.vivo.familycare.R
import com.vivo.usage_stats.widget.CommonUseAppListView
import com.vivo.usage_stats.widget.EyeProtectView
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView

// Rebuilds the home card constraints once the layout has been measured with its final width
class HomeFragmentAdapterInnerNexScreenClosure1x1(
    private val layout: ConstraintLayout,
    private val fragment: HomeFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs on the UI thread after a layout pass. Each card's width and height are recomputed from
     * layout.width through homeCardSize or homeCardSpanSize, always with the same interval dimen
     * and a count of 3.
     */
    override fun onGlobalLayout() {
        // Unregisters first so this body runs once per registration. applyTo below changes
        // constraints and causes another layout pass, which would call back here again if the
        // listener were still attached.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Read after measuring, so it is the final width and not 0. The rest of the method reads
        // layout.width again rather than this local value.
        val width = layout.width
        // gridIndent prints as "null" when homeChildInfoLayout is null; the message is logged at
        // error level regardless.
        FCLogUtil.e(
            "FC.BaseFragment",
            "home change -- adapterInnerNexScreen -- width is $width -- gridIndent is ${fragment.homeChildInfoLayout?.gridIndent}"
        )
        // Runs before the clone, so the cloned set reflects any layout params this call has
        // already put on the children.
        fragment.setMarginAndHeight()
        val set = ConstraintSet()
        // Cloning copies the constraints of every child, so views this method never touches keep
        // their current placement when the set is applied.
        set.clone(layout)
        // Only TOP, END and START are cleared for each card. BOTTOM keeps whatever the clone
        // brought in.
        set.clear(R.id.home_child_container, ConstraintSet.TOP)
        set.clear(R.id.home_child_container, ConstraintSet.END)
        set.clear(R.id.home_child_container, ConstraintSet.START)
        // The container spans the full parent width, and its height is the single-card size for a
        // grid of 3.
        set.constrainWidth(R.id.home_child_container, layout.width)
        set.constrainHeight(R.id.home_child_container, homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3))
        set.connect(R.id.home_child_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        set.connect(R.id.home_child_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        set.connect(R.id.home_child_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

        // The status view is scaled from the same card size used for the container's height, so
        // its contents match the slot it occupies.
        fragment.mChildStatusView?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3)),
            false)
        // A null attentiveness view yields a null visibility, which is not VISIBLE, so the else
        // layout is used.
        if (fragment.mAttentivenessView?.visibility == View.VISIBLE) {
            (fragment.mEyeProtectView as EyeProtectView).lociChangSwitch(true)
            // Visible case, second row: the eye protect card sits on the left and is chained
            // END-to-START with the common app card on its right.
            set.clear(R.id.home_eye_protect, ConstraintSet.TOP)
            set.clear(R.id.home_eye_protect, ConstraintSet.END)
            set.clear(R.id.home_eye_protect, ConstraintSet.START)
            set.clear(R.id.home_attentiveness_time, ConstraintSet.TOP)
            set.clear(R.id.home_attentiveness_time, ConstraintSet.END)
            set.clear(R.id.home_attentiveness_time, ConstraintSet.START)
            // The eye protect card is square, one single-card size in each direction.
            set.constrainWidth(R.id.home_eye_protect, homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3))
            set.constrainHeight(R.id.home_eye_protect, homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3))
            // Both second-row cards hang one interval below the child container, which puts them
            // on the same row.
            set.connect(R.id.home_eye_protect, ConstraintSet.TOP, R.id.home_child_container, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            set.connect(R.id.home_eye_protect, ConstraintSet.END, R.id.home_common_app, ConstraintSet.START, 0)
            set.connect(R.id.home_eye_protect, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

            // Scaled by the same single-card size that was used for its width and height.
            fragment.mEyeProtectView?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3)))
            set.clear(R.id.home_common_app, ConstraintSet.TOP)
            set.clear(R.id.home_common_app, ConstraintSet.END)
            set.clear(R.id.home_common_app, ConstraintSet.START)
            // Two thirds of the width left after one gap. For example, a width of 1080 and an
            // interval of 24 give 2 * 1056 / 3 = 704; integer division truncates any remainder.
            set.constrainWidth(R.id.home_common_app, 2* (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval)) /3)
            set.constrainHeight(R.id.home_common_app, homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3))
            set.connect(R.id.home_common_app, ConstraintSet.TOP, R.id.home_child_container, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            set.connect(R.id.home_common_app, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            // The interval margin on this START link is the gap between the two second-row cards.
            set.connect(R.id.home_common_app, ConstraintSet.START, R.id.home_eye_protect, ConstraintSet.END, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))

            // The small map is scaled by the single-card size here, but by the span size in the
            // else layout.
            fragment.mSmallCustomMap?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSize(fragment, R.dimen.childs_container_horizontal_interval, layout.width, 3)))

            // Third row: the usage card, usage time card and attentiveness time card are chained
            // left to right, each a span-2 square, each one interval below the eye protect card.
            set.clear(R.id.home_usage_card, ConstraintSet.TOP)
            set.clear(R.id.home_usage_card, ConstraintSet.END)
            set.clear(R.id.home_usage_card, ConstraintSet.START)
            set.constrainWidth(R.id.home_usage_card, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.constrainHeight(R.id.home_usage_card, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.connect(R.id.home_usage_card, ConstraintSet.TOP, R.id.home_eye_protect, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            set.connect(R.id.home_usage_card, ConstraintSet.END, R.id.home_usage_time, ConstraintSet.START, 0)
            set.connect(R.id.home_usage_card, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

            (fragment.mUsageTimeView as TimeManagerUsageTimeView?)?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))
            // Width and height can be set before the clears, because clearing an anchor removes
            // only that side's connection, not the view's dimensions.
            set.constrainWidth(R.id.home_usage_time, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.constrainHeight(R.id.home_usage_time, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.clear(R.id.home_usage_time, ConstraintSet.TOP)
            set.clear(R.id.home_usage_time, ConstraintSet.END)
            set.clear(R.id.home_usage_time, ConstraintSet.START)
            set.connect(R.id.home_usage_time, ConstraintSet.TOP, R.id.home_eye_protect, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            // Linking the END to the next card's START, plus START links pointing back, makes the
            // three cards a horizontal chain between the parent edges.
            set.connect(R.id.home_usage_time, ConstraintSet.END, R.id.home_attentiveness_time, ConstraintSet.START, 0)
            set.connect(R.id.home_usage_time, ConstraintSet.START, R.id.home_usage_card, ConstraintSet.END, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))

            (fragment.mHomeCommonApp as CommonUseAppListView?)?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))
            set.constrainWidth(R.id.home_attentiveness_time, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.constrainHeight(R.id.home_attentiveness_time, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.connect(R.id.home_attentiveness_time, ConstraintSet.TOP, R.id.home_eye_protect, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            set.connect(R.id.home_attentiveness_time, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            // The interval margins on the two inner START links give the gaps between the
            // third-row cards.
            set.connect(R.id.home_attentiveness_time, ConstraintSet.START, R.id.home_usage_time, ConstraintSet.END, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))

            // The attentiveness view is scaled by the span size, the same as its card.
            fragment.mAttentivenessView?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))
        } else {
            // Hidden case: the common app card becomes a full-width row directly under the child
            // container.
            set.clear(R.id.home_common_app, ConstraintSet.TOP)
            set.clear(R.id.home_common_app, ConstraintSet.END)
            set.clear(R.id.home_common_app, ConstraintSet.START)
            set.constrainWidth(R.id.home_common_app, layout.width)
            // Its height uses the span size even though its width is the whole layout width.
            set.constrainHeight(R.id.home_common_app, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.connect(R.id.home_common_app, ConstraintSet.TOP, R.id.home_child_container, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            set.connect(R.id.home_common_app, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            set.connect(R.id.home_common_app, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

            // Here the small map follows the span size of the full-width common app row.
            fragment.mSmallCustomMap?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))

            (fragment.mEyeProtectView as EyeProtectView).lociChangSwitch(true)
            // Third row for this case: the usage card, usage time card and eye protect card, all
            // anchored one interval below the common app card.
            set.clear(R.id.home_usage_card, ConstraintSet.TOP)
            set.clear(R.id.home_usage_card, ConstraintSet.END)
            set.clear(R.id.home_usage_card, ConstraintSet.START)
            set.constrainWidth(R.id.home_usage_card, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.constrainHeight(R.id.home_usage_card, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.connect(R.id.home_usage_card, ConstraintSet.TOP, R.id.home_common_app, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            set.connect(R.id.home_usage_card, ConstraintSet.END, R.id.home_usage_time, ConstraintSet.START, 0)
            // Aligned to the common app card's START rather than the parent's, so the row lines up
            // with the full-width card above it.
            set.connect(R.id.home_usage_card, ConstraintSet.START, R.id.home_common_app, ConstraintSet.START, 0)
            (fragment.mUsageTimeView as TimeManagerUsageTimeView?)?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))

            // The usage time card is placed just after the usage card, using the interval margin
            // as the gap.
            set.clear(R.id.home_usage_time, ConstraintSet.TOP)
            set.clear(R.id.home_usage_time, ConstraintSet.END)
            set.clear(R.id.home_usage_time, ConstraintSet.START)
            set.constrainWidth(R.id.home_usage_time, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.constrainHeight(R.id.home_usage_time, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.connect(R.id.home_usage_time, ConstraintSet.TOP, R.id.home_common_app, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            // Only START is connected for this card, so it is positioned from the usage card on
            // its left.
            set.connect(R.id.home_usage_time, ConstraintSet.START, R.id.home_usage_card, ConstraintSet.END, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            (fragment.mHomeCommonApp as CommonUseAppListView?)?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))
            // The eye protect card is moved out of the second row and becomes the last card of the
            // third row.
            set.clear(R.id.home_eye_protect, ConstraintSet.TOP)
            set.clear(R.id.home_eye_protect, ConstraintSet.START)
            set.clear(R.id.home_eye_protect, ConstraintSet.END)
            set.constrainWidth(R.id.home_eye_protect, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.constrainHeight(R.id.home_eye_protect, homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3))
            set.connect(R.id.home_eye_protect, ConstraintSet.TOP, R.id.home_common_app, ConstraintSet.BOTTOM, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            // Its START follows the usage time card with the interval gap, and no END link is
            // made.
            set.connect(R.id.home_eye_protect, ConstraintSet.START, R.id.home_usage_time, ConstraintSet.END, fragment.resources.getDimensionPixelOffset(R.dimen.childs_container_horizontal_interval))
            // Scaled by the span size that now matches its card.
            fragment.mEyeProtectView?.resetViewSizeByRatio(GridOperationKit.getInstance().getScreenRatio(fragment.requireContext(), homeCardSpanSize(fragment, R.dimen.childs_container_horizontal_interval, 2, layout.width, 3)))
        }
        // Only animate the constraint change on tablets, and only before the first change has been applied
        if (DeviceUtil.isPad() && !HomeFragment.IS_CHANGE_CHILD_ANIMATION) {
            // Must run before applyTo, so the transition records the old bounds and animates the
            // constraint change that follows.
            TransitionManager.beginDelayedTransition(layout)
            FCLogUtil.d(fragment.mTag, "change animation -- change screen portTrait")
        }
        // Writes the set back to the children, which starts a new layout pass. This listener is
        // already removed, so that pass does not re-enter this method.
        set.applyTo(layout)
        // Set on every device after the first application, so later calls on a tablet skip the
        // transition.
        HomeFragment.IS_CHANGE_CHILD_ANIMATION = true
        // Called only after the new constraints are in place, so the content appears already in
        // its final grid.
        fragment.showInfoContentView()
    }

}
