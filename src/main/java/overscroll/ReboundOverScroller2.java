package overscroll;

import app.spring.ReboundSpring;
import app.spring.SpringConfig;
import app.spring.SpringListenerAdapter;
import app.text.AppUtils;
import app.logger.Logger;
import motion.FlingEstimate;
import motion.SpringEstimate;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.reflect.Method;

/**
 * Two-axis scroller driven by rebound springs, with flywheel velocity
 * accumulation for repeated flings.
 */
public final class ReboundOverScroller2 {

    private static final String LOGGING_TAG = "ReboundOverScroller";

    public static int sThresholdFlingVelocity = 24000;
    public static int sThresholdFlingVelocityFlywheel = 30000;

    public static boolean sClampFlingVelocity = true;
    private static final int sClamFlingVelocity = 180000;

    //Flywheel mechanics
    public long mTimeLastFlingMillis = 0;
    /**
     * Longest gap in milliseconds between two fling() calls that still lets the second one build
     * on the first. fling() measures this gap with System.currentTimeMillis against
     * mTimeLastFlingMillis.
     */
    private static final int sMaxWheelFlingInterval = 700;

    /**
     * Per-axis count of back-to-back qualifying flings, starting at 1. adjustFlywheelVelocity
     * raises it or resets it. fling() resets both counts to 1 when the gap exceeds
     * sMaxWheelFlingInterval. Counts of 8 and above select a velocity multiplier.
     */
    public int mFlywheelCountX = 1;
    public int mFlywheelCountY = 1;
    /**
     * Set to true in the constructor. When false, fling() skips the flywheel step entirely, but
     * still records the fling time.
     */
    public final boolean mFlywheelEnabled;

    /**
     * Maps the display refresh rate to a whole-millisecond frame interval near 1000/rate. For
     * example, 120 Hz gives 8 ms and 90 Hz gives 11 ms. Only the exact rates listed match, so a
     * rate such as 165 falls to the 16 ms default, as does a null context. Callers store the
     * result in the static frameIntervalMillis, which update() uses to snap frame deltas.
     */
    public final int getFrameInterval() {
        int sFrameIntervalMillis = 16;
        if (mContext == null) return sFrameIntervalMillis;
        final int mRefreshRate = AppUtils.getRefreshRate2(mContext);
        Logger.info(LOGGING_TAG, "getDeltaCurrTime rate = " + mRefreshRate);

        switch (mRefreshRate) {
            case 144:
                sFrameIntervalMillis = 7;
                break;
            case 120:
                sFrameIntervalMillis = 8;
                break;
            case 90:
                sFrameIntervalMillis = 11;
                break;
            case 72:
                sFrameIntervalMillis = 14;
                break;
            case 30:
                sFrameIntervalMillis = 33;
                break;
            case 60:
            default:
                sFrameIntervalMillis = 16;
        }
        return sFrameIntervalMillis;
    }

    /**
     * State of the animation dictating what method to call in {@link #computeScrollOffset()}.
     */
    public int mMode;

    /**
     * The two axes are independent state machines with their own springs. computeScrollOffset
     * advances both, and isFinished needs both to be done.
     */
    public final AxisScroller scrollerX;
    public final AxisScroller scrollerY;

    /**
     * Used only by computeScrollOffset in SCROLL_MODE to shape the progress fraction. FLING_MODE
     * motion comes from the axis springs instead.
     */
    public Interpolator interpolator;
    public final Context mContext;

    /**
     * Create a scroller for both axes.
     *
     * @param context The context of this application.
     */
    public ReboundOverScroller2(Context context, Interpolator interpolatorX) {

        this.mFlywheelEnabled = true;

        Logger.info(LOGGING_TAG,"flywheel=" + mFlywheelEnabled);

        this.interpolator = interpolatorX;

        // A null interpolator falls back to ViscousFluidInterpolator, so computeScrollOffset can
        // call it without a null check.
        if (interpolator == null) {
            this.interpolator = new ViscousFluidInterpolator();
        }

        // Each axis gets its own spring, listener and estimators built from the same context.
        scrollerX = new AxisScroller(context);
        scrollerY = new AxisScroller(context);

        // getFrameInterval reads this field. Until it is set, that method would return the 16 ms
        // default.
        mContext = context;

        // The thresholds are static, so each construction rewrites them for every instance. If the
        // property text is not a decimal integer, Integer.valueOf throws NumberFormatException and
        // the constructor fails.
        sThresholdFlingVelocity = Integer.valueOf(AppUtils.getSystemProperty("persist.debug.threshold_fling_velocity", String.valueOf(24000)));
        Logger.info(LOGGING_TAG,"THRESHOLD_FLING_VELOCITY=" + sThresholdFlingVelocity);
        sThresholdFlingVelocityFlywheel = Integer.valueOf(AppUtils.getSystemProperty("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000)));
        Logger.info(LOGGING_TAG,"THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + sThresholdFlingVelocityFlywheel);

        // Reset on each construction, so fling() clamps velocities for all instances from here on.
        sClampFlingVelocity = true;
    }

    /**
     * Reads the property "persist.debug." followed by key, falling back to the text of the given
     * default. Float.parseFloat throws NumberFormatException on non-numeric text. AxisScroller's
     * static configs call this during class initialisation, so those values are read once, when
     * that class loads.
     */
    public static float getPersistFloat(String key, float value) {
        return Float.parseFloat(AppUtils.getSystemProperty("persist.debug." + key, String.valueOf(value)));
    }

    /**
     * Drives one axis through four states. SPLINE is a fling. BOUNCE rebounds after the fling
     * crosses an edge. CUBIC covers every spring back toward a set target. SCROLL is a timed,
     * interpolated move. Start methods configure the spring and set mState. update() then advances
     * the spring by a smoothed frame delta, copies position and velocity out, and handles state
     * switches. Once update() returns false, the owner calls finish().
     */
    public static final class AxisScroller {

        public static final SpringConfig mScrollConfig = new SpringConfig(
                getPersistFloat("test_scroll_config_tension", 15.5F), getPersistFloat("test_scroll_config_friction", 8f)
        );

        /**
         * Tension 0 and friction 2. startFling passes its friction to mFlingEstimator to predict
         * duration and distance. The SPLINE case in update() uses that friction as the base it
         * raises from.
         */
        public static final SpringConfig mFlingConfig = new SpringConfig(0, 2);

        /**
         * Applied when a fling rebounds off an edge and by startSnapBack state 2. mListener swaps
         * in mBounceEndConfig once the velocity changes sign.
         */
        public static final SpringConfig mBounceConfig = new SpringConfig(
                getPersistFloat("test_bounceconfig_tension", 120F), getPersistFloat("test_bounceconfig_friction", 26f)
        );
        public static final SpringConfig mBounceEndConfig = new SpringConfig(
                getPersistFloat("test_bounceendconfig_tension", 260F), getPersistFloat("test_bounceendconfig_friction", 45f)
        );
        /**
         * Drives startSnapBack state 0. startCubicSpringBack also uses it to estimate duration,
         * even though its spring runs on the two relay configs.
         */
        public static SpringConfig mCubicConfig = new SpringConfig(
                getPersistFloat("test_cubicconfig_tension", 176F), getPersistFloat("test_cubicconfig_friction", 26f)
        );
        /**
         * Relay fractions of the start-to-end distance. Take start 0 and end 200: the first spring
         * aims at the relay point 180. Once the position passes the relay end 140, the second
         * config takes over and aims at 200.
         */
        public static final float mCubicRelayStart = 0.9f;
        public static final float mCubicRelayEndFactor = 0.7f;
        /**
         * The stiffer first-stage config of the relay. mCubicRelayConfigAfter is the softer second
         * stage that finishes the move.
         */
        public static final SpringConfig mCubicRelayConfig = new SpringConfig(
                getPersistFloat("test_cubic_relay_config1_tension", 600f), getPersistFloat("test_cubic_relay_config1_friction", 56f)
        );
        public static final SpringConfig mCubicRelayConfigAfter = new SpringConfig(
                getPersistFloat("test_cubic_relay_config2_tension", 196f), getPersistFloat("test_cubic_relay_config2_friction", 28f)
        );

        /**
         * Rest thresholds used by the bounce and relay paths when the mRest fields are not
         * positive. Fling, state 0 and state 3 fall back to 5 and 25 instead.
         */
        public static final float DEFAULT_REST_DISPLACEMENT_THRESHOLD = 0.5f;

        public static final float DEFAULT_SPRING_BACK_VELOCITY_THRESHOLD = 10.0f;

        /**
         * Config for startSnapBack state 3.
         */
        public static final SpringConfig mBackConfig = new SpringConfig(
                getPersistFloat("test_scroll_config_tension_rebound", 230f), getPersistFloat("test_scroll_config_friction_rebound", 27f)
        );

        /**
         * Multiplier applied to every starting velocity. At 1.00 it leaves values unchanged.
         */
        public static final double VELOCITY_SCALE = 1.00;

        /**
         * One of SPLINE, CUBIC, BOUNCE or SCROLL. It selects the branch taken in update() and
         * notifyEdgeReached().
         */
        public int mState = SPLINE;
        private static final int BOUNCE = 3;
        private static final int SPLINE = 0;
        private static final int CUBIC = 1;
        private static final int SCROLL = 4;

        /**
         * Speed below which the SPLINE case in update() starts raising the spring's friction.
         */
        public final double mSmoothVelocityThreshold = 2000.0;
        /**
         * -1 means unset. Every use tests for a value above zero and otherwise takes a per-path
         * default, so 0 also means default.
         */
        public int mRestVelocityThreshold = -1;
        public int mRestDisplacementThreshold = -1;

        /**
         * The fling's allowed position range, written by startFling when the start is inside it.
         * Positions outside it during SPLINE trigger the edge rebound.
         */
        public int mOverflingMaxRange;
        public int mOverflingMinRange;

        /**
         * Relay state written by startCubicSpringBack and read by its listener.
         * mCubicRelayTimeAnim records when the second stage began, for the CUBIC log line.
         */
        public int mCubicRelayPoint;
        public int mCubicRelayEnd;
        public int mCubicRelayEndAnim;
        public long mCubicRelayTimeAnim = 0;
        /**
         * Gates the friction increase in the SPLINE case of update(). startFling clears
         * mIfAlreadyAdjusted so each new fling may adjust.
         */
        public boolean mSmoothFlingEnabled = true;
        public boolean mIfAlreadyAdjusted = false;

        /**
         * Overshoot allowance past the range. startFling sets it to 0; notifyEdgeReached copies it
         * from its over argument. BOUNCE caps positions at the range widened by mOver.
         */
        public int mOver = 1000;
        /**
         * Velocity at the start of a bounce. mListener compares its sign with the live velocity.
         */
        public float mReverseVelocity;

        /**
         * Positions are in pixels. mFinish is where finish() snaps to, and mDuration is an
         * estimate in milliseconds. mVelocity and mCurrVelocity track the spring's latest velocity
         * once update() runs.
         */
        public int mStart;
        public int mFinish;
        public int mCurrentPosition;
        public int mDuration;
        public long mStartTime;
        public int mDistance;
        public float mVelocity;
        public float mCurrVelocity;

        /**
         * mLastDeltaUpdateTime is the time since mStartTime at the previous update, not an
         * absolute clock. mSmoothDelta holds the last frame delta actually fed to the spring.
         */
        public long mLastDeltaUpdateTime = 0;
        public long mSmoothDelta;
        public final boolean mSmoothDeltaEnabled;

        /**
         * Per-axis config whose friction update() rewrites during slow flings. Because each axis
         * has its own instance, one axis cannot change the other's friction.
         */
        public final SpringConfig mSmoothConfig;

        /**
         * Shapes progress only in the SCROLL branch of update().
         */
        public final DecelerateInterpolator mDecelerateInterpolator;
        public boolean mFinished;

        /**
         * mFlingEstimator predicts fling duration and distance. mSplineFling predicts spring-back
         * durations, which are stored in mDuration.
         */
        public final FlingEstimate mFlingEstimator;
        public final SpringEstimate mSplineFling;
        public final ReboundSpring spring;

        /**
         * Runs on each spring update while attached. On the first update where the velocity's sign
         * differs from mReverseVelocity, it switches to mBounceEndConfig and removes all
         * listeners, so the switch happens at most once per attachment. Math.signum of 0 is 0, so
         * a velocity of exactly 0 also counts as a change. For example, a bounce starting at +800
         * switches as soon as the velocity reads -5 or 0.
         */
        public final SpringListenerAdapter mListener = new SpringListenerAdapter() {
            @Override public final void onSpringUpdate(ReboundSpring ReboundSpring) {
                mCurrVelocity = (float) ReboundSpring.getCurrentState().velocity;
                if(Math.signum(mCurrVelocity) != Math.signum(mReverseVelocity)) {
                    spring.setSpringConfig(mBounceEndConfig);
                    Logger.info(LOGGING_TAG, "When velocity begin reverse.");
                    mReverseVelocity = mCurrVelocity;
                    spring.clearListeners();
                }
            }
        };

        /**
         * Leaves the axis finished in SPLINE state with an unbounded range, so the owner's
         * isFinished is true until a start method runs.
         */
        public AxisScroller(Context context) {
            ViewConfiguration.getScrollFriction();

            mState = SPLINE;

            mOverflingMaxRange = Integer.MAX_VALUE;
            mOverflingMinRange = 0;

            mDecelerateInterpolator = new DecelerateInterpolator();

            mRestDisplacementThreshold = -1;
            mRestVelocityThreshold = -1;

            mSmoothConfig = new SpringConfig(0, 2);

            mSmoothDelta = 0;

            mLastDeltaUpdateTime = 0;

            mSmoothDeltaEnabled = true;

            spring = new ReboundSpring();

            Logger.info("ReboundSpring", "setContext");
            spring.setContext(context);

            mSplineFling = new SpringEstimate(context);
            mFlingEstimator = new FlingEstimate();

            mFinished = true;
            final float density = context.getResources().getDisplayMetrics().density;
        }

        /**
         * Snaps the reported position to mFinish rather than to the spring's last position, then
         * resets the spring. computeScrollOffset calls this when update() returns false, and
         * abortAnimation calls it directly.
         */
        public final void finish() {
            mCurrentPosition = mFinish;
            mFinished = true;
            spring.resetState();
        }

        /**
         * Starts a fling from start. If start is already outside [min, max], it hands off to a
         * relay spring back toward the nearer bound, carrying the velocity. Otherwise it predicts
         * duration and signed distance, clamps mFinish into the range, and starts a SPLINE spring.
         * For example, start 100, predicted distance 3000 and a negative velocity give mFinish
         * -2900, clamped to min 0.
         */
        public final void startFling(int start, int velocity, int min, int max) {
            Logger.debug(LOGGING_TAG,"start fling");

            // Compound assignment on an int narrows the double product back to int.
            velocity *= VELOCITY_SCALE;

            // With mOver at 0, update() treats the exact range edges as the bounce limits for this
            // fling.
            mOver = 0;

            mFinished = false;
            mCurrVelocity = mVelocity = velocity;

            mDuration = 0;
            mStart = start;
            mCurrentPosition = start;
            // This check runs before the range fields are written, so on the out-of-range path
            // mOverflingMinRange and mOverflingMaxRange keep their previous values.
            if (mCurrentPosition > max || mCurrentPosition < min) {
                startCubicSpringBack(start, mCurrentPosition > max ? max : min,
                        velocity);
                return;
            } else mState = SPLINE;
            mOverflingMaxRange = max;
            mOverflingMinRange = min;

            double totalDistance = 0;
            // The same rest velocity the spring gets below, so the estimate and the spring stop at
            // matching speeds.
            float fv = mRestVelocityThreshold > 0 ? mRestVelocityThreshold : 25;

            mFlingEstimator.configure(velocity, fv, (float) mFlingConfig.friction);
            Logger.info(LOGGING_TAG,"fling mFlingConfig==================");
            // A zero velocity skips the estimate, leaving mDuration 0 and mFinish equal to start.
            if (velocity != 0) {
                mDuration = (int) mFlingEstimator.getDurationCorrected();
                totalDistance = Math.abs(mFlingEstimator.getDistance());
                Logger.info(LOGGING_TAG, "EstimatedDuration=" + mDuration + " , EstimatedDistance=" + totalDistance);
            }

            // The cast truncates toward zero, and signum restores the direction the estimator's
            // absolute distance lost.
            mDistance = (int) (totalDistance * Math.signum(velocity));

            mFinish = (mStart + mDistance);
            // Clamp the end position to the fling range
            mFinish = mFinish < min ? min : mFinish;
            mFinish = mFinish > max ? max : mFinish;

            // Start the spring
            mStartTime = getCurrentAnimationTimeMillis();
            spring
                .setCurrentValue(start)
                .setVelocity(velocity)
                .setSpringConfig(mFlingConfig)
                .clearListeners()
                .setOvershootClampingEnabled(true)
                .setVelocityThreshold(mRestVelocityThreshold > 0 ? mRestVelocityThreshold : 25)
                .setDisplacementThreshold(mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold : 5)
            ;
            Logger.info(LOGGING_TAG,"sRestThresholdVelocity=25 , mRestDisplacementThreshold=" + mRestDisplacementThreshold);
            // The target is max whenever start is below it, otherwise min.
            spring.setEndValue(start < max ? max : min);
            // Re-enables the slow-fling friction change for this new fling.
            mIfAlreadyAdjusted = false;
        }

        /**
         * Acts only in SPLINE and SCROLL states; BOUNCE and CUBIC pass through unchanged. From
         * SPLINE it keeps the spring's live velocity and restarts it at start with the bounce
         * config, aimed at end. It then attaches mListener so the config stiffens when the motion
         * reverses, and moves to BOUNCE. From SCROLL it zeroes the position and marks the axis
         * finished.
         */
        public final void notifyEdgeReached(int start, int end, int over) {
            Logger.info(LOGGING_TAG,"start notify edge reached. mState=" + mState);

            switch (mState) {
                case SPLINE:
                    mOver = over;
                    // Read before reconfiguring the spring, so the fling's momentum carries into
                    // the bounce.
                    float currentVelocity = (float) spring.getCurrentState().velocity;

                    Logger.debug(LOGGING_TAG,"notifyEdgeReached, start bounce, tension = " + mBounceConfig.tension +", friction = " + mBounceConfig.friction);
                    mReverseVelocity = currentVelocity;
                    spring.setSpringConfig(mBounceConfig);

                    mState = BOUNCE;

                    mStart = start;
                    mStartTime = getCurrentAnimationTimeMillis();
                    spring
                        .setCurrentValue(start)
                        .setVelocity(currentVelocity)
                        .setOvershootClampingEnabled(true)
                        .clearListeners();


                    if(mListener == null) {
                        throw new IllegalArgumentException("newListener is required");
                    }
                    spring.addListener(mListener);

                    // The bounce always uses the 0.5 and 10 thresholds and ignores the mRest
                    // overrides.
                    spring
                        .setDisplacementThreshold(DEFAULT_REST_DISPLACEMENT_THRESHOLD)
                        .setVelocityThreshold(DEFAULT_SPRING_BACK_VELOCITY_THRESHOLD)
                        .setEndValue(end);

                    // finish() will snap to this edge once the bounce ends.
                    mFinish = end;
                    break;

                case SCROLL:
                    mCurrentPosition = 0;
                    mFinish = 0;
                    mFinished = true;
                    break;
            }
        }

        /**
         * Linear mapping of progress q onto the start-to-finish span. For example, start 100,
         * finish 300 and q 0.25 give 150.
         */
        public final void updateScroll(float q) {
            mCurrentPosition = mStart + Math.round(q * (mFinish - mStart));
        }

        /**
         * If start lies within [min, max], nothing animates and it returns false, leaving the axis
         * finished at start. Otherwise it runs a relay spring back from rest to the nearer bound
         * and returns true. For example, start -40 with min 0 runs startCubicSpringBack(-40, 0,
         * 0).
         */
        public final boolean springBack(int start, int min, int max) {
            // Set first so the in-range case reports false. startCubicSpringBack clears it when it
            // runs.
            mFinished = true;

            mFinish = start;
            mStart = start;
            mVelocity = 0;

            mDuration = 0;

            if (start < min) {
                startCubicSpringBack(start, min, 0);
            } else if (start > max) {
                startCubicSpringBack(start, max, 0);
            }

            return !mFinished;
        }

        /**
         * Chooses the spring-back style by state. 0 uses mCubicConfig, 1 the two-stage relay, 2
         * the bounce config with reversal stiffening, and 3 mBackConfig. Each style ends in CUBIC
         * state aimed at end. Any other state value only sets mStart and mFinish to start and
         * returns the unchanged negation of mFinished.
         */
        public final boolean startSnapBack(int start, int end, int velocity, int state) {

            mFinish = start;
            mStart = start;
            mVelocity = velocity;
            mDuration = 0;

            switch(state) {
                case 0: { // spring back with the cubic config
                    Logger.info(LOGGING_TAG,"start water back");

                    mFinished = false;

                    mCurrVelocity = mVelocity = velocity;
                    mState = CUBIC;

                    mStart = start;
                    mCurrentPosition = start;
                    mFinish = end;
                    mStartTime = getCurrentAnimationTimeMillis();

                    // Unlike states 1 and 2, listeners are not cleared here, so any listener still
                    // attached keeps running.
                    spring.setSpringConfig(mCubicConfig);
                    Logger.info(LOGGING_TAG,"mCubicConfig:" + mCubicConfig.tension
                            +" / " + mCubicConfig.friction);
                    spring
                        .setCurrentValue(start)
                        .setVelocity(velocity * VELOCITY_SCALE)
                        .setOvershootClampingEnabled(true)
                        .setDisplacementThreshold(mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold : 5)
                        .setVelocityThreshold(mRestVelocityThreshold > 0 ? mRestVelocityThreshold : 25)
                        .setEndValue(end)
                    ;
                    // The estimate gets the end before the start, with the same fallback
                    // thresholds as the spring, and its duration becomes mDuration.
                    mSplineFling.start(end, start, (int)(velocity * VELOCITY_SCALE), mCubicConfig, (float)mRestDisplacementThreshold > 0 ? (float)mRestDisplacementThreshold :  5f,  (float)mRestVelocityThreshold > 0 ? (float)mRestVelocityThreshold : 25f);
                    mDuration = (int) mSplineFling.getDuration();
                } break;
                case 1: { // two-stage relay spring back
                    startCubicSpringBack(start, end, velocity);
                } break;
                case 2: { // bounce config, switching to the end config when velocity reverses
                    Logger.debug(LOGGING_TAG,"start bound back "
                            + ", tension=" + mBounceConfig.tension
                            + " , friction=" + mBounceConfig.friction
                            + " , endtension=" +mBounceEndConfig.tension
                            + " , endfriction=" + mBounceEndConfig.friction);
                    mFinished = false;

                    mCurrVelocity = mVelocity = velocity;
                    mState = CUBIC;

                    mStart = start;
                    mCurrentPosition = start;
                    mFinish = end;
                    mStartTime = getCurrentAnimationTimeMillis();

                    spring
                        .setSpringConfig(mBounceConfig)
                        .setCurrentValue(start)
                        .setVelocity(velocity * VELOCITY_SCALE)
                        .setOvershootClampingEnabled(true)
                        .setDisplacementThreshold(mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold : DEFAULT_REST_DISPLACEMENT_THRESHOLD)
                        .setVelocityThreshold(mRestVelocityThreshold > 0 ? mRestVelocityThreshold : DEFAULT_SPRING_BACK_VELOCITY_THRESHOLD)
                        .setEndValue(end)
                        .clearListeners()
                    ;

                    // A velocity of 0 has sign 0, so the first non-zero spring velocity makes
                    // mListener switch to mBounceEndConfig.
                    mReverseVelocity = velocity;
                    if(mListener == null) {
                        throw new IllegalArgumentException("newListener is required");
                    }
                    spring.addListener(mListener);

                    mSplineFling.start(end, start, (int)(velocity * VELOCITY_SCALE), mBounceConfig, mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold :  DEFAULT_REST_DISPLACEMENT_THRESHOLD,  mRestVelocityThreshold > 0 ? mRestVelocityThreshold : DEFAULT_SPRING_BACK_VELOCITY_THRESHOLD);
                    mDuration = (int) mSplineFling.getDuration();
                }
                break;
                case 3: // spring back with the rebound config

                    Logger.info(LOGGING_TAG,"start flingSnap back");

                    mFinished = false;

                    mCurrVelocity = mVelocity = velocity;
                    mState = CUBIC;

                    mStart = start;
                    mCurrentPosition = start;
                    mFinish = end;
                    mStartTime = SystemClock.uptimeMillis();

                    spring.setSpringConfig(mBackConfig);
                    Logger.info(LOGGING_TAG,"mCubicConfig:" + mBackConfig.tension
                            +" / " + mBackConfig.friction);
                    spring
                        .setCurrentValue(start)
                        .setVelocity(velocity * VELOCITY_SCALE)
                        .setOvershootClampingEnabled(true)
                        .setDisplacementThreshold(mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold : 5)
                        .setVelocityThreshold(mRestVelocityThreshold > 0 ? mRestVelocityThreshold : 25)
                        .setEndValue(end)
                    ;
                    mSplineFling.start(end, start, (int)(velocity * VELOCITY_SCALE), mBackConfig, mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold :  5,  mRestVelocityThreshold > 0 ? mRestVelocityThreshold : 25);
                    mDuration = (int) mSplineFling.getDuration();
                    break;
            }

            return !mFinished;
        }

        /**
         * Two-stage spring back. Take start 300 and end 0: the relay point is 30 and the relay end
         * is 90. A stiff spring aims at 30, and once the rounded position drops below 90 the
         * listener switches to the softer config aimed at 0. The casts truncate toward zero.
         * mDuration is estimated as if a single mCubicConfig spring covered the whole distance.
         */
        public final void startCubicSpringBack(int start, int end, int velocity) {
            Logger.debug(LOGGING_TAG,"startSpringback Cubic back");

            mCubicRelayPoint = (int)(((float)(end - start)) * mCubicRelayStart) + start;
            mCubicRelayEnd = (int)(((float)(end - start)) * mCubicRelayEndFactor) + start;
            mCubicRelayEndAnim = end;

            mFinished = false;
            mVelocity = velocity;
            mCurrVelocity = mVelocity;
            mState = CUBIC;
            mStart = start;
            mCurrentPosition = start;
            mFinish = end;
            mStartTime = getCurrentAnimationTimeMillis();

            spring.setSpringConfig(mCubicRelayConfig);

            Logger.debug(LOGGING_TAG,"startSpringback startRelay1, friction = " + mCubicRelayConfig.friction + ", "
                    + "tension = " + mCubicRelayConfig.tension);

            spring
                .setCurrentValue(start)
                .setVelocity(velocity * VELOCITY_SCALE)
                .setOvershootClampingEnabled(true)
                .setDisplacementThreshold(mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold : DEFAULT_REST_DISPLACEMENT_THRESHOLD)
                .setVelocityThreshold(mRestVelocityThreshold > 0 ? mRestVelocityThreshold : DEFAULT_SPRING_BACK_VELOCITY_THRESHOLD)
                .setEndValue(mCubicRelayPoint)
                .clearListeners()
            ;

            // Once the relay end is passed, switch to the second config heading for the real end
            spring.addListener(new SpringListenerAdapter() {

                @Override public void onSpringUpdate(ReboundSpring spring) {

                    int mSpringPosition = (int) Math.round(spring.getCurrentState().position);
                    // The comparison follows the direction of travel. When start equals end,
                    // neither side holds, so the spring stays on the first config aimed at start.
                    if (start > end && mSpringPosition < mCubicRelayEnd || start < end && mSpringPosition > mCubicRelayEnd) {

                        spring.setSpringConfig(mCubicRelayConfigAfter);

                        spring.setEndValue(mCubicRelayEndAnim);
                        // Removing the listener makes the switch happen once, and it frees a
                        // stiffening listener from acting on the new stage.
                        spring.clearListeners();

                        Logger.debug(LOGGING_TAG,"startSpringback startRelay2, friction = " + mCubicRelayConfigAfter.friction + ", "
                                + "tension = " + mCubicRelayConfigAfter.tension);

                        // Kept only so the CUBIC branch of update() can log how long the second
                        // stage took.
                        mCubicRelayTimeAnim = SystemClock.elapsedRealtime();
                    }
                }
            });

            mSplineFling.start(end, start, (int)(velocity * VELOCITY_SCALE), mCubicConfig, mRestDisplacementThreshold > 0 ? mRestDisplacementThreshold :  DEFAULT_REST_DISPLACEMENT_THRESHOLD,  mRestVelocityThreshold > 0 ? mRestVelocityThreshold : DEFAULT_SPRING_BACK_VELOCITY_THRESHOLD);
            mDuration = (int) mSplineFling.getDuration();
        }

        /**
         * Make a single iteration according to elapsed time.
         * @return false if no more updates required
         */

        public final boolean update() {
            final String TAG = "test_log >>";

            // Time since the current start, on the same clock the start methods used.
            final long timePassed = getCurrentAnimationTimeMillis() - mStartTime;
            // A timed move needs no spring. It maps elapsed time through the decelerate curve, and
            // when time runs out, finish() snaps to mFinish and the method returns false.
            if (mState == SCROLL) {
                if (timePassed < mDuration) {
                    float q = mDecelerateInterpolator.getInterpolation( timePassed / (float) mDuration);
                    if (!mFinished) {
                        updateScroll(q);
                    }
                    return true;
                } else {
                    finish();
                    return false;
                }
            }

            // A negative difference reuses the previous mSmoothDelta. That happens on the first
            // update after a restart resets mStartTime below the old mLastDeltaUpdateTime.
            long elapsedTime = timePassed - mLastDeltaUpdateTime;
            elapsedTime = elapsedTime < 0 ? mSmoothDelta : elapsedTime;

            mSmoothDelta = elapsedTime;
            mLastDeltaUpdateTime = timePassed;
            if (mSmoothDeltaEnabled) {

                // Enforce delta time according to current FPS
                // Ignoring lag or other interruptions
                if (elapsedTime > 0
                        && frameIntervalMillis > 0
                        && elapsedTime <= (frameIntervalMillis * 1.5d)
                        && elapsedTime > (frameIntervalMillis / 2d)) {
                    mSmoothDelta = frameIntervalMillis;
                } else {
                    Logger.debug(LOGGING_TAG,"update, disable smooth deltatime = " + mSmoothDelta + " mState = " + mState);
                }
            }
            // The spring advances in seconds.
            double deltaTime = ((double) mSmoothDelta) / 1000d;

            spring.advance(deltaTime);
            final ReboundSpring.SpringState state = spring.getCurrentState();

            mCurrVelocity = (float) state.velocity;
            mVelocity = mCurrVelocity;
            Logger.info(TAG,"UPDATE : mVelocity=" + mVelocity);

            boolean endScroller = false;

            switch (mState) {
                case SPLINE:

                    // Lower the friction as the fling slows down
                    if (!mIfAlreadyAdjusted && mSmoothFlingEnabled) {
                        // For speeds at or below 2000, friction becomes 2 plus 0.0006 times how
                        // far the speed is below 2000. A speed of 1000 gives 2.6 and a speed of 0
                        // gives 3.2, so friction rises as the fling slows. This is recomputed on
                        // every update while mIfAlreadyAdjusted is false.
                        if(Math.abs(state.velocity) <= mSmoothVelocityThreshold) {
                            final double adjustedFriction = (float) (mFlingConfig.friction + (-0.0006 * (Math.abs(state.velocity) - mSmoothVelocityThreshold)));
                            mSmoothConfig.friction = adjustedFriction;
                            spring.setSpringConfig(mSmoothConfig);
                        }
                    }
                    mCurrentPosition = (int) Math.round(state.position);

                    // Triggers when the position is below the minimum, or above the maximum while
                    // velocity is non-zero, because && binds tighter than ||.
                    if (mState == SPLINE && (mCurrentPosition < mOverflingMinRange || (mCurrentPosition > mOverflingMaxRange) && mVelocity != 0)) {
                        Logger.info(LOGGING_TAG,"over fling need to spring back");
                        Logger.info(LOGGING_TAG,"mOverflingMinRange=" + mOverflingMinRange  + " , mOverflingMaxRange=" + mOverflingMaxRange +  " , mCurrentPosition=" + mCurrentPosition +  " , mOver=" + mOver);

                        // After startFling, mOver is 0, so this equals the maximum itself.
                        int mMax = mOverflingMaxRange + mOver;

                        if (mCurrentPosition < mOverflingMinRange) {
                            if (mCurrentPosition > mMax) {
                                notifyEdgeReached(mMax, mOverflingMinRange, mOver);
                            } else {
                                notifyEdgeReached(mCurrentPosition, mOverflingMinRange, mOver);
                            }
                        }
                        // Past the maximum, the bounce starts from the overshoot limit if the
                        // position went beyond it, otherwise from the current position, and always
                        // aims back at the maximum.
                        if (mCurrentPosition > mOverflingMaxRange) {
                            if (mCurrentPosition > mMax) {
                                notifyEdgeReached(mMax, mOverflingMaxRange, mOver);
                            } else {
                                notifyEdgeReached(mCurrentPosition, mOverflingMaxRange, mOver);
                            }
                        }
                    } else if (spring.isAtRest()) {
                        mFinish = mCurrentPosition;
                    }

                    Logger.info(TAG,"SPLINE : mCurrentPosition=" + mCurrentPosition);
                    endScroller = spring.isAtRest();
                    break;

                case CUBIC:
                    mCurrentPosition = (int) Math.round(state.position);
                    Logger.info(TAG,"CUBIC : mCurrentPosition=" + mCurrentPosition);
                    // The position set here is replaced when the owner calls finish(), which snaps
                    // it to mFinish, the spring-back target.
                    if (spring.isAtRest()) {
                        Logger.info(LOGGING_TAG,"case CUBIC : spring is reset. deltaTime:" + (SystemClock.elapsedRealtime() -  mCubicRelayTimeAnim));
                        mCurrentPosition = 0;
                        if(!spring.isAtRest()) {
                            spring.resetState();
                        }

                        endScroller = true;
                    }
                    break;

                case BOUNCE:
                    mCurrentPosition = (int) Math.round(state.position);
                    Logger.info(TAG,"BOUNCE : mCurrentPosition=" + mCurrentPosition);

                    Logger.info(LOGGING_TAG,"overScrollBy, mCurrentPosition = " + mCurrentPosition + ", "
                            + "mOver = " + mOver + ", mFlingMaxRange = " + mOverflingMaxRange);

                    // Beyond the range widened by mOver, the bounce is stopped. The axis is placed
                    // at that limit and springs back by relay. For example, max 500 with mOver 100
                    // and a position of 650 restarts from 600 toward 500 in CUBIC state.
                    if (mCurrentPosition > (mOverflingMaxRange + mOver) || mCurrentPosition < (mOverflingMinRange - mOver)) {
                        Logger.error(LOGGING_TAG,"case BOUNCE : current position is too over, rest current spring");
                        if(!spring.isAtRest()) {
                            spring.resetState();
                        }

                        if (mCurrentPosition < mOverflingMinRange) {
                            mCurrentPosition = mOverflingMinRange - mOver;
                            springBack(mCurrentPosition, mOverflingMinRange, mOverflingMaxRange);
                        } else if (mCurrentPosition > mOverflingMaxRange) {
                            mCurrentPosition = mOver + mOverflingMaxRange;
                            springBack(mCurrentPosition, mOverflingMinRange, mOverflingMaxRange);
                        }

                    }

                    // When the bounce settles, finish() snaps the axis to the edge that
                    // notifyEdgeReached stored in mFinish.
                    if (spring.isAtRest()) {
                        Logger.info(LOGGING_TAG,"case BOUNCE : spring is reset");
                        mCurrentPosition = 0;
                        if(!spring.isAtRest()) {
                            spring.resetState();
                        }
                        endScroller = true;
                    }

                    break;

                default:
                    break;
            }
            // True means the owner should keep calling update().
            return !endScroller;
        }
    }
    /**
     * The input is scaled by 8. Below 1/8, the curve follows x - (1 - e^-x). From there it
     * approaches 1 exponentially from e^-1, the value the first piece reaches at that point, so
     * the two pieces meet. VISCOUS_SCALE makes an input of 1 map to 1, and VISCOUS_OFFSET adds the
     * small remainder to positive outputs. SCALE is declared first so OFFSET's initialiser sees
     * its computed value.
     */
    public static final class ViscousFluidInterpolator implements Interpolator {
        public static final float VISCOUS_SCALE = 1.0f / viscousFluid(1.0f);
        public static final float VISCOUS_OFFSET = 1.0f - VISCOUS_SCALE * viscousFluid(1.0f);

        public static float viscousFluid(float x) {
            x *= 8.0f;
            if (x < 1.0f) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                float start = 0.36787945f;
                x = 1.0f - (float) Math.exp(1.0f - x);
                x = start + x * (1.0f - start);
            }
            return x;
        }

        @Override
        public final float getInterpolation(float input) {
            final float interpolated = VISCOUS_SCALE * viscousFluid(input);
            if (interpolated > 0) {
                return interpolated + VISCOUS_OFFSET;
            }
            // An input of 0 gives exactly 0, so it is returned without the offset.
            return interpolated;
        }
    }

    /**
     * Each axis snaps to its own mFinish and is marked finished.
     */
    public final void abortAnimation() {
        scrollerX.finish();
        scrollerY.finish();
        synchronized (lock) {
        }
    }

    /**
     * Advances the animation of both axes.
     *
     * @return False if the scroller had already finished, true otherwise.
     */

    public final boolean computeScrollOffset() {
        Logger.info("test_log >>","computeScrollOffset");
        // A call made after both axes finished returns false. The call on which the last axis
        // finishes still returns true.
        if (isFinished()) {
            return false;
        }

        switch (mMode) {

            case SCROLL_MODE:

                // Scroll mode uses AnimationUtils directly, the same clock startScroll used for
                // mStartTime.
                long time = AnimationUtils.currentAnimationTimeMillis();
                // Any scroller can be used for time, since they were started
                // together in scroll mode. We use X here.
                final long elapsedTime = time - scrollerX.mStartTime;

                final int duration = scrollerX.mDuration;
                // A duration of 0 or less fails this test at once, so the first call snaps both
                // axes to their targets.
                if (elapsedTime < duration) {
                    final float q = (float) (elapsedTime) / duration;

                    final float interpolatedQ = interpolator.getInterpolation(q);

                    if (!scrollerX.mFinished) {
                        scrollerX.updateScroll(interpolatedQ);
                    }
                    if (!scrollerY.mFinished) {
                        scrollerY.updateScroll(interpolatedQ);
                    }
                } else {
                    abortAnimation();
                }
                break;

            case FLING_MODE:
                // An axis that already finished is skipped, so one axis can stay idle while the
                // other keeps animating.
                if (!scrollerX.mFinished && !scrollerX.update()) {
                    scrollerX.finish();
                }
                if (!scrollerY.mFinished && !scrollerY.update()) {
                    scrollerY.finish();
                }
                break;
        }

        return true;
    }

    public final Object lock = new Object();

    /**
     * Report whether the spring scroller has finished its animation.
     *
     * @return True if the spring scroller has finished its animation.
     */
    public final boolean isFinished() {
        // Both axes must be done. An axis that was never started counts as done, because each
        // AxisScroller starts finished.
        return scrollerX.mFinished && scrollerY.mFinished;
    }

    /**
     * The X axis always starts from 0, while Y starts from startY. If both speeds are below 750,
     * both velocities become 0 and the positions are preset, yet both axes still go through
     * startFling. Next comes the flywheel boost, then the clamp to 180000, then the frame interval
     * is refreshed. Both axes start last.
     */
    public final void fling(int startY, int velocityX, int velocityY, int minX,
               int maxX, int minY, int maxY) {

        Logger.info(LOGGING_TAG,"fling: Vx=" + velocityX + " , Vy=" + velocityY + " , minVel=750"

                +  " , sX=0 , sY=" + startY);

        if (Math.abs(velocityX) < 750 && Math.abs(velocityY) < 750) {
            scrollerX.mCurrentPosition = 0;            scrollerX.mFinish = 0;
            scrollerY.mCurrentPosition = startY;            scrollerY.mFinish = startY;
            velocityX = velocityY = 0;
        }

        long timeMillis = System.currentTimeMillis();
        // While mTimeLastFlingMillis is still 0, the gap is the whole epoch time, so the counts
        // reset.
        long deltaTime = Math.abs(timeMillis - mTimeLastFlingMillis);

        Logger.info(LOGGING_TAG,"mFlywheel=" + mFlywheelEnabled);

        if (mFlywheelEnabled) {
            // Current velocities are read before startFling replaces them, so a new fling can add
            // to the motion still running.
            float mVX = scrollerX.mCurrVelocity;
            float mVY = scrollerY.mCurrVelocity;
            if (deltaTime > sMaxWheelFlingInterval) {
                mFlywheelCountX = 1;
                mFlywheelCountY = 1;
                Logger.info(LOGGING_TAG,"> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
            } else {
                velocityX = adjustFlywheelVelocity(mFlywheelCountX, mVX, velocityX, "X");
                velocityY = adjustFlywheelVelocity(mFlywheelCountY, mVY, velocityY, "Y");
            }
        }

        // Recorded on every fling, even when the counts were just reset.
        this.mTimeLastFlingMillis = timeMillis;

        if (sClampFlingVelocity) {
            if (Math.abs(velocityX) > sClamFlingVelocity) {
                // Sign is kept. For example, 200000 becomes 180000 and -200000 becomes -180000.
                velocityX = (int) Math.signum(velocityX) * sClamFlingVelocity;
            }

            if (Math.abs(velocityY) > sClamFlingVelocity) {
                velocityY = (int) Math.signum(velocityY) * sClamFlingVelocity;
            }
        }

        Logger.info(LOGGING_TAG,"mFlywheelCountX=" + mFlywheelCountX + " ,velocityX=" + velocityX);
        Logger.info(LOGGING_TAG,"mFlywheelCountY=" + mFlywheelCountY + " ,velocityY=" + velocityY);

        // Stored in a static field that update() reads, so the latest start call on any instance
        // sets the interval for every instance.
        frameIntervalMillis = getFrameInterval();

        mMode = FLING_MODE;
        scrollerX.startFling(0, velocityX, minX, maxX);
        scrollerY.startFling(startY, velocityY, minY, maxY);
    }

    /**
     * If the new velocity's sign differs from the running one, the count resets to 1 and the
     * velocity is unchanged. If the signs match, the running speed exceeds 2300 and the new speed
     * exceeds 12000, the count rises and the velocities add. Any other case resets the count to 1.
     * For example, count 7, running 5000 and new 15000 give count 8 and 20000 times 1.5, which is
     * 30000.
     */
    public final int adjustFlywheelVelocity(int count, float scrollerVelocity, int newVelocity, String label) {

        int vel = newVelocity;

        int validAnim = 1;

        Logger.info(LOGGING_TAG,label + "-> " + Math.abs(scrollerVelocity) + " >2300:" + ((Math.abs(scrollerVelocity) > 2300))
                + "-> " + Math.abs(vel) + " >12000:" + ((Math.abs(vel) > 12000)));

        if (Math.signum(newVelocity) != Math.signum(scrollerVelocity)) {
            Logger.info(LOGGING_TAG,"Signum mFlywheelCount" + label + " = 1!");
        } else if (Math.abs(scrollerVelocity) > 2300 && Math.abs(vel) > 12000) {
            validAnim = count + 1;
            vel = (int) (vel + scrollerVelocity);

            final float multiplier;
            // A new count of 8 multiplies by 1.5, counts 9 through 13 multiply by 2, and counts 2
            // to 7 or above 13 keep just the sum. The int is narrowed after each multiply.
            switch(validAnim) {
                case 8:
                {
                    multiplier = 1.5f;
                    vel *= multiplier;
                } break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    multiplier = 2.0f;
                    vel *= multiplier;
            }

            Logger.info(LOGGING_TAG,"Satisfied mFlywheelCount" + label + " = " + validAnim + "!");
        } else {
            validAnim = 1;
            Logger.info(LOGGING_TAG,"Unsatisfied mFlywheelCount" + label + " = 1!");
        }

        // Only the labels "X" and "Y" store the count. Any other label returns the velocity
        // without storing it.
        if(label.equals("X")) mFlywheelCountX = validAnim;
        else if(label.equals("Y")) mFlywheelCountY = validAnim;

        return vel;
    }

    public final void setRestVelocityThreshold(int velocity) {
        // A negative value is made positive. Integer.MIN_VALUE stays negative under Math.abs, and
        // like 0 it then falls back to the per-path defaults.
        if(velocity < 0) velocity = Math.abs(velocity);
        scrollerX.mRestVelocityThreshold = velocity;
        scrollerY.mRestVelocityThreshold = velocity;
        Logger.info(LOGGING_TAG,"mRestVelocityThreshold = " + velocity);
    }
    public static int frameIntervalMillis = 16;

    /**
     * The reflective method is looked up once and cached in a static field. If the lookup or the
     * call throws, the error is logged and SystemClock.uptimeMillis is used. A failed lookup
     * leaves the cache null, so the next call tries again.
     */
    public static Method currentAnimationTimeMethod;
    public static long getCurrentAnimationTimeMillis() {
        try {
            if(currentAnimationTimeMethod == null) {
                final Class<?> animationUtils = Class.forName("android.view.animation.AnimationUtils");
                currentAnimationTimeMethod = animationUtils.getMethod("currentAnimationTimeMillis");
            }
            return (long) currentAnimationTimeMethod.invoke(null);
        } catch (Exception ex) {
            Logger.error(LOGGING_TAG, "getCurrentAnimationTimeMillis error: " + ex.getMessage());
        }
        return SystemClock.uptimeMillis();
    }

    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;

    /**
     * Starts a bounce-style spring back on X only and switches to FLING_MODE so
     * computeScrollOffset advances it through update(). The Y axis is not restarted.
     */
    public final void startSpringBackX(int initialPosition, int finalPosition, int velocity) {
        mMode = FLING_MODE;
        frameIntervalMillis = getFrameInterval();
        scrollerX.startSnapBack(initialPosition, finalPosition, velocity, 2);
    }
    public final void startSpringBackY(int initialPosition, int finalPosition, int velocity) {
        mMode = FLING_MODE;
        frameIntervalMillis = getFrameInterval();
        scrollerY.startSnapBack(initialPosition, finalPosition, velocity, 2);
    }

    /**
     * Runs the relay spring back on X from rest. startFlingY below passes its velocity through to
     * the relay.
     */
    public final void startFlingX(int initialPosition, int finalPosition) {
        mMode = FLING_MODE;
        frameIntervalMillis = getFrameInterval();
        scrollerX.startSnapBack(initialPosition, finalPosition, 0, 1);
    }
    public final void startFlingY(int initialPosition, int finalPosition, int velocity) {
        mMode = FLING_MODE;
        frameIntervalMillis = getFrameInterval();
        scrollerY.startSnapBack(initialPosition, finalPosition, velocity, 1);
    }

    /**
     * Puts both axes in SCROLL state with a shared duration. The springs are left untouched.
     * computeScrollOffset in SCROLL_MODE times both axes by X's start time and duration.
     * mCurrentPosition is not set here; the first computeScrollOffset writes it.
     */
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mMode = SCROLL_MODE;
        scrollerX.mFinished = false;
        scrollerX.mStart = startX;
        scrollerX.mFinish = startX + dx;
        scrollerX.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        scrollerX.mDuration = duration;
        scrollerX.mVelocity = 0;
        scrollerX.mState = AxisScroller.SCROLL;

        scrollerY.mFinished = false;
        scrollerY.mStart = startY;
        scrollerY.mFinish = startY + dy;
        scrollerY.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        scrollerY.mDuration = duration;
        scrollerY.mVelocity = 0;
        scrollerY.mState = AxisScroller.SCROLL;
    }
}
