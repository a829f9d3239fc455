/*
 * Drives a pointer hover effect as a three-state machine (TARGET, REGION, NONE) over the inherited
 * target list. onHoverEnter sizes hoverRegion around the pointer, starts in NONE and snaps onto a
 * target if one is under the pointer. onHoverMove then snaps, follows the pointer, or animates the
 * hover view to another target's hot spot, and reports exit and enter callbacks after each step.
 * hoverRegion is the shared rectangle that the snap, the slide animator, the touch handler and the
 * free-move branch all read and offset. onHoverEnter must run before onHoverMove, since status is
 * first assigned there.
 */
package com.vivo.widget.hover.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.BaseHoverHandler;
import hover.HoverLog;
import com.vivo.widget.hover.util.HoverViewUtils;
import com.vivo.widget.hover.view.TargetView;

import java.util.List;

/**
 * Hover handler that snaps the hover view onto targets and animates it
 * from one target to another.
 */

public final class ShadowHelper extends BaseHoverHandler {
    /**
     * Current state, switched on by onHoverMove; onTouchUp and onHoverExit also read it.
     */
    private Status status;
    private final ShadowTouchHandler touchHandler = new ShadowTouchHandler();

    private ValueAnimator moveAnimator;
    private PathInterpolator interpolator;
    /**
     * Bounds of the hover view in host coordinates; enter sets it, while the animator and the NONE
     * branch shift it in place.
     */
    Rect hoverRegion = new Rect();
    /**
     * Set from slide start until end or cancel; while set, the TARGET branch does not make the
     * view follow the pointer.
     */
    boolean animating;

    enum Status {
        //when the pointer slide in target bound
        TARGET,
        //when the pointer slide in hover region but out of target bound
        REGION,
        //when the pointer slide out of hover region
        NONE
    }

    @Override
    public void updateTargets() {
        if (touchHandler.targetCollector != null) {
            // Pushes the current targets into the touch handler's collector, only when a collector
            // exists.
            touchHandler.targetCollector.setTargets(targets);
        }
    }

    /**
     * See if there is a target under current pointer position.
     * @return true if a target was found under current pointer position
     */
    private boolean findTargetAt(int x, int y) {
        // The first target whose hot spot contains the point wins; a hit also sets target and
        // status as side effects, while a miss leaves both unchanged.
        boolean find = false;
        for (TargetView target: this.targets) {
            if (target.getHotSpot().contains(x, y)) {
                find = true;
                this.target = target;
                this.status = Status.TARGET;
                break;
            }
        }
        return find;
    }

    /**
     * Place the hover view onto the target.
     */
    private void layoutHoverViewToTarget(int x, int y) {
        Rect outerRect = target.getOuterRect();
        // Half sizes via integer division: an outer rect of 100x60 with the pointer at (200,150)
        // gives the region (150,120)-(250,180).
        int hRadius = outerRect.width()/2;
        int vRadius = outerRect.height()/2;
        hoverRegion.set(x - hRadius, y - vRadius, x + hRadius, y + vRadius);
        hoverView.enter(x, y, bounds, hoverRegion, outerRect);
        HoverLog.logDebug("layoutHoverViewToTarget: (" + x + ", " + y + "), hoverRegion: " + hoverRegion.toString());
    }

    /**
     * Things to do if this view leave a target.
     */
    private void exitTarget(int x, int y) {
        // Stops a running slide so it no longer lays out the view after the exit; animating is
        // cleared here as well as in the cancel listener.
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
            animating = false;
        }
        hoverView.exit(x, y, hoverRegion);
    }

    /**
     * Things to do if this view slides from one target to another
     */
    private void moveToAnotherTarget() {
        HoverLog.logDebug("moveHoverViewToAnotherTarget");
        // The animator is built once and reused, so its listeners are attached only on the first
        // slide.
        if (moveAnimator == null) {
            moveAnimator = new ObjectAnimator();
            moveAnimator.setDuration(animDuration);
            moveAnimator.setInterpolator(interpolator);
            moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Animated values are absolute centres, so subtracting the current centre
                    // gives the step to offset by: a centre of 100 and an animated value of 130
                    // shifts the region by 30.
                    int x = (int) animation.getAnimatedValue("positionX") - hoverRegion.centerX();
                    int y = (int) animation.getAnimatedValue("positionY") - hoverRegion.centerY();
                    if (hoverView != null) {
                        hoverRegion.offset(x, y);
                        hoverView.layout(hoverRegion.left, hoverRegion.top, hoverRegion.right, hoverRegion.bottom);
                    }
                }
            });
            moveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (hoverView != null) {
                        hoverView.setVisibility(View.VISIBLE);
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }
            });
        }
        if (hoverView != null) {
            hoverView.setVisibility(View.VISIBLE);
            hoverView.endAnimator();//结束HoverView的动画  以便及时开始下一段动画
        }
        //如果动画正在运行  则取消动画
        if(moveAnimator.isRunning()){
            moveAnimator.cancel();
        }
        // Each slide runs from the region's current centre to the new target's hot-spot centre;
        // setValues replaces the holders of the previous slide.
        moveAnimator.setValues(PropertyValuesHolder.ofInt("positionX", hoverRegion.centerX(), target.getHotSpot
                ().centerX()), PropertyValuesHolder.ofInt("positionY", hoverRegion.centerY(), target.getHotSpot()
                .centerY()));
        moveAnimator.start();
    }

    protected ShadowHelper(Context context, View hostView) {
        super(context, hostView);
    }

    @Override
    public void onHoverMove(float x, float y, float relativeX, float relativeY) {
        // Absolute position is used for hit tests, and the rounded relative delta for moving the
        // view.
        int pointerX = Math.round(x);
        int pointerY = Math.round(y);
        int deltaX = Math.round(relativeX);
        int deltaY = Math.round(relativeY);

        switch (status) {
            case TARGET:
                // The pointer has left the whole hover region, so the view exits and the state
                // drops to NONE.
                if (!touchHandler.isInRegion(pointerX, pointerY, null)) {
                    exitTarget(pointerX, pointerY);
                    status = Status.NONE;
                    exitingTarget = target;
                } else if (target == null || !target.getHotSpot().contains(pointerX, pointerY)) {
                    exitingTarget = target;
                    if (!findTargetAt(pointerX, pointerY)) {
                        status = Status.REGION;
                    } else {
                        enteringTarget = target;
                        moveToAnotherTarget();
                    }
                } else if (!animating && !hoverView.isInAnimation()) {
                    touchHandler.followPointer(deltaX, deltaY, pointerX, pointerY, hoverRegion, hoverView);
                    callback.onTargetMove(target, deltaX, deltaY, 0, 0);
                }
                break;
            case REGION:
                //是否进入目标View的热点区
                if (findTargetAt(pointerX, pointerY)) {
                    status = Status.TARGET;
                    enteringTarget = target;
                    moveToAnotherTarget();
                } else {
                    if (!touchHandler.isInRegion(pointerX, pointerY, null)) {
                        exitTarget(pointerX, pointerY);
                        status = Status.NONE;
                        exitingTarget = target;
                    }
                }
                break;
            case NONE:
                //从Handler处理事件开始时的默认状态 status被默认为Status.NONE 在onHoverEnter方法中
                if (findTargetAt(pointerX, pointerY)) {
                    layoutHoverViewToTarget(pointerX, pointerY);
                    status = Status.TARGET;
                    enteringTarget = target;
                } else {
                    // With no target, the region just tracks the pointer by its relative movement.
                    hoverRegion.offset(deltaX, deltaY);
                    hoverView.layout(hoverRegion.left, hoverRegion.top, hoverRegion.right, hoverRegion.bottom);
                }
                break;
        }

        // Callbacks fire after the state change, exit before enter, so hopping between targets
        // reports the old one leaving and then the new one entering. target is cleared only in
        // NONE; in REGION it keeps the last target for onTouchUp.
        if (exitingTarget != null) {
            callback.onTargetExit(exitingTarget);
            exitingTarget = null;
            if (status == Status.NONE && target != null) {
                target = null;
            }
        }

        if (enteringTarget != null) {
            callback.onTargetEnter(enteringTarget);
            enteringTarget = null;
        }
    }

    @Override
    public void onHoverEnter(float x, float y) {
        int pointerX = Math.round(x);
        int pointerY = Math.round(y);
        HoverLog.logDebug("handleHoverEnter: (" + pointerX + ", " + pointerY + ")");
        // The pointer radius sets the initial square region, e.g. radius 12 at (50,50) gives
        // (38,38)-(62,62).
        int halfPointSize = context.getResources().getDimensionPixelSize(R.dimen.vigour_pointer_radius);
        hoverRegion.set(pointerX - halfPointSize, pointerY - halfPointSize, pointerX + halfPointSize, pointerY + halfPointSize);
        hoverView.init(hoverRegion, halfPointSize, null);
        // The view stays hidden until a slide start or moveToAnotherTarget shows it.
        hoverView.setVisibility(View.INVISIBLE);
        hoverViews.add(hoverView);
        status = Status.NONE;

        if (findTargetAt(pointerX, pointerY)) {
            layoutHoverViewToTarget(pointerX, pointerY);
            status = Status.TARGET;
            callback.onTargetEnter(target);
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        int pointerX = Math.round(x);
        int pointerY = Math.round(y);
        // Down is reported only while a target is held, which covers REGION as well as TARGET.
        if (target != null) callback.onTargetDown(target);
        hoverView.actionDown(pointerX, pointerY);
    }

    @Override
    public void onTouchMove(float x, float y) {
        HoverLog.logDebug("action move");
    }

    @Override
    public void onTouchUp(float x, float y) {
        int pointerX = Math.round(x);
        int pointerY = Math.round(y);
        if (target != null) {
            callback.onTargetUp(target);
        }
        hoverView.actionUp(pointerX, pointerY);
        // In REGION, target still holds the last target left, so lifting inside the region but off
        // its hot spot clicks that target's view.
        if (status == Status.REGION && target != null) {
            View view = target.getTargetView();
            if (view != null) {
                view.performClick();
            }
        }
    }

    @Override
    public void onHoverExit() {
        HoverLog.logDebug("exit");
        HoverViewUtils.setHoverState(hostView, false);
        hostView.setPointerIcon(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW));

        // A target in REGION had its exit reported already; otherwise the alpha-changed exit is
        // used when the view's alpha differs from its origin alpha.
        if (target != null) {
            if (status == Status.REGION) {
                // Its exit was already reported when the pointer left the hot spot.
            } else if (target.getOriginAlpha() != target.getTargetView().getAlpha()) {
                callback.onTargetExitAlphaChanged(target);
            } else {
                callback.onTargetExit(target);
            }
            target = null;
            enteringTarget = null;
            exitingTarget = null;
        }

        // Ends any running hover view animation before hiding, then drops the view from
        // hoverViews.
        if (hoverView != null) {
            if (hoverView.isInAnimation()) {
                hoverView.endAnimator();
            }
            hoverView.setVisibility(View.INVISIBLE);
            hoverViews.remove(hoverView);
        }
    }

}
