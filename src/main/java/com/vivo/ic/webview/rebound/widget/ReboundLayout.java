/*
 * Gives a FrameLayout an elastic edge: when a rebound mode is set and a rebound view is assigned,
 * a vertical drag past the top or bottom of that view moves it with growing resistance, and it
 * springs back on release. A fling that reaches an edge also makes the view bounce.
 * dispatchTouchEvent first runs the rebound logic, which decides whether children get each event,
 * then detectGesture, which tracks velocity and reports down, fling and up to the inner
 * ReboundController. The ReboundOverScroller animations are stepped in computeScroll. All movement
 * goes through transContent, which owns mMoveDistance and applies it as the view's translationY.
 */
package com.vivo.ic.webview.rebound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vivo.ic.crashcollector.utils.LogUtils;
import com.vivo.ic.webview.rebound.springkit.nestedScroll.ScrollUtils;
import com.vivo.ic.webview.rebound.springkit.scorller.ReboundOverScroller;

public class ReboundLayout extends FrameLayout {
    /**
     * Modes are bit flags. Bit 1 allows a positive translation (content pulled down at the top)
     * and bit 2 a negative one (content pulled up at the bottom), so ALL is both bits.
     */
    public static final int REBOUND_CLOSE = 0;
    public static final int REBOUND_ENABLE_ALL = 3;
    public static final int REBOUND_ENABLE_BOTTOM = 2;
    public static final int REBOUND_ENABLE_TOP = 1;
    private static final int REBOUND_MASK = 3;
    private static final String TAG = "ReboundLayout";
    /**
     * Stays true from a down until the focus point moves more than the touch slop from where it
     * started.
     */
    private boolean mAlwaysInTapRegion;
    /**
     * Copy of the latest ACTION_DOWN, used as the start point when a fling is checked on
     * ACTION_UP.
     */
    private MotionEvent mCurrentDownEvent;
    private float mDownFocusX;
    private float mDownFocusY;
    private boolean mDownEventSent;
    /**
     * True while this layout takes the moves of the current gesture for the rebound instead of
     * passing them to the children.
     */
    private boolean mIntercepted;
    /**
     * The value of deltaY, measured from the touch anchor, at the previous move, so each move's
     * increment is deltaY minus this value.
     */
    private float mLastDistanceY;
    private float mLastFocusX;
    private float mLastFocusY;
    /**
     * The latest move event itself, read by sendCancelEvent and sendDownEvent to build synthetic
     * events at the finger's current position.
     */
    private MotionEvent mLastMoveEvent;
    /**
     * Scroller Y at the previous computeScroll frame. It is reset to 0 before each fling or spring
     * so the first frame's delta is measured from 0.
     */
    private int mLastScrollY;
    private float mMaxOverScrollBottomHeight;
    private float mMaxOverScrollTopHeight;
    private final int mMaximumFlingVelocity;
    private final int mMinimumFlingVelocity;
    /**
     * Current translationY of the rebound view. Positive means pulled down past the top, negative
     * means pulled up past the bottom, and 0 means at rest.
     */
    private float mMoveDistance;
    private OverScrollDistanceListener mOverScrollDistanceListener;
    private ReboundController mReboundController;
    private int mReboundMode = 0;
    private View mReboundView;
    private ReboundOverScroller mScroller;
    private float mTouchX;
    private float mTouchY;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    /**
     * Squared slop, compared with a squared distance so no square root is needed.
     */
    private final int mTouchSlopSquare;
    /**
     * Set on each down and cleared on the first move, so a running scroller is aborted once per
     * gesture.
     */
    private boolean mNeedStartScroll = false;
    /**
     * Set once a fling has hit an edge. computeScroll then maps scroller positions to the
     * translation instead of checking the edge again.
     */
    private boolean mIsOverScrollTriggered = false;
    /**
     * Set when a released drag starts springing back. computeScroll then copies scroller positions
     * straight into the translation.
     */
    private boolean mIsOverDragTriggered = false;
    /**
     * Set on up or cancel of an intercepted or displaced gesture, and consumed by onUp in the same
     * dispatch.
     */
    private boolean mWillReboundTop = false;
    private boolean mWillReboundBottom = false;

    /**
     * Holds the drag physics and tells apart a pull down from the top (PTD) from a pull up from
     * the bottom (PBU). It starts in PTD because state begins at 0.
     */
    public class ReboundController {
        private static final float COEFF_FIX_DEFAULT = 2.0f;
        private static final float COEFF_POW_DEFAULT = 2.0f;
        private static final float COEFF_ZOOM_DEFAULT = 4.0f;
        private static final int PULLING_BOTTOM_UP = 1;
        private static final int PULLING_TOP_DOWN = 0;
        private float mCoeffFix;
        private float mCoeffPow;
        private float mCoeffZoom;
        private boolean mPreventBottomOverScroll;
        private boolean mPreventTopOverScroll;
        private int state = 0;

        private ReboundController() {
            mCoeffZoom = COEFF_ZOOM_DEFAULT;
            mCoeffPow = 2.0f;
            mCoeffFix = 2.0f;
            mPreventTopOverScroll = false;
            mPreventBottomOverScroll = false;
        }

        /**
         * Handles a finger moving back toward rest while the content is displaced. It shrinks the
         * displacement and clamps it at 0 so it never crosses to the other side. For example,
         * mMoveDistance 30 and y -50 give max(0, -20) = 0. It returns false when nothing is
         * displaced or the move goes further out, which leaves the move to onScroll.
         */
        private boolean onPreScroll(int y) {
            LogUtils.d(ReboundLayout.TAG, "onPreScroll = " + y + ", mMoveDistance = " + ReboundLayout.this.mMoveDistance);
            float offsetY;
            if (y < 0 && ReboundLayout.this.mMoveDistance > 0f) {
                offsetY = Math.max(0, ReboundLayout.this.mMoveDistance + y);
            } else if (y > 0 && ReboundLayout.this.mMoveDistance < 0f) {
                offsetY = Math.min(0, ReboundLayout.this.mMoveDistance + y);
            } else {
                return false;
            }
            transContent((int) offsetY, false);
            return true;
        }

        private void abortScroller() {
            if (ReboundLayout.this.mScroller != null
                    && !ReboundLayout.this.mScroller.isFinished()) {
                ReboundLayout.this.mScroller.abortAnimation();
            }
        }

        /**
         * Bounces the view back by asking the scroller to spring with its current velocity
         * negated. It then posts an animation frame so computeScroll keeps moving the view.
         */
        private void doSpringBack(float offset) {
            int velocityY = (int) ReboundLayout.this.mScroller.getCurrVelocityY();
            LogUtils.d(ReboundLayout.TAG, "doSpringBack , offset = " + offset + " velocity=" + velocityY);
            ReboundLayout.this.mScroller.springBackToEndY(0, 0, -velocityY);
            ReboundLayout.this.postInvalidateOnAnimation();
            ReboundLayout.this.mScroller.computeScrollOffset();
        }

        private View getTargetView() {
            return ReboundLayout.this.mReboundView;
        }

        private int getTouchSlop() {
            return ReboundLayout.this.mTouchSlop;
        }

        private boolean isStatePBU() {
            return 1 == this.state;
        }

        private boolean isStatePTD() {
            return this.state == 0;
        }

        /**
         * Records, at touch-down, whether the view already sat at its top or bottom within the
         * touch slop. onFingerFlingY reads these flags later.
         */
        private void onDown() {
            this.mPreventTopOverScroll = ScrollUtils.isViewToTop(getTargetView(), getTouchSlop());
            this.mPreventBottomOverScroll = ScrollUtils.isViewToBottom(getTargetView(), getTouchSlop());
        }

        /**
         * Skips the fling when the finger moved more than the slop toward an edge the view was
         * already at on down, because that drag was handled as an over-drag. For example, deltaY
         * -40, slop 8 and a view at the bottom on down give no fling. A fling also needs enough
         * speed and no bounce already in progress.
         */
        public void onFingerFlingY(MotionEvent e1, MotionEvent e2, float velocityY) {
            LogUtils.d(ReboundLayout.TAG, "onFingerFlingY");
            int deltaY = (int) (e2.getY() - e1.getY());
            if (deltaY >= (-getTouchSlop()) || !this.mPreventBottomOverScroll) {
                if (deltaY <= getTouchSlop() || !this.mPreventTopOverScroll) {
                    if (!ReboundLayout.this.mIsOverScrollTriggered && Math.abs(velocityY) >= ((float) ReboundLayout.this.mMinimumFlingVelocity)) {
                        onPreFling(velocityY);
                    }
                    return;
                }
                return;
            }
            return;
        }

        /**
         * The velocity is negated so a finger moving down scrolls the scroller toward negative
         * values. The bounds are open, and computeScroll finds the edge itself.
         */
        private void onPreFling(float velocity) {
            LogUtils.d(ReboundLayout.TAG, "onPreFling==" + velocity);
            ReboundLayout.this.mLastScrollY = 0;
            ReboundLayout.this.mScroller.fling(0, 0, 0, -((int) velocity), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            ReboundLayout.this.invalidate();
        }

        /**
         * The maximum height is picked by the sign of y: top for a downward move, bottom for an
         * upward one.
         */
        private void onScroll(float y) {
            float maxHeight;
            LogUtils.d(ReboundLayout.TAG, "onScroll = " + y + ", mMoveDistance = " + ReboundLayout.this.mMoveDistance);
            if (y != 0.0f) {
                if (y > 0.0f) {
                    maxHeight = ReboundLayout.this.mMaxOverScrollTopHeight;
                } else {
                    maxHeight = ReboundLayout.this.mMaxOverScrollBottomHeight;
                }
                // A zero limit turns off pulling on that side and keeps the ratio below from
                // dividing by zero. With maxHeight 1000 and y 20, the step is 20/(0*4+2) = 10 at
                // rest, (int)(20/3) = 6 at 500, and (int)(20/6) = 3 at 1000.
                if (maxHeight != 0.0f) {
                    // Damped drag: resistance grows with the current displacement
                    transContent(ReboundLayout.this.mMoveDistance + ((float) ((int) (y / (((float) Math.pow(ReboundLayout.this.mMoveDistance / maxHeight, (double) this.mCoeffPow)) * this.mCoeffZoom) + this.mCoeffFix))), false);
                }
            }
        }

        /**
         * Stops any running fling or spring as soon as the finger moves, so the finger and the
         * animation do not both move the view.
         */
        private void onStartScroll() {
            abortScroller();
            ReboundLayout.this.mNeedStartScroll = false;
        }

        /**
         * Springs from the current displacement back to 0 only if the dispatch marked this gesture
         * for rebound. The flags are then cleared in every case.
         */
        private void onUp() {
            LogUtils.d(ReboundLayout.TAG, "onUp");
            if (ReboundLayout.this.mMoveDistance != 0.0f && (ReboundLayout.this.mWillReboundTop || ReboundLayout.this.mWillReboundBottom)) {
                LogUtils.d(ReboundLayout.TAG, "onUp -moveDistance" + ReboundLayout.this.mMoveDistance);
                ReboundLayout.this.mIsOverDragTriggered = true;
                ReboundLayout.this.mLastScrollY = 0;
                ReboundLayout.this.mScroller.springBackToEndY((int) ReboundLayout.this.mMoveDistance, 0, 0);
                ReboundLayout.this.postInvalidateOnAnimation();
            }
            ReboundLayout.this.mWillReboundTop = false;
            ReboundLayout.this.mWillReboundBottom = false;
        }

        /**
         * Marks bounce mode before springing, so later computeScroll frames translate the content
         * instead of triggering the bounce again.
         */
        private void overScroll(int offset) {
            LogUtils.d(ReboundLayout.TAG, "overScroll = offset = " + offset);
            ReboundLayout.this.mIsOverScrollTriggered = true;
            doSpringBack((float) offset);
        }

        private void setStatePBU() {
            this.state = PULLING_BOTTOM_UP;
        }

        private void setStatePTD() {
            this.state = PULLING_TOP_DOWN;
        }

        /**
         * Applies a new displacement only if that side is on in the rebound mode and the value is
         * within that side's maximum. Otherwise the call does nothing, with no clamping. For
         * example, in TOP-only mode -10 is rejected, while 0 is always accepted. The listener runs
         * before mMoveDistance is updated, so movedDown reflects the previous displacement.
         */
        private void transContent(float moveDistance, boolean inScroll) {
            LogUtils.d(ReboundLayout.TAG, "transContent : distance = " + moveDistance);
            if (((ReboundLayout.this.getReboundMode() & 1) != 0 || moveDistance <= 0.0f) && (((ReboundLayout.this.getReboundMode() & 2) != 0 || moveDistance >= 0.0f) && ((moveDistance <= 0.0f || moveDistance <= ReboundLayout.this.mMaxOverScrollTopHeight) && (moveDistance >= 0.0f || Math.abs(moveDistance) <= ReboundLayout.this.mMaxOverScrollBottomHeight)))) {
                if (ReboundLayout.this.mOverScrollDistanceListener != null) {
                    ReboundLayout.this.mOverScrollDistanceListener.onDistanceChanged(Math.abs(moveDistance), inScroll, ReboundLayout.this.mMoveDistance > 0.0f);
                }
                ReboundLayout.this.mMoveDistance = moveDistance;
                if (getTargetView() != null) {
                    getTargetView().setTranslationY(ReboundLayout.this.mMoveDistance);
                }
            }
        }
    }

    public interface OverScrollDistanceListener {
        /**
         * distance is the absolute new displacement. inScroll is true only for frames of a fling
         * bounce.
         */
        void onDistanceChanged(float distance, boolean inScroll, boolean movedDown);
    }

    public ReboundLayout(Context context) {
        this(context, null);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both limits start at half the window height, and setMaxOverScrollTopHeight and
     * setMaxOverScrollBottomHeight replace them.
     */
    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mTouchSlopSquare = this.mTouchSlop * this.mTouchSlop;
        this.mMaximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        this.mMinimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        this.mMaxOverScrollTopHeight = ScrollUtils.getWindowHeight(getContext()) / 2.0f;
        this.mMaxOverScrollBottomHeight = this.mMaxOverScrollTopHeight;
        this.mReboundController = new ReboundController();
        this.mScroller = new ReboundOverScroller(context);
    }

    private void detectGesture(MotionEvent ev) {
        int action = ev.getAction();
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(ev);
        // The masked action 6 is ACTION_POINTER_UP. The lifting pointer is left out of the focus
        // average, so the focus stays with the fingers that remain.
        boolean pointerUp = (action & 255) == 6;
        int skipIndex = -1;
        if (pointerUp) {
            skipIndex = ev.getActionIndex();
        }
        // Focus point is the average of the pointers still down
        int pointerCount = ev.getPointerCount();
        float sumX = 0.0f;
        float sumY = 0.0f;
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex != i) {
                sumX += ev.getX(i);
                sumY += ev.getY(i);
            }
        }
        // For example, pointers at y 100 and 300 with index 1 lifting give sum 100, div 1 and
        // focus 100.
        int div = pointerUp ? pointerCount - 1 : pointerCount;
        float fx = sumX / ((float) div);
        float fy = sumY / ((float) div);
        switch (action & 255) {
            case 0:
                this.mLastFocusX = fx;
                this.mDownFocusX = fx;
                this.mLastFocusY = fy;
                this.mDownFocusY = fy;
                if (this.mCurrentDownEvent != null) {
                    this.mCurrentDownEvent.recycle();
                }
                // Any previous copy is recycled first so only one stored down event is kept at a
                // time.
                this.mCurrentDownEvent = MotionEvent.obtain(ev);
                this.mAlwaysInTapRegion = true;
                this.mReboundController.onDown();
                return;
            case 1:
                int pointerId = ev.getPointerId(0);
                // Velocity is measured in pixels per second and capped at the system maximum.
                this.mVelocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumFlingVelocity);
                float velocityY = this.mVelocityTracker.getYVelocity(pointerId);
                if (Math.abs(velocityY) > ((float) this.mMinimumFlingVelocity)) {
                    this.mReboundController.onFingerFlingY(this.mCurrentDownEvent, ev, velocityY);
                }
                // Runs after the fling check and after reboundDispatchTouchEvent has set the
                // rebound flags for this same up event.
                this.mReboundController.onUp();
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                    return;
                }
                return;
            case 2:
                float scrollX = this.mLastFocusX - fx;
                float scrollY = this.mLastFocusY - fy;
                // Once outside the tap region, the last focus point follows moves of at least one
                // pixel.
                if (!this.mAlwaysInTapRegion) {
                    if ((Math.abs(scrollX) >= 1.0f) || (Math.abs(scrollY) >= 1.0f)) {
                        this.mLastFocusX = fx;
                        this.mLastFocusY = fy;
                        return;
                    }
                    return;
                }
                int deltaX = (int) (fx - this.mDownFocusX);
                int deltaY = (int) (fy - this.mDownFocusY);
                // Leaves the tap region when the focus has moved more than the slop from the down
                // point, using squared values.
                if ((deltaX * deltaX) + (deltaY * deltaY) > this.mTouchSlopSquare) {
                    this.mLastFocusX = fx;
                    this.mLastFocusY = fy;
                    this.mAlwaysInTapRegion = false;
                    return;
                }
                return;
            case 3:
                this.mAlwaysInTapRegion = false;
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                    return;
                }
                return;
            // ACTION_POINTER_DOWN moves the average to a new point. Resetting the focus here keeps
            // that jump from counting as movement.
            case 5:
                this.mLastFocusX = fx;
                this.mDownFocusX = fx;
                this.mLastFocusY = fy;
                this.mDownFocusY = fy;
                return;
            case 6:
                this.mLastFocusX = fx;
                this.mDownFocusX = fx;
                this.mLastFocusY = fy;
                this.mDownFocusY = fy;
                this.mVelocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumFlingVelocity);
                int pointerIndex = ev.getActionIndex();
                int upPointerId = ev.getPointerId(pointerIndex);
                float vX = this.mVelocityTracker.getXVelocity(upPointerId);
                float vY = this.mVelocityTracker.getYVelocity(upPointerId);
                // If any remaining pointer moves against the lifting one (negative dot product of
                // velocities), the tracker is cleared so the mixed motion does not turn into a
                // fling.
                for (int index = 0; index < pointerCount; index++) {
                    if (index != pointerIndex) {
                        int nextPointer = ev.getPointerId(index);
                        if ((this.mVelocityTracker.getXVelocity(nextPointer) * vX) + (this.mVelocityTracker.getYVelocity(nextPointer) * vY) < 0.0f) {
                            this.mVelocityTracker.clear();
                            return;
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    private boolean reboundDispatchTouchEvent(MotionEvent ev) {
        float deltaX;
        float distanceY;
        // Switches on the raw action, so multi-touch actions fall to the default branch and go
        // straight to the children.
        switch (ev.getAction()) {
            case 0:
                this.mNeedStartScroll = true;
                this.mDownEventSent = false;
                this.mIntercepted = false;
                this.mTouchX = ev.getX();
                this.mTouchY = ev.getY();
                this.mLastDistanceY = 0.0f;
                // The down always reaches the children, and the layout always claims the gesture
                // so it receives the later moves.
                super.dispatchTouchEvent(ev);
                return true;
            case 1:
            case 3:
                if (!this.mIntercepted && this.mMoveDistance == 0.0f) {
                    return super.dispatchTouchEvent(ev);
                }
                // The up or cancel is kept from the children, who already got a cancel when the
                // drag was intercepted. It only marks which side should spring back.
                if (this.mReboundController.isStatePTD()) {
                    this.mWillReboundTop = true;
                } else if (this.mReboundController.isStatePBU()) {
                    this.mWillReboundBottom = true;
                }
                this.mIntercepted = false;
                return true;
            case 2:
                this.mLastMoveEvent = ev;
                deltaX = ev.getX() - this.mTouchX;
                float deltaY = ev.getY() - this.mTouchY;
                // The increment since the last move. For example, an anchor at 200, a previous
                // finger at 230 and a current finger at 245 give deltaY 45 and distanceY 15.
                distanceY = deltaY - this.mLastDistanceY;
                boolean consumed = this.mReboundController.onPreScroll((int) distanceY);
                if (this.mNeedStartScroll) {
                    this.mReboundController.onStartScroll();
                }
                // When the displacement returns to 0, the touch is re-anchored and released, and a
                // synthetic down lets the children pick up the gesture from the finger's current
                // position.
                if (consumed) {
                    this.mLastDistanceY = deltaY;
                    this.mIntercepted = true;
                    if (this.mMoveDistance == 0.0f) {
                        this.mTouchX = ev.getX();
                        this.mTouchY = ev.getY();
                        this.mIntercepted = false;
                        this.mDownEventSent = true;
                        sendDownEvent();
                    }
                    return true;
                } else if (deltaY > 0.0f && ScrollUtils.isViewToTop(this.mReboundView, this.mReboundController.getTouchSlop()) && (getReboundMode() & 1) <= 0) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    if (deltaY < 0.0f && ScrollUtils.isViewToBottom(this.mReboundView, this.mReboundController.getTouchSlop()) && (getReboundMode() & 2) <= 0) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // Intercepts only a mainly vertical move past the slop that starts at an edge.
                    // It re-anchors there and cancels the children's gesture.
                    if (!this.mIntercepted && Math.abs(deltaX) <= Math.abs(deltaY) && Math.abs(deltaY) > ((float) this.mReboundController.getTouchSlop())) {
                        if (deltaY > 0.0f && ScrollUtils.isViewToTop(this.mReboundView, this.mReboundController.getTouchSlop())) {
                            this.mReboundController.setStatePTD();
                            this.mTouchX = ev.getX();
                            this.mTouchY = ev.getY();
                            this.mLastDistanceY = 0.0f;
                            sendCancelEvent();
                            this.mIntercepted = true;
                            return true;
                        }
                        if (deltaY < 0.0f && ScrollUtils.isViewToBottom(this.mReboundView, this.mReboundController.getTouchSlop())) {
                            this.mReboundController.setStatePBU();
                            this.mTouchX = ev.getX();
                            this.mTouchY = ev.getY();
                            this.mLastDistanceY = 0.0f;
                            this.mIntercepted = true;
                            sendCancelEvent();
                            return true;
                        }
                        return super.dispatchTouchEvent(ev);
                    } else if (!this.mIntercepted) {
                        return super.dispatchTouchEvent(ev);
                    } else {
                        // The children still receive moves once the finger heads back past the
                        // slop or the view has left its edge.
                        if (this.mReboundController.isStatePTD()) {
                            if (deltaY < ((float) (-this.mReboundController.getTouchSlop())) || !ScrollUtils.isViewToTop(this.mReboundView, this.mReboundController.getTouchSlop())) {
                                super.dispatchTouchEvent(ev);
                            }
                            this.mReboundController.onScroll(distanceY);
                            this.mLastDistanceY = deltaY;
                        } else if (this.mReboundController.isStatePBU()) {
                            if (deltaY > ((float) this.mReboundController.getTouchSlop()) || !ScrollUtils.isViewToBottom(this.mReboundView, this.mReboundController.getTouchSlop())) {
                                super.dispatchTouchEvent(ev);
                            }
                            this.mReboundController.onScroll(distanceY);
                            this.mLastDistanceY = deltaY;
                        }
                        // Once the displacement reaches 0, one synthetic down is sent so the
                        // children can continue.
                        if (this.mMoveDistance == 0.0f && !this.mDownEventSent) {
                            this.mDownEventSent = true;
                            sendDownEvent();
                        }
                        return true;
                    }
                }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void sendCancelEvent() {
        if (this.mLastMoveEvent != null) {
            // Builds an ACTION_CANCEL at the last move's position with the same down time and an
            // event time moved forward by the long-press timeout. It does nothing if no move has
            // been seen yet.
            super.dispatchTouchEvent(MotionEvent.obtain(this.mLastMoveEvent.getDownTime(), this.mLastMoveEvent.getEventTime() + ((long) ViewConfiguration.getLongPressTimeout()), 3, this.mLastMoveEvent.getX(), this.mLastMoveEvent.getY(), this.mLastMoveEvent.getMetaState()));
        }
    }

    /**
     * Needs mLastMoveEvent, which the move branch sets before it calls this.
     */
    private void sendDownEvent() {
        super.dispatchTouchEvent(MotionEvent.obtain(this.mLastMoveEvent.getDownTime(), this.mLastMoveEvent.getEventTime(), 0, this.mLastMoveEvent.getX(), this.mLastMoveEvent.getY(), this.mLastMoveEvent.getMetaState()));
    }

    @Override
    public void computeScroll() {
        if (getReboundMode() == 0) {
            super.computeScroll();
        } else if (this.mScroller == null || this.mScroller.isFinished() || !this.mScroller.computeScrollOffset()) {
            this.mIsOverScrollTriggered = false;
            this.mIsOverDragTriggered = false;
        } else {
            int scrollY = this.mScroller.getCurrY();
            int deltaY = scrollY - this.mLastScrollY;
            this.mLastScrollY = scrollY;
            // The fling starts a bounce at the top when it runs toward negative values, the
            // content is not pulled up, and ScrollUtils.canChildScrollDown reports false. The else
            // branch below handles the same case in the other direction.
            if (!this.mIsOverScrollTriggered && deltaY < 0 && this.mMoveDistance >= 0.0f && !ScrollUtils.canChildScrollDown(this.mReboundView) && !this.mIsOverDragTriggered) {
                LogUtils.d(TAG, "ORIENTATION_DOWN overScroll");
                this.mReboundController.overScroll(deltaY);
            } else if (this.mIsOverScrollTriggered || deltaY <= 0 || this.mMoveDistance > 0.0f || ScrollUtils.canChildScrollUp(this.mReboundView) || this.mIsOverDragTriggered) {
                if (this.mIsOverScrollTriggered) {
                    // A bounce that passes its limit is pinned there and springs back from it. For
                    // example, with a 960 limit, scrollY 1000 gives transContent(960) and a spring
                    // from 960.
                    if (scrollY > 0 && ((float) scrollY) > this.mMaxOverScrollTopHeight) {
                        this.mReboundController.transContent(this.mMaxOverScrollTopHeight, true);
                        this.mScroller.springBackToEndY((int) this.mMoveDistance, 0, 0);
                    } else if (scrollY < 0 && ((float) Math.abs(scrollY)) > this.mMaxOverScrollBottomHeight) {
                        this.mReboundController.transContent(-this.mMaxOverScrollBottomHeight, true);
                        this.mScroller.springBackToEndY((int) this.mMoveDistance, 0, 0);
                    } else {
                        this.mReboundController.transContent((float) scrollY, true);
                    }
                } else if (this.mIsOverDragTriggered) {
                    this.mReboundController.transContent((float) scrollY, false);
                }
            } else {
                LogUtils.d(TAG, "ORIENTATION_UP overScroll");
                this.mReboundController.overScroll(deltaY);
            }
            // Requests another frame so the scroller keeps being stepped.
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the mode off or no view set, touches pass through untouched.
        if (getReboundMode() == 0 || this.mReboundView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The rebound logic must run before detectGesture so onUp sees the flags set for this
        // event.
        boolean result = reboundDispatchTouchEvent(ev);
        detectGesture(ev);
        return result;
    }

    public int getReboundMode() {
        // Only the low two bits count, so setReboundMode(7) behaves like REBOUND_ENABLE_ALL.
        return this.mReboundMode & 3;
    }

    public View getReboundView() {
        return this.mReboundView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running fling or spring when the layout leaves the window.
        this.mReboundController.abortScroller();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The scroller is created in the constructor; this only covers a missing one.
        if (this.mScroller == null) {
            this.mScroller = new ReboundOverScroller(getContext());
        }
    }

    /**
     * Snaps the view back to 0 when it is displaced and no animation is running. It skips
     * transContent, so the listener is not called.
     */
    public void resetRebound() {
        if (this.mReboundView != null && this.mScroller != null && this.mMoveDistance != 0.0f && this.mScroller.isFinished()) {
            this.mMoveDistance = 0.0f;
            getReboundView().setTranslationY(this.mMoveDistance);
        }
    }

    /**
     * Zero turns off pulling up at the bottom, and transContent rejects any displacement beyond
     * this value.
     */
    public void setMaxOverScrollBottomHeight(float maxOverScrollBottomHeight) {
        this.mMaxOverScrollBottomHeight = maxOverScrollBottomHeight;
    }

    public void setMaxOverScrollTopHeight(float maxOverScrollTopHeight) {
        this.mMaxOverScrollTopHeight = maxOverScrollTopHeight;
    }

    public void setOverScrollDistanceListener(OverScrollDistanceListener overScrollDistanceListener) {
        this.mOverScrollDistanceListener = overScrollDistanceListener;
    }

    public void setReboundMode(int reboundMode) {
        this.mReboundMode = reboundMode;
    }

    /**
     * The view that gets translated and whose edges are checked. Touches are handled only when it
     * is set and the mode is not 0.
     */
    public void setReboundView(View reboundView) {
        this.mReboundView = reboundView;
    }
}
