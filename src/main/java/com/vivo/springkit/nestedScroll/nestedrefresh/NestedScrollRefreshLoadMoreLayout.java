/*
 * Hosts a scrollable content child plus an optional header child before it and footer child after
 * it, along the layout's orientation. Dragging the content past its leading edge pulls in the
 * header for a refresh, and dragging past its trailing edge pulls in the footer for a load-more.
 * Finger drags reach the layout either through its own touch handling or through nested-scroll
 * callbacks from the content, and both feed a signed offset into moveContent or onNestedPreScroll,
 * which damp it, advance the status field and translate header, footer and content. A positive
 * offset means the header side and a negative one the footer side; moveDistance holds the current
 * offset and is shared by every path. On release, onStopNestedScroll starts the scroller, and
 * computeScroll steps it each frame, also turning content flings that hit an edge into
 * spring-backs through overScroll. Two adapter objects relay these events to the header and footer
 * only when the matching side is enabled and the status allows it.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import scroll.spring.NestedScrollCallback;

import com.vivo.springkit.R;

import java.util.ArrayList;

import logging.Logger;

import overscroll.ReboundOverScroller2;

import app.scroll.LoadMoreCallback;
import app.scroll.LoadMoreFooter;
import app.scroll.OnLoadMoreListener;
import app.scroll.OnRefreshListener;
import app.scroll.RefreshListener;
import app.scroll.ScrollChangeForwarder;

import app.text.AppUtils;

/**
 * 1，支持NestedScrollingParent和NestedScrollingChild的一套嵌套滑动布局。
 * 2，可以作为parent单独使用。
 * 3，可以作为child作为顶部/底部刷新，加载嵌套滑动布局的child使用。
 * 4，可以支持垂直方向的顶部下拉刷新，底部上拉加载更多；以及水平方向的左边刷新，右边加载更多。
 * 功能：
 * （1）refresh：顶部刷新/加载逻辑；
 * （2）load more：底部刷新/加载逻辑；
 * （3）loading：刷新/加载复位逻辑
 */
public class NestedScrollRefreshLoadMoreLayout extends LinearLayout implements NestedScrollingParent {

    private static final String TAG = "NestedScrollRefreshLoadMoreLayout";

    // 内容View滑动接口，
    public NestedScrollCallback transContentListener;
    /**
     * Notified through refreshCallback.onLoadMore, which calls onRefresh only when status is
     * STATUS_REFRESHING, so the status must be set before that callback runs.
     */
    public OnRefreshListener onRefreshListener;

    /**
     * Refresh-side codes are negative, load-more-side codes are positive and rest is zero.
     * moveContent relies on that sign (status < 0 or status > 0) to decide which edge to drive, so
     * any new code must keep the convention.
     */
    public static final class LayoutStatus {
        final static int STATUS_DEFAULT = 0; //默认状态（reset）
        final static int STATUS_SWIPING_TO_REFRESH = -1; //滑动中
        final static int STATUS_RELEASE_TO_REFRESH = -2; //松开刷新
        final static int STATUS_REFRESHING = -3; //刷新中
        final static int STATUS_SWIPING_TO_LOAD_MORE = 1;
        final static int STATUS_RELEASE_TO_LOAD_MORE = 2;
        final static int STATUS_LOADING_MORE = 3;
        final static int STATUS_REFRESH_RETURNING = -4; //刷新回滚
        final static int STATUS_LOAD_MORE_RETURNING = 4; //加载更多回滚

        public static boolean isDefault(int status) {
            return STATUS_DEFAULT == status;
        }

        /**
         * Turns a status code into a readable name for logs and getCurrentStatus; any code not
         * listed yields "status_illegal!".
         */
        public static String describe(int status) {
            switch (status) {
                case STATUS_DEFAULT:
                    return "status_default";
                case STATUS_SWIPING_TO_REFRESH:
                    return "status_swiping_to_refresh";
                case STATUS_RELEASE_TO_REFRESH:
                    return "status_release_to_refresh";
                case STATUS_REFRESHING:
                    return "status_refreshing";

                case STATUS_SWIPING_TO_LOAD_MORE:
                    return "status_swiping_to_load_more";
                case STATUS_RELEASE_TO_LOAD_MORE:
                    return "status_release_to_load_more";
                case STATUS_LOADING_MORE:
                    return "status_loading_more";
                case STATUS_REFRESH_RETURNING:
                    return "status_refresh_returning";
                case STATUS_LOAD_MORE_RETURNING:
                    return "status_load_more_returning";
                default:
                    return "status_illegal!";
            }
        }
    }

    /**
     * Created in onFinishInflate if still null. The same scroller runs content flings started in
     * onNestedPreFling and the spring-backs started by overScroll, onStopNestedScroll and
     * backToRest; computeScroll reads its per-axis current position every frame.
     */
    public ReboundOverScroller2 scroller; //惯性滚动器
    /**
     * Reset to 0 before each fling, because the fling starts at position 0 and computeScroll takes
     * the per-frame delta as current position minus this value.
     */
    public int lastScrollY; //竖直方向scroller上一次的滚动位置
    public int lastScrollX; //水平方向scroller上一次的滚动位置

    public View refreshHeader; //刷新header
    public View loadMoreFooter; //加载更多footer
    public View contentView; //内容View，可以是AbsListView（如RecyclerView，ListView等），也可以是普通View（如LinearLayout，FrameLayout等）
    public final NestedScrollingParentHelper parentHelper;//NestedScrollingParent实现帮助类
    public final NestedScrollingChildHelper childHelper;//NestedScrollingChild实现帮助类

    /**
     * Set from the rl_nested_scrolling_enable attribute and applied only to childHelper, which
     * dispatches to outer nested parents. onNestedPreScroll also checks it before offering a delta
     * upward when the content is at rest.
     */
    public boolean nestedScrollingEnabled = false;

    /**
     * Filled by childHelper.dispatchNestedScroll; onNestedScroll adds the component on the
     * layout's axis to the unconsumed delta it passes on to moveContent.
     */
    public final int[] parentOffsetInWindow = new int[2];
    /**
     * Reused buffer for dispatchNestedPreScroll results; whatever outer parents consumed is added
     * into the consumed array given to onNestedPreScroll.
     */
    public final int[] parentScrollConsumed = new int[2];//预滚动消耗方数组

    /**
     * Offset before the most recent transContent call. computeScroll uses its sign when a spring
     * ends: positive means the header side finished, negative the footer side.
     */
    public float lastMoveDistance = 0; //上一次滚动的距离
    /**
     * Signed content translation along the orientation, where positive reveals the header and
     * negative the footer. Only transContent and the constructor's fade animator write it.
     */
    public float moveDistance; //当前滚动的距离
    /**
     * Raw screen coordinates of ACTION_DOWN and the finger offsets from them at the previous move.
     * moveContent receives the difference between successive offsets, not the total.
     */
    public float lastDeltaY, touchDownY, lastDeltaX, touchDownX;

    public boolean overScrolling = false; //true 表示刷新控件正在执行弹性fling滚动，禁止继续x/y方向的意图触摸滑动。fling完成后该值重置为false
    public int overScrollDirection = -1; // 刷新控件fling滚动时的方向：0=垂直方向header回弹，1=垂直方向footer回弹，2=水平方向header回弹，3=水平方向footer回弹
    /**
     * When false, dispatchTouchEvent returns true for every event, so neither this layout nor its
     * children see touches.
     */
    public boolean touchEnabled = true;
    /**
     * When set, the first moves of a gesture decide whether the direct parent and every entry of
     * disallowInterceptParents are asked not to intercept, and the request is lifted on up or
     * cancel.
     */
    public boolean disallowInterceptEnabled = false;
    /**
     * Raw list whose entries are cast to ViewParent in requestDisallowIntercept, so anything else
     * placed here throws ClassCastException there; null entries are skipped.
     */
    public final ArrayList disallowInterceptParents = new ArrayList();
    public boolean verticalRefreshAllowed = true;//true:允许刷新header顶部下拉
    public boolean verticalLoadMoreAllowed = true;//true:允许加载footer底部上拉
    /**
     * Both horizontal flags are fixed true, so in horizontal orientation canRefresh and
     * canLoadMore depend only on refreshEnabled, loadMoreEnabled and whether the header or footer
     * exists.
     */
    public final boolean horizontalRefreshAllowed = true;//true:允许水平方向刷新header
    public final boolean horizontalLoadMoreAllowed = true;//true:允许水平方向加载footer
    /**
     * All four limits are set once in onFinishInflate from the screen size, or to 0 for a
     * disallowed side. They are the denominator of the damping curve in moveContent and the
     * largest absolute offset that transHeader, transFooter and transContent accept.
     */
    public int topOverScrollLimit; //遵循阻尼衰减策略的顶部最大拉伸阈值，顶部下拉header的极限宽度
    public int bottomOverScrollLimit; //遵循阻尼衰减策略的底部最大拉伸阈值，底部上拉footer的极限宽度
    public int leftOverScrollLimit;
    public int rightOverScrollLimit;
    public int moveEventCount = 0; //Move事件个数
    public boolean directionLocked = false; //Move事件超过2次后，不再更新父View的拦截状态
    /**
     * Set on ACTION_DOWN so that only the first ACTION_MOVE stops a running fling or spring and
     * clears overScrolling.
     */
    public boolean firstMovePending = false;
    /**
     * True from the first move until up or cancel. onNestedPreScroll offers at-rest deltas to
     * outer parents only while it is true, so flings that arrive after the finger lifts are not
     * forwarded that way.
     */
    public boolean touchInProgress = false;
    /**
     * Both flags come from attributes or setRefreshEnabled and are part of canRefresh and
     * canLoadMore, which gate every header and footer action.
     */
    public boolean refreshEnabled = false;
    public boolean loadMoreEnabled = false;
    /**
     * Set by onTouchEvent when a press lands outside the first child. While it is set,
     * dispatchTouchEvent moves the content from raw finger deltas, and on release it calls
     * onStopNestedScroll itself and clears the flag.
     */
    public boolean nestedScrollActive;
    /**
     * When true, onNestedPreFling swallows a fling that heads back toward rest while the content
     * is displaced (for example velocityY > 0 with moveDistance > 0). Returning true keeps the
     * content from flinging and leaves the return to the release animation.
     */
    public boolean forbidPreFling = true;
    /**
     * Current LayoutStatus code. It is read by the adapters to decide whether to forward events
     * and is written only through setStatus.
     */
    public int status = LayoutStatus.STATUS_DEFAULT;
    /**
     * Not used by the code here; it is only returned by getCancelRefreshLoadMoreDuration.
     */
    public final long cancelRefreshLoadMoreDuration = 200;
    /**
     * Also the duration of the footer fade animator built in the constructor.
     */
    public final long resetContentViewDuration = 100;// Content View回弹至正常初始位置的持续时间
    /**
     * The header and footer lengths are measured in onLayout along the orientation.
     */
    public float refreshHeaderLength = 0;
    public float loadMoreFooterLength = 0;//footer实际高度或宽度
    /**
     * Kept non-negative. The constructor stores the attribute's absolute value and onLayout raises
     * it to at least the header length, so the header is fully visible before
     * STATUS_RELEASE_TO_REFRESH is reached.
     */
    public float refreshHeaderMaxOffset = 0;//header 最大偏移高度或宽度
    /**
     * Kept non-positive. The constructor negates a positive attribute and onLayout lowers it to at
     * most minus the footer length. For example an attribute of 80px with a 120px footer becomes
     * -80 and then -120.
     */
    public float loadMoreFooterMaxOffset = 0;
    /**
     * Header top (or left) coordinate given by onLayout, one header length outside the leading
     * edge. A header whose getY or getX differs from it has a non-zero translation and counts as
     * pulled out.
     */
    public float headerRestOffset;
    /**
     * Footer top (or left) coordinate given by onLayout, just past the trailing edge; it is
     * compared with getY or getX in the same way as headerRestOffset.
     */
    public float footerRestOffset;
    public final boolean callbacksEnabled = true;//true：默认启用刷新/加载更多回调，false：不启用回调
    public final float damping = 2.0f;//阻尼衰减系数。（物理原理：当绝对距离为S时，只计算距离为1/阻尼衰减系数的相对距离，所以阻尼衰减系数越大，拖动距离越小）
    public boolean footerAlphaAnimEnabled = true;//true：开启fling进入loading过程中的渐变动画，false：关闭
    public boolean headerAlphaAnimEnabled = true;//true：开启fling进入loading过程中的渐变动画，false：关闭

    public int contentViewLength;
    /**
     * When true, the next loadMoreCallback.onRefreshStarted first resets the status to default and
     * clears this flag, so the reset happens only once.
     */
    public boolean resetStatusPending = false;

    /**
     * moveContent multiplies the damped delta by -1, so a positive drag delta (content scrolling
     * forward) lowers the offset toward the footer side and a negative one raises it toward the
     * header side.
     */
    public final float scrollFactor = -1;
    /**
     * Scales the scroller's current velocity in overScroll; at 1.0 the velocity is passed through
     * unchanged.
     */
    public final float velocityMultiplier = 1.0f;

    // Spring deceleration 参数
    public final float elasticCoefficient = 2.5f;
    /**
     * These constants shape the damping in moveContent, where decay = (1 + p)^dampingPower *
     * dampingScale + p^elasticPower * elasticCoefficient and p is |moveDistance| / limit. At p = 0
     * the decay is exactly 1, so the first pixels of a pull are not damped.
     */
    public final float elasticPower = 1.0f;
    public final float dampingScale = 1.0f;
    public final float dampingPower = 1.2f;

    /**
     * Tolerates a null scroller, which is the case before onFinishInflate, and aborts only an
     * animation that is still running.
     */
    public final void stopScroller() {
        if (scroller != null && !scroller.isFinished()) scroller.abortAnimation();
    }

    /**
     * Almost every method branches on this, choosing y and height in vertical orientation and x
     * and width otherwise, so changing the orientation after layout mixes axes until the next
     * layout.
     */
    public final boolean isVertical() {
        return getOrientation() == LinearLayout.VERTICAL;
    }

    //达到拉伸最大值后，滑动逐渐减慢的弹性阻尼效果。（触发loadstart状态的拉伸卡顿效果）
    public final float applyDamping(float distance) {
        // A zero distance skips the shift below, which would otherwise turn 0 into half of the
        // header max offset.
        if (distance == 0) return distance;
        // Positive distances are shifted by the header max offset and negative ones by the
        // non-positive footer max offset, then divided by damping (2). With a header max of 200,
        // 300 becomes 250; with a footer max of -120, -180 becomes -150. At the threshold the
        // result equals the input (200 stays 200), so the view does not jump, and beyond it the
        // view moves at half speed.
        return (distance + (distance > 0f ? refreshHeaderMaxOffset : loadMoreFooterMaxOffset)) / (damping);
    }

    /**
     * Applies one drag delta dy in pixels from finger moves or nested-scroll leftovers. It damps
     * the delta by how far the content already is from rest, turns it into a new signed offset,
     * updates the status on entering or crossing a threshold, moves header or footer, and then
     * moves the content.
     */
    public final void moveContent(float dy) {
        if (dy == 0) return;

        // Local snapshot that shadows the field of the same name; the field itself changes only
        // inside transContent.
        float lastMoveDistance = moveDistance;

        // Dragging toward the footer (dy > 0) divides by the bottom or left limit and dragging
        // toward the header by the top or right limit. A limit of 0 (side disabled at inflate)
        // skips damping entirely.
        float limit = isVertical() ? (dy > 0 ? bottomOverScrollLimit : topOverScrollLimit) : (dy > 0 ? leftOverScrollLimit : rightOverScrollLimit);
        float volicity = dy;

        // 阻尼decay曲线
        if (limit != 0) {
            // Example: limit 2000 and moveDistance 400 give p = 0.2, m = 1.2^1.2 ≈ 1.245 and n =
            // 0.2, so decay ≈ 1.245 + 0.5 = 1.745.
            float percent = Math.abs(moveDistance) / limit;
            float m = (float) Math.pow(1.0f + percent, dampingPower);
            float n = (float) Math.pow(percent, elasticPower);
            float decay = m * dampingScale + (n * elasticCoefficient);

            // The int cast truncates toward zero, so dy = -30 with decay 1.745 gives -17, and any
            // |dy| smaller than the decay becomes 0. The new offset is then the old one minus the
            // damped delta, for example 400 - (-17) = 417.
            volicity = (int) (dy / decay);
        }

        //划过Content View后，判断此时的拉伸宽度是否超过header的最大值，若超过最大值（状态）则预置对应的进入刷新/加载状态
        float distance = lastMoveDistance + (volicity * scrollFactor);

        // From rest, the sign of the new offset picks the side: positive enters the refresh swipe
        // state and negative the load-more swipe state. The listener is told before the status
        // changes because both adapters forward onLoadStarted only while the status is still
        // default.
        if (LayoutStatus.isDefault(status)) {
            if (canRefresh() && distance > 0) {
                Logger.debug(TAG, "distance > 0 onScroll mStatus:" + status + ", case of isStatusDefault will call mRefreshCallback.onPrepare()");
                refreshCallback.onLoadStarted();

                setStatus(LayoutStatus.STATUS_SWIPING_TO_REFRESH);
            } else if (canLoadMore() && distance < 0) {
                Logger.debug(TAG, "distance < 0 onScroll mStatus:" + status + ", case of isStatusDefault will call mLoadMoreCallback.onPrepare()");

                if (callbacksEnabled)
                    loadMoreCallback.onLoadStarted();

                setStatus(LayoutStatus.STATUS_SWIPING_TO_LOAD_MORE);
            }
        }

        // Refresh side: unless already released or refreshing, the status follows the offset,
        // becoming STATUS_RELEASE_TO_REFRESH at or beyond refreshHeaderMaxOffset and the swipe
        // state below it. Once released, this branch no longer lowers it even if the offset
        // shrinks.
        if (canRefresh() && status < 0) {
            if (status != LayoutStatus.STATUS_RELEASE_TO_REFRESH && status != LayoutStatus.STATUS_REFRESHING) {
                if (distance >= refreshHeaderMaxOffset) {
                    Logger.debug(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_RELEASE_TO_REFRESH");
                    setStatus(LayoutStatus.STATUS_RELEASE_TO_REFRESH);
                } else {
                    Logger.debug(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_SWIPING_TO_REFRESH");
                    setStatus(LayoutStatus.STATUS_SWIPING_TO_REFRESH);
                }
            }

            // The header is moved with the undamped offset; transHeader applies its own damping
            // beyond the threshold and ignores negative or out-of-limit values.
            transHeader(distance);
        } else if (canLoadMore() && status > 0) {
            // Load-more side, with negative values: distance <= loadMoreFooterMaxOffset (for
            // example -130 <= -120) means the footer is pulled its full length and a release would
            // load more.
            if (status != LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE && status != LayoutStatus.STATUS_LOADING_MORE) {
                if (distance <= loadMoreFooterMaxOffset) {
                    Logger.debug(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_RELEASE_TO_LOAD_MORE");
                    setStatus(LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE);
                } else {
                    Logger.debug(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_SWIPING_TO_LOAD_MORE");
                    setStatus(LayoutStatus.STATUS_SWIPING_TO_LOAD_MORE);
                }
            }

            // The footer follows the same offset; transFooter ignores positive values and damps
            // beyond the footer max offset.
            transFooter(distance);

        }

        //移动内容试图（ContentView）
        transContent(distance);
    }

    /**
     * Used on release to decide whether the header gets onRelease, and during a spring in
     * computeScroll to pick header or footer handling.
     */
    public final boolean isRefreshHeaderOffset() {
        return isVertical() ? (canRefresh() && refreshHeader.getY() != headerRestOffset) : (canRefresh() && refreshHeader.getX() != headerRestOffset);
    }

    public final boolean isLoadMoreFooterOffset() {
        return isVertical() ? (canLoadMore() && loadMoreFooter.getY() != footerRestOffset) : (canLoadMore() && loadMoreFooter.getX() != footerRestOffset);

    }

    /**
     * Fades the header in linearly over 0..refreshHeaderMaxOffset; for example a max of 200 and a
     * distance of 50 give alpha 0.25. Beyond the max it is opaque, at 0 it is transparent, and
     * negative distances leave the alpha untouched.
     */
    public final void updateHeaderAlpha(float distance) {
        float alphaVal = distance;
        float alphaPercent = 0;

        if (alphaVal == 0) {
            if (refreshHeader.getAlpha() != 0f)
                refreshHeader.setAlpha(0f);
            Logger.debug(TAG, "header alpha: 0");
        } else {
            if (alphaVal > 0) {
                if (alphaVal > refreshHeaderMaxOffset) {
                    if (refreshHeader.getAlpha() != 1)
                        refreshHeader.setAlpha(1f);
                } else {
                    alphaPercent = ((float) alphaVal / refreshHeaderMaxOffset);
                    alphaPercent = alphaPercent < 0 ? 0 : alphaPercent;
                    alphaPercent = alphaPercent > 1 ? 1 : alphaPercent;
                    refreshHeader.setAlpha(alphaPercent);
                    Logger.debug(TAG, "header alpha: " + alphaPercent);
                }

            }
        }

    }

    // fling过程中按回弹方向移动header或footer，再移动内容View
    public final void transFooterByFling(float distance) {
        // Header branch: only while springing back at the leading edge (direction 0 or 2), with a
        // non-negative position that does not exceed the larger limit of the axis. The spring
        // position is used directly as the offset.
        if ((overScrollDirection == 0 || overScrollDirection == 2) && canRefresh() && distance >= 0
                && Math.abs(distance) <= (isVertical() ? Math.max(topOverScrollLimit, bottomOverScrollLimit)
                : Math.max(leftOverScrollLimit, rightOverScrollLimit))) {

            if (headerAlphaAnimEnabled)
                updateHeaderAlpha(distance);

            float distanceLimit = refreshHeaderMaxOffset;
            RefreshCallbackAdapter refreshCallback = this.refreshCallback;
            // Below the threshold the header tracks the position one to one, and at or beyond it
            // the position is damped; for example a max of 200 and a position of 260 give 230.
            float transLength = distance < distanceLimit ? distance : applyDamping(distance);
            refreshCallback.onStateChanged((int) transLength, transLength >= distanceLimit, true, true);

            if (isVertical())
                refreshHeader.setTranslationY(transLength);
            else
                refreshHeader.setTranslationX(transLength);

        } else if ((overScrollDirection == 1 || overScrollDirection == 3)
                && canLoadMore() && distance <= 0
                && Math.abs(distance) <= (isVertical() ? Math.max(topOverScrollLimit, bottomOverScrollLimit)
                : Math.max(leftOverScrollLimit, rightOverScrollLimit))) {

            // Footer branch, the mirror at the trailing edge (direction 1 or 3), with non-positive
            // positions.
            if (footerAlphaAnimEnabled)
                updateFooterAlpha(distance);

            float distanceLimit = loadMoreFooterMaxOffset;
            LoadMoreCallbackAdapter loadMoreCallback = this.loadMoreCallback;
            boolean callbackEnable = callbacksEnabled;

            // A position above the footer max offset (for example -50 > -120) means the footer is
            // not yet fully out, so it is moved without damping and reported as not ready.
            if (distance > distanceLimit) {
                if (isVertical())
                    loadMoreFooter.setTranslationY(distance);
                else
                    loadMoreFooter.setTranslationX(distance);

                if (callbackEnable) {
                    Logger.debug(TAG, "transFooterByFling(): onMove distance = " + distance);

                    loadMoreCallback.onStateChanged((int) distance, false, true, true);
                }

            } else if (LayoutStatus.isDefault(status)) {
                float dampedDistance = applyDamping(distance);
                if (isVertical())
                    loadMoreFooter.setTranslationY(dampedDistance);
                else
                    loadMoreFooter.setTranslationX(dampedDistance);

                // The status is changed before the callbacks because
                // loadMoreCallback.onLoadingMore forwards to the footer only when the status is
                // STATUS_LOADING_MORE.
                setStatus(LayoutStatus.STATUS_LOADING_MORE);

                if (callbackEnable) {
                    Logger.debug(TAG, "transFooterByFling(): onLoadMore");
                    loadMoreCallback.onStateChanged((int) dampedDistance, true, true, true);
                    loadMoreCallback.onLoadingMore();
                }
            }
        }

        // The content follows the spring position whichever branch ran; transContent still drops
        // values beyond its limits.
        transContent(distance);
    }

    /**
     * Moves the header for a non-negative offset. Negative offsets, offsets beyond the larger
     * limit and a disabled refresh side return without changes, so passing 0 puts the header back
     * at its rest translation and, with the fade enabled, makes it transparent.
     */
    public final void transHeader(float distance) {
        if (!canRefresh()) return;
        if (distance < 0
                || Math.abs(distance) > (isVertical() ? Math.max(topOverScrollLimit, bottomOverScrollLimit)
                : Math.max(leftOverScrollLimit, rightOverScrollLimit))) {
            return;
        }

        if (headerAlphaAnimEnabled)
            updateHeaderAlpha(distance);

        float distanceLimit = refreshHeaderMaxOffset;
        RefreshCallbackAdapter refreshCallback = this.refreshCallback;
        // Below the threshold the raw offset is reported as not ready. At or beyond it the damped
        // value is both reported as ready and used as the translation.
        if (distance < distanceLimit) {
            refreshCallback.onStateChanged((int) distance, false, false, true);
        } else {
            distance = applyDamping(distance);
            refreshCallback.onStateChanged((int) distance, true, false, true);
        }
        if (isVertical())
            refreshHeader.setTranslationY(distance);
        else
            refreshHeader.setTranslationX(distance);
    }

    /**
     * Mirror of transHeader for the footer: positive offsets and offsets beyond the larger limit
     * are ignored, and 0 returns the footer to its rest translation.
     */
    public final void transFooter(float distance) {
        if (!canLoadMore()) return;
        if (distance > 0
                || Math.abs(distance) > (isVertical() ? Math.max(topOverScrollLimit, bottomOverScrollLimit)
                : Math.max(leftOverScrollLimit, rightOverScrollLimit))) {
            return;
        }

        if (footerAlphaAnimEnabled)
            updateFooterAlpha(distance);

        float distanceLimit = loadMoreFooterMaxOffset;
        LoadMoreCallbackAdapter loadMoreCallback = this.loadMoreCallback;
        boolean callbackEnable = callbacksEnabled;
        // A value above the non-positive max offset means the footer is not yet fully pulled out.
        // With a max of -120, a distance of 0 lands here and leaves the footer at translation 0.
        if (distance > distanceLimit) {
            if (isVertical())
                loadMoreFooter.setTranslationY(distance);
            else
                loadMoreFooter.setTranslationX(distance);

            if (callbackEnable)
                loadMoreCallback.onStateChanged((int) distance, false, false, true);
        } else {
            // At or beyond the footer length the value is damped; with a max of -120, -180 becomes
            // -150.
            distance = applyDamping(distance);
            if (isVertical())
                loadMoreFooter.setTranslationY(distance);
            else
                loadMoreFooter.setTranslationX(distance);
            if (callbackEnable)
                loadMoreCallback.onStateChanged((int) distance, true, false, true);
        }
    }

    /**
     * Mirror of updateHeaderAlpha with negative distances: a max of -120 and a distance of -60
     * give 0.5, below -120 the footer is opaque, at 0 it is transparent, and positive distances
     * leave the alpha untouched.
     */
    public final void updateFooterAlpha(float distance) {
        float alphaVal = distance;
        float alphaPercent = 0;

        if (alphaVal == 0) {
            if (loadMoreFooter.getAlpha() != 0f)
                loadMoreFooter.setAlpha(0f);
            Logger.debug(TAG, "footer alpha: 0");
        } else {
            if (alphaVal < 0) {
                if (alphaVal < loadMoreFooterMaxOffset) {
                    if (loadMoreFooter.getAlpha() != 1)
                        loadMoreFooter.setAlpha(1f);
                } else {
                    alphaPercent = ((float) alphaVal / loadMoreFooterMaxOffset);
                    alphaPercent = alphaPercent < 0 ? 0 : alphaPercent;
                    alphaPercent = alphaPercent > 1 ? 1 : alphaPercent;

                    loadMoreFooter.setAlpha(alphaPercent);
                    Logger.debug(TAG, "footer alpha: " + alphaPercent);
                }

            }
        }

    }

    // 移动内容试图至距离y位置
    public final void transContent(float distance) {
        // Because the horizontal flags are fixed true, these two guards depend only on the
        // vertical flags: with top pulling disabled positive offsets are dropped, and with bottom
        // pulling disabled negative ones are dropped.
        if (!horizontalRefreshAllowed || !verticalRefreshAllowed) {
            if (distance > 0) return;
        }
        if (!horizontalLoadMoreAllowed || !verticalLoadMoreAllowed) {
            if (distance < 0) return;
        }

        // An offset beyond the limit is dropped rather than clamped, so moveDistance keeps its old
        // value; with a screen height of 2000, an offset of 2100 is ignored.
        if (isVertical()) {
            if (Math.abs(distance) > Math.max(topOverScrollLimit, bottomOverScrollLimit)) return;
        } else {
            if (Math.abs(distance) > Math.max(leftOverScrollLimit, rightOverScrollLimit)) return;
        }

        Logger.debug(TAG, "transContent:" + distance);
        // Every accepted move records the previous offset, which computeScroll later reads to tell
        // which edge a finished spring belonged to.
        lastMoveDistance = moveDistance;
        moveDistance = distance;

        if (contentView != null) {
            if (isVertical()) {
                contentView.setTranslationY(moveDistance);
            } else {
                contentView.setTranslationX(moveDistance);
            }

            // The listener receives the new offset after the translation has been applied.
            if (null != transContentListener) transContentListener.OnTransContent(moveDistance);
        }
    }

    /**
     * Called from computeScroll when a content fling reaches an edge the content cannot scroll
     * past. It sets overScrolling, remembers the edge, and restarts the scroller as a spring on
     * that axis using the scroller's current velocity, negated. The length argument is only
     * logged, and orientation 0 or 2 means the leading edge, 1 or 3 the trailing edge.
     */
    public final void overScroll(int length, int orientation) {
        overScrolling = true;
        overScrollDirection = orientation;
        float offset = length;
        LoadMoreCallbackAdapter loadMoreCallbackAdapter = loadMoreCallback;
        RefreshCallbackAdapter refreshCallbackAdapter = refreshCallback;
        boolean callbackEnable = callbacksEnabled;
        float velocityMultiplier = this.velocityMultiplier;
        int velocity;

        if (isVertical()) {
            velocity = (int) (scroller.scrollerY.mCurrVelocity * velocityMultiplier);
            Logger.debug(TAG, "overScroll offset= " + offset + " velocity= " + velocity + ", orientation= " + orientation);
            //根据orientation值（0是顶部刷新，1是底部加载更多）判断当前的意图触摸行为是顶部刷新还是底部加载更多
            if (orientation == 0) {
                refreshCallbackAdapter.onLoadStarted();
                // The refresh callback's onLoadStarted forwards only from the default status.
                scroller.startSpringBackY(0, 0, -velocity);
            } else if (orientation == 1) {
                // With load-more available, the footer max offset is passed to the spring instead
                // of 0 and the footer is told first; without it, the call matches the leading-edge
                // one.
                if (canLoadMore()) {
                    if (callbackEnable)
                        loadMoreCallbackAdapter.onLoadStarted();
                    scroller.startSpringBackY(0, (int) loadMoreFooterMaxOffset, -velocity);
                } else {
                    scroller.startSpringBackY(0, 0, -velocity);
                }
            }
        } else {
            velocity = (int) (scroller.scrollerX.mCurrVelocity * velocityMultiplier);
            Logger.debug(TAG, "overScroll offset= " + offset + " velocity= " + velocity + ", orientation= " + orientation);

            if (orientation == 2) {
                refreshCallbackAdapter.onLoadStarted();
                scroller.startSpringBackX(0, 0, -velocity);
            } else if (orientation == 3) {
                if (canLoadMore()) {
                    if (callbackEnable)
                        loadMoreCallbackAdapter.onLoadStarted();
                    scroller.startSpringBackX(0, (int) loadMoreFooterMaxOffset, -velocity);
                } else {
                    scroller.startSpringBackX(0, 0, -velocity);
                }
            }
        }

        //更新分发drawChildren事件
        postInvalidateOnAnimation();
    }

    /**
     * Applies the same intercept request to each registered extra parent, alongside the
     * getParent() call made in dispatchTouchEvent.
     */
    public final void requestDisallowIntercept(boolean disallowIntercept) {
        for (Object disallowInterceptParent : disallowInterceptParents) {
            ViewParent disallowInterceptParentView = (ViewParent) disallowInterceptParent;
            if (disallowInterceptParentView != null) {
                disallowInterceptParentView.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    /**
     * 是否可刷新：已开启刷新、存在header且当前方向允许刷新。
     */
    public final boolean canRefresh() {
        return isVertical() ? (refreshEnabled && refreshHeader != null && verticalRefreshAllowed) : (refreshEnabled && refreshHeader != null && horizontalRefreshAllowed);
    }

    /**
     * Gates every footer translation and footer callback; it needs load-more enabled, a footer
     * view and the vertical permission when vertical.
     */
    public final boolean canLoadMore() {
        return isVertical() ? (loadMoreEnabled && loadMoreFooter != null && verticalLoadMoreAllowed) : (loadMoreEnabled && loadMoreFooter != null && horizontalLoadMoreAllowed);
    }

    // Constructor
    public NestedScrollRefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Reads the layout attributes in whatever order they appear. The header max offset is stored
     * as an absolute value and the footer max offset as a non-positive one, so attribute values of
     * 240 or -240 give 240 for the header and -240 for the footer.
     */
    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollRefreshLoadMoreLayout, defStyle, 0);
        try {
            int attrCount = a.getIndexCount();
            for (int i = 0; i < attrCount; ++i) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable) {
                    nestedScrollingEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable) {
                    disallowInterceptEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_touch_enable) {
                    touchEnabled = a.getBoolean(attr, true);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled) {
                    refreshEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset) {
                    float maxOffset = a.getDimension(attr, 0);
                    if(maxOffset < 0){
                        refreshHeaderMaxOffset = - maxOffset;
                    } else {
                        refreshHeaderMaxOffset = maxOffset;
                    }
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled) {
                    loadMoreEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset) {
                    float maxOffset = a.getDimension(attr, 0);
                    if(maxOffset > 0){
                        loadMoreFooterMaxOffset = - maxOffset;
                    } else {
                        loadMoreFooterMaxOffset = maxOffset;
                    }
                }

            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }

        // The parent helper records the accepted nested-scroll axes, and the child helper forwards
        // nested-scroll events to this layout's own ancestors.
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        // Let ViewGroup now that we are a nested scrolling parent
        setNestedScrollingEnabled(true);
        // Let ViewGroup now that we have nested scrolling child
        childHelper.setNestedScrollingEnabled(nestedScrollingEnabled);

        // Builds a 100 ms linear animator whose value runs 0 to 1. While load-more is available
        // the footer alpha fades 1 to 0, and once it drops below 0.2 the content's translation is
        // turned into a real scroll and the offset is cleared; on end the footer translation is
        // reset.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setDuration(resetContentViewDuration);
        alphaAnim.addUpdateListener((ValueAnimator animation) -> {
            if (canLoadMore()) {
                float value = (float) animation.getAnimatedValue();
                // The alpha is the complement of the animated fraction; for example a fraction of
                // 0.85 gives alpha 0.15, which also crosses the 0.2 cut-off below.
                value = 1 - value;
                value = value < 0 ? 0 : value;
                value = value > 1 ? 1 : value;
                if (footerAlphaAnimEnabled)
                    loadMoreFooter.setAlpha(value);
                if (value < 0.2f) {
                    if (isVertical()) {
                        // Scrolling by minus the offset keeps the visible content in place while
                        // its translation is removed; for example an offset of -150 scrolls the
                        // content forward 150px. Later updates repeat this with an offset of 0,
                        // which changes nothing.
                        contentView.scrollBy(0, (int) (-moveDistance));
                        contentView.setTranslationY(0);
                    } else {
                        contentView.scrollBy((int) (-moveDistance), 0);
                        contentView.setTranslationX(0);
                    }
                    lastMoveDistance = moveDistance;
                    moveDistance = 0;

                    if (null != transContentListener) transContentListener.OnTransContent(moveDistance);
                }
            }
        });
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (canLoadMore()) {
                    if (isVertical())
                        loadMoreFooter.setTranslationY(0);
                    else
                        loadMoreFooter.setTranslationX(0);
                }
            }
        });
    }

    /**
     * Assigns roles by child count and type. One child is the content. With two, the first is the
     * header if it implements LoadMoreCallback, otherwise the second becomes the footer if it
     * implements LoadMoreFooter. With three, they are header, content and footer, and header or
     * footer is set to null if it has the wrong type. It throws for zero or more than three
     * children, or when the content is missing or implements one of the header or footer
     * interfaces.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();

        if (childCount <= 0) {
            //若子View数量为0，则抛java异常
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout" + "至少包含1个子view!");
        }

        if (childCount > 3) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout" + "最多支持3个子View!");
        }

        if (childCount == 1) {
            contentView = getChildAt(0);
        } else if (childCount == 2)

        {
            contentView = getChildAt(0);
            if (contentView instanceof LoadMoreCallback) {
                refreshHeader = contentView;
                contentView = getChildAt(1);
            } else {
                loadMoreFooter = getChildAt(1);
                if (!(loadMoreFooter instanceof LoadMoreFooter)) loadMoreFooter = null;
            }
        } else {
            contentView = getChildAt(1);
            refreshHeader = getChildAt(0);
            loadMoreFooter = getChildAt(2);
            if (!(refreshHeader instanceof LoadMoreCallback)) refreshHeader = null;
            if (!(loadMoreFooter instanceof LoadMoreFooter)) loadMoreFooter = null;
        }

        if (contentView == null || contentView instanceof RefreshListener || contentView instanceof LoadMoreCallback
                || contentView instanceof LoadMoreFooter) {
            //若顶部刷新控件中缺少ScrollView或者RecyclerView等包裹的滑动布局，判定非法，抛出异常
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout" + "必须包含一个可滑动view");
        }

        if (refreshHeader == null || !(refreshHeader instanceof LoadMoreCallback)) {
            Logger.debug(TAG, "refresh header is null, refresh disabled!");
        }

        if (loadMoreFooter == null || !(loadMoreFooter instanceof LoadMoreFooter)) {
            Logger.debug(TAG, "load more header is null, load more disabled!");
        }

        if (contentView != null) {
            // Registers a ScrollChangeForwarder built with this layout as the content's
            // scroll-change listener, which replaces any listener set on the content before
            // inflation finished.
            contentView.setOnScrollChangeListener(new ScrollChangeForwarder(this));
        }

        // The scroller is created only once, so a scroller assigned before inflation finishes is
        // kept.
        if (scroller == null) {
            scroller = new ReboundOverScroller2(getContext(), null);//初始化自定义滑动scroller
            scroller.scrollerX.mSmoothFlingEnabled = false;
            scroller.scrollerY.mSmoothFlingEnabled = false;
        }

        // 以屏幕宽高作为各方向的最大拉伸阈值
        int screenHeight = AppUtils.getScreenHeight(getContext());
        // The limits read the permission flags only here, so a later setTopOverScrollEnable or
        // setBottomOverScrollEnable changes canRefresh and canLoadMore but not these limits.
        int screenWidth = AppUtils.getScreenWidth(getContext());

        // A disallowed side gets limit 0, which turns off damping for that side in moveContent; in
        // horizontal orientation both limits equal the screen width because the horizontal flags
        // are fixed true.
        topOverScrollLimit = verticalRefreshAllowed ? screenHeight : 0;
        bottomOverScrollLimit = verticalLoadMoreAllowed ? screenHeight : 0;
        leftOverScrollLimit = horizontalLoadMoreAllowed ? screenWidth : 0;
        rightOverScrollLimit = horizontalRefreshAllowed ? screenWidth : 0;
    }

    /**
     * 支持refresh和load more 的前提是子View至少2个（1个header，1个content）
     *
     * @param l (left)Layout’s left position
     * @param t (top)Layout’s top position
     * @param r (right)Layout’s right position
     * @param b (bottom)Layout’s bottom position
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass layout runs first, and the three known children are then placed again.
        // The header ends up one header length before the leading padding edge, the content sits
        // at the padding origin, and the footer is placed one footer length past the trailing
        // edge. Vertically, with no padding or margins and a 150px header, the header spans
        // -150..0 and headerRestOffset is -150.
        super.onLayout(changed, l, t, r, b);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        // 布局、填充RefreshHeader属性
        if (refreshHeader != null) {
            refreshHeaderLength = isVertical() ? refreshHeader.getMeasuredHeight() : refreshHeader.getMeasuredWidth();
            Logger.debug(TAG, "mRefreshHeaderLength: " + refreshHeaderLength);

            // Raising the max offset to the measured length means the release threshold is never
            // smaller than the header itself.
            if (refreshHeaderMaxOffset < refreshHeaderLength) refreshHeaderMaxOffset = refreshHeaderLength;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) refreshHeader.getLayoutParams();
            final int lpLeft = (isVertical() ? lp.leftMargin + paddingLeft : (int) (lp.leftMargin + paddingLeft - refreshHeaderLength));
            final int lpTop = (isVertical() ? (int) (lp.topMargin + paddingTop - refreshHeaderLength) : lp.topMargin + paddingTop);
            final int lpRight = refreshHeader.getMeasuredWidth() + lpLeft;
            final int lpBottom = refreshHeader.getMeasuredHeight() + lpTop;
            headerRestOffset = isVertical() ? lpTop : lpLeft;
            refreshHeader.layout(lpLeft, lpTop, lpRight, lpBottom);
        }

        // 布局Content View
        if (contentView != null) {
            contentViewLength = isVertical() ? contentView.getMeasuredHeight() : contentView.getMeasuredWidth();
            Logger.debug(TAG, "mContentViewLength: " + contentViewLength);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            final int lpLeft = paddingLeft + lp.leftMargin;
            final int lpTop = paddingTop + lp.topMargin;
            final int lpRight = lpLeft + contentView.getMeasuredWidth();
            final int lpBottom = lpTop + contentView.getMeasuredHeight();
            contentView.layout(lpLeft, lpTop, lpRight, lpBottom);
            // bringToFront moves the content to the end of the child list, so it draws above the
            // header and footer it slides over.
            contentView.bringToFront();
        }

        // 布局Load Footer
        if (loadMoreFooter != null) {
            //计算刷新加载更多view的测量高度mLoadMoreFooterLength
            loadMoreFooterLength = isVertical() ? loadMoreFooter.getMeasuredHeight() : loadMoreFooter.getMeasuredWidth();

            Logger.debug(TAG, "mLoadMoreFooterLength: " + loadMoreFooterLength);

            // For example a footer 120px long with a configured max of -80 ends at -120.
            if (loadMoreFooterMaxOffset > -loadMoreFooterLength) loadMoreFooterMaxOffset = -loadMoreFooterLength;


            //配置刷新加载更多View Layout参数
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) loadMoreFooter.getLayoutParams();
            // Vertically the footer's bottom is the inner bottom edge plus its length, so with
            // height 1000, no padding or margins and a 120px footer it spans 1000..1120 and
            // footerRestOffset is 1000.
            final int lpBottom = (isVertical() ? (int) (height - paddingBottom - lp.bottomMargin + loadMoreFooterLength) : height - paddingBottom - lp.bottomMargin);
            final int lpRight = (isVertical() ? width - paddingRight - lp.rightMargin : (int) (width - paddingRight - lp.rightMargin + loadMoreFooterLength));
            final int lpTop = lpBottom - loadMoreFooter.getMeasuredHeight();
            final int lpLeft = lpRight - loadMoreFooter.getMeasuredWidth();
            footerRestOffset = isVertical() ? lpTop : lpLeft;
            loadMoreFooter.layout(lpLeft, lpTop, lpRight, lpBottom);

        }

        Logger.debug(TAG, "header length: " + refreshHeaderLength + ", header max offset: " + refreshHeaderMaxOffset + " --- " +
                "footer length: " + loadMoreFooterLength + ", footer max offset: " + loadMoreFooterMaxOffset);
    }

    /**
     * 配置内容View偏移时是否禁止PreFling
     */
    public void setNeedForbiddenPreFling(boolean forbidPreFling) {
        this.forbidPreFling = forbidPreFling;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal LinearLayout pass, each child is measured again against the full parent
        // spec with no space used, so the header, content and footer each get their own full size
        // instead of sharing the parent's length.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        Logger.debug(TAG, "onMeasure child count: " + childCount);
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    /**
     * Does its bookkeeping for every event and then always hands it to the superclass, so children
     * still receive touches; it consumes events on its own only when touch is disabled.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchEnabled) return true;

        boolean directionVertical;
        float deltaX;
        float deltaY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstMovePending = true;
                moveEventCount = 0;
                directionLocked = false;
                overScrollDirection = -1;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                lastDeltaX = 0;
                lastDeltaY = 0;

                // On press, a status left non-default while the content is back at rest is
                // cleared, so a new drag starts from a clean state.
                if (0 == moveDistance && !LayoutStatus.isDefault(status)) setStatus(LayoutStatus.STATUS_DEFAULT);
                break;

            case MotionEvent.ACTION_MOVE:
                // The first move cancels any running fling or spring, letting the finger take over
                // from where the views are.
                if (firstMovePending) {
                    touchInProgress = true;
                    overScrolling = false;

                    stopScroller();

                    firstMovePending = false;
                }

                deltaX = event.getRawX() - touchDownX;
                deltaY = event.getRawY() - touchDownY;

                // Only for drags the layout owns itself (press outside the first child): the
                // change since the last move is applied. For example a previous offset of 10 and a
                // current one of 25 give moveContent(-15), a 15px pull toward the header before
                // damping.
                if (nestedScrollActive) {
                    moveContent(isVertical() ? lastDeltaY - deltaY : lastDeltaX - deltaX);
                }

                lastDeltaX = deltaX;
                lastDeltaY = deltaY;

                // Only the first three moves set the intercept request. A vertical layout asks
                // parents not to intercept when the movement is more vertical than horizontal
                // (|dx| 5 and |dy| 12 give true), and a horizontal layout does so when |dx| >=
                // |dy|.
                if (!directionLocked && disallowInterceptEnabled) {
                    directionVertical = isVertical();
                    deltaX = Math.abs(deltaX);
                    deltaY = Math.abs(deltaY);
                    getParent().requestDisallowInterceptTouchEvent((directionVertical && (deltaX < deltaY)) || (!directionVertical && (deltaX >= deltaY)));
                    requestDisallowIntercept((directionVertical && (deltaX < deltaY)) || (!directionVertical && (deltaX >= deltaY)));
                }

                ++moveEventCount;
                // After the third move the choice is fixed until the next press.
                if (moveEventCount > 2) directionLocked = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel, the intercept request is lifted, a pulled-out header or
                // footer gets onRelease (which the adapters forward only in the matching release
                // state), and a drag owned by this layout ends through onStopNestedScroll, which
                // starts the return or loading animation.
                touchInProgress = false;

                if (disallowInterceptEnabled) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    requestDisallowIntercept(false);
                }

                if (isRefreshHeaderOffset() && callbacksEnabled) {
                    refreshCallback.onRelease();
                }

                if (isLoadMoreFooterOffset() && callbacksEnabled) {
                    loadMoreCallback.onRelease();
                }

                if (nestedScrollActive) {
                    onStopNestedScroll(contentView);
                    nestedScrollActive = false;
                }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets nestedScrollActive when a press lands outside the first child's bounds, adjusted by
     * this layout's scrollY, or when there are no children, and returns it. Returning true on that
     * press makes this layout the receiver of the rest of the gesture; the flag is cleared only on
     * release in dispatchTouchEvent.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int y = (int) event.getY();
            int x = (int) event.getX();
            if (getChildCount() > 0) {
                int scrollY = getScrollY();
                View child = getChildAt(0);
                // 触摸点不在第一个子View内时，由本布局处理滑动
                if (y < child.getTop() - scrollY || y >= child.getBottom() - scrollY || x < child.getLeft()
                        || x >= child.getRight()) {
                    Logger.debug(TAG, "touch in parent");
                    nestedScrollActive = true;
                }
            } else {
                Logger.debug(TAG, "touch in parent");
                nestedScrollActive = true;
            }
        }
        return nestedScrollActive;
    }

    /**
     * scroller滚动中：按滚动增量判断是否触发边缘回弹，回弹中则移动header/footer及内容View；
     * scroller结束：回弹完成后通知header/footer。
     */
    @Override
    public final void computeScroll() {
        // When no scroller step is running and a spring was active, the side whose view is back at
        // rest translation, chosen by the sign of the last offset, gets onRefreshStarted. The
        // footer side also needs callbacksEnabled. overScrolling is then cleared, so finished
        // content flings that never turned into a spring fire nothing.
        if (null == scroller || scroller.isFinished() || !scroller.computeScrollOffset()) {
            Logger.debug("NestedScrollRefreshLoadMoreLayout", "computeScroll finish! moveDistance: " + moveDistance + ", lastMoveDistance: " + lastMoveDistance);
            if (overScrolling) {
                if ((isVertical() ? canRefresh() && refreshHeader.getY() == headerRestOffset :
                        canRefresh() && refreshHeader.getX() == headerRestOffset) && lastMoveDistance > 0) {
                    refreshCallback.onRefreshStarted();
                }

                if ((isVertical() ? canLoadMore() && loadMoreFooter.getY() == footerRestOffset :
                        canLoadMore() && loadMoreFooter.getX() == footerRestOffset) && callbacksEnabled &&
                        lastMoveDistance < 0) {
                    loadMoreCallback.onRefreshStarted();
                }
            }

            overScrolling = false;
        } else {
            // The per-frame delta of a content fling is watched. A fling heading toward the top
            // (dy < 0) while the content is not on the footer side and cannot scroll up any
            // further starts a leading-edge spring. The mirror case at the bottom starts a
            // trailing-edge spring. Without a spring, the scroller only follows the content's own
            // fling and nothing is moved.
            if (isVertical()) {
                int tempY = scroller.scrollerY.mCurrentPosition;
                int dy = tempY - lastScrollY;
                lastScrollY = tempY;
                if (!overScrolling && dy < 0 && moveDistance >= 0 && !AppUtils.canScrollUp(contentView)) {
                    overScroll(dy, 0);
                } else if (!overScrolling && dy > 0 && moveDistance <= 0 && !AppUtils.canScrollDown(contentView)) {
                    overScroll(dy, 1);
                } else {
                    // During a spring, the scroller's absolute position is used as the signed
                    // offset for the header or footer. transFooterByFling then also moves the
                    // content to that position.
                    if (overScrolling) {
                        if (isRefreshHeaderOffset()) {
                            transHeader(tempY);
                        } else if (isLoadMoreFooterOffset()) {
                            transFooter(tempY);
                        }
                        transFooterByFling(tempY);
                    }
                }
            } else {
                int tempX = scroller.scrollerX.mCurrentPosition;
                int dx = tempX - lastScrollX;
                lastScrollX = tempX;

                if (!overScrolling && dx < 0 && moveDistance >= 0 && !AppUtils.canScrollLeft(contentView)) {
                    overScroll(dx, 2);
                } else if (!overScrolling && dx > 0 && moveDistance <= 0 && !AppUtils.canScrollRight(contentView)) {
                    overScroll(dx, 3);
                } else {
                    if (overScrolling) {
                        if (isRefreshHeaderOffset()) {
                            transHeader(tempX);
                        } else if (isLoadMoreFooterOffset()) {
                            transFooter(tempX);
                        }
                        transFooterByFling(tempX);
                    }
                }
            }
            // Requests another frame so computeScroll keeps running until the scroller finishes.
            invalidate();
        }
    }

    /**
     * Accepts a nested scroll only when it includes the layout's own axis.
     */
    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        return isVertical() ? (axes & SCROLL_AXIS_VERTICAL) != 0 : (axes & SCROLL_AXIS_HORIZONTAL) != 0;
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        // Only the vertical bit of the axes is passed to this layout's own nested parent.
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Dispatch up to the nested parent
        childHelper.startNestedScroll(nestedScrollAxes & SCROLL_AXIS_VERTICAL);
    }

    /**
     * When the content is displaced, or the fling heads toward a side whose pulling is allowed,
     * the scroller runs its own fling from position 0. With both vertical sides allowed that is
     * every vertical fling, and with the top disabled a fling of -3000 is skipped unless the
     * content is displaced. The content's motion is not driven by this fling: computeScroll only
     * reads its deltas to notice when the content hits an edge. The return value comes from the
     * outer parents, so the content normally flings as well.
     */
    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Logger.debug(TAG, "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);
        // 内容View已偏移，或当前fling方向允许刷新/加载时，由scroller执行fling
        if (moveDistance != 0 || (isVertical()
                ? (verticalRefreshAllowed || !(velocityY < 0)) && (verticalLoadMoreAllowed || !(velocityY > 0))
                : (horizontalLoadMoreAllowed || !(velocityX < 0)) && (horizontalRefreshAllowed || !(velocityX > 0)))) {
            // During a spring the fling is reported as consumed, so the content does not start a
            // competing fling.
            if (overScrolling) {
                Logger.debug(TAG, "PreFling forbidden, Is over scrolling!");
                return true;
            }

            if (isVertical()) {
                // A fling that would shrink the current offset is either swallowed
                // (forbidPreFling) or replaces the running scroller animation.
                if (velocityY > 0 && moveDistance > 0 || velocityY < 0 && moveDistance < 0) {
                    if (forbidPreFling) {
                        Logger.debug(TAG, "PreFling forbidden!");
                        return true;
                    }
                    stopScroller();
                }
            } else if (velocityX > 0 && moveDistance > 0 || velocityX < 0 && moveDistance < 0) {
                if (forbidPreFling) {
                    Logger.debug(TAG, "PreFling forbidden!");
                    return true;
                }
                stopScroller();
            }

            // The tracked last position is reset to match the fling's start at 0 before the new
            // fling begins.
            if (isVertical()) {
                lastScrollY = 0;
                scroller.fling(0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            } else {
                lastScrollX = 0;
                scroller.fling(0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            invalidate();
        }

        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Post-fling events are passed unchanged to this layout's own nested parent.
     */
    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * 内容View已偏移时，优先消耗反方向的滑动使其回到原位，剩余部分分发给上层嵌套父View。
     *
     * @param target   The descendent view controling the nested scroll
     * @param dx       原始偏移量
     * @param dy       原始偏移量
     * @param consumed Out parameter. consumed[0] and consumed[1] should be populated with the distance    consumed by the parent expressed as x,y pixels
     */
    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // If we are in the middle of consuming, a scroll, then we want to move the spinner back up
        // before allowing the list to scroll
        float deltaDistance = isVertical() ? dy : dx;

        // When the content is displaced and the drag heads back toward rest, this layer shrinks
        // the offset before the content may scroll. A drag away from rest is left to the content
        // and comes back as unconsumed distance in onNestedScroll.
        Logger.debug(TAG, "onNestedPreScroll: " + dx + ", " + dy + ", moveDistance: " + moveDistance);
        boolean currentVertical = isVertical();
        LoadMoreCallbackAdapter loadMoreCallback = this.loadMoreCallback;
        RefreshCallbackAdapter refreshCallback = this.refreshCallback;
        boolean currentNestedScrolling = nestedScrollingEnabled;
        boolean callbackEnabled = callbacksEnabled;
        int[] parentOffsetInWindow = this.parentOffsetInWindow;
        int[] parentConsumed = this.parentScrollConsumed;

        if (currentVertical) {
            // Header side shown and content scrolling forward: the pull is being reduced.
            if (dy > 0 && moveDistance > 0) {
                // The drag exceeds the offset: exactly the offset is consumed, header and content
                // return to rest, and the remainder is offered to outer parents. Whatever they
                // don't take stays unconsumed for the content to scroll. For example an offset of
                // 40 and dy 70 consume 40 and leave 30.
                if (dy > moveDistance) {
                    consumed[1] += moveDistance;

                    if (canRefresh()) {
                        transHeader(0.0f);

                        setStatus(LayoutStatus.STATUS_DEFAULT);
                        refreshCallback.onLoadFinished();
                    }
                    //transfer the unconsumed part to RV.
                    deltaDistance = dy - moveDistance;
                    transContent(0);

                    if (childHelper.dispatchNestedPreScroll(dx, (int) deltaDistance, parentConsumed, parentOffsetInWindow)) {
                        consumed[0] += parentConsumed[0];
                        consumed[1] += parentConsumed[1];
                    }
                } else {
                    // Otherwise the whole dy is consumed and the new offset is moveDistance - dy,
                    // applied without damping. deltaDistance is computed before transContent, so
                    // it still uses the old offset. With a max of 200, 250 - 30 = 220 gives the
                    // release state, 150 the swipe state, and 0 rest plus onLoadFinished.
                    consumed[1] += dy;

                    if (canRefresh()) {
                        deltaDistance = moveDistance;

                        transHeader(-dy + deltaDistance);
                        deltaDistance = -dy + moveDistance;
                        // here is not over scrolled, so we consume the delta fully.
                        if (deltaDistance > refreshHeaderMaxOffset) {
                            setStatus(LayoutStatus.STATUS_RELEASE_TO_REFRESH);
                        } else if (deltaDistance > 0) {
                            setStatus(LayoutStatus.STATUS_SWIPING_TO_REFRESH);
                        } else {
                            setStatus(LayoutStatus.STATUS_DEFAULT);
                            refreshCallback.onLoadFinished();
                        }
                    }

                    transContent(-dy + moveDistance);

                    //翻转被NestedScrollingChild抢占事件行为
                    if (childHelper.dispatchNestedPreScroll(dx, 0, parentConsumed, parentOffsetInWindow)) {
                        consumed[0] += parentConsumed[0];
                    }
                }
            } else if (dy < 0 && moveDistance < 0) {
                // Mirror for the footer side with a backward scroll: an offset of -90 and dy -120
                // consume -90 and pass on -30.
                if (dy < moveDistance) {
                    consumed[1] += moveDistance;
                    //if at the reset state.
                    if (canLoadMore()) {
                        transFooter(0.0f);

                        setStatus(LayoutStatus.STATUS_DEFAULT);
                        if (callbackEnabled)
                            loadMoreCallback.onLoadFinished();
                    }

                    deltaDistance = dy - moveDistance;
                    transContent(0);

                    if (childHelper.dispatchNestedPreScroll(dx, (int) deltaDistance, parentConsumed, parentOffsetInWindow)) {
                        consumed[0] += parentConsumed[0];
                        consumed[1] += parentConsumed[1];
                    }
                } else {
                    consumed[1] += dy;
                    //if at the reset state.
                    if (canLoadMore()) {
                        deltaDistance = moveDistance;

                        transFooter(-dy + deltaDistance);

                        deltaDistance = -dy + moveDistance;

                        // With a footer max of -120, a new offset of -130 gives the release state,
                        // -50 the swipe state, and 0 or above returns to rest.
                        if (deltaDistance < loadMoreFooterMaxOffset) {
                            setStatus(LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE);
                        } else if (deltaDistance < 0) {
                            setStatus(LayoutStatus.STATUS_SWIPING_TO_LOAD_MORE);
                        } else {
                            setStatus(LayoutStatus.STATUS_DEFAULT);
                            if (callbackEnabled)
                                loadMoreCallback.onLoadFinished();
                        }
                    }

                    transContent(-dy + moveDistance);

                    //事件分发至child
                    if (childHelper.dispatchNestedPreScroll(dx, 0, parentConsumed, parentOffsetInWindow)) {
                        consumed[0] += parentConsumed[0];
                    }
                }
            } else {
                // Content at rest: during a finger drag with outward nested scrolling enabled,
                // forward deltas go to outer parents before the content scrolls; backward deltas
                // are not forwarded here.
                if (currentNestedScrolling && touchInProgress) {
                    if (dy > 0) {
                        if (childHelper.dispatchNestedPreScroll(dx, dy, parentConsumed, parentOffsetInWindow)) {
                            consumed[0] += parentConsumed[0];
                            consumed[1] += parentConsumed[1];
                        }
                    }
                }
            }
        } else {
            // Horizontal mirror of the vertical handling, using dx against the offset and passing
            // dy through.
            if (dx > 0 && moveDistance > 0) {
                if (dx > moveDistance) {
                    consumed[0] += moveDistance;

                    if (canRefresh()) {
                        transHeader(0.0f);

                        setStatus(LayoutStatus.STATUS_DEFAULT);
                        refreshCallback.onLoadFinished();
                    }
                    //transfer the unconsumed part to RV.
                    deltaDistance = dx - moveDistance;
                    transContent(0);

                    if (childHelper.dispatchNestedPreScroll((int) deltaDistance, dy, parentConsumed, parentOffsetInWindow)) {
                        consumed[0] += parentConsumed[0];
                        consumed[1] += parentConsumed[1];
                    }
                } else {
                    consumed[0] += dx;

                    if (canRefresh()) {
                        deltaDistance = moveDistance;

                        transHeader(-dx + deltaDistance);
                        deltaDistance = -dx + moveDistance;
                        // here is not over scrolled, so we consume the delta fully.
                        if (deltaDistance > refreshHeaderMaxOffset) {
                            setStatus(LayoutStatus.STATUS_RELEASE_TO_REFRESH);
                        } else if (deltaDistance > 0) {
                            setStatus(LayoutStatus.STATUS_SWIPING_TO_REFRESH);
                        } else {
                            setStatus(LayoutStatus.STATUS_DEFAULT);
                            refreshCallback.onLoadFinished();
                        }
                    }

                    transContent(-dx + moveDistance);

                    //翻转被NestedScrollingChild抢占事件行为
                    if (childHelper.dispatchNestedPreScroll(0, dy, parentConsumed, parentOffsetInWindow)) {
                        consumed[1] += parentConsumed[1];
                    }
                }
            } else if (dx < 0 && moveDistance < 0) {
                // Footer side in horizontal orientation: the drag would carry the offset past 0,
                // so only the offset is consumed and the remaining dx is offered upward.
                if (dx < moveDistance) {
                    consumed[0] += moveDistance;
                    //if at the reset state.
                    if (canLoadMore()) {
                        transFooter(0.0f);

                        setStatus(LayoutStatus.STATUS_DEFAULT);
                        if (callbackEnabled)
                            loadMoreCallback.onLoadFinished();
                    }
                    //transfer the remaining delta to RV.
                    transContent(0);
                    deltaDistance = dx - moveDistance;

                    if (childHelper.dispatchNestedPreScroll((int) deltaDistance, dy, parentConsumed, parentOffsetInWindow)) {
                        consumed[0] += parentConsumed[0];
                        consumed[1] += parentConsumed[1];
                    }
                } else {
                    consumed[0] += dx;
                    //if at the reset state.
                    if (canLoadMore()) {
                        deltaDistance = moveDistance;

                        transFooter(-dx + deltaDistance);

                        deltaDistance = -dx + moveDistance;

                        if (deltaDistance < loadMoreFooterMaxOffset) {
                            setStatus(LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE);
                        } else if (deltaDistance < 0) {
                            setStatus(LayoutStatus.STATUS_SWIPING_TO_LOAD_MORE);
                        } else {
                            setStatus(LayoutStatus.STATUS_DEFAULT);
                            if (callbackEnabled)
                                loadMoreCallback.onLoadFinished();
                        }
                    }

                    transContent(-dx + moveDistance);

                    //事件分发至child
                    if (childHelper.dispatchNestedPreScroll(0, dy, parentConsumed, parentOffsetInWindow)) {
                        consumed[1] += parentConsumed[1];
                    }
                }
            } else {
                if (currentNestedScrolling && touchInProgress) {
                    if (dx > 0) {
                        if (childHelper.dispatchNestedPreScroll(dx, dy, parentConsumed, parentOffsetInWindow)) {
                            consumed[0] += parentConsumed[0];
                            consumed[1] += parentConsumed[1];
                        }
                    }
                }
            }
        }
    }

    /**
     * 先将滑动分发给上层嵌套父View，再用未消耗的部分拖动内容View。
     *
     * @param target        the decendent view that asked to dispatch
     * @param dxConsumed    Horizontal scroll distance consumed by this nested scroll
     * @param dyConsumed    Vertical scroll distance consumed by this nested scroll
     * @param dxUnconsumed  Horizontal scroll distance unconsumed by this nested scroll
     * @param dyUnconsumed  Vertical scroll distance unconsumed by this nested scroll
     */
    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Outer parents get the deltas first. If none of them scrolled, this layout's parent is
        // asked not to intercept so the rest of the gesture stays here. The leftover on the
        // layout's axis, corrected by any window shift caused by outer scrolling, then pulls the
        // header or footer; for example dyUnconsumed -20 at the top pulls the header by 20 before
        // damping.
        Logger.debug(TAG, "onNestedScroll, Consumed = " + dxConsumed + ", " + dyConsumed
                + ", Unconsumed = " + dxUnconsumed + ", " + dyUnconsumed + ", moveDistance: " + moveDistance);
        // 父类需要orientation信息，获知此次消费/剩余消费值是x方向还是y方向
        boolean scrolled = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        Logger.debug(TAG, "scrolled: " + scrolled + ", mParentOffsetInWindow: " + parentOffsetInWindow[0] + ", " + parentOffsetInWindow[1]);

        // 拦截未消费剩余的滑动量（拖动刷新分量）；
        if (!scrolled) {
            ViewParent parent;
            if ((parent = getParent()) != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        moveContent(isVertical() ? dyUnconsumed + parentOffsetInWindow[1] : dxUnconsumed + parentOffsetInWindow[0]);
    }

    /**
     * 手指离开
     */
    @Override
    public final void onStopNestedScroll(View target) {
        // Runs both for nested-scroll stops and for drags owned by this layout (called from
        // dispatchTouchEvent). A displaced content either springs toward its loading position or
        // back to 0, and outward nested scrolling always ends at the bottom.
        Logger.debug(TAG, "onStopNestedScroll mMoveDistance: " + moveDistance + ", Status: " + LayoutStatus.describe(status));
        parentHelper.onStopNestedScroll(target);

        // 调用动画，在手指离开时回滚滑动距离
        if (moveDistance != 0) {
            // Marks a spring as active so that computeScroll moves the views and fires the start
            // callbacks when it ends.
            overScrolling = true;
            boolean currentVertical = isVertical();
            LoadMoreCallbackAdapter loadMoreCallbackAdapter = loadMoreCallback;
            boolean callbackEnable = callbacksEnabled;
            RefreshCallbackAdapter refreshCallbackAdapter = refreshCallback;

            // start refreshing
            if (currentVertical) {
                // Released past the header threshold: the scroller starts from the current offset
                // with the header max offset as its target argument. The status is set to
                // refreshing before onLoadMore, because that callback notifies the header and
                // onRefreshListener only in STATUS_REFRESHING.
                if (canRefresh() && status == LayoutStatus.STATUS_RELEASE_TO_REFRESH) {

                    scroller.startFlingY((int) moveDistance, (int) refreshHeaderMaxOffset, 0);
                    setStatus(LayoutStatus.STATUS_REFRESHING);
                    refreshCallbackAdapter.onLoadMore();

                } else if (canLoadMore() && status == LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE) {
                    // Released past the footer threshold: the same with the footer max offset, and
                    // the status is set to STATUS_LOADING_MORE before the footer is told.
                    scroller.startFlingY((int) moveDistance, (int) loadMoreFooterMaxOffset, 0);

                    setStatus(LayoutStatus.STATUS_LOADING_MORE);
                    if (callbackEnable)
                        loadMoreCallbackAdapter.onLoadingMore();
                } else {
                    // Neither release state: while refreshing or loading the views stay where they
                    // are, and otherwise they spring from the current offset to 0.
                    canLoadMore();
                    // 刷新中/加载中保持当前位置，否则回弹至初始位置
                    if (status != LayoutStatus.STATUS_REFRESHING && status != LayoutStatus.STATUS_LOADING_MORE) {
                        // 不刷新/加载更多
                        // Release without refreshing/loading more
                        scroller.startFlingY((int) moveDistance, 0, 0);
                    }
                }
            } else {
                // Horizontal mirror of the release handling, using the x-axis scroller calls.
                if (canRefresh() && status == LayoutStatus.STATUS_RELEASE_TO_REFRESH) {

                    scroller.startFlingX((int) moveDistance, (int) refreshHeaderMaxOffset);

                    setStatus(LayoutStatus.STATUS_REFRESHING);
                    refreshCallbackAdapter.onLoadMore();

                } else if (canLoadMore() && status == LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE) {
                    scroller.startFlingX((int) moveDistance, (int) loadMoreFooterMaxOffset);

                    setStatus(LayoutStatus.STATUS_LOADING_MORE);
                    if (callbackEnable)
                        loadMoreCallbackAdapter.onLoadingMore();
                } else {
                    canLoadMore();
                    // While refreshing or loading more, a release leaves the offset unchanged;
                    // otherwise the content springs back to 0.
                    if (status != LayoutStatus.STATUS_REFRESHING && status != LayoutStatus.STATUS_LOADING_MORE) {
                        // Release without refreshing/loading more
                        scroller.startFlingX((int) moveDistance, 0);
                    }
                }
            }

            //更新分发drawChildren事件
            postInvalidateOnAnimation();
        }

        childHelper.stopNestedScroll();
    }

    /**
     * Ends a refresh (refreshing false): the header shows its result, then the layout goes back to
     * rest, animated when forceAnim is set.
     */
    public void requestRefreshing(boolean refreshing, boolean forceAnim) {
        // Acts only when asked to stop (refreshing false), refresh is possible and the status is
        // STATUS_REFRESHING; every other call does nothing. The header gets onComplete when it is
        // a RefreshHeaderLayoutAdapter.
        if (refreshing || !canRefresh() || status != LayoutStatus.STATUS_REFRESHING) return;
        if (refreshHeader instanceof RefreshHeaderLayoutAdapter) ((RefreshHeaderLayoutAdapter) refreshHeader).onComplete();
        backToRest(forceAnim);
    }

    /** Ends a load-more (loadingMore false) and takes the footer back to rest. */
    public void requestLoadingMore(boolean loadingMore) {
        // Acts only when asked to stop while in STATUS_LOADING_MORE, and always animates the
        // return.
        if (loadingMore || !canLoadMore() || status != LayoutStatus.STATUS_LOADING_MORE) return;
        backToRest(true);
    }

    /**
     * The status goes to default first, so later drags and callbacks see rest. An undisplaced
     * layout stops there. Without animation, header, footer and content jump to 0 at once. With
     * animation, a spring to 0 is started, and computeScroll moves the views and, once the header
     * is back at rest after a positive offset, fires onRefreshStarted.
     */
    private void backToRest(boolean animate) {
        setStatus(LayoutStatus.STATUS_DEFAULT);
        if (moveDistance == 0) return;
        if (!animate) {
            transHeader(0.0f);
            transFooter(0.0f);
            transContent(0);
            return;
        }
        overScrolling = true;
        if (isVertical()) scroller.startFlingY((int) moveDistance, 0, 0);
        else scroller.startFlingX((int) moveDistance, 0);
        postInvalidateOnAnimation();
    }

    public void setNeedHeaderAlphaAnim(boolean enable){
        headerAlphaAnimEnabled = enable;
    }

    public void setNeedFooterAlphaAnim(boolean enable){
        footerAlphaAnimEnabled = enable;
    }

    /**
     * 配置状态
     */
    public void setStatus(int mStatus) {
        // Accepts any int and only logs the change; it validates nothing.
        Logger.debug(TAG, "setStatus from:" + LayoutStatus.describe(this.status) + " to:" + LayoutStatus.describe(mStatus));
        this.status = mStatus;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops any running fling or spring so that no scroller animation keeps going after
        // detach.
        super.onDetachedFromWindow();
        // Stop the scroller when detached
        stopScroller();
    }

    /**
     * Abstract types that combine the listener interfaces; the two fields below hold the only
     * instances used here.
     */
    public abstract static class LoadMoreCallbackAdapter implements RefreshListener, LoadMoreFooter {
    }

    public abstract static class RefreshCallbackAdapter implements RefreshListener, LoadMoreCallback {
    }

    /**
     * Forwards refresh-side events to the header. Each method checks canRefresh and the header's
     * type, and most also check the status, so calls made in the wrong state are dropped.
     */
    public final RefreshCallbackAdapter refreshCallback = new RefreshCallbackAdapter() {
        @Override
        public void onLoadMore() {
            // Only in STATUS_REFRESHING does this notify the header and then onRefreshListener, so
            // callers set that status before calling.
            if (canRefresh() && status == LayoutStatus.STATUS_REFRESHING) {
                if (refreshHeader instanceof LoadMoreCallback)
                    ((LoadMoreCallback) refreshHeader).onLoadMore();
                if (onRefreshListener != null) onRefreshListener.onRefresh();
            }
        }

        // Here the parameter named status is the offset, and it shadows the layout's status field.
        // The boolean parameter canRefresh is a value, while canRefresh() still calls the layout's
        // method.
        @Override
        public void onStateChanged(int status, boolean canRefresh, boolean deltaIsHeaderHeight, boolean isFling) {
            if (canRefresh())
                if (refreshHeader instanceof RefreshListener)
                    ((RefreshListener) refreshHeader).onStateChanged(status, canRefresh, deltaIsHeaderHeight, isFling);
        }

        @Override
        public void onRefreshStarted() {
            if (canRefresh()) {
                if (refreshHeader instanceof RefreshListener)
                    ((RefreshListener) refreshHeader).onRefreshStarted();
            }
        }

        @Override
        public void onLoadStarted() {
            if (canRefresh() && refreshHeader instanceof RefreshListener) {
                // Forwards only from the default status, so a drag that has already left rest does
                // not repeat it.
                if (LayoutStatus.isDefault(status))
                    ((RefreshListener) refreshHeader).onLoadStarted();
            }
        }

        @Override
        public void onLoadFinished() {
            // Forwards only in the default status; the callers in onNestedPreScroll set
            // STATUS_DEFAULT just before calling.
            if (canRefresh() && refreshHeader instanceof RefreshListener) {
                if (LayoutStatus.isDefault(status))
                    ((RefreshListener) refreshHeader).onLoadFinished();
            }
        }

        @Override
        public void onRelease() {
            // Forwards only when the finger was lifted past the threshold, that is in
            // STATUS_RELEASE_TO_REFRESH.
            if (canRefresh() && refreshHeader instanceof RefreshListener && status == LayoutStatus.STATUS_RELEASE_TO_REFRESH) {
                ((RefreshListener) refreshHeader).onRelease();
            }
        }
    };

    /**
     * Forwards load-more-side events to the footer under the same kind of checks. Most callers
     * also check callbacksEnabled before using it.
     */
    public final LoadMoreCallbackAdapter loadMoreCallback = new LoadMoreCallbackAdapter() {
        @Override
        public void onLoadingMore() {
            // Only in STATUS_LOADING_MORE does the footer get onLoadingMore, which is why the
            // status is set before this is called.
            if (canLoadMore() && status == LayoutStatus.STATUS_LOADING_MORE) {
                if (loadMoreFooter instanceof LoadMoreFooter) {
                    ((LoadMoreFooter) loadMoreFooter).onLoadingMore();
                }
            }
        }

        @Override
        public void onStateChanged(int status, boolean canRefresh, boolean deltaIsHeaderHeight, boolean isFling) {
            // As in the refresh adapter, the parameters shadow status and canRefresh; the check
            // uses the layout's canLoadMore().
            if (canLoadMore())
                if (loadMoreFooter instanceof RefreshListener)
                    ((RefreshListener) loadMoreFooter).onStateChanged(status, canRefresh, deltaIsHeaderHeight, isFling);
        }

        @Override
        public void onRefreshStarted() {
            if (canLoadMore()) {
                if (loadMoreFooter instanceof RefreshListener) {
                    // Consumes a pending reset once, before the footer is told the spring ended.
                    if (resetStatusPending) {
                        setStatus(LayoutStatus.STATUS_DEFAULT);
                        resetStatusPending = false;
                    }
                    ((RefreshListener) loadMoreFooter).onRefreshStarted();
                }
            }
        }

        @Override
        public void onLoadStarted() {
            if (canLoadMore() && loadMoreFooter instanceof RefreshListener) {
                // Forwards only from the default status, matching the refresh side.
                if (LayoutStatus.isDefault(status))
                    ((RefreshListener) loadMoreFooter).onLoadStarted();
            }
        }

        @Override
        public void onLoadFinished() {
            if (canLoadMore() && loadMoreFooter instanceof RefreshListener) {
                // Forwards only in the default status; onNestedPreScroll sets STATUS_DEFAULT
                // before calling it.
                if (LayoutStatus.isDefault(status))
                    ((RefreshListener) loadMoreFooter).onLoadFinished();
            }
        }

        @Override
        public void onRelease() {
            // Forwards only in STATUS_RELEASE_TO_LOAD_MORE, when the footer was pulled its full
            // length at release.
            if (canLoadMore() && loadMoreFooter instanceof RefreshListener && status == LayoutStatus.STATUS_RELEASE_TO_LOAD_MORE)
                ((RefreshListener) loadMoreFooter).onRelease();
        }
    };

    /**
     * 事件回调
     */

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Invoked from refreshCallback.onLoadMore once a release starts refreshing.
        onRefreshListener = listener;
    }

    public void setRefreshHeader(View header) {
        // Only replaces the reference. onLayout positions whatever view is stored here, and
        // canRefresh becomes false when it is null.
        refreshHeader = header;
    }

    public void setRefreshEnabled(boolean enabled) {
        // Takes effect at once through canRefresh; the layout and the damping limits are
        // unchanged.
        refreshEnabled = enabled;
    }

    /** Whether the header may be pulled down from the top. */
    public void setTopOverScrollEnable(boolean enable) {
        // Affects canRefresh and the positive-offset guard in transContent at once, but
        // topOverScrollLimit keeps the value computed at inflate.
        verticalRefreshAllowed = enable;
    }

    /** Whether the footer may be pulled up from the bottom. */
    public void setBottomOverScrollEnable(boolean enable) {
        // Affects canLoadMore and the negative-offset guard in transContent at once, but
        // bottomOverScrollLimit keeps the value computed at inflate.
        verticalLoadMoreAllowed = enable;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return null;
    }

    public String getCurrentStatus() {
        // Returns the readable name from LayoutStatus.describe, intended for logs or tests rather
        // than the raw code.
        return LayoutStatus.describe(status);
    }

    public ReboundOverScroller2 getOverScroller() {
        return scroller;
    }

    public long getResetContentViewDuration() {
        return resetContentViewDuration;
    }

    public long getCancelRefreshLoadMoreDuration() {
        return cancelRefreshLoadMoreDuration;
    }

    public float getVelocityMultiplier() {
        return velocityMultiplier;
    }

    public float getScrollFactor() {
        return scrollFactor;
    }

    public float getRefreshHeaderMaxOffset() {
        // Non-negative, and after layout at least the header length.
        return refreshHeaderMaxOffset;
    }

    public float getLoadMoreFooterMaxOffset() {
        // Non-positive, and after layout at most minus the footer length.
        return loadMoreFooterMaxOffset;
    }

}
