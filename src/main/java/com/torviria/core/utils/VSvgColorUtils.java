/*
 * Recolors vector and animated vector drawables by reaching private framework state through
 * reflection. That state is the animated drawable's state object, its map from animators to target
 * names, its inner VectorDrawable, and that drawable's lookup of targets by name. One approach
 * rewrites the color animators of named targets. It works either per target from a map of start
 * and end colors, or, in setAnimColor, for listed path names sharing one color pair. The other
 * approach sets static fill or stroke colors on named paths through
 * updateAnimVectorDrawableColorByPathNameInterNal. The style helpers inflate resources through a
 * ContextThemeWrapper, and failed reflective reads are logged rather than thrown.
 */
package com.torviria.core.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VSvgColorUtils {
    private static final String TAG = "SvgColorUtil";
    /**
     * Private field handle found once and reused by later setAnimColor calls.
     */
    private static Field sAnimatorVectorState = null;
    /**
     * Filled by checkFillColorAnimator during one setAnimColor call, read by setColorToAnimator,
     * then cleared; as shared static state, setAnimColor calls must not overlap across threads.
     */
    private static ArrayList<Animator> mAnimators = new ArrayList<>();
    /**
     * Target-name map of the drawable most recently handled by setAnimColor; getFillColorAnimator
     * reads it, so it must be set before that runs.
     */
    private static ArrayMap<Animator, String> mTargetNameMap = null;

    // 动画svg填充颜色
    public static Drawable getAnimVectorDrawableAfterFillColorByTargetName(Drawable originDrawable, HashMap<String, Pair<Integer, Integer>> sourceColorAnimMap) {
        if (originDrawable instanceof AnimatedVectorDrawable) {
            // This method works on its own local map, so the static map and animator list stay
            // untouched.
            ArrayMap<Animator, String> mTargetNameMap = null;
            try {
                AnimatedVectorDrawable animatedVectorDrawable = ((AnimatedVectorDrawable) originDrawable);
                // Any failure in these reflective reads leaves the map null, so nothing changes
                // and the drawable is returned as given.
                Field animatedVectorState = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                animatedVectorState.setAccessible(true);
                Object orgAnimatedVectorState = animatedVectorState.get(animatedVectorDrawable);
                Field targetNameMap = orgAnimatedVectorState.getClass().getDeclaredField("mTargetNameMap");
                targetNameMap.setAccessible(true);
                mTargetNameMap = (ArrayMap<Animator, String>) targetNameMap.get(orgAnimatedVectorState);
            } catch (Exception e) {
                VLogUtils.e(TAG, "getAnimVectorDrawableAfterFillColor:" + e);
            }
            if (mTargetNameMap != null && sourceColorAnimMap != null) {
                Set<Map.Entry<Animator, String>> entrySet = mTargetNameMap.entrySet();
                Set<Map.Entry<String, Pair<Integer, Integer>>> sourceColorAnimSet = sourceColorAnimMap.entrySet();
                // Every animator target name is compared with every key. A match is changed only
                // when the animator is an AnimatorSet whose first child is an ObjectAnimator on
                // fillColor or strokeColor. Its values are replaced by pair.first to pair.second,
                // so key "circle" with Pair(red, blue) makes that path animate from red to blue.
                for (Map.Entry<Animator, String> targetNameEntry : entrySet) {
                    for (Map.Entry<String, Pair<Integer, Integer>> itemEntry : sourceColorAnimSet) {
                        // Each pair is guarded on its own, so one failure is logged and the rest
                        // still run.
                        try {
                            if (targetNameEntry.getValue().equals(itemEntry.getKey())) {
                                if (targetNameEntry.getKey() instanceof AnimatorSet) {
                                    AnimatorSet animatorSet = (AnimatorSet) targetNameEntry.getKey();
                                    ArrayList<Animator> childAnims = animatorSet.getChildAnimations();
                                    if (childAnims.size() > 0) {
                                        Animator filledColorAnimator = childAnims.get(0);
                                        if (filledColorAnimator instanceof ObjectAnimator) {
                                            ObjectAnimator mfilledColorAnimator = (ObjectAnimator) filledColorAnimator;

                                            String propertyName = mfilledColorAnimator.getPropertyName();
                                            if ("fillColor".equals(propertyName) || "strokeColor".equals(propertyName)) {
                                                Pair<Integer, Integer> pair = itemEntry.getValue();
                                                PropertyValuesHolder colorHolder = PropertyValuesHolder.ofInt(propertyName, pair.first, pair.second);
                                                // ArgbEvaluator blends each color channel; plain int
                                                // interpolation would step through the packed
                                                // numbers and show unrelated colors mid-animation.
                                                colorHolder.setEvaluator(new ArgbEvaluator());
                                                mfilledColorAnimator.setValues(colorHolder);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            VLogUtils.e(TAG, "getAnimVectorDrawableAfterFillColor:" + e);
                        }
                    }
                }
            }
        } else {
            VLogUtils.e(TAG, "not AnimatedVectorDrawable");
        }
        // The same instance comes back with its animators changed in place.
        return originDrawable;
    }

    @Deprecated
    public static AnimatedVectorDrawable setAnimColor(Context context, int color, int animResourceId) {
        // The color argument is passed on as a theme style resource, not as a color value.
        return getAnimVectorDrawableByStyle(context, color, animResourceId);
    }

    public static AnimatedVectorDrawable setAnimColor(Context context, int fromColor, int toColor, int animResourceId, String[] pathNames, boolean reverse) {
        // mutate() gives this instance its own state, so recoloring does not reach other drawables
        // loaded from the same resource; the cast throws ClassCastException when the resource is
        // not an AnimatedVectorDrawable.
        AnimatedVectorDrawable animatedDrawable =
                (AnimatedVectorDrawable) (context.getResources().getDrawable(animResourceId, context.getTheme())).mutate();
        // On API 24 and below the drawable is returned without recoloring.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            try {
                if (sAnimatorVectorState == null) {
                    sAnimatorVectorState = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                    sAnimatorVectorState.setAccessible(true);
                }
                Object orgAnimatedVectorState = sAnimatorVectorState.get(animatedDrawable);
                Field targetNameMap = orgAnimatedVectorState.getClass().getDeclaredField("mTargetNameMap");
                targetNameMap.setAccessible(true);
                mTargetNameMap = (ArrayMap<Animator, String>) targetNameMap.get(orgAnimatedVectorState);
                if (mTargetNameMap != null) {
                    // The steps must stay in this order: collect the fillColor animators for every
                    // name, set their colors, then clear the list for the next call. Only
                    // NoSuchFieldException and IllegalAccessException are caught, so other
                    // exceptions reach the caller.
                    for (String path : pathNames) {
                        getFillColorAnimator(path);
                    }
                    setColorToAnimator(fromColor, toColor, reverse);
                    mAnimators.clear();
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                VLogUtils.d(TAG, "updateAnimVectorDrawableColorByPathName error:");
            }
        }
        return animatedDrawable;
    }

    // 动画svg填充颜色
    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable originDrawable, HashMap<String, Integer> sourceColorMap) {
        return updateAnimVectorDrawableColorByPathName(originDrawable, sourceColorMap, UPDATE_COLOR_TYPE_AUTO);
    }

    public static AnimatedVectorDrawable getAnimVectorDrawableByStyle(Context context, int style, int animResourceId) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, style);
        // The style becomes a theme overlay, so theme attributes in the drawable resolve against
        // it before mutate() separates its state.
        return (AnimatedVectorDrawable) (context.getResources().getDrawable(animResourceId, wrapper.getTheme())).mutate();
    }

    private static void getFillColorAnimator(String path) {
        // A name can map to several animators, and every match is walked.
        for (Map.Entry<Animator, String> entry : mTargetNameMap.entrySet()) {
            if (path.equals(entry.getValue())) {
                Animator animator = entry.getKey();
                checkFillColorAnimator(animator);
            }
        }
    }

    // vd填充颜色
    public static Drawable getVectorDrawableAfterFillColor(Drawable originDrawable, HashMap<String, Integer> sourceColorMap) {
        // Takes a VectorDrawable itself rather than an animated one and applies the name-based
        // stroke or fill choice.
        return updateAnimVectorDrawableColorByPathNameInterNal(originDrawable, sourceColorMap, UPDATE_COLOR_TYPE_AUTO);
    }

    public static VectorDrawable getVectorDrawableByStyle(Context context, int style, int vecResourceId) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, style);
        return (VectorDrawable) (context.getResources().getDrawable(vecResourceId, wrapper.getTheme())).mutate();
    }

    public static Drawable copyDrawableAndSetAlpha(Drawable originDrawable, int alpha) {
        // newDrawable().mutate() makes a separate instance, so the alpha, 0 to 255, does not
        // change originDrawable.
        Drawable newImage = originDrawable.getConstantState().newDrawable().mutate();
        newImage.setAlpha(alpha);
        return newImage;
    }

    public static Drawable setPngColor(Context context, int color, int pngResourceId) {
        Drawable originDrawable = context.getDrawable(pngResourceId);
        Drawable.ConstantState constantState = originDrawable.getConstantState();
        // Without a constant state the original itself is mutated and tinted. Bounds take the
        // intrinsic size, and color is a color resource id resolved through context.getColor.
        Drawable newDrawable = constantState == null ? originDrawable : constantState.newDrawable();
        newDrawable = newDrawable.mutate();
        newDrawable.setBounds(0, 0, originDrawable.getIntrinsicWidth(),
                originDrawable.getIntrinsicHeight());
        newDrawable.setTint(context.getColor(color));
        return newDrawable;
    }

    @Deprecated
    public static VectorDrawable setVecColor(Context context, int color, int vecResourceId) {
        return getVectorDrawableByStyle(context, color, vecResourceId);
    }

    //更新动画svg填充色
    public static Drawable updateAnimVectorDrawableColorByPathName(Drawable originDrawable, HashMap<String, Integer> sourceColorMap, @UpdateColorType int updateType) {
        if (!VViewUtils.isAnimatedvectorDrawable(originDrawable)) {
            VLogUtils.e(TAG, "not AnimatedVectorDrawable");
            return originDrawable;
        }
        Drawable newDrawable = null;
        try {
            // Reads the VectorDrawable that the animated drawable draws, so the result is that
            // inner drawable rather than originDrawable; if these reads fail, null is passed on.
            Object oAVDVectorState = VReflectionUtils.getDeclaredFieldValue(originDrawable, "mAnimatedVectorState");
            newDrawable = (Drawable) VReflectionUtils.getDeclaredFieldValue(oAVDVectorState, "mVectorDrawable");
        } catch (Exception e) {
            VLogUtils.e(TAG, "getAnimVectorDrawableAfterFillColor:" + e);
        }
        return updateAnimVectorDrawableColorByPathNameInterNal(newDrawable, sourceColorMap, updateType);
    }

    public static Drawable updateAnimVectorDrawableColorByPathNameInterNal(Drawable drawable, HashMap<String, Integer> sourceColorMap, @UpdateColorType int updateType) {
        Drawable newDrawable = drawable;
        if (VViewUtils.isVectorDrawable(drawable)) {
            Method getTargetByNameMethod = null;
            try {
                // The lookup method is found once per call and then invoked for each name in the
                // map.
                getTargetByNameMethod = VReflectionUtils.getDeclaredMethod(newDrawable, "getTargetByName", new Class<?>[]{String.class});
                getTargetByNameMethod.setAccessible(true);
            } catch (Exception e) {
                VLogUtils.e(TAG, "getSvgAfterFillColor:" + e);
            }
            if (getTargetByNameMethod != null) {
                Set<Map.Entry<String, Integer>> sourceColorArrays = sourceColorMap.entrySet();
                // Each name is handled in its own try, so a failure is logged and the loop
                // continues.
                for (Map.Entry<String, Integer> colorSet : sourceColorArrays) {
                    try {
                        Object targetObject = getTargetByNameMethod.invoke(newDrawable, colorSet.getKey());
                        // In the automatic case the name test is case-sensitive: "ring_STROKE"
                        // gets a stroke color, while "ring_stroke" and "ring" get fill colors.
                        if (updateType == UPDATE_COLOR_TYPE_STROKE) {
                            VReflectionUtils.invokeMethod(targetObject, "setStrokeColor", new Class<?>[]{int.class}, new Object[]{colorSet.getValue()});
                        } else if (updateType == UPDATE_COLOR_TYPE_FILL) {
                            VReflectionUtils.invokeMethod(targetObject, "setFillColor", new Class<?>[]{int.class}, new Object[]{colorSet.getValue()});
                        } else {
                            // 自动模式下，名称含STROKE的路径设置描边色，其余设置填充色
                            if (colorSet.getKey().contains("STROKE")) {
                                VReflectionUtils.invokeMethod(targetObject, "setStrokeColor", new Class<?>[]{int.class}, new Object[]{colorSet.getValue()});
                            } else {
                                VReflectionUtils.invokeMethod(targetObject, "setFillColor", new Class<?>[]{int.class}, new Object[]{colorSet.getValue()});
                            }
                        }
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "getSvgAfterFillColor:" + e);
                    }
                }
            }
        } else {
            VLogUtils.e(TAG, "not VctorDrawable");
        }
        // Always returns the drawable it was given, changed in place when the colors applied.
        return newDrawable;
    }

    private static void checkFillColorAnimator(Animator animator) {
        // Walks nested AnimatorSets depth-first and collects only ObjectAnimators whose property
        // is exactly fillColor; strokeColor animators are not collected.
        if (animator instanceof ObjectAnimator) {
            ObjectAnimator objectAnim = (ObjectAnimator) animator;
            String propertyName = objectAnim.getPropertyName();
            if (propertyName.equals("fillColor")) {
                mAnimators.add(objectAnim);
            }
        } else if (animator instanceof AnimatorSet) {
            AnimatorSet set = (AnimatorSet) animator;
            ArrayList<Animator> list = set.getChildAnimations();
            for (Animator anim : list) {
                checkFillColorAnimator(anim);
            }
        } else {
            VLogUtils.i(TAG, "unknown Animator!");
        }
    }

    private static void setColorToAnimator(int fromColor, int toColor, boolean reverse) {
        for (Animator animator : mAnimators) {
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator colorAnim = ((ObjectAnimator) animator);
                // reverse swaps the ends: with from red and to blue, the animators run blue to
                // red.
                if (!reverse) {
                    colorAnim.setIntValues(fromColor, toColor);
                } else {
                    colorAnim.setIntValues(toColor, fromColor);
                }

            }
        }
    }

    /**
     * Marker for updateType parameters; the expected values are the three constants below.
     */
    public @interface UpdateColorType {
    }

    /**
     * AUTO picks stroke or fill from the path name; STROKE and FILL force one kind for every name.
     */
    public static final int UPDATE_COLOR_TYPE_AUTO = 0;
    public static final int UPDATE_COLOR_TYPE_STROKE = 1;
    public static final int UPDATE_COLOR_TYPE_FILL = 2;
}
