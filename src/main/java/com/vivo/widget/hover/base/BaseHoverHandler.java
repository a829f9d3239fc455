package com.vivo.widget.hover.base;

import android.content.Context;
import android.view.View;

import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;

/**
 * A hover handler of one host view: the targets the pointer snaps to, the hover view it moves,
 * the target under the pointer (and the ones it just entered and left), and the callback told of
 * them. Subclasses handle the pointer's hover and touch events.
 */
public abstract class BaseHoverHandler {

    /** Hears the pointer enter, leave, move over, press and release a target. */
    public interface TargetCallback {
        void onTargetEnter(TargetView target);

        void onTargetExit(TargetView target);

        /** Left a target whose alpha is no longer its original alpha. */
        void onTargetExitAlphaChanged(TargetView target);

        void onTargetMove(TargetView target, int deltaX, int deltaY, int deltaWidth, int deltaHeight);

        void onTargetDown(TargetView target);

        void onTargetUp(TargetView target);
    }

    public final Context context;
    public final View hostView;
    public final List<TargetView> targets = new ArrayList<>();
    public final List<AbsHoverView> hoverViews = new ArrayList<>();
    public AbsHoverView hoverView;
    public TargetCallback callback;
    public TargetView target;
    public TargetView enteringTarget;
    public TargetView exitingTarget;
    /** The bounds the hover view enters a target with. */
    public int bounds;
    public long animDuration;

    protected BaseHoverHandler(Context context, View hostView) {
        this.context = context;
        this.hostView = hostView;
    }

    /** The targets changed: hand them on to whatever hit-tests them. */
    public abstract void updateTargets();

    public abstract void onHoverEnter(float x, float y);

    public abstract void onHoverMove(float x, float y, float relativeX, float relativeY);

    public abstract void onHoverExit();

    public abstract void onTouchDown(float x, float y);

    public abstract void onTouchMove(float x, float y);

    public abstract void onTouchUp(float x, float y);
}
