/*
 * Snaps RecyclerView items after a fling by acting as both its fling listener and a scroll
 * listener. attachToRecyclerView has to come first: it registers the listeners and creates the
 * fling estimator and rebound interpolator the other methods use. onFling above the minimum
 * velocity finds the item nearest the snap edge, then calculateSnapDistance turns the estimated
 * fling travel into an item count. It does this using a velocity-dependent friction and the
 * average child extent. The target position is then clamped and handed to a SnapSmoothScroller.
 * That call also sets atEdge, which startRebound later copies into the interpolator.
 */
package com.vivo.springkit.snap;

import app.spring.SpringConfig;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ReboundInterpolator;
import app.text.AppUtils;
import fling.FlingState;
import snap.SnapSmoothScroller;
import logging.Logger;
import motion.FlingEstimate;

/**
 * Snaps RecyclerView items after a fling, picking the target item from the estimated fling distance.
 */
public class FlingSnapHelper extends RecyclerView.OnFlingListener {
    /**
     * Set only by attachToRecyclerView and null while detached. onFling dereferences it, so it
     * must be attached before flings arrive.
     */
    public RecyclerView recyclerView;
    /**
     * The tension and friction are read from system properties when the class loads. startRebound
     * passes these values to the rebound interpolator.
     */
    public final SpringConfig springConfig =
            new SpringConfig(scrollTension, scrollFriction);
    /**
     * updateFriction interpolates between these two bounds; a non-positive value in either
     * disables friction selection.
     */
    public final float maxFriction = scrollMaxFriction;
    public final float minFriction = scrollMinFriction;
    /**
     * Velocities below lowVelocity get maxFriction and velocities above highVelocity get
     * minFriction; anything in between is interpolated.
     */
    public final int lowVelocity = scrollLowVelocity;
    public final int highVelocity = scrollHighVelocity;
    /**
     * Caps only the magnitude of the spring velocity in startRebound, not the velocity used for
     * the distance estimate.
     */
    public final int maxFlingVelocity = scrollMaxFlingVelocity;
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    /**
     * The last friction chosen by updateFriction, or 0 when the bounds are not both positive.
     */
    public float currentFriction = 0.0F;
    /**
     * Told about each fling before snapping runs; its return value is ignored, so it cannot stop
     * the snap.
     */
    public RecyclerView.OnFlingListener userFlingListener;
    public int lastVelocityX;
    public int lastVelocityY;
    /**
     * Built on each fling from the horizontal velocity when the layout scrolls horizontally,
     * otherwise from the vertical one.
     */
    public FlingState flingState;

    public FlingEstimate flingCalculator;
    public ReboundInterpolator reboundInterpolator;
    /**
     * True when the last computed target was the first or last item. startRebound copies it into
     * clampToEnd.
     */
    public boolean atEdge = false;
    public final SnapScrollListener scrollListener = new SnapScrollListener();

    private static final String TAG = "FlingSnapHelper";
    /**
     * Each value below is a system property with a default, read once when the class is
     * initialised. A changed property therefore takes effect only in a new process.
     */
    public static final float scrollTension = AppUtils.getSystemPropertyFloat(
            "test_scroll_config_tension", 15.5f);

    public static final float scrollFriction = AppUtils.getSystemPropertyFloat(
            "test_scroll_config_friction", 8f);

    public static final float scrollMinFriction = AppUtils.getSystemPropertyFloat(
            "test_scroll_config_min_friction", 2f);

    public static final float scrollMaxFriction = AppUtils.getSystemPropertyFloat(
            "test_scroll_config_max_friction", 4f);

    public static final int scrollLowVelocity = (int) AppUtils.getSystemPropertyFloat(
            "test_scroll_config_low_velocity", 3000f);

    public static final int scrollHighVelocity = (int) AppUtils.getSystemPropertyFloat(
            "test_scroll_config_high_velocity", 13000f);

    public static final int scrollMaxFlingVelocity = (int) AppUtils.getSystemPropertyFloat(
            "test_scroll_config_max_fling_velocity", 7000f);

    /**
     * getDirection returns this value for any layout direction other than LTR. The snap code
     * compares against it to pick end-edge alignment.
     */
    public static final int rtlDirection;

    static {
        // The rebound config values are read but not used by this helper
        AppUtils.getSystemPropertyFloat("test_scroll_config_tension_rebound", 145f);
        AppUtils.getSystemPropertyFloat("test_scroll_config_friction_rebound", 20f);
        AppUtils.getSystemPropertyFloat("test_scroll_config_min_friction_rebound", 2f);
        AppUtils.getSystemPropertyFloat("test_scroll_config_max_friction_rebound", 20f);
        AppUtils.getSystemPropertyFloat("test_scroll_config_low_velocity_rebound", 5000f);
        AppUtils.getSystemPropertyFloat("test_scroll_config_high_velocity_rebound", 13000f);
        AppUtils.getSystemPropertyFloat("test_scroll_config_max_fling_velocity_rebound", 20000f);
        rtlDirection = 1;
    }

    /**
     * Clamps the velocity's magnitude to maxFlingVelocity and keeps its sign. For example,
     * velocity -9000 with a cap of 7000 gives sign -1 and springVelocity -7000, and velocity 0
     * gives 0. Then it configures the interpolator with the distance and the helper's tension and
     * friction. reboundInterpolator exists only after attachToRecyclerView.
     */
    public static void startRebound(FlingSnapHelper layoutHelper, int distance, int velocity) {
        if (layoutHelper.springConfig != null) {
            int sign = (int) Math.signum(velocity);
            int springVelocity = Math.min(Math.abs(velocity), layoutHelper.maxFlingVelocity) * sign;
            StringBuilder builder = new StringBuilder("ReboundInterpolator.setValue: " +
                    "distance=" + distance +
                    " velocity=" + springVelocity +
                    " tension=" + layoutHelper.springConfig.tension +
                    " friction=" + layoutHelper.springConfig.friction);
            Logger.debug(TAG, builder.toString());
            layoutHelper.reboundInterpolator.configure(distance, springVelocity,
                    layoutHelper.springConfig.tension, layoutHelper.springConfig.friction);
        } else {
            layoutHelper.reboundInterpolator.configure(distance, velocity,
                    layoutHelper.reboundInterpolator.config.tension,
                    layoutHelper.reboundInterpolator.config.friction);
        }

        layoutHelper.reboundInterpolator.clampToEnd = layoutHelper.atEdge;
    }

    /**
     * Returns the child whose decorated start is closest, in absolute distance, to the start
     * padding line. Children on either side of the line count, and a tie keeps the earlier child.
     * For example, with startLine 0, children starting at -120 and 300 give distances 120 and 300,
     * so the first is chosen.
     */
    public static View findNearestToStart(RecyclerView.LayoutManager layoutManager,
                                OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        } else {
            View minStartView = null;
            int minStart = Integer.MAX_VALUE;
            int startLine = orientationHelper.getStartAfterPadding();

            for(int i = 0; i < childCount; ++i) {
                View currentView = layoutManager.getChildAt(i);
                int absDistance = Math.abs(orientationHelper.getDecoratedStart(currentView) - startLine);
                if (absDistance < minStart) {
                    minStart = absDistance;
                    minStartView = currentView;
                }
            }

            return minStartView;
        }
    }

    /**
     * Attaches {@link FlingSnapHelper} to the provided RecyclerView, by {@link
     * RecyclerView#setOnFlingListener(RecyclerView.OnFlingListener)}.
     *
     * @param recyclerView The RecyclerView to attach to, or null to detach
     * @throws IllegalStateException if a listener is already attached
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same view again returns before the listener check, so it does not throw.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        // The old view's scroll and fling listeners are removed before switching, so only one view
        // feeds this helper.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this.scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            Logger.debug(TAG, "attachToRecyclerView");
            if (this.recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            this.recyclerView.addOnScrollListener(this.scrollListener);
            this.recyclerView.setOnFlingListener(this);
            // Each attach creates a fresh interpolator and estimator, so no state carries over
            // from a previous view.
            reboundInterpolator = new ReboundInterpolator();
            reboundInterpolator.clampEnabled = false;
            flingCalculator = new FlingEstimate();
            // Aligns the current layout to the snap edge right away without waiting for a fling.
            snapToTargetExistingView();
        }
    }

    /**
     * Smooth-scrolls the nearest view onto the snap line. It returns early without a view or
     * layout manager, without a snap view, or when both offsets are already 0.
     */
    private void snapToTargetExistingView() {
        if (this.recyclerView == null) {
            return;
        }
        Logger.debug(TAG, "go to snapToTargetExistingView");
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] position = calculateDistanceToFinalSnap(layoutManager, snapView);
        int dx = position[0];
        int dy = position[1];
        if (dx == 0 && dy == 0) {
            return;
        }
        this.recyclerView.smoothScrollBy(dx, dy);
    }

    /**
     * Each axis first configures flingCalculator through updateFriction with that axis's velocity.
     * Its estimate is the smaller of getDurationCorrected and the absolute getDistance, signed by
     * the velocity. An axis whose velocity is 0 therefore estimates 0, since signum(0) is 0.
     */
    public final int calculateSnapDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper, int velocityX, int velocityY) {
        int[] estimates = new int[]{0, 0};
        updateFriction(velocityX);
        float durationX = flingCalculator.getDurationCorrected();
        float distanceX = Math.abs(flingCalculator.getDistance());
        float estimateDistance = Math.min(durationX, distanceX);
        estimates[0] = (int) (estimateDistance * Math.signum((float) velocityX));
        if (velocityX != 0) {
            StringBuilder builder = new StringBuilder("calculateScrollDistance ");
            builder.append("velocityX:").append(velocityX).append(", ");
            builder.append("durationX: ").append(durationX).append(", ");
            builder.append("distanceX: ").append(distanceX).append(", ");
            builder.append("estimateDistance:").append(estimates[0]).append("， ");
            builder.append("mFriction:").append(currentFriction);
            Logger.debug("FlingSnapHelper", builder.toString());
        }

        updateFriction(velocityY);
        durationX = flingCalculator.getDurationCorrected();
        distanceX = Math.abs(flingCalculator.getDistance());
        estimateDistance = Math.min(durationX, distanceX);
        estimates[1] = (int) (estimateDistance * Math.signum((float) velocityY));
        if (velocityY != 0) {
            StringBuilder builder = new StringBuilder("calculateScrollDistance ");
            builder.append("velocityY:").append(velocityY).append(", ");
            builder.append("durationY: ").append(durationX).append(", ");
            builder.append("distanceY: ").append(distanceX).append(", ");
            builder.append("estimateDistance:").append(estimates[1]).append("， ");
            builder.append("mFriction:").append(currentFriction);
            Logger.debug("FlingSnapHelper", builder.toString());
        }

        float distancePerChild = computeDistancePerChild(layoutManager, orientationHelper);
        // Guards the division; computeDistancePerChild falls back to 1 rather than returning a
        // non-positive extent.
        if (distancePerChild <= 0.0f) {
            return 0;
        }

        // This reads as horizontal || (!vertical && |x| > |y|). A horizontal layout always uses
        // the x estimate and a vertical-only one uses y.
        int distance = layoutManager.canScrollHorizontally()
                || !layoutManager.canScrollVertically() && Math.abs(estimates[0]) > Math.abs(estimates[1])
                ? estimates[0] : estimates[1];

        Logger.debug("FlingSnapHelper",
                "estimate dx=" + estimates[0] + " , dy=" + estimates[1]
                        + " , output=" + distance + " , distancePerChild=" + distancePerChild +
                        " , Math.round=" + Math.round(distance / distancePerChild)
        );

        // The float quotient is rounded half up. For example, 900 / 300 gives 3, 450 / 300 = 1.5
        // gives 2, and -450 / 300 = -1.5 gives -1.
        return (int) Math.round(distance / distancePerChild);
    }

    /**
     * Computes the distance from the target view to its snap position.
     * @param layoutManager a layout manager
     * @param targetView the view to snap to
     * @return the distances on the X axis and the Y axis, in pixels
     */
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Each entry is how far the view sits past its snap line on that axis, so scrolling by it
        // aligns the view. For example, decoratedStart 140 with startAfterPadding 20 gives 120.
        // RTL horizontal layouts measure the decorated end against the end padding line instead.
        int[] distance = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper orientationHelper = getHorizontalHelper(layoutManager);
            if (getDirection() == rtlDirection) {
                distance[0] = orientationHelper.getDecoratedEnd(targetView) - orientationHelper.getEndAfterPadding();
            } else {
                distance[0] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.getStartAfterPadding();
            }
        } else {
            distance[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            OrientationHelper orientationHelper = getVerticalHelper(layoutManager);
            distance[1] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.getStartAfterPadding();
        } else {
            distance[1] = 0;
        }

        Logger.debug("FlingSnapHelper", "calculateDistanceToFinalSnap x=" + distance[0] + " , y=" + distance[1]);
        return distance;
    }

    /**
     * inner class for scroll listener
     */
    public final class SnapScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set by any non-zero scroll and cleared when the list goes idle, so the idle branch runs
         * once per scroll.
         */
        public boolean hasScrolled = false;

        public SnapScrollListener() {
            super();
        }

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                Logger.debug(TAG, "onScrolled: (" + dx + ", " + dy + ")");
                hasScrolled = true;
            }
        }

        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView.SCROLL_STATE_IDLE.
            if (newState == 0 && hasScrolled) {
                hasScrolled = false;
                // Snapping to the existing view is disabled here; only the reason is logged
                Logger.info(TAG, recyclerView.getLayoutManager() != null
                        ? "mAllowSnapToTarget = false" : "LayoutManager == null");
                Logger.debug(TAG, "fling end");
            }
        }
    }

    /**
     * Picks the friction for the given velocity and configures the fling estimate with it.
     *
     * @param velocity the fling velocity
     */
    public final void updateFriction(int velocity) {
        // Friction falls linearly from maxFriction to minFriction as the absolute velocity moves
        // from lowVelocity to highVelocity. With the defaults 3000, 13000, 2 and 4, velocity 8000
        // gives gearPercent 0.5 and friction (2 - 4) * 0.5 + 4 = 3. Below 3000 the friction is 4,
        // and above 13000 it is 2.
        float targetFriction = this.maxFriction;
        if (targetFriction <= 0.0f || this.minFriction <= 0.0f) {
            currentFriction = 0;
        } else {
            if (Math.abs(velocity) < this.lowVelocity) {
                targetFriction = this.maxFriction;
            } else if (Math.abs(velocity) > this.highVelocity) {
                targetFriction = minFriction;
            } else {
                float gearPercent = (float) (Math.abs(velocity) - this.lowVelocity)
                        / (this.highVelocity - this.lowVelocity);
                targetFriction = (minFriction - maxFriction) * gearPercent + maxFriction;
            }
            currentFriction = targetFriction;
        }

        // With no positive friction chosen, the estimator is reconfigured with its own current
        // friction, so only the velocity changes.
        if (currentFriction > 0) {
            flingCalculator.configure(velocity, 25, currentFriction);
        } else {
            flingCalculator.configure(velocity, 25, flingCalculator.friction);
        }
    }

    /**
     * Estimates one item's extent from the attached children with the lowest and highest adapter
     * positions: their combined span divided by the number of positions. For example, positions 4
     * to 7 spanning 0 to 800 give 800 / 4 = 200. Children without a position are skipped, and the
     * result is 1 when there are no children or the span is 0.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager manager, OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int count = manager.getChildCount();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                View child = manager.getChildAt(i);
                int pos = manager.getPosition(child);
                if (pos != -1) {
                    if (pos < minPos) {
                        minPos = pos;
                        minPosView = child;
                    }
                    if (pos > maxPos) {
                        maxPos = pos;
                        maxPosView = child;
                    }
                }
            }
            if (minPosView != null && maxPosView != null) {
                int start = Math.min(helper.getDecoratedStart(minPosView),
                        helper.getDecoratedStart(maxPosView));
                int end = Math.max(helper.getDecoratedEnd(minPosView),
                        helper.getDecoratedEnd(maxPosView));
                int distance = end - start;
                if (distance == 0) {
                    return 1.0F;
                } else {
                    return 1.0f * distance / (maxPos - minPos + 1);
                }
            }
        }
        return 1.0F;
    }

    /**
     * @param layoutManager a layout manager
     * @return the child view closest to the snap edge, or null if there is none
     */
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // When the layout scrolls both ways, the vertical check comes first and wins. With neither
        // axis scrollable there is no snap view.
        if (layoutManager.canScrollVertically()) {
            Logger.debug(TAG, "findSnapView Vertically Start.");
            return findNearestToStart(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            View resultView = null;
            // For RTL, the view chosen is the one whose decorated end is nearest the end padding
            // line, mirroring findNearestToStart.
            if (getDirection() == rtlDirection) {
                Logger.debug(TAG, "findSnapView Horizontally Start RTL.");
                OrientationHelper orientationHelper = getHorizontalHelper(layoutManager);
                int childCount = layoutManager.getChildCount();
                if (childCount == 0) {
                    return null;
                } else {
                    int minTarget = Integer.MAX_VALUE;
                    int endLine = orientationHelper.getEndAfterPadding();

                    for (int i = 0; i < childCount; ++i) {
                        View currentView = layoutManager.getChildAt(i);
                        int targetDistance = Math.abs(orientationHelper.getDecoratedEnd(currentView) - endLine);
                        if (targetDistance < minTarget) {
                            minTarget = targetDistance;
                            resultView = currentView;
                        }
                    }
                }
            } else {
                Logger.debug(TAG, "findSnapView Horizontally Start LTR.");
                resultView = findNearestToStart(layoutManager, getHorizontalHelper(layoutManager));
            }

            return resultView;
        } else {
            return null;
        }
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        Logger.debug(TAG, "fling begin");
        if (this.userFlingListener != null) {
            this.userFlingListener.onFling(velocityX, velocityY);
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        } else {
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter == null) {
                return false;
            } else {
                int minFlingVelocity = recyclerView.getMinFlingVelocity();
                lastVelocityX = velocityX;
                lastVelocityY = velocityY;
                flingState = new FlingState(layoutManager.canScrollHorizontally() ? velocityX : velocityY);
                // Snapping starts when either axis exceeds the view's minimum fling velocity.
                if (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) {
                    // A SnapSmoothScroller is built only for layout managers that can give scroll
                    // vectors; otherwise the fling is left to RecyclerView.
                    boolean mSnapImmediately = layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider;
                    RecyclerView.SmoothScroller smoothScroller = mSnapImmediately ?
                            new SnapSmoothScroller(this, this.recyclerView.getContext(), layoutManager)
                            : null;
                    if (smoothScroller != null) {
                        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
                        if (targetPosition != RecyclerView.NO_POSITION) {
                            smoothScroller.setTargetPosition(targetPosition);
                            layoutManager.startSmoothScroll(smoothScroller);
                            Logger.debug(TAG, "snapFromFling start smoothScroll : targetPosition = " + targetPosition);
                            return true;
                        }
                    }

                    return false;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * The target is the current snap item's position plus an item count from calculateSnapDistance
     * on the scrollable axis. It returns NO_POSITION when the layout manager gives no vectors, the
     * list is empty, there is no snap view or position, or the end vector is null.
     */
    private int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int deltaX, int deltaY) {
        int targetPosition = RecyclerView.NO_POSITION;
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return targetPosition;
        } else {
            int itemCount1 = layoutManager.getItemCount();
            Logger.debug(TAG, "findTargetSnapPosition: " + " itemCount=" + itemCount1 + ", velocityX=" + deltaX + ", velocityY=" + deltaY);
            if (itemCount1 == 0) {
                return targetPosition;
            } else {
                View currentView = findSnapView(layoutManager);
                if (currentView == null) {
                    return targetPosition;
                } else {
                    int currentPosition = layoutManager.getPosition(currentView);
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return targetPosition;
                    } else {
                        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
                        // The vector toward the last item shows which screen direction raises
                        // positions. A negative component, as in reversed layouts, flips the sign
                        // of the jump.
                        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount1 - 1);
                        if (vectorForEnd == null) {
                            return targetPosition;
                        } else {
                            int xhDeltaJump = 0;
                            if (layoutManager.canScrollHorizontally()) {
                                xhDeltaJump = calculateSnapDistance(layoutManager, getHorizontalHelper(layoutManager), deltaX, 0);
                                if (vectorForEnd.x < 0.0F) {
                                    xhDeltaJump = -xhDeltaJump;
                                }
                                Logger.debug(TAG, "findTargetSnapPosition XhDeltaJump=" + xhDeltaJump);
                            }

                            int yvDeltaJump = 0;
                            if (layoutManager.canScrollVertically()) {
                                yvDeltaJump = calculateSnapDistance(layoutManager, getVerticalHelper(layoutManager), 0, deltaY);
                                if (vectorForEnd.y < 0.0F) {
                                    yvDeltaJump = -yvDeltaJump;
                                }
                                Logger.debug(TAG, "findTargetSnapPosition YvDeltaJump=" + yvDeltaJump);
                            }

                            int deltaJump;
                            if (layoutManager.canScrollVertically()) {
                                deltaJump = yvDeltaJump;
                            } else {
                                deltaJump = xhDeltaJump;
                            }

                            // A zero jump becomes +1, so any accepted fling moves at least one
                            // item. A jump below -1 is shortened by one: with current item 10, -3
                            // becomes -2 for target 8 while -1 stays -1, and positive jumps are
                            // not reduced.
                            if (deltaJump == 0) {
                                deltaJump = 1;
                            }
                            if (deltaJump < -1) {
                                ++deltaJump;
                            }

                            targetPosition = currentPosition + deltaJump;
                            Logger.info(TAG, "findTargetSnapPosition targetItem=" + targetPosition + " , currentItem=" + currentPosition
                                    + " , deltaItem=" + deltaJump);

                            // Clamps the target into 0 to itemCount - 1. For example, with 20
                            // items, 23 becomes 19 and atEdge is then true.
                            if (targetPosition < 0) {
                                targetPosition = 0;
                            }
                            if (targetPosition >= itemCount1) {
                                targetPosition = itemCount1 - 1;
                            }

                            atEdge = targetPosition == 0 || targetPosition == itemCount1 - 1;

                            return targetPosition;
                        }
                    }
                }
            }
        }
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The cached helper is rebuilt when the layout manager changes, so measurements never use
        // a helper bound to an old manager.
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        return this.verticalHelper;
    }

    /**
     * Get direction to detect whether the layout is RTL or not
     */
    public final int getDirection() {
        int result = 0;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            Logger.debug(TAG, "Direction=" + recyclerView.getLayoutManager().getLayoutDirection());
            if (recyclerView.getLayoutManager().getLayoutDirection() != ViewCompat.LAYOUT_DIRECTION_LTR) {
                result = rtlDirection;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Sets the {@link RecyclerView.OnFlingListener} for this {@link FlingSnapHelper} operation.
     *
     * @param onFlingListener The {@link RecyclerView.OnFlingListener} to use
     */
    public void setOnFlingListener(RecyclerView.OnFlingListener onFlingListener) {
        this.userFlingListener = onFlingListener;
    }

}
