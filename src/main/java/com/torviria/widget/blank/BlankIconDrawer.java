/*
 * Holds one icon drawable for a blank-page view and recolors it when a theme or system color
 * arrives. create picks the source: a Lottie animation when the name ends in ".json", else a
 * mutated drawable from iconId, else no drawable. Each VThemeIconUtils.ISystemColorRom14 callback
 * reduces to one int and passes it to applyColor, which drops repeats and fills named vector
 * paths. start2 and stop2 drive an AnimatedVectorDrawable, and stop2 also removes
 * animationCallback.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieDrawable;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;

import java.util.HashMap;
import java.util.List;

import lottieloader.LottieJsonCache;
import lottieloader.LottieJsonLoader;

public class BlankIconDrawer implements VThemeIconUtils.ISystemColorRom14 {

    public List<String> pathNames;
    /**
     * Last color passed to applyColor. Because it starts at 0, a first applyColor(0) returns at
     * once without painting.
     */
    public int currentColor = 0;
    public Drawable drawable;
    /**
     * Only its nullness is read here: any non-null map turns off the path filling in applyColor.
     */
    public HashMap<String, Integer> fillColorMap;
    /**
     * Removed from the drawable by unregisterCallback; nothing in this class registers it.
     */
    public Animatable2.AnimationCallback animationCallback;
    public Context context;
    public List<TintPairGroup> colorRules;
    /**
     * Keys are String arrays, which HashMap compares by identity, so a lookup needs the same array
     * instance that was used as the key.
     */
    public HashMap<String[], Integer> colorPathMap;
    public List<String[]> pathNameGroups;

    public BlankIconDrawer(ContextBridge context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
    }


    /**
     * A non-empty jsonName ending in ".json" wins even when iconId is positive; otherwise iconId
     * must be above 0. Example: create(0, "", ctx) returns a drawer whose drawable is null, so
     * start2 and the fill step in applyColor do nothing.
     */
    public static BlankIconDrawer create(int iconId, String jsonName, ContextBridge context) {
        if (!TextUtils.isEmpty(jsonName) && jsonName.endsWith(".json")) {
            // The LottieBlankTint is built with nulls and gets its context and drawable by field
            // assignment below.
            BlankIconDrawer iconDrawer = new LottieBlankTint(null, null);
            iconDrawer.context = context;
            LottieDrawable lottieDrawable = new LottieDrawable();
            LottieJsonCache.prepare(context, jsonName);
            // The callback wraps the same LottieDrawable instance that is stored below and
            // returned.
            LottieJsonLoader.INSTANCE.load(context, jsonName, new LottieDrawableCallback(lottieDrawable));
            iconDrawer.drawable = lottieDrawable;
            return iconDrawer;
        } else if (iconId > 0) {
            // mutate() gives this drawable its own state, so recoloring it does not change other
            // drawables loaded from the same resource.
            Drawable drawable = context.getDrawable(iconId).mutate();
            return new BlankIconDrawer(context, drawable);
        } else {
            return new BlankIconDrawer(context, null);
        }
    }

    public void applyColor(int color) {
        // Setting the same color twice is a no-op. currentColor is updated before the fill check,
        // so a call that fails the check still blocks a later identical call.
        if (currentColor == color) {
            return;
        }
        currentColor = color;
        // Filling runs only when the style-16 check passes, context is set, fillColorMap is null
        // and pathNames has entries.
        if (VRomVersionUtils.isDomesticStyle16(context) && context != null && fillColorMap == null && !VCollectionUtils.isEmpty(pathNames)) {
            HashMap<String, Integer> colorMap = new HashMap<>();
            // Every listed path receives the same color.
            for (String path : pathNames) {
                colorMap.put(path, color);
            }
            // Drawables of any other type, such as the Lottie one from create, are left unchanged.
            if (drawable instanceof AnimatedVectorDrawable) {
                VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawable, colorMap);
            } else if (drawable instanceof VectorDrawable) {
                VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, colorMap);
            }
        }
    }

    public void setColorPathMap(HashMap<String[], Integer> pairHashMap) {
        colorPathMap = pairHashMap;
    }

    public void setColorRules(List<TintPairGroup> lottieParams) {
        this.colorRules = lottieParams;
    }


    public void start2() {
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }

    public void stop2() {
        // A stop only happens when the animation is running, and the callback is removed only in
        // that case.
        if (drawable instanceof AnimatedVectorDrawable && ((AnimatedVectorDrawable) drawable).isRunning()) {
            ((AnimatedVectorDrawable) drawable).stop();
            unregisterCallback();
        }
    }

    public final void unregisterCallback() {
        if (drawable instanceof AnimatedVectorDrawable && animationCallback != null) {
            ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(animationCallback);
        }
    }

    @Override
    public final void setMyDynamicColor() {
        int myColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        applyColor(myColor);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        int myColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        applyColor(myColor);
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] systemColor) {
        // Reads element 2 of the array, so the array needs at least three entries.
        applyColor(systemColor[2]);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] systemColor) {
        // Takes element 1 when isBlackSystemColor holds; otherwise element 2 is passed through
        // overlayColorWhite.
        applyColor(VThemeIconUtils.isBlackSystemColor(systemColor) ? systemColor[1] : VThemeIconUtils.overlayColorWhite(systemColor[2]));
    }

    @Override
    public final void setViewDefaultColor() {
        applyColor(VThemeIconUtils.getThemeMainColor(context));
    }
}
