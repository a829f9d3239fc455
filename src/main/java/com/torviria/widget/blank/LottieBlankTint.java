/*
 * Tints and runs a blank-state icon that may be a Lottie animation, and hands other drawables to
 * the base drawer. Colors reach the Lottie layers in one of three ways: one color spread over
 * every path group, an explicit map of key paths to colors, or rule groups of pairs applied to all
 * content. The map and the rules are stored before they are applied. Starting the animation
 * attaches a listener that pins it to its last frame once it ends or is cancelled.
 */
package com.torviria.widget.blank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.lottie.VLottieColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class LottieBlankTint extends BlankIconDrawer {
    /**
     * Progress 1.0 is the last frame, so both an end and a cancel leave the icon fully drawn.
     */
    private final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            ((LottieDrawable) LottieBlankTint.this.drawable).setProgress(1.0F);
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            ((LottieDrawable) LottieBlankTint.this.drawable).setProgress(1.0F);
        }
    };

    @Override
    public final void applyColor(int i10) {
        // Tinting happens only in the domestic style 16 mode and only when a context is present.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (context == null) {
                return;
            }
            // An explicit color map takes precedence over the single tint color
            if (colorPathMap == null && !VCollectionUtils.isEmpty(pathNameGroups)) {
                // Every path group maps to the same color, so two groups and color c give a map of
                // two entries, both c.
                HashMap<String[], Integer> hashMap = new HashMap<>();
                for (String[] strArr : pathNameGroups) {
                    hashMap.put(strArr, i10);
                }
                applyColorMap(hashMap);
            }
        }
    }

    @Override
    public final void setColorPathMap(HashMap<String[], Integer> hashMap) {
        // Storing the map makes later applyColor calls skip the single-color path.
        colorPathMap = hashMap;
        applyColorMap(hashMap);
    }

    @Override
    public final void setColorRules(List<TintPairGroup> list) {
        colorRules = list;
        applyCustomColors(list);
    }

    @Override
    public final void start2() {
        Drawable drawable = this.drawable;
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable)drawable).start();
            ((LottieDrawable) this.drawable).removeAnimatorListener(endListener);
            ((LottieDrawable) this.drawable).addAnimatorListener(endListener);
        } else {
            super.start2();
        }
    }

    @Override
    public final void stop2() {
        Drawable drawable = this.drawable;
        // The Lottie stop is used only while the drawable reports the isAnimating() state. In every other
        // case the base class handles the stop.
        if (drawable instanceof LottieDrawable && ((LottieDrawable)drawable).isAnimating()) {
            ((LottieDrawable)this.drawable).stop();
        } else {
            super.stop2();
        }
    }

    public final void applyColorMap(HashMap<String[], Integer> hashMap) {
        Drawable drawable;
        // Each key array becomes a KeyPath whose layers get the mapped color. Nothing happens for
        // a null map or a non-Lottie drawable.
        if (!(this.drawable instanceof LottieDrawable) || hashMap == null) {
            return;
        }
        Iterator<String[]> it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            String[] strArr = it.next();
            KeyPath keyPath = new KeyPath(strArr);
            drawable = this.drawable;
            VLottieColorUtils.tintLottieDrawable((LottieDrawable)drawable, keyPath, hashMap.get(strArr).intValue());
        }
    }

    /**
     * Every pair in every group is applied through the customized tint call, with a wildcard KeyPath
     * matching all content.
     */
    public final void applyCustomColors(List<TintPairGroup> list) {
        if ((this.drawable instanceof LottieDrawable) && list != null) {
            Iterator<TintPairGroup> it = list.iterator();
            while (it.hasNext()) {
                // getPairs returns a raw list, so each element is read as a Pair whose first and
                // second values go to the customized tint.
                Iterator<Pair> it2 = ((ArrayList<Pair>) it.next().getPairs()).iterator();
                while (it2.hasNext()) {
                    Pair next = it2.next();
                    VLottieColorUtils.tintLottieDrawableCustomized((LottieDrawable)this.drawable, new KeyPath("**"), next.first, next.second);
                }
            }
        }
    }

    public LottieBlankTint(ContextBridge contextBridge, Drawable drawable) {
        super(contextBridge, drawable);
    }
}
