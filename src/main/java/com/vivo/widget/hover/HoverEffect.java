package com.vivo.widget.hover;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.logging.SystemCompatUtils;

import com.vivo.widget.hover.base.HelperAnimationEndListener;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.base.ShadowAnimator;
import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import hover.HoverLog;
import hover.HoverTargetUpdater;
import hover.anim.HoverAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HoverEffect {
    public static final int STYLE_ARROW_DARK = 3;
    public static final int STYLE_ARROW_LIGHT = 4;
    public static final int STYLE_CIRCLE_DARK = 1;
    public static final int STYLE_CIRCLE_LIGHT = 2;
    /**
     * Global pointer style shared by every instance. It starts at 1, which equals
     * STYLE_CIRCLE_DARK, and is overwritten by updateHoverStyle or updateEffectStyleByUser.
     */
    public static int mCurrentPointerStyle = 1;
    /**
     * Global switch shared by every instance. shouldDispatch drops every event while it is false.
     * It is set from the secure setting or by updateEffectEnableStateByUser.
     */
    private static boolean mEffectEnable;
    /**
     * True from API 34 upward. With OVER_R_VERSION this picks one of three event rules: 34 and
     * above, 31 to 33, or 30 and below.
     */
    private static final boolean OVER_14_VERSION;
    private static final boolean OVER_R_VERSION;
    /**
     * Created lazily by postHoverExitCheck. The same instance is reused, so removeCallbacks can
     * cancel a pending run.
     */
    private HoverExitChecker mCheckHoverExit;
    private Context mContext;
    private ViewGroup mDecor;
    /**
     * Coordinates of the previous dispatched event, from either the hover or the touch stream.
     * Move deltas are measured from them.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Private copy of the latest accepted hover event. It is recycled and replaced on each
     * dispatch, and enterPoint reads it.
     */
    private MotionEvent mMotionEvent;
    private ViewGroup mParent;
    private HoverEventHelper mHoverEventHelper = null;
    /**
     * Event time of the last touch up or cancel, recorded only at API 30 and below. A hover enter
     * carrying the same time is treated as part of that touch.
     */
    private long lastEventTime;
    /**
     * Down time of the current gesture, or -1 for none. On API 30 and below a hover exit reset it,
     * and on API 34 and above it is matched against a hover enter's down time.
     */
    private long lastDownTime = -1;
    private long lastUpTime = -1;
    private boolean isDecorStyle = false;
    private boolean mEnableTypeStylus = true;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // R is API 30, so this is true from API 31 upward.
        OVER_R_VERSION = sdkInt > Build.VERSION_CODES.R;
        OVER_14_VERSION = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Reports a hover exit to the helper once no new hover enter has cancelled it.
     */
    public final class HoverExitChecker implements Runnable {
        @Override
        public final void run() {
            HoverLog.logDebug("CheckHoverExit");
            // The helper is read when the task runs rather than when it is posted, so the exit
            // goes to whatever helper is attached at that moment.
            HoverEventHelper hoverEventHelper = HoverEffect.this.mHoverEventHelper;
            hoverEventHelper.onHoverExit();
        }
    }

    public HoverEffect() {
    }

    /**
     * Sets a static flag in HoverLog, so it changes logging for every instance at once.
     */
    public static void enableDebug(boolean enable) {
        HoverLog.enabled = enable;
    }

    /**
     * Does nothing when there is no context. Otherwise it sets the global enable flag from the
     * secure setting, where a value of 1 enables the effect.
     */
    private void updateEffectEnableState() {
        Context context = this.mContext;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            // This starts as true, so a missing setting leaves the effect enabled and only an
            // explicit value other than 1 disables it.
            boolean z = true;
            try {
                if (Settings.Secure.getInt(contentResolver, "cursor_adsorption_effect") != 1) {
                    z = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                HoverLog.logError("getValueFromSettingSecure settingNotFoundException: " + e.toString());
            }
            mEffectEnable = z;
        }
    }

    /**
     * Copies the secure style setting into the global style. If the setting is missing it falls
     * back to 1.
     */
    private void updateHoverStyle() {
        ContentResolver contentResolver = this.mContext.getContentResolver();
        int i = 1;
        try {
            i = Settings.Secure.getInt(contentResolver, "cursor_effect");
        } catch (Settings.SettingNotFoundException e) {
            HoverLog.logError("getValueFromSettingSecure settingNotFoundException: " + e.toString());
        }
        mCurrentPointerStyle = i;
    }

    /**
     * Registers the title view's buttons as targets. Every child of the groups at child index 1
     * and child index 2 becomes a target keyed by the title view itself.
     */
    public void addBbkTitleView(ViewGroup viewGroup) {
        if (checkStyle()) {
            boolean isBbkTitleView = SystemCompatUtils.isVivoTitleView(viewGroup);
            ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = this.mHoverEventHelper.targetMap;
            // Refuses a view that fails the title-view check, and refuses one already registered,
            // so registering twice never replaces the existing list.
            if (!isBbkTitleView || concurrentHashMap.containsKey(viewGroup)) {
                HoverLog.logError("add BbkTitleView failed, illegal params, isBbkTitleView = " + SystemCompatUtils.isVivoTitleView(viewGroup) + ", containsKey = " + concurrentHashMap.containsKey(viewGroup));
                return;
            }
            // Passes enableHover with Boolean.FALSE to SystemCompatUtils.invokeMethod for this
            // group before the targets are built here.
            SystemCompatUtils.invokeMethod("com.vivo.common.BbkTitleView", "enableHover", Boolean.TYPE, viewGroup, Boolean.FALSE);
            ArrayList arrayList = new ArrayList();
            // getChildAt returns null for an index past the end, so fewer children just skip a
            // loop. A child that is not a ViewGroup makes the cast throw ClassCastException.
            ViewGroup viewGroup2 = (ViewGroup) viewGroup.getChildAt(1);
            ViewGroup viewGroup3 = (ViewGroup) viewGroup.getChildAt(2);
            // One SegmentScene is shared by every target built for this title view.
            SegmentScene segmentScene = new SegmentScene();
            if (viewGroup2 != null) {
                for (int i = 0; i < viewGroup2.getChildCount(); i++) {
                    View childAt = viewGroup2.getChildAt(i);
                    HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
                    // The helper's default size and radius are used as stored, with no dpToPx,
                    // unlike addHoverTargets, which converts dp arguments.
                    TargetView targetView = new TargetView(childAt, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetRadius, segmentScene, viewGroup);
                    arrayList.add(targetView);
                }
            }
            if (viewGroup3 != null) {
                for (int i2 = 0; i2 < viewGroup3.getChildCount(); i2++) {
                    View childAt2 = viewGroup3.getChildAt(i2);
                    HoverEventHelper hoverEventHelper2 = this.mHoverEventHelper;
                    TargetView targetView2 = new TargetView(childAt2, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetRadius, segmentScene, viewGroup);
                    arrayList.add(targetView2);
                }
            }
            // The key is the title view, so removeBbkTitleView and clearTargetsByParent must be
            // given the same group.
            concurrentHashMap.put(viewGroup, arrayList);
            HoverLog.logDebug("add BbkTitleView = " + viewGroup + ", size = " + arrayList.size());
        }
    }

    /**
     * Uses a fixed ratio of 1.08; the overload below takes the ratio from the caller.
     */
    public void addHoverTarget(View view, Scene scene, int width, int height, int radius) {
        if (checkStyle()) {
            this.mHoverEventHelper.addHoverTarget(view, scene, width, height, radius, 1.08f);
        }
    }

    /**
     * Makes each non-null child a target with the same size and radius. The dp values are
     * converted to pixels once per child through the helper's dpToPx.
     */
    public void addHoverTargets(ViewGroup viewGroup, Scene scene, int width, int height, int radius) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            // A null group or scene, or a group already in targetMap, is only logged; to replace
            // an existing list use updateHoverTargets.
            if (viewGroup != null && scene != null && !hoverEventHelper.targetMap.containsKey(viewGroup)) {
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < viewGroup.getChildCount(); index++) {
                    View childAt = viewGroup.getChildAt(index);
                    if (childAt != null) {
                        TargetView targetView = new TargetView(childAt, hoverEventHelper.dpToPx(width), hoverEventHelper.dpToPx(height), hoverEventHelper.dpToPx(radius), scene, viewGroup);
                        arrayList.add(targetView);
                    }
                }
                hoverEventHelper.targetMap.put(viewGroup, arrayList);
                HoverLog.logDebug("add targets = " + viewGroup + ", size = " + arrayList.size() + ", scene = " + scene);
                return;
            }
            HoverLog.logError("add targets failed, illegal params!");
        }
    }

    /**
     * Registers a toolbar's navigation button and the children of its menu layout as targets under
     * one shared SegmentScene, keyed by the toolbar.
     */
    public void addNavigationTitle(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            boolean vToolbar = SystemCompatUtils.isVToolbar(viewGroup);
            ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
            if (!vToolbar || concurrentHashMap.containsKey(viewGroup)) {
                HoverLog.logError("add targets failed, params error, isVivoTitleView=" + SystemCompatUtils.isVToolbar(viewGroup) + ", containsKey=" + concurrentHashMap.containsKey(viewGroup));
                return;
            }
            ArrayList arrayList = new ArrayList();
            SegmentScene segmentScene = new SegmentScene();
            View view = null;
            View view2 = null;
            // Every child is checked and the variables are overwritten, so if several children
            // match, the last button and the last menu layout win.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (SystemCompatUtils.isAppCompatImageButton(childAt)) {
                    view = childAt;
                }
                // The menu layout is matched by its exact class name. A subclass has a different
                // name and is not found.
                if ((childAt instanceof ViewGroup) && "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout".equals(childAt.getClass().getName())) {
                    view2 = childAt;
                }
            }
            if (view != null) {
                TargetView targetView = new TargetView(view, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetRadius, segmentScene, viewGroup);
                arrayList.add(targetView);
            }
            if (view2 != null) {
                ViewGroup viewGroup2 = (ViewGroup) view2;
                for (int i2 = 0; i2 < viewGroup2.getChildCount(); i2++) {
                    View childAt2 = viewGroup2.getChildAt(i2);
                    HoverEventHelper hoverEventHelper2 = this.mHoverEventHelper;
                    TargetView targetView2 = new TargetView(childAt2, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetRadius, segmentScene, viewGroup);
                    arrayList.add(targetView2);
                }
            }
            concurrentHashMap.put(viewGroup, arrayList);
            HoverLog.logDebug("add Navigation title = " + viewGroup + ", size = " + arrayList.size());
        }
    }

    /**
     * Works the same way as addNavigationTitle, but with a different toolbar check and a different
     * menu class name.
     */
    public void addVToolbar(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            boolean isVToolbarInternal = SystemCompatUtils.isVToolbarInternal(viewGroup);
            ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
            if (!isVToolbarInternal || concurrentHashMap.containsKey(viewGroup)) {
                HoverLog.logError("add targets failed, illegal params, isVivoTitleView = " + SystemCompatUtils.isVToolbarInternal(viewGroup) + ", containsKey = " + concurrentHashMap.containsKey(viewGroup));
                return;
            }
            ArrayList arrayList = new ArrayList();
            SegmentScene segmentScene = new SegmentScene();
            View view = null;
            View view2 = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (SystemCompatUtils.isAppCompatImageButton(childAt)) {
                    view = childAt;
                }
                if ((childAt instanceof ViewGroup) && "androidx.appcompat.widget.VActionMenuViewInternal".equals(childAt.getClass().getName())) {
                    view2 = childAt;
                }
            }
            if (view != null) {
                TargetView targetView = new TargetView(view, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetRadius, segmentScene, viewGroup);
                arrayList.add(targetView);
            }
            if (view2 != null) {
                ViewGroup viewGroup2 = (ViewGroup) view2;
                for (int i2 = 0; i2 < viewGroup2.getChildCount(); i2++) {
                    View childAt2 = viewGroup2.getChildAt(i2);
                    HoverEventHelper hoverEventHelper2 = this.mHoverEventHelper;
                    TargetView targetView2 = new TargetView(childAt2, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetRadius, segmentScene, viewGroup);
                    arrayList.add(targetView2);
                }
            }
            concurrentHashMap.put(viewGroup, arrayList);
            HoverLog.logDebug("add VToolbar = " + viewGroup + ", size = " + arrayList.size());
        }
    }

    /**
     * Works the same way as addVToolbar, but the toolbar check and the menu-layout check are done
     * by SystemCompatUtils helpers rather than by class name.
     */
    public void addVivoTitleView(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            boolean isVivoToolbar = SystemCompatUtils.isVivoToolbar(viewGroup);
            ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
            if (!isVivoToolbar || concurrentHashMap.containsKey(viewGroup)) {
                HoverLog.logError("add targets failed, illegal params, isVivoTitleView = " + SystemCompatUtils.isVivoToolbar(viewGroup) + ", containsKey = " + concurrentHashMap.containsKey(viewGroup));
                return;
            }
            ArrayList arrayList = new ArrayList();
            SegmentScene segmentScene = new SegmentScene();
            View view = null;
            View view2 = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (SystemCompatUtils.isAppCompatImageButton(childAt)) {
                    view = childAt;
                }
                if (SystemCompatUtils.isActionMenuViewInternal(childAt)) {
                    view2 = childAt;
                }
            }
            if (view != null) {
                TargetView targetView = new TargetView(view, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetRadius, segmentScene, viewGroup);
                arrayList.add(targetView);
            }
            if (view2 != null) {
                ViewGroup viewGroup2 = (ViewGroup) view2;
                for (int i2 = 0; i2 < viewGroup2.getChildCount(); i2++) {
                    View childAt2 = viewGroup2.getChildAt(i2);
                    HoverEventHelper hoverEventHelper2 = this.mHoverEventHelper;
                    TargetView targetView2 = new TargetView(childAt2, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetRadius, segmentScene, viewGroup);
                    arrayList.add(targetView2);
                }
            }
            concurrentHashMap.put(viewGroup, arrayList);
            HoverLog.logDebug("add VivoTitleView = " + viewGroup + ", size = " + arrayList.size());
        }
    }

    /**
     * Searches the given group's direct children for the first one that passes the toolbar check,
     * and registers that child's button and menu items under that child.
     */
    public void addVivoTitleViewByUser(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (viewGroup != null) {
                ViewGroup viewGroup2 = null;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (SystemCompatUtils.isVivoToolbar(childAt)) {
                        viewGroup2 = (ViewGroup) childAt;
                        // Stops at the first match, unlike the inner scan, where later matches
                        // overwrite earlier ones.
                        break;
                    }
                }
                // No matching toolbar child, or one already registered, ends the call silently
                // with no error log.
                if (viewGroup2 == null || hoverEventHelper.targetMap.containsKey(viewGroup2)) {
                    return;
                }
                ArrayList arrayList = new ArrayList();
                SegmentScene segmentScene = new SegmentScene();
                View view = null;
                View view2 = null;
                for (int i2 = 0; i2 < viewGroup2.getChildCount(); i2++) {
                    View childAt2 = viewGroup2.getChildAt(i2);
                    if (SystemCompatUtils.isAppCompatImageButton(childAt2)) {
                        view = childAt2;
                    }
                    if (SystemCompatUtils.isActionMenuViewInternal(childAt2)) {
                        view2 = childAt2;
                    }
                }
                if (view != null) {
                    TargetView targetView = new TargetView(view, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetSize, hoverEventHelper.defaultTargetRadius, segmentScene, viewGroup2);
                    arrayList.add(targetView);
                }
                if (view2 != null) {
                    ViewGroup viewGroup3 = (ViewGroup) view2;
                    for (int i3 = 0; i3 < viewGroup3.getChildCount(); i3++) {
                        View childAt3 = viewGroup3.getChildAt(i3);
                        HoverEventHelper hoverEventHelper2 = this.mHoverEventHelper;
                        TargetView targetView2 = new TargetView(childAt3, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetSize, hoverEventHelper2.defaultTargetRadius, segmentScene, viewGroup2);
                        arrayList.add(targetView2);
                    }
                }
                // The key is the toolbar child found above, not the group passed in. To clear the
                // targets, pass that child.
                hoverEventHelper.targetMap.put(viewGroup2, arrayList);
                HoverLog.logDebug("addVivoTitleViewByUser = " + viewGroup + ", size = " + arrayList.size());
                // This is reached only after a successful registration. It passes this instance
                // with setHoverEffect on the outer group to SystemCompatUtils.invokeMethod.
                SystemCompatUtils.invokeMethod("com.vivo.widget.title.VivoTitleView", "setHoverEffect", HoverEffect.class, viewGroup, this);
                return;
            }
            HoverLog.logError("add targets failed, illegal params!");
        }
    }

    /**
     * Clears with all three flags true.
     */
    public void clearTargetsByParent(View view) {
        clearTargetsByParent(view, true, true, true);
    }

    /**
     * Calls clearTarget on each target with the three flags, then drops the parent's entry. An
     * unknown or null parent is only logged.
     */
    public void clearTargetsByParent(View view, boolean cancelAnimators, boolean restoreView, boolean clearRects) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (view != null) {
                ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
                if (concurrentHashMap.containsKey(view)) {
                    List<TargetView> list = concurrentHashMap.get(view);
                    if (list != null && list.size() > 0) {
                        for (TargetView targetView : list) {
                            targetView.clearTarget(cancelAnimators, restoreView, clearRects);
                        }
                    }
                    // The entry is removed even when its list was null or empty, so the parent can
                    // be registered again afterwards.
                    concurrentHashMap.remove(view);
                    HoverLog.logInfo("remove target = " + view);
                    return;
                }
            }
            HoverLog.logError("remove targets failed, illegal params!");
        }
    }

    public void destroyEffect() {
        View view;
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        // layoutListenerAdded is set only when setHoverEventHelper had a decor to register on, so
        // instances without a decor skip this removal.
        if (hoverEventHelper != null && hoverEventHelper.layoutListenerAdded && (view = hoverEventHelper.decorView) != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(hoverEventHelper.globalLayoutListener);
        }
        ViewGroup viewGroup = this.mDecor;
        if (viewGroup != null) {
            // Clears the same tag key the decor constructor set to this instance.
            viewGroup.setTag(R.color.vigour_shadow_light_background, null);
        }
    }

    /**
     * Sets the forbid flag on every target under the parent. A registered parent with an empty
     * list only logs at info level.
     */
    public void forbidTargetAnim(View view, boolean forbidAnim) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (view != null) {
                ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
                if (concurrentHashMap.containsKey(view)) {
                    HoverLog.logDebug("forbidTargetAnim update target origin translationX = " + view);
                    List<TargetView> list = concurrentHashMap.get(view);
                    if (list != null && !list.isEmpty()) {
                        for (TargetView targetView : list) {
                            targetView.setForbidAnim(forbidAnim);
                        }
                        return;
                    }
                    HoverLog.logInfo("forbidTargetAnim The collection of " + concurrentHashMap + " is empty!");
                    return;
                }
            }
            HoverLog.logError("forbidTargetAnim update targets origin transX failed, illegal params!");
        }
    }

    /**
     * Drops the entry without calling clearTarget on its targets, unlike clearTargetsByParent. A
     * view that fails the title-view check is ignored.
     */
    public void removeBbkTitleView(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (SystemCompatUtils.isVivoTitleView(viewGroup)) {
                ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
                if (concurrentHashMap.containsKey(viewGroup)) {
                    concurrentHashMap.remove(viewGroup);
                    HoverLog.logDebug("remove BbkTitleView = " + viewGroup);
                }
            }
        }
    }

    /**
     * Removes the entry without the type check and without clearTarget. A group that is not
     * registered is ignored.
     */
    public void removeParentGroup(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (hoverEventHelper.targetMap.containsKey(viewGroup)) {
                hoverEventHelper.targetMap.remove(viewGroup);
            }
        }
    }

    /**
     * Removes the entry only for a group that passes the toolbar check, again without clearTarget.
     */
    public void removeVToolBar(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (SystemCompatUtils.isVToolbarInternal(viewGroup)) {
                ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
                if (concurrentHashMap.containsKey(viewGroup)) {
                    concurrentHashMap.remove(viewGroup);
                    HoverLog.logDebug("remove removeVToolBar = " + viewGroup);
                }
            }
        }
    }

    public void setBackgroundColor(int color) {
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper == null) {
            return;
        }
        hoverEventHelper.shadowView.setBackgroundColor(color);
    }

    public void setEffectDimension(int width, int height) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        this.mHoverEventHelper.dpToPx(width);
        this.mHoverEventHelper.dpToPx(height);
    }

    public void setEffectPadding(int padding) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        this.mHoverEventHelper.dpToPx(padding);
    }

    public void setEffectRadius(int radius) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        this.mHoverEventHelper.dpToPx(radius);
    }

    /**
     * Passes the group's direct children, in child order and including null entries, to the
     * helper's setEffectTargets.
     */
    public void setEffectTargets(ViewGroup viewGroup) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        if (viewGroup != null) {
            ArrayList<View> arrayList = new ArrayList<>();
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                arrayList.add(viewGroup.getChildAt(i));
            }
            this.mHoverEventHelper.setEffectTargets(arrayList);
        }
    }

    public void setHoverEventHelper(HoverEventHelper hoverEventHelper) {
        this.mHoverEventHelper = hoverEventHelper;
        if (hoverEventHelper != null) {
            ViewGroup viewGroup = this.mDecor;
            // decorView is set even when it is null, so a non-decor instance detaches the helper
            // from any decor it had before.
            hoverEventHelper.decorView = viewGroup;
            if (viewGroup != null) {
                viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(hoverEventHelper.globalLayoutListener);
                hoverEventHelper.layoutListenerAdded = true;
                // Order matters: the overlay and the shadow view's decor come from decorView,
                // which is assigned just above.
                hoverEventHelper.overlay = hoverEventHelper.decorView.getOverlay();
                hoverEventHelper.shadowView.setDecor(hoverEventHelper.decorView);
                // Replaces any animator set earlier, including one set through setTargetView, and
                // routes its end callback to this helper.
                hoverEventHelper.animator = new HoverAnimator();
                hoverEventHelper.animator.setOnAnimationEndListener(new HelperAnimationEndListener(hoverEventHelper));
            }
        }
    }

    public void setHoverViewAlpha(float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart, float darkAlphaEnd) {
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper == null) {
            return;
        }
        HoverShadowView hoverShadowView = hoverEventHelper.shadowView;
        if (hoverShadowView != null) {
            hoverShadowView.setAlpha(normalAlphaStart, normalAlphaEnd, darkAlphaStart, darkAlphaEnd);
        }
    }

    /**
     * Only positive values are applied, so passing 0 or a negative number leaves that axis
     * unchanged. For example, (2, 0, 0, 1.5) sets the target X coefficient to 2 and the shadow Y
     * coefficient to 1.5.
     */
    public void setMoveCoefficient(float targetCoefficientX, float targetCoefficientY, float shadowCoefficientX, float shadowCoefficientY) {
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper == null) {
            return;
        }
        HoverShadowView hoverShadowView = hoverEventHelper.shadowView;
        if (shadowCoefficientX > 0.0f) {
            hoverShadowView.setMoveCoefficientX(shadowCoefficientX);
        }
        if (shadowCoefficientY > 0.0f) {
            hoverShadowView.setMoveCoefficientY(shadowCoefficientY);
        }
        // These are the helper's targetViews list, which is separate from the lists in targetMap,
        // so targets held only in the map are not affected here.
        ArrayList<TargetView> arrayList = hoverEventHelper.targetViews;
        if (targetCoefficientX > 0.0f) {
            for (TargetView targetView : arrayList) {
                targetView.setMoveCoefficientX(targetCoefficientX);
            }
        }
        if (targetCoefficientY > 0.0f) {
            for (TargetView targetView2 : arrayList) {
                targetView2.setMoveCoefficientY(targetCoefficientY);
            }
        }
    }

    public void setShadowDimension(int width, int height) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        this.mHoverEventHelper.dpToPx(width);
        this.mHoverEventHelper.dpToPx(height);
    }

    /**
     * Sets the same value on both axes of every target, with no positive check.
     */
    public void setTargetMoveCoefficient(float coefficient) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        ArrayList<TargetView> arrayList = this.mHoverEventHelper.targetViews;
        for (TargetView targetView : arrayList) {
            targetView.setMoveCoefficientX(coefficient);
        }
        for (TargetView targetView2 : arrayList) {
            targetView2.setMoveCoefficientY(coefficient);
        }
    }

    /**
     * Affects only the X axis of the helper's targetViews, with no range check.
     */
    public void setTargetMoveCoefficientX(float coefficient) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        Iterator<TargetView> it = this.mHoverEventHelper.targetViews.iterator();
        while (it.hasNext()) {
            TargetView next = it.next();
            next.setMoveCoefficientX(coefficient);
        }
    }

    /**
     * Affects only the Y axis of the helper's targetViews, with no range check.
     */
    public void setTargetMoveCoefficientY(float coefficient) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        Iterator<TargetView> it = this.mHoverEventHelper.targetViews.iterator();
        while (it.hasNext()) {
            TargetView next = it.next();
            next.setMoveCoefficientY(coefficient);
        }
    }

    /**
     * Applies the same scale coefficient to each target in targetViews.
     */
    public void setTargetScaleCoefficient(float coefficient) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        Iterator<TargetView> it = this.mHoverEventHelper.targetViews.iterator();
        while (it.hasNext()) {
            TargetView next = it.next();
            next.setScaleCoefficient(coefficient);
        }
    }

    /**
     * Replaces the helper's animator outright. A later setHoverEventHelper with a decor will
     * overwrite it again.
     */
    public void setTargetView(ShadowAnimator shadowAnimator) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        this.mHoverEventHelper.animator = shadowAnimator;
    }

    /**
     * Converts the dp size once per target and applies it to every target under the parent. An
     * unknown parent is ignored silently.
     */
    public void setTargetsDimension(View view, int width, int height) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper.targetMap.containsKey(view)) {
            List<TargetView> list = hoverEventHelper.targetMap.get(view);
            if (list != null) {
                for (TargetView targetView : list) {
                    targetView.setWidth(hoverEventHelper.dpToPx(width));
                    targetView.setHeight(hoverEventHelper.dpToPx(height));
                }
            }
        }
    }

    /**
     * Does nothing without a helper or shadow view. The light-mode setter below has the same
     * guards.
     */
    public void setUseDarkMode(boolean useDarkMode) {
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper == null) {
            return;
        }
        HoverShadowView hoverShadowView = hoverEventHelper.shadowView;
        if (hoverShadowView != null) {
            hoverShadowView.setUseDarkMode(useDarkMode);
        }
    }

    public void setUseLightMode(boolean useLightMode) {
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper == null) {
            return;
        }
        HoverShadowView hoverShadowView = hoverEventHelper.shadowView;
        if (hoverShadowView != null) {
            hoverShadowView.setUseLightMode(useLightMode);
        }
    }

    /**
     * Asks the helper to reposition every parent at once by passing a null view with mode 2, where
     * single-parent updates use mode 1.
     */
    public void updateAllTargetsPosition() {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            HoverLog.logDebug("update all target's position");
            hoverEventHelper.updateTargetsPosition(null, 2, false);
        }
    }

    /**
     * The counterpart of addHoverTargets: the parent must already be registered, and its list is
     * replaced by a freshly built one.
     */
    public void updateHoverTargets(ViewGroup viewGroup, Scene scene, int width, int height, int radius) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (viewGroup != null && scene != null && hoverEventHelper.targetMap.containsKey(viewGroup)) {
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < viewGroup.getChildCount(); index++) {
                    View childAt = viewGroup.getChildAt(index);
                    if (childAt != null) {
                        TargetView targetView = new TargetView(childAt, hoverEventHelper.dpToPx(width), hoverEventHelper.dpToPx(height), hoverEventHelper.dpToPx(radius), scene, viewGroup);
                        arrayList.add(targetView);
                    }
                }
                hoverEventHelper.targetMap.put(viewGroup, arrayList);
                HoverLog.logDebug("update targets = " + viewGroup + ", size = " + arrayList.size());
                return;
            }
            HoverLog.logError("update targets failed, illegal params!");
        }
    }

    /**
     * HoverTargetUpdater rebuilds the entries in targetMap first, and then the helper repositions
     * them, so the new targets are placed in this same call.
     */
    public void updateNavigationTitle(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            HoverTargetUpdater.updateNavigationTargets(hoverEventHelper.targetMap, viewGroup);
            hoverEventHelper.updateTargetsPosition(viewGroup, 1, true);
        }
    }

    /**
     * Copies the parent's current translation into each target's origin X and Y. The parent itself
     * is the view whose translation is read.
     */
    public void updateTargetOriginTranslation(View view) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (view != null) {
                ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
                if (concurrentHashMap.containsKey(view)) {
                    HoverLog.logDebug("updateTargetOriginTranslation update target origin translationX = " + view);
                    List<TargetView> list2 = concurrentHashMap.get(view);
                    if (list2 != null && !list2.isEmpty()) {
                        for (TargetView targetView : list2) {
                            targetView.setOriginTranslationX(view.getTranslationX());
                            targetView.setOriginTranslationY(view.getTranslationY());
                            HoverLog.logDebug(targetView.getTargetView() + "updateTargetOriginTranslation shouldn't show, reset position!");
                        }
                        return;
                    }
                    HoverLog.logDebug("updateTargetOriginTranslation The collection of " + concurrentHashMap + " is empty!");
                    return;
                }
            }
            HoverLog.logError("updateTargetOriginTranslation update targets origin transX failed, illegal params!");
        }
    }

    /**
     * Repositions one registered parent with the third argument true. The overload taking hide
     * passes the negation of hide.
     */
    public void updateTargetsPosition(View view) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (view != null) {
                if (hoverEventHelper.targetMap.containsKey(view)) {
                    HoverLog.logInfo("update target = " + view);
                    hoverEventHelper.updateTargetsPosition(view, 1, true);
                    return;
                }
            }
            HoverLog.logError("update targets position failed, illegal params!");
        }
    }

    /**
     * Rebuilds a registered toolbar's targets in place and then repositions them. The
     * repositioning runs even when the parameters are rejected.
     */
    public void updateVToolbar(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            ConcurrentHashMap<View, List<TargetView>> concurrentHashMap = hoverEventHelper.targetMap;
            if (SystemCompatUtils.isVToolbarInternal(viewGroup) && concurrentHashMap.containsKey(viewGroup)) {
                List<TargetView> list = concurrentHashMap.get(viewGroup);
                // A null entry is replaced by a new list, which the put below stores under the
                // toolbar.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The existing list object is cleared and refilled, so any code holding that list
                // sees the new targets.
                list.clear();
                SegmentScene segmentScene = new SegmentScene();
                View view = null;
                View view2 = null;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (SystemCompatUtils.isAppCompatImageButton(childAt)) {
                        view = childAt;
                    }
                    if ((childAt instanceof ViewGroup) && "androidx.appcompat.widget.VActionMenuViewInternal".equals(childAt.getClass().getName())) {
                        view2 = childAt;
                    }
                }
                if (view != null) {
                    // Uses a fixed 36 by 36 dp size and an 8 dp radius converted by
                    // HoverTargetUpdater, not the helper's defaults used by addVToolbar.
                    list.add(new TargetView(view, HoverTargetUpdater.dpToPx(36), HoverTargetUpdater.dpToPx(36), HoverTargetUpdater.dpToPx(8), 1.0f, segmentScene, viewGroup));
                }
                if (view2 instanceof ViewGroup) {
                    ViewGroup viewGroup2 = (ViewGroup) view2;
                    int childCount = viewGroup2.getChildCount();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        list.add(new TargetView(viewGroup2.getChildAt(i2), HoverTargetUpdater.dpToPx(36), HoverTargetUpdater.dpToPx(36), HoverTargetUpdater.dpToPx(8), 1.0f, segmentScene, viewGroup));
                    }
                }
                concurrentHashMap.put(viewGroup, list);
                HoverLog.logDebug("Update VToolbar = " + viewGroup + ", size is " + list.size());
            } else {
                HoverLog.logError("Illegal params, can't update VToolbar!");
            }
            // Runs on both branches, so a rejected toolbar still gets its current entry, if any,
            // repositioned.
            hoverEventHelper.updateTargetsPosition(viewGroup, 1, true);
        }
    }

    /**
     * Delegates the rebuild to HoverTargetUpdater, then repositions the title's targets.
     */
    public void updateVivoTitleView(ViewGroup viewGroup) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            HoverTargetUpdater.updateTitleTargets(hoverEventHelper.targetMap, viewGroup);
            hoverEventHelper.updateTargetsPosition(viewGroup, 1, true);
        }
    }

    public HoverEffect(ViewGroup viewGroup) {
        this.mDecor = viewGroup;
        this.isDecorStyle = true;
        this.mContext = viewGroup.getContext();
        // No helper is attached yet, so this returns at once. The settings are read only on a
        // later updateEffectState once a helper is present.
        updateEffectState();
        ViewGroup viewGroup2 = this.mDecor;
        if (viewGroup2 != null) {
            // Stores this instance on the decor under a resource key; destroyEffect clears it.
            viewGroup2.setTag(R.color.vigour_shadow_light_background, this);
        }
    }

    /**
     * Same as the five-argument form, but the ratio comes from the caller.
     */
    public void addHoverTarget(View view, Scene scene, int width, int height, int radius, float ratio) {
        if (checkStyle()) {
            this.mHoverEventHelper.addHoverTarget(view, scene, width, height, radius, ratio);
        }
    }

    /**
     * Gives each child its own width and height, taken from the lists by child index.
     */
    public void addHoverTargets(ViewGroup viewGroup, Scene scene, List<Integer> widths, List<Integer> heights, int radius) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (viewGroup != null && scene != null && widths != null && !widths.isEmpty() && heights != null && !heights.isEmpty() && !hoverEventHelper.targetMap.containsKey(viewGroup)) {
                int childCount = viewGroup.getChildCount();
                // For example, 3 children with widths [40, 40] and heights [40, 40] throw,
                // although the width and height lists agree, because 2 does not equal 3.
                if (widths.size() != heights.size() || widths.size() != childCount) {
                    throw new IllegalArgumentException("the size of width must equals to the size of height");
                }
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < childCount; index++) {
                    View childAt = viewGroup.getChildAt(index);
                    // Null children are skipped, but the index still advances, so each size stays
                    // paired with its own child position.
                    if (childAt != null) {
                        TargetView targetView = new TargetView(childAt, hoverEventHelper.dpToPx(widths.get(index).intValue()), hoverEventHelper.dpToPx(heights.get(index).intValue()), hoverEventHelper.dpToPx(radius), scene, viewGroup);
                        arrayList.add(targetView);
                    }
                }
                hoverEventHelper.targetMap.put(viewGroup, arrayList);
                HoverLog.logDebug("add targets = " + viewGroup + ", size = " + arrayList.size() + ", scene = " + scene);
                return;
            }
            HoverLog.logError("add targets failed, illegal params!");
        }
    }

    public void setEffectPadding(int i, int i2, int i3, int i4) {
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (hoverEventHelper == null) {
            return;
        }
        hoverEventHelper.dpToPx(i);
        hoverEventHelper.dpToPx(i2);
        hoverEventHelper.dpToPx(i3);
        hoverEventHelper.dpToPx(i4);
    }

    /**
     * Hands the list to the helper as given.
     */
    public void setEffectTargets(List<View> views) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        this.mHoverEventHelper.setEffectTargets(views);
    }

    /**
     * Same size rules as the list form of addHoverTargets, but the parent must already be
     * registered, and its list is replaced.
     */
    public void updateHoverTargets(ViewGroup viewGroup, Scene scene, List<Integer> widths, List<Integer> heights, int radius) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (viewGroup != null && scene != null && widths != null && !widths.isEmpty() && heights != null && !heights.isEmpty() && hoverEventHelper.targetMap.containsKey(viewGroup)) {
                int childCount = viewGroup.getChildCount();
                if (widths.size() != heights.size() || widths.size() != childCount) {
                    throw new IllegalArgumentException("the size of width must equals to the size of height");
                }
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < childCount; index++) {
                    View childAt = viewGroup.getChildAt(index);
                    if (childAt != null) {
                        TargetView targetView = new TargetView(childAt, hoverEventHelper.dpToPx(widths.get(index).intValue()), hoverEventHelper.dpToPx(heights.get(index).intValue()), hoverEventHelper.dpToPx(radius), scene, viewGroup);
                        arrayList.add(targetView);
                    }
                }
                hoverEventHelper.targetMap.put(viewGroup, arrayList);
                HoverLog.logDebug("update targets = " + viewGroup + ", size = " + arrayList.size());
                return;
            }
            HoverLog.logError("update targets failed, illegal params!");
        }
    }

    /**
     * Defaults to dispatching stylus events as well as mouse events.
     */
    public HoverEffect(ViewGroup viewGroup, HoverEventHelper hoverEventHelper) {
        this(viewGroup, hoverEventHelper, true);
    }

    /**
     * Registers an explicit list of views under a parent that need not contain them. Null entries
     * are skipped.
     */
    public void addHoverTargets(List<View> views, View parent, Scene scene, int width, int height, int radius) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (views != null && !views.isEmpty() && scene != null && parent != null && !hoverEventHelper.targetMap.containsKey(parent)) {
                ArrayList arrayList = new ArrayList();
                for (View child : views) {
                    if (child != null) {
                        TargetView targetView = new TargetView(child, hoverEventHelper.dpToPx(width), hoverEventHelper.dpToPx(height), hoverEventHelper.dpToPx(radius), scene, parent);
                        arrayList.add(targetView);
                    }
                }
                hoverEventHelper.targetMap.put(parent, arrayList);
                HoverLog.logDebug("add targets = " + parent + ", size = " + views.size() + ", scene = " + scene);
                return;
            }
            HoverLog.logError("add targets failed, illegal params!");
        }
    }

    public void setHoverViewAlpha(View view, float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart, float darkAlphaEnd) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        List<TargetView> list = this.mHoverEventHelper.targetMap.get(view);
        if (list != null && !list.isEmpty()) {
            for (TargetView targetView : list) {
                targetView.setHoverViewAlpha(normalAlphaStart, normalAlphaEnd, darkAlphaStart, darkAlphaEnd);
            }
        }
    }

    /**
     * Pairs targets and coefficients by index and uses each value for both axes. For example, 5
     * targets with 3 values set only the first 3, and extra values are ignored.
     */
    public void setTargetMoveCoefficient(float[] coefficients) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        ArrayList<TargetView> arrayList = this.mHoverEventHelper.targetViews;
        int min = Math.min(arrayList.size(), coefficients.length);
        for (int i = 0; i < min; i++) {
            arrayList.get(i).setMoveCoefficientX(coefficients[i]);
            arrayList.get(i).setMoveCoefficientY(coefficients[i]);
        }
    }

    /**
     * Pairs by index up to the shorter of the two lengths, in the same way as the array form of
     * setTargetMoveCoefficient.
     */
    public void setTargetScaleCoefficient(float[] coefficients) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        ArrayList<TargetView> arrayList = this.mHoverEventHelper.targetViews;
        int min = Math.min(arrayList.size(), coefficients.length);
        for (int i = 0; i < min; i++) {
            arrayList.get(i).setScaleCoefficient(coefficients[i]);
        }
    }

    /**
     * Sets per-target sizes for an already registered parent. Null or empty arguments return
     * silently, but mismatched sizes throw.
     */
    public void setTargetsDimension(View view, List<Integer> widths, List<Integer> heights) {
        if (this.mHoverEventHelper == null) {
            return;
        }
        HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
        if (view == null || widths == null || widths.isEmpty() || heights == null || heights.isEmpty() || !hoverEventHelper.targetMap.containsKey(view)) {
            return;
        }
        List<TargetView> targets = hoverEventHelper.targetMap.get(view);
        if (targets == null || targets.isEmpty()) {
            return;
        }
        int size = targets.size();
        // The lists must match the stored target count, not the parent's child count. This differs
        // when null children were skipped at registration.
        if (widths.size() != heights.size() || widths.size() != size) {
            throw new IllegalArgumentException("the size of width must equals to the size of height");
        }
        for (int i = 0; i < size; i++) {
            TargetView targetView = targets.get(i);
            if (targetView != null) {
                targetView.setWidth(hoverEventHelper.dpToPx(widths.get(i).intValue()));
                targetView.setHeight(hoverEventHelper.dpToPx(heights.get(i).intValue()));
            }
        }
    }

    /**
     * The application context is preferred. The parent's own context is used only when the
     * application context is null. enableTypeStylus sets whether stylus events are dispatched.
     */
    public HoverEffect(ViewGroup viewGroup, HoverEventHelper hoverEventHelper, boolean enableTypeStylus) {
        this.isDecorStyle = false;
        this.mParent = viewGroup;
        this.mHoverEventHelper = hoverEventHelper;
        Context applicationContext = viewGroup.getContext().getApplicationContext();
        this.mContext = applicationContext;
        if (applicationContext == null) {
            this.mContext = this.mParent.getContext();
        }
        this.mEnableTypeStylus = enableTypeStylus;
        // Reads both settings now, if the given helper is non-null.
        updateEffectState();
    }

    /**
     * Pairs each view with the width and height at the same list index. All three lists must have
     * equal length, or the call throws.
     */
    public void addHoverTargets(List<View> views, View parent, Scene scene, List<Integer> widths, List<Integer> heights, int radius) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (views != null && !views.isEmpty() && parent != null && scene != null && widths != null && !widths.isEmpty() && heights != null && !heights.isEmpty() && !hoverEventHelper.targetMap.containsKey(parent)) {
                int size = views.size();
                if (widths.size() != heights.size() || widths.size() != size) {
                    throw new IllegalArgumentException("the size of width must equals to the size of height");
                }
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < views.size(); index++) {
                    View child = views.get(index);
                    if (child != null) {
                        TargetView targetView = new TargetView(child, hoverEventHelper.dpToPx(widths.get(index).intValue()), hoverEventHelper.dpToPx(heights.get(index).intValue()), hoverEventHelper.dpToPx(radius), scene, parent);
                        arrayList.add(targetView);
                    }
                }
                hoverEventHelper.targetMap.put(parent, arrayList);
                HoverLog.logDebug("add targets = " + parent + ", size = " + views.size() + ", scene = " + scene);
                return;
            }
            HoverLog.logError("add targets failed, illegal params!");
        }
    }

    /**
     * hide is passed to the helper negated, so hide=false behaves like the single-argument
     * overload.
     */
    public void updateTargetsPosition(View view, boolean hide) {
        if (checkStyle()) {
            HoverEventHelper hoverEventHelper = this.mHoverEventHelper;
            if (view != null) {
                if (hoverEventHelper.targetMap.containsKey(view)) {
                    HoverLog.logInfo("update targets position = " + view + ", hide = " + hide);
                    hoverEventHelper.updateTargetsPosition(view, 1, !hide);
                    return;
                }
            }
            HoverLog.logError("update targets position failed, illegal params!");
        }
    }

    /**
     * Gate for target registration and positioning: it needs a helper and the decor-style
     * constructor.
     */
    private boolean checkStyle() {
        return this.mHoverEventHelper != null && this.isDecorStyle;
    }

    /**
     * Cancels any pending check and posts a new one, so repeated calls restart the 16 ms window
     * rather than queue several exits.
     */
    private void postHoverExitCheck() {
        if (this.mCheckHoverExit == null) {
            this.mCheckHoverExit = new HoverExitChecker();
        }
        HoverLog.logDebug("postHoverExitCheck");
        if (this.isDecorStyle) {
            // The decor is used for decor-style instances and the parent otherwise, matching where
            // removeHoverExitCheck cancels.
            this.mDecor.removeCallbacks(this.mCheckHoverExit);
            this.mDecor.postDelayed(this.mCheckHoverExit, 16L);
            return;
        }
        this.mParent.removeCallbacks(this.mCheckHoverExit);
        this.mParent.postDelayed(this.mCheckHoverExit, 16L);
    }

    /**
     * Does nothing if no check was ever posted. Otherwise it cancels on the same view
     * postHoverExitCheck used.
     */
    private void removeHoverExitCheck() {
        HoverLog.logDebug("removeHoverExitCheck");
        HoverExitChecker hoverExitChecker = this.mCheckHoverExit;
        if (hoverExitChecker != null) {
            if (this.isDecorStyle) {
                this.mDecor.removeCallbacks(hoverExitChecker);
            } else {
                this.mParent.removeCallbacks(hoverExitChecker);
            }
        }
    }

    /**
     * Only 1 enables the effect; any other value disables it. The flag is global and a later
     * updateEffectState overwrites it from the setting.
     */
    public static void updateEffectEnableStateByUser(int state) {
        mEffectEnable = state == 1;
    }

    /**
     * Sets the global style directly. A later updateEffectState overwrites it from the setting.
     */
    public static void updateEffectStyleByUser(int style) {
        mCurrentPointerStyle = style;
    }

    /**
     * Replays the last copied hover position as a move. Without a copied event, it does nothing.
     */
    public void enterPoint() {
        HoverLog.logInfo("enterPoint mMotionEvent : " + this.mMotionEvent + " , mLastX : " + this.mLastX + " , mLastY : " + this.mLastY);
        MotionEvent motionEvent = this.mMotionEvent;
        if (motionEvent != null) {
            float x = motionEvent.getX();
            float y = this.mMotionEvent.getY();
            // mLastX and mLastY are updated after each dispatched event. If the copy was the most
            // recent event, both deltas here are 0; a later touch event makes them non-zero.
            this.mHoverEventHelper.onHoverMove(x, y, x - this.mLastX, y - this.mLastY);
        }
    }

    public boolean isEnableTypeStylus() {
        return this.mEnableTypeStylus;
    }

    /**
     * Checks only the pointer at the action index, so in a multi-pointer event the other pointers
     * are not considered.
     */
    public boolean isTypeStylus(MotionEvent motionEvent) {
        // The tool type is read for the pointer at the action index.
        return motionEvent.getToolType(motionEvent.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    public void resetPointer(boolean visible) {
        if (checkStyle()) {
            this.mHoverEventHelper.resetPointer(visible);
        }
    }

    public void setEnableTypeStylus(boolean enable) {
        this.mEnableTypeStylus = enable;
    }

    /**
     * Accepts a duration but stores and forwards nothing.
     */
    public void setMoveDuration(long duration) {
    }

    /**
     * The effect runs only while globally enabled and while a helper is attached. The event must
     * come from a mouse or from a stylus while stylus input is
     * enabled.
     */
    public boolean shouldDispatch(MotionEvent motionEvent) {
        if (!mEffectEnable || this.mHoverEventHelper == null) {
            return false;
        }
        return motionEvent.isFromSource(InputDevice.SOURCE_MOUSE) || (isTypeStylus(motionEvent) && isEnableTypeStylus());
    }

    /**
     * Does nothing until a helper is attached. It re-reads both global settings, overwriting any
     * values set by the user methods.
     */
    public void updateEffectState() {
        if (this.mHoverEventHelper == null) {
            return;
        }
        updateEffectEnableState();
        updateHoverStyle();
        HoverLog.logInfo("updateEffectState mEffectEnable : " + mEffectEnable + " , mCurrentPointerStyle : " + mCurrentPointerStyle + "hovereffect_6.0.0.4");
    }

    /**
     * Forwards hover events to the helper. Enter and exit handling depends on the platform level
     * and on the touch timestamps recorded by dispatchTouchEvent.
     */
    public void dispatchHoverEvent(MotionEvent motionEvent) {
        if (!shouldDispatch(motionEvent)) {
            return;
        }
        // A copy of the event is kept so enterPoint() can replay the latest hover position later.
        if (this.mMotionEvent != null) {
            // The old copy is recycled before being replaced, so at most one retained MotionEvent
            // is held at a time.
            this.mMotionEvent.recycle();
        }
        this.mMotionEvent = MotionEvent.obtain(motionEvent);
        // getAction is compared directly, so the branches below match only the unmasked hover
        // action codes.
        int action = motionEvent.getAction();
        long eventTime = motionEvent.getEventTime();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Any action other than hover move, enter and exit only updates mLastX/mLastY.
        if (action != MotionEvent.ACTION_HOVER_MOVE) {
            if (action != MotionEvent.ACTION_HOVER_ENTER) {
                if (action == MotionEvent.ACTION_HOVER_EXIT) {
                    HoverLog.logDebug("dispatchHoverEvent : " + action + " , event : " + motionEvent);
                    if (this.mHoverEventHelper != null) {
                        // On API 34 and above, every exit is deferred for 16 ms so that a hover
                        // enter or touch down arriving in that window can cancel it.
                        if (!OVER_14_VERSION) {
                            if (OVER_R_VERSION) {
                                this.mHoverEventHelper.onHoverExit();
                            } else if (eventTime != motionEvent.getDownTime()) {
                                this.mHoverEventHelper.onHoverExit();
                                this.lastDownTime = -1L;
                            } else {
                                postHoverExitCheck();
                            }
                        } else {
                            postHoverExitCheck();
                        }
                    }
                }
            } else {
                HoverLog.logDebug("dispatchHoverEvent : " + action + " , event : " + motionEvent);
                if (this.mHoverEventHelper != null) {
                    // On API 31 to 33, enter is reported directly with no timestamp checks.
                    if (!OVER_14_VERSION) {
                        if (OVER_R_VERSION) {
                            this.mHoverEventHelper.onHoverEnter(x, y);
                        } else {
                            // Cancels any deferred exit before deciding, so an enter that quickly
                            // follows an exit suppresses that exit.
                            removeHoverExitCheck();
                            if (this.isDecorStyle) {
                                // An enter sharing the event time recorded at the last touch up or
                                // cancel belongs to that touch, so it is reported as a touch up.
                                // This is the up that dispatchTouchEvent deferred at this level.
                                if (this.lastEventTime != eventTime) {
                                    this.mHoverEventHelper.onHoverEnter(x, y);
                                } else {
                                    this.mHoverEventHelper.onTouchUp(x, y);
                                }
                            } else if (this.lastEventTime != eventTime) {
                                // Non-decor instances also check the gesture's down time. For
                                // example, with lastDownTime 500, an enter whose down time is 500
                                // is a touch up, and one whose down time is 900 is a real enter.
                                long lastDown = this.lastDownTime;
                                if (lastDown == -1 || lastDown != motionEvent.getDownTime()) {
                                    this.mHoverEventHelper.onHoverEnter(x, y);
                                } else {
                                    this.mHoverEventHelper.onTouchUp(x, y);
                                }
                            } else {
                                this.mHoverEventHelper.onTouchUp(x, y);
                            }
                        }
                    } else if (motionEvent.getDownTime() == this.lastDownTime && this.lastUpTime != -1 && Math.abs(motionEvent.getEventTime() - this.lastUpTime) <= 16) {
                        // Hover enter right after a touch up of the same gesture is ignored
                        HoverLog.logDebug("dispatchHoverEvent ignore up enter ! , lastDownTime : " + this.lastDownTime + " , lastUpTime : " + this.lastUpTime);
                    } else {
                        // Reached when the ignore rule fails. For example, with the down at 1000
                        // and the up at 1200, an enter at 1210 with down time 1000 is ignored, and
                        // one at 1220 is reported here.
                        removeHoverExitCheck();
                        this.mHoverEventHelper.onHoverEnter(x, y);
                    }
                }
            }
        } else {
            if (this.mHoverEventHelper != null) {
                // Deltas come from the previous event of either stream. For example, a last
                // position of (100, 200) and a move to (105, 190) give deltas of 5 and -10.
                this.mHoverEventHelper.onHoverMove(x, y, x - this.mLastX, y - this.mLastY);
            }
        }
        // Updated after every accepted hover event, including unmatched actions, so the next delta
        // starts from here.
        this.mLastX = x;
        this.mLastY = y;
    }

    /**
     * Forwards mouse and stylus touches. It records the down and up times that dispatchHoverEvent
     * later compares against.
     */
    public void dispatchTouchEvent(MotionEvent motionEvent) {
        if (!shouldDispatch(motionEvent)) {
            return;
        }
        // getAction is compared unmasked, so pointer-down and pointer-up actions of other pointers
        // fall into the coordinate-only branch.
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // A cancel falls through into the same branch as an up.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    this.mHoverEventHelper.onTouchMove(x, y);
                    this.mLastX = x;
                    this.mLastY = y;
                    return;
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    this.mLastX = x;
                    this.mLastY = y;
                    return;
                }
            }
            HoverLog.logDebug("dispatchHoverEvent : " + action + " , event:" + motionEvent);
            // On API 34 and above, the up time is recorded for the hover-enter ignore window and
            // the up is reported immediately.
            if (OVER_14_VERSION) {
                this.lastUpTime = motionEvent.getEventTime();
                this.mHoverEventHelper.onTouchUp(motionEvent.getX(), motionEvent.getY());
            } else if (!OVER_R_VERSION) {
                // On API 30 and below, the up is not reported here. Its time is stored and an exit
                // check is posted, and a hover enter with the same time turns it into onTouchUp
                // while cancelling the check.
                this.lastEventTime = motionEvent.getEventTime();
                postHoverExitCheck();
            } else {
                // On API 31 to 33, the up or cancel is reported at once with no bookkeeping.
                this.mHoverEventHelper.onTouchUp(motionEvent.getX(), motionEvent.getY());
            }
        } else {
            HoverLog.logDebug("dispatchHoverEvent : " + action + " , event:" + motionEvent);
            // Stores the gesture's down time for the hover-enter comparisons made on API 30 and
            // below and on API 34 and above.
            this.lastDownTime = motionEvent.getDownTime();
            // Resetting to -1 turns off the API 34 ignore window until the next up records a new
            // time.
            this.lastUpTime = -1L;
            // A pending exit check from an earlier hover exit is cancelled, so a touch that starts
            // inside the 16 ms window does not also produce an exit.
            removeHoverExitCheck();
            this.mHoverEventHelper.onTouchDown(motionEvent.getX(), motionEvent.getY());
        }
        // Updated for down, up and cancel alike, so the next hover move measures its delta from
        // the touch position.
        this.mLastX = x;
        this.mLastY = y;
    }
}
