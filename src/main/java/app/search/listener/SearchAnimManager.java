/*
 * Pools 0-to-1 float ValueAnimators keyed by duration. obtainAnimator first looks in
 * activeAnimators for one with the same start delay and interpolator, then in cachedAnimators,
 * where a hit is registered as active again. Failing both, it creates a new animator and records
 * it in both maps. startAnimators plays the caller's animators and every active one together in
 * one AnimatorSet. When that set ends, its listener strips their listeners and empties
 * activeAnimators, while cachedAnimators keep the instances for reuse. Callers therefore obtain
 * animators and attach listeners before they call startAnimators.
 */
package app.search.listener;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.spring2.SpringInterpolator;
import dynamics.SpringModel;

public final class SearchAnimManager {
    public static final PathInterpolator accelerateInterpolator;
    public static final PathInterpolator decelerateInterpolator;
    public static final PathInterpolator emphasizedInterpolator;
    public static final int longDuration;
    public static final int shortDuration;
    public static final PathInterpolator standardInterpolator;
    /**
     * Maps a Long duration to the animators queued for the next startAnimators; it is emptied when
     * that set ends.
     */
    public final HashMap activeAnimators = new HashMap();
    /**
     * Maps a Long duration to every animator this manager has created; the shown code only adds to
     * it, so it grows with each new delay and interpolator combination.
     */
    public final HashMap cachedAnimators = new HashMap();
    public SpringInterpolator secondarySpring;
    public SpringInterpolator spring;

    static {
        // Each PathInterpolator is a cubic Bézier from (0,0) to (1,1), and its four arguments are
        // the two control points.
        decelerateInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
        emphasizedInterpolator = new PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f);
        standardInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
        accelerateInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        shortDuration = 100;
        longDuration = 200;
    }

    public final void addAnimator(long duration, ValueAnimator valueAnimator) {
        HashMap map = this.activeAnimators;
        // Duplicates are not checked, so adding the same animator twice leaves two entries. The
        // put stores a newly made list; for an existing list it only writes back the same
        // reference.
        List arrayList = (List) map.get(Long.valueOf(duration));
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        arrayList.add(valueAnimator);
        map.put(Long.valueOf(duration), arrayList);
    }

    // Reuses an active or cached animator with the same duration, start delay and interpolator
    // before creating a new one.
    public final ValueAnimator obtainAnimator(long duration, long startDelay, Interpolator interpolator) {
        List list;
        Object cachedMatch;
        Object activeMatch;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchAnimManager", "checkExecuteAnim duration=" + duration + ",startDelay=" + startDelay + ",interpolator=" + interpolator);
        }
        HashMap activeMap = this.activeAnimators;
        List activeList = (List) activeMap.get(Long.valueOf(duration));
        // Example: two calls with duration 200, delay 0 and standardInterpolator before any
        // startAnimators return the same instance, so both callers drive one animator.
        if (activeList != null && !activeList.isEmpty()) {
            Iterator it = activeList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    activeMatch = null;
                    break;
                }
                activeMatch = it.next();
                ValueAnimator valueAnimator = (ValueAnimator) activeMatch;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.1.0.1_VSearchAnimManager", "executeAnimatorList duration=" + valueAnimator.getStartDelay() + ",interpolator=" + valueAnimator.getInterpolator());
                }
                // Interpolators match only by reference, so a separately built PathInterpolator
                // with the same control points never matches; the shared static instances are what
                // allow reuse.
                if (startDelay == valueAnimator.getStartDelay() && interpolator == valueAnimator.getInterpolator()) {
                    break;
                }
            }
            ValueAnimator activeAnimator = (ValueAnimator) activeMatch;
            if (activeAnimator != null) {
                return activeAnimator;
            }
        }
        HashMap cachedMap = this.cachedAnimators;
        List cachedList = (List) cachedMap.get(Long.valueOf(duration));
        if (cachedList != null && !cachedList.isEmpty()) {
            Iterator it2 = cachedList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    cachedMatch = null;
                    break;
                }
                cachedMatch = it2.next();
                ValueAnimator cachedCandidate = (ValueAnimator) cachedMatch;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.1.0.1_VSearchAnimManager", "cachesAnimatorList duration=" + cachedCandidate.getStartDelay() + ",interpolator=" + cachedCandidate.getInterpolator());
                }
                if (startDelay == cachedCandidate.getStartDelay() && interpolator == cachedCandidate.getInterpolator()) {
                    break;
                }
            }
            // A cached hit cannot already be active, because the active search with the same
            // criteria failed, so it is queued again for the next startAnimators.
            ValueAnimator cachedAnimator = (ValueAnimator) cachedMatch;
            if (cachedAnimator != null) {
                addAnimator(duration, cachedAnimator);
                return cachedAnimator;
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchAnimManager", "checkExecuteAnim create new  ValueAnimator");
        }
        // A new animator runs from 0 to 1 with the requested timing and is recorded as cached, for
        // reuse after cleanup, and as active.
        ValueAnimator newAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        newAnimator.setDuration(duration);
        newAnimator.setStartDelay(startDelay);
        newAnimator.setInterpolator(interpolator);
        List existing = (List) cachedMap.get(Long.valueOf(duration));
        if (existing == null) {
            list = new ArrayList();
        } else {
            list = existing;
        }
        list.add(newAnimator);
        cachedMap.put(Long.valueOf(duration), list);
        addAnimator(duration, newAnimator);
        return newAnimator;
    }

    public final SpringInterpolator getSpring() {
        // Built on the first call and reused afterwards. The spring model is created if the
        // interpolator has none; its value threshold then becomes about 1.0e-7 and its velocity
        // threshold about 6.25e-6.
        if (this.spring == null) {
            SpringInterpolator springInterpolator = new SpringInterpolator(0.5f, 0.0f);
            this.spring = springInterpolator;
            if (springInterpolator.mSpringModel == null) {
                springInterpolator.mSpringModel = new SpringModel();
            }
            SpringModel springModel = springInterpolator.mSpringModel;
            // The velocity threshold follows the value threshold by a factor of 62.5.
            springModel.velocityThreshold = (springModel.valueThreshold = Math.abs(1.0000000116860974E-7d)) * 62.5d;
        }
        return this.spring;
    }

    public final void startAnimators(ArrayList arrayList) {
        // Example: with one caller animator and two active ones, the set plays three, but only the
        // two active ones are stripped when it ends. The caller's list is changed, because the
        // active animators are appended to it.
        ArrayList running = new ArrayList();
        for (List list : (Collection<List>) this.activeAnimators.values()) {
            if (list != null) {
                running.addAll(list);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        arrayList.addAll(running);
        animatorSet.playTogether(arrayList);
        animatorSet.addListener(new AnimationCleanupListener(this, running));
        animatorSet.start();
    }
}
