/*
 * Snaps a RecyclerView one page at a time, driving the final scroll with a spring interpolator
 * whose duration and curve depend on the fling velocity. attachToRecyclerView installs this helper
 * as the view's fling listener and adds an idle-snap scroll listener, then creates the
 * interpolator and velocity thresholds. onFling records the velocities and, through snapFromFling,
 * starts a scroller from createScroller. When that scroller finds its target, it reads the stored
 * velocity, chooses a fixed-duration mode or a configured spring mode, and passes the resulting
 * duration and interpolator to the scroll action. A view must be attached before any fling,
 * because the interpolator and thresholds only exist after attach.
 */
package androidx.recyclerview.widget;

import app.spring.SpringConfig;

import android.util.DisplayMetrics;
import android.view.View;

import logging.Logger;

import app.animation.SpringInterpolator;

import scroller.ReboundSmoothScroller;

public class VivoPagerSnapHelper extends PagerSnapHelper implements IVivoHelper {
    /**
     * Fixed scroll duration used when the fling is too slow for spring mode.
     */
    private int mViscousfluidDuration;
    /**
     * Last fling velocities, written by onFling and read later when the scroller reaches its
     * target.
     */
    private int mVelocityX;
    private int mVelocityY;
    /**
     * Receives every fling before this helper handles it, and its return value is ignored.
     */
    private RecyclerView.OnFlingListener mOtherOnFlingListener = null;
    private int mMinimumVelocity;
    /**
     * Created fresh on each attach, so it is null until a view is attached.
     */
    private SpringInterpolator mVPInterpolator2 = null;
    private int mMinSnapVelocity;
    private int mMaxSnapVelocity;
    private int mInterPolatorMode = 0;
    private float mFriction = 0.0f;
    private SpringConfig mSpringConfig;
    private float mSpringDampingRatio = 0.95f;
    private float mSpringStiffness = 250.0f;
    /**
     * Snaps when scrolling settles only if real movement happened since the last idle, so an idle
     * event with no scroll does not trigger a snap.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        boolean mScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
            // State 0 is SCROLL_STATE_IDLE, and the flag is reset before snapping so the next idle
            // needs new movement.
            if (i == 0 && this.mScrolled) {
                this.mScrolled = false;
                VivoPagerSnapHelper.this.snapToTargetExistingView();
                Logger.debug("VivoPagerSnapHelper", "SCROLL_STATE_IDLE");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx == 0 && dy == 0) {
                return;
            }
            this.mScrolled = true;
        }
    };

    public interface ScrollerListener {
    }

    /**
     * Reconfigures the interpolator with its current tension and friction for the given distance
     * and velocity, which also updates its duration; it requires a prior attach.
     */
    private void setValue(int distancePx, int velocity) {
        Logger.debug("VivoPagerSnapHelper", "setValue distance=" + distancePx);
        float distance = distancePx;
        SpringConfig config = this.mVPInterpolator2.config;
        Logger.debug("VPInterpolator2", "setValue distance=" + distance + " , tension=" + config.tension + ", friction=" + config.friction);
        this.mVPInterpolator2.configure(distance, velocity, config.tension, config.friction);
    }

    public VivoPagerSnapHelper() {
        SpringConfig springConfig = new SpringConfig();
        springConfig.stiffness = 250.0d;
        // Stores damping as the float 0.95 widened to double.
        springConfig.damping = 0.949999988079071d;
        springConfig.mode = 1;
        double d = Math.sqrt(250.0d) * 0.949999988079071d / 2.2d;
        double d2 = d * d;
        if (250.0d > d2) {
            Math.sqrt(250.0d - d2);
        }
        springConfig.tension = 250.0d;
        // Friction is 2·sqrt(stiffness)·damping, about 2 × 15.81 × 0.95 ≈ 30.04.
        springConfig.friction = Math.sqrt(250.0d) * 2.0d * 0.949999988079071d;
        this.mSpringConfig = springConfig;
        this.mSpringDampingRatio = 0.95f;
        this.mSpringStiffness = 250.0f;
        this.mViscousfluidDuration = 550;
        this.mInterPolatorMode = 0;
    }

    public void setOnFlingListener(RecyclerView.OnFlingListener onFlingListener) {
        this.mOtherOnFlingListener = onFlingListener;
    }

    @Override
    public float getVPInterpolatorVel() {
        SpringInterpolator springInterpolator = this.mVPInterpolator2;
        // Reports the solver velocity only in mode 0; before attach or in any other mode it
        // reports 0.
        return (springInterpolator == null || springInterpolator.mode != 0) ? 0.0f : springInterpolator.springSolver.velocity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Reattaching the same view is a no-op, so callbacks are not installed twice.
        if (this.mRecyclerView == recyclerView) {
            return;
        }
        // Callbacks are removed from the previously attached view before switching.
        if (this.mRecyclerView != null) {
            destroyCallbacks();
        }
        this.mRecyclerView = recyclerView;
        if (this.mRecyclerView != null) {
            // The new view is cleared first too, so a fling listener it already has (ViewPager2's
            // own snap helper) is replaced instead of failing the duplicate check.
            destroyCallbacks();
            setupCallbacks();
            // Thresholds in the same units as fling velocity: below 7000 the fixed-duration mode
            // is used, and otherwise the speed is clamped to the 15000–24000 range.
            this.mMinimumVelocity = 7000;
            this.mMinSnapVelocity = 15000;
            this.mMaxSnapVelocity = 24000;
            SpringInterpolator springInterpolator = new SpringInterpolator();
            this.mVPInterpolator2 = springInterpolator;
            SpringConfig springConfig = this.mSpringConfig;
            // Only tension and friction are copied into the new interpolator; the stored
            // stiffness, damping and mode are not.
            springInterpolator.config.tension = springConfig.tension;
            springInterpolator.config.friction = springConfig.friction;
            // Settles the newly attached view on a page right away.
            snapToTargetExistingView();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        Logger.debug("VivoPagerSnapHelper", "fling begin");
        RecyclerView.OnFlingListener onFlingListener = this.mOtherOnFlingListener;
        if (onFlingListener != null) {
            // The listener is notified before the null checks, so it sees every fling even when
            // this helper ignores it.
            onFlingListener.onFling(velocityX, velocityY);
        }
        RecyclerView.LayoutManager layoutManager = this.mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = this.mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = this.mRecyclerView.getMinFlingVelocity();
        // Velocities are stored even for flings below the minimum, so a later settle scroll reads
        // them.
        this.mVelocityX = velocityX;
        this.mVelocityY = velocityY;
        // A false return lets RecyclerView run its ordinary fling; true means a snap scroll has
        // started.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) && snapFromFling(layoutManager, velocityX, velocityY);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Logger.debug("VivoPagerSnapHelper", "findSnapView");
        return super.findSnapView(layoutManager);
    }

    @Override
    public void snapToTargetExistingView() {
        Logger.debug("VivoPagerSnapHelper", "snapToTargetExistingView");
        super.snapToTargetExistingView();
    }

    @Override
    public RecyclerView.SmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        // Without scroll vectors the target direction cannot be found, so no scroller is made and
        // snapFromFling gives up.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new ReboundSmoothScroller(this.mRecyclerView.getContext()) {
            @Override
            public void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                RecyclerView recyclerView = VivoPagerSnapHelper.this.mRecyclerView;
                if (recyclerView == null) {
                    return;
                }
                int[] calculateDistanceToFinalSnap = VivoPagerSnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), view);
                int dx = calculateDistanceToFinalSnap[0];
                int dy = calculateDistanceToFinalSnap[1];
                // Horizontal scrolling wins when both axes scroll, and the distance is 0 when
                // neither does.
                int distance = layoutManager.canScrollHorizontally() ? dx : layoutManager.canScrollVertically() ? dy : 0;
                int velocity = 0;
                if (layoutManager.canScrollHorizontally()) {
                    velocity = VivoPagerSnapHelper.this.mVelocityX;
                } else if (!layoutManager.canScrollVertically()) {
                    // With no scrollable axis, the interpolator is reset and the action is left
                    // unchanged.
                    VivoPagerSnapHelper.this.setValue(0, 0);
                    return;
                } else {
                    velocity = VivoPagerSnapHelper.this.mVelocityY;
                }
                int abs = Math.abs(velocity);
                // Slow flings switch to mode 1 with the fixed 550 duration, and setValue is not
                // called on this path.
                if (abs < VivoPagerSnapHelper.this.mMinimumVelocity) {
                    VivoPagerSnapHelper.this.mVPInterpolator2.mode = 1;
                    Logger.debug("VivoPagerSnapHelper", "VISCOUSFLUID_MODE: velocity=" + velocity);
                    abs = VivoPagerSnapHelper.this.mViscousfluidDuration;
                    velocity = 0;
                } else {
                    int signum = (int) Math.signum(velocity);
                    // Clamps the speed to the 15000–24000 range and keeps its sign, so -9000
                    // becomes -15000 and 30000 becomes 24000.
                    int min = Math.min(Math.max(VivoPagerSnapHelper.this.mMinSnapVelocity, Math.abs(velocity)), VivoPagerSnapHelper.this.mMaxSnapVelocity) * signum;
                    VivoPagerSnapHelper.this.setValue(distance, min);
                    VivoPagerSnapHelper.this.mVPInterpolator2.mode = VivoPagerSnapHelper.this.mInterPolatorMode;
                    Logger.debug("VivoPagerSnapHelper", "SPRING_MODE: velocity=" + min + ", dxy=" + distance);
                    // The duration comes from the interpolator just configured by setValue,
                    // truncated to int.
                    abs = (int) VivoPagerSnapHelper.this.mVPInterpolator2.duration;
                    velocity = min;
                }
                // A zero duration leaves the action unchanged.
                if (abs > 0) {
                    Logger.debug("ReboundSmoothScroller", "onTargetFound : dx=" + dx + " , dy=" + dy);
                    action.update(dx, dy, abs, VivoPagerSnapHelper.this.mVPInterpolator2);
                }
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 divided by densityDpi, about 0.208 at 480 dpi, so faster per pixel on denser
                // screens.
                return 100.0f / displayMetrics.densityDpi;
            }
        };
    }

    private void destroyCallbacks() {
        this.mRecyclerView.removeOnScrollListener(this.mScrollListener);
        // Clears any fling listener on the view, including one this helper did not set.
        this.mRecyclerView.setOnFlingListener(null);
    }

    private void setupCallbacks() {
        // Fails fast if another fling listener is present; attach clears the view first so this
        // holds there.
        if (this.mRecyclerView.getOnFlingListener() == null) {
            this.mRecyclerView.addOnScrollListener(this.mScrollListener);
            this.mRecyclerView.setOnFlingListener(this);
            return;
        }
        throw new IllegalStateException("An instance of OnFlingListener already set.");
    }

    private boolean snapFromFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller createScroller = createScroller(layoutManager);
        if (createScroller == null) {
            return false;
        }
        int findTargetSnapPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // No target page was found, so the fling is left unhandled.
        if (findTargetSnapPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        // The target is set before starting, since the scroller needs it to locate the page.
        createScroller.setTargetPosition(findTargetSnapPosition);
        layoutManager.startSmoothScroll(createScroller);
        return true;
    }
}
