/*
 * Keeps a single TabIndicator per touch target in a concurrent map and builds it on first request
 * with one shared DefaultAnimatorConfig callback. Each request with a non-null target may also
 * fill the shared weak context slot in SystemCompatUtils when that slot is empty or its context
 * has been collected.
 */
package animation;

import android.content.Context;
import android.view.View;
import android.view.Window;

import anim.BlankButton;
import anim.DialogHolder;
import anim.TabIndicator;

import app.logging.SystemCompatUtils;

import logging.Logger;

import responsive.ResponsiveView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class AnimatorHelper {
    public static final ConcurrentHashMap<Object, ResponsiveView> stateMap = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<Object, TabIndicator> animatorMap = new ConcurrentHashMap<>();
    public static final DefaultAnimatorConfig defaultCallback = new DefaultAnimatorConfig();
    /**
     * ConcurrentHashMap rejects null keys, so a null target is stored under this private sentinel
     * instead.
     */
    private static final Object NULL_TARGET_KEY = new Object();
    private static class DefaultAnimatorConfig extends DialogHolder {
    }


    /**
     * Returns the one animator per target, creating it on first use with the shared default
     * callback. A null target is allowed and is stored under a shared placeholder key.
     */
    public static TabIndicator getAnimator(BlankButton touchTarget) {
        Object key = touchTarget != null ? touchTarget : NULL_TARGET_KEY;
        TabIndicator animator = animatorMap.get(key);
        // A missing entry is created and stored, so later calls with the same target get the same
        // animator back.
        if (animator == null) {
            animator = new TabIndicator(touchTarget, defaultCallback);
            animatorMap.put(key, animator);
        }

        if (touchTarget != null) {
            // Remember the first available context of a view or window target
            Reference contextRef = SystemCompatUtils.weakContextRef;
            // The slot is only written when it is unset or its referent was collected, so a live
            // recorded context is kept across calls.
            if (contextRef == null || contextRef.get() == null) {
                Context context;
                // Casting through Object lets these instanceof checks compile whatever
                // BlankButton's declared type is; targets that are neither View nor Window supply
                // no context.
                if ((Object) touchTarget instanceof View) {
                    context = ((View) (Object) touchTarget).getContext();
                } else if ((Object) touchTarget instanceof Window) {
                    context = ((Window) (Object) touchTarget).getContext();
                } else {
                    context = null;
                }
                if (context != null) {
                    Logger.debug("AnimatorUtils", "setContext");
                    // A WeakReference is stored so the recorded context can still be garbage
                    // collected.
                    SystemCompatUtils.weakContextRef = new WeakReference<>(context);
                }
            }
        }

        return animator;
    }


}
