/*
 * Rearranges the home screen's tiles for a landscape pad once the ConstraintLayout has been
 * measured, then applies the new constraints in one step. A single global-layout callback reads
 * the layout width and derives two sizes from it and the fc_v1_dp40 gap: half a row and a
 * quarter-row square. It writes these into a ConstraintSet cloned from the layout. The top row
 * always holds the info and map tiles. The second row is either four equal squares or two small
 * squares plus a wide eye-protect tile, chosen by whether the fragment's attentiveness view is
 * visible. Each repositioned child view is also resized through GridOperationKit, and a static
 * HomeFragment flag decides whether the change animates.
 */
package com.vivo.familycare.view

import android.transition.TransitionManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GridOperationKit
import com.vivo.familycare.R
import com.vivo.usage_stats.widget.CommonUseAppListView
import com.vivo.usage_stats.widget.EyeProtectView
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView

/**
 * Registered as a global layout listener on layout, and all its work happens in onGlobalLayout.
 * Because that reads and writes views held by fragment, it needs the fragment attached, since
 * requireContext throws otherwise.
 */
class HomeFragmentAdapterPadLandScreenClosure1x1(
    private val layout: ConstraintLayout,
    private val fragment: HomeFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    // Tile sizes split the layout width into equal parts separated by the fc_v1_dp40 gap.
    override fun onGlobalLayout() {
        // Removing itself first makes each registration run once. applyTo below triggers another
        // layout pass, which would otherwise call this method again and reapply the same
        // constraints over and over.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        FCLogUtil.e(
            "FC.BaseFragment",
            "home change -- adapterPadLandScreen -- width is " + layout.width + " -- " +
                    "gridIndent is ${fragment.homeChildInfoLayout?.gridIndent}"
        )
        // Runs before clone, so any layout parameters it changes on the layout's children are part
        // of the snapshot the ConstraintSet starts from.
        fragment.setMarginAndHeight()

        val set = ConstraintSet()

        // clone copies every child's current constraints, so anything not rewritten below keeps
        // its existing placement.
        set.clone(layout)

        // Clearing START, TOP and END before reconnecting drops anchors left from the cloned
        // arrangement, so only the connections below position the tile. BOTTOM is not cleared and
        // stays as cloned.
        set.clear(R.id.id_home_info_content, ConstraintSet.START)
        set.clear(R.id.id_home_info_content, ConstraintSet.TOP)
        set.clear(R.id.id_home_info_content, ConstraintSet.END)
        // Worked example with width 1000 and a 40 px gap: width is (1000 - 40) / 2 = 480 and
        // height is (1000 - 120) / 4 = 220. The top tiles are therefore 480 by 220, and their
        // height matches the second row's square edge. Integer division truncates, so width 1001
        // still gives 480 and 220.
        set.constrainWidth(
            R.id.id_home_info_content,
            (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
        )
        set.constrainHeight(
            R.id.id_home_info_content,
            (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
        )
        set.connect(
            R.id.id_home_info_content, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            0
        )
        // END to map START, together with map START to info END, forms a horizontal chain between
        // the two top tiles. The gap comes only from the margin on the map side.
        set.connect(
            R.id.id_home_info_content, ConstraintSet.END,
            R.id.id_home_map_content, ConstraintSet.START,
            0
        )
        set.connect(
            R.id.id_home_info_content, ConstraintSet.START,
            ConstraintSet.PARENT_ID, ConstraintSet.START,
            0
        )

        // The status view is resized from the quarter size, which equals its tile height. It also
        // gets an extra true argument that no other resize call here passes.
        fragment.mChildStatusView?.let {
            it.resetViewSizeByRatio(
                GridOperationKit.getInstance().getScreenRatio(
                    fragment.requireContext(),
                    (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
                ), true
            )
        }

        set.clear(R.id.id_home_map_content, ConstraintSet.START)
        set.clear(R.id.id_home_map_content, ConstraintSet.TOP)
        set.clear(R.id.id_home_map_content, ConstraintSet.END)
        set.constrainWidth(
            R.id.id_home_map_content,
            (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
        )
        set.constrainHeight(
            R.id.id_home_map_content,
            (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
        )
        set.connect(
            R.id.id_home_map_content, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            0
        )
        // This margin is the gap between the two top tiles: 480 + 40 + 480 = 1000 in the example
        // above.
        set.connect(
            R.id.id_home_map_content, ConstraintSet.START,
            R.id.id_home_info_content, ConstraintSet.END,
            fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
        )

        // Like the status view, the map is resized from the quarter size, which is its height
        // rather than its 480 width.
        fragment.mSmallCustomMap?.let {
            it.resetViewSizeByRatio(
                GridOperationKit.getInstance().getScreenRatio(
                    fragment.requireContext(),
                    (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
                )
            )
        }

        // A visible attentiveness view selects the four-square second row. Otherwise usage time
        // and common apps become two small squares and the eye-protect tile spans the right half.
        // In both branches mEyeProtectView must be a non-null EyeProtectView, or the cast throws.
        if (fragment.mAttentivenessView?.visibility == View.VISIBLE) {
            val mEyeProtectView = fragment.mEyeProtectView as EyeProtectView
            // Passed true here and false in the other branch, matching which second-row
            // arrangement is applied.
            mEyeProtectView.lociChangSwitch(true)

            set.clear(R.id.id_usage_use_time, ConstraintSet.TOP)
            set.clear(R.id.id_usage_use_time, ConstraintSet.END)
            set.clear(R.id.id_usage_use_time, ConstraintSet.START)
            // Each of the four second-row tiles is a square with edge (W - 3g) / 4. With width
            // 1000 that is 220, and 4 × 220 + 3 × 40 = 1000, so the row fills the width.
            set.constrainWidth(
                R.id.id_usage_use_time,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.constrainHeight(
                R.id.id_usage_use_time,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            // All second-row tiles hang from the info tile's bottom with the same gap, so they
            // share one top edge.
            set.connect(
                R.id.id_usage_use_time, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            set.connect(
                R.id.id_usage_use_time, ConstraintSet.END,
                R.id.id_home_common_app, ConstraintSet.START,
                0
            )
            set.connect(
                R.id.id_usage_use_time, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                0
            )
            (fragment.mUsageTimeView as TimeManagerUsageTimeView?)?.let {
                // Each resize call passes the same edge given to constrainWidth and
                // constrainHeight for that tile, so the view's own sizing follows its constraint
                // size.
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
                    )
                )
            }

            set.clear(R.id.id_home_common_app, ConstraintSet.TOP)
            set.clear(R.id.id_home_common_app, ConstraintSet.END)
            set.clear(R.id.id_home_common_app, ConstraintSet.START)
            set.constrainWidth(
                R.id.id_home_common_app,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.constrainHeight(
                R.id.id_home_common_app,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.connect(
                R.id.id_home_common_app, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            // Each tile starts one gap after the previous tile's end. This chains usage time,
            // common apps, eye protect and time manager from the parent start toward the parent
            // end.
            set.connect(
                R.id.id_home_common_app, ConstraintSet.START,
                R.id.id_usage_use_time, ConstraintSet.END,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            (fragment.mHomeCommonApp as CommonUseAppListView?)?.let {
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
                    )
                )
            }

            // The time manager button's anchors are cleared here, and its size and connections are
            // set further down, because it takes part only in this arrangement.
            set.clear(R.id.id_eye_protect_button, ConstraintSet.TOP)
            set.clear(R.id.id_eye_protect_button, ConstraintSet.START)
            set.clear(R.id.id_eye_protect_button, ConstraintSet.END)
            set.clear(R.id.id_time_manager_button, ConstraintSet.TOP)
            set.clear(R.id.id_time_manager_button, ConstraintSet.END)
            set.clear(R.id.id_time_manager_button, ConstraintSet.START)
            set.constrainWidth(
                R.id.id_eye_protect_button,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.constrainHeight(
                R.id.id_eye_protect_button,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.connect(
                R.id.id_eye_protect_button, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            set.connect(
                R.id.id_eye_protect_button, ConstraintSet.START,
                R.id.id_home_common_app, ConstraintSet.END,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            fragment.mEyeProtectView?.let {
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
                    )
                )
            }

            set.constrainWidth(
                R.id.id_time_manager_button,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.constrainHeight(
                R.id.id_time_manager_button,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
            )
            set.setDimensionRatio(R.id.id_home_common_app, "1")
            set.connect(
                R.id.id_time_manager_button, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelSize(R.dimen.fc_v1_dp40)
            )
            // Anchoring the last tile's END to the parent closes the chain. The fixed widths
            // already add up to the layout width, apart from at most 3 px lost to integer
            // truncation, so little slack is left to distribute.
            set.connect(
                R.id.id_time_manager_button, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END,
                0
            )
            set.connect(
                R.id.id_time_manager_button, ConstraintSet.START,
                R.id.id_eye_protect_button, ConstraintSet.END,
                fragment.resources.getDimensionPixelSize(R.dimen.fc_v1_dp40)
            )
            // mAttentivenessView is resized with the same square edge as the four tiles.
            fragment.mAttentivenessView?.let {
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40) * 3) / 4
                    )
                )
            }
        } else {
            // In this arrangement the time manager button's constraints are not touched and stay
            // as cloned from the layout.
            val mEyeProtectView = fragment.mEyeProtectView as EyeProtectView
            mEyeProtectView.lociChangSwitch(false)

            set.clear(R.id.id_usage_use_time, ConstraintSet.TOP)
            set.clear(R.id.id_usage_use_time, ConstraintSet.END)
            set.clear(R.id.id_usage_use_time, ConstraintSet.START)
            // Small squares here use ((W - g) / 2 - g) / 2, which is half of one top tile minus
            // the gap, split in two. With width 1000 this gives (480 - 40) / 2 = 220, so two small
            // squares plus one gap span the info tile above them.
            set.constrainWidth(
                R.id.id_usage_use_time,
                ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                        fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
            )
            set.constrainHeight(
                R.id.id_usage_use_time,
                ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                        fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
            )
            set.connect(
                R.id.id_usage_use_time, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            set.connect(
                R.id.id_usage_use_time, ConstraintSet.END,
                R.id.id_home_common_app, ConstraintSet.START,
                0
            )
            set.connect(
                R.id.id_usage_use_time, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                0
            )
            (fragment.mUsageTimeView as TimeManagerUsageTimeView?)?.let {
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
                    )
                )
            }

            set.clear(R.id.id_home_common_app, ConstraintSet.TOP)
            set.clear(R.id.id_home_common_app, ConstraintSet.END)
            set.clear(R.id.id_home_common_app, ConstraintSet.START)
            set.constrainWidth(
                R.id.id_home_common_app,
                ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                        fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
            )
            set.constrainHeight(
                R.id.id_home_common_app,
                ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                        fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
            )
            set.connect(
                R.id.id_home_common_app, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            set.connect(
                R.id.id_home_common_app, ConstraintSet.START,
                R.id.id_usage_use_time, ConstraintSet.END,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            (fragment.mHomeCommonApp as CommonUseAppListView?)?.let {
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
                    )
                )
            }

            set.clear(R.id.id_eye_protect_button, ConstraintSet.TOP)
            set.clear(R.id.id_eye_protect_button, ConstraintSet.START)
            set.clear(R.id.id_eye_protect_button, ConstraintSet.END)
            // The eye-protect tile is as wide as a top tile but only one small square high: 480 by
            // 220 in the example.
            set.constrainWidth(
                R.id.id_eye_protect_button,
                (layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
            )
            set.constrainHeight(
                R.id.id_eye_protect_button,
                ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                        fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
            )
            set.connect(
                R.id.id_eye_protect_button, ConstraintSet.TOP,
                R.id.id_home_info_content, ConstraintSet.BOTTOM,
                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)
            )
            // Aligning its START with the map tile's START at margin 0 places the eye-protect tile
            // directly beneath the map tile. It has no END constraint, so its fixed width sets its
            // right edge.
            set.connect(
                R.id.id_eye_protect_button, ConstraintSet.START,
                R.id.id_home_map_content, ConstraintSet.START,
                0
            )
            fragment.mEyeProtectView?.let {
                it.resetViewSizeByRatio(
                    GridOperationKit.getInstance().getScreenRatio(
                        fragment.requireContext(),
                        ((layout.width - fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2 -
                                fragment.resources.getDimensionPixelOffset(R.dimen.fc_v1_dp40)) / 2
                    )
                )
            }
        }

        // beginDelayedTransition must come before applyTo so the transition records the current
        // positions and animates to the new ones. It runs only while the static flag is false.
        if (!HomeFragment.IS_CHANGE_CHILD_ANIMATION) {
            TransitionManager.beginDelayedTransition(layout)
            FCLogUtil.d(fragment.mTag, "change animation -- change screen LandScreen")
        }
        set.applyTo(layout)
        // Setting the shared static flag to true makes later runs apply without animation, until
        // other code sets it back to false.
        HomeFragment.IS_CHANGE_CHILD_ANIMATION = true
        // Called after applyTo, so the info content is shown with the new constraints already set
        // on the layout.
        fragment.showInfoContentView()
    }

}
