/*
 * Computes hover hot spots for views registered in a map from container view to its list of
 * targets, with every rect expressed relative to the window's decor view. updateTargets drives the
 * pass: it empties every rect when the decor view is hidden or transparent. Otherwise it first
 * rebuilds the target lists of recognised title and toolbar containers from their current
 * children, then measures each visible target with updateHotSpot. The map and its lists are
 * changed in place and written back under the same keys, so holders of the lists see the new
 * rects. dpToPx converts the fixed 36 and 8 dp values passed to each new target.
 */
package hover;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.logging.SystemCompatUtils;

import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HoverTargetUpdater {
    public static void updateTargets(ViewGroup decorView, ConcurrentHashMap<View, List<TargetView>> targetMap) {
        if (decorView == null || targetMap == null || targetMap.isEmpty()) {
            HoverLog.logError("Illegal params, can't compute!");
            return;
        }
        // A hidden or fully transparent window clears every rect so nothing
        // under it can be hovered.
        if (decorView.getVisibility() != View.VISIBLE || decorView.getAlpha() == 0.0f) {
            for (Map.Entry<View, List<TargetView>> entry : targetMap.entrySet()) {
                List<TargetView> value = entry.getValue();
                if (value == null || value.isEmpty()) {
                    HoverLog.logInfo("The collection of " + entry.getKey() + " is empty!");
                } else {
                    for (TargetView targetView : value) {
                        if (targetView != null) {
                            targetView.getHotSpot().setEmpty();
                            targetView.getOuterRect().setEmpty();
                            HoverLog.logDebug(targetView.getTargetView() + " shouldn't show, reset position!");
                        }
                    }
                }
            }
            return;
        }
        // The decor view's global visible rect is the origin that updateHotSpot subtracts, so
        // every hot spot ends up in decor-relative coordinates.
        Rect rect = new Rect();
        decorView.getGlobalVisibleRect(rect);
        for (Map.Entry<View, List<TargetView>> entry : targetMap.entrySet()) {
            View key = entry.getKey();
            if (key != null) {
                // For a title view the list is rebuilt from the children of its child views at
                // indexes 1 and 2, both taken as ViewGroups, and all new targets share one
                // SegmentScene.
                if (SystemCompatUtils.isVivoTitleView(key)) {
                    if (SystemCompatUtils.isVivoTitleView(key) && targetMap.containsKey(key)) {
                        ViewGroup titleView = (ViewGroup) key;
                        List<TargetView> targets = targetMap.get(key);
                        // When a stored list exists it is cleared and refilled in place, so the
                        // entry value read below already holds the new targets.
                        if (targets == null) {
                            targets = new ArrayList<>();
                        }
                        targets.clear();
                        ViewGroup firstGroup = (ViewGroup) titleView.getChildAt(1);
                        ViewGroup secondGroup = (ViewGroup) titleView.getChildAt(2);
                        SegmentScene segmentScene = new SegmentScene();
                        if (firstGroup != null) {
                            for (int i = 0; i < firstGroup.getChildCount(); i++) {
                                targets.add(new TargetView(firstGroup.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, segmentScene, titleView));
                            }
                        }
                        if (secondGroup != null) {
                            for (int i = 0; i < secondGroup.getChildCount(); i++) {
                                targets.add(new TargetView(secondGroup.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, segmentScene, titleView));
                            }
                        }
                        targetMap.put(key, targets);
                        HoverLog.logDebug("Update BbkTitleView = " + key + ", size is = " + targets.size());
                    } else {
                        HoverLog.logError("Illegal params, can't update BbkTitleView!");
                    }
                }
                // Toolbar keys are rebuilt by the matching helper before measuring; the checks are
                // independent, so a key passing more than one runs each rebuild in turn.
                if (SystemCompatUtils.isVivoToolbar(key)) {
                    updateTitleTargets(targetMap, key);
                }
                if (SystemCompatUtils.isVToolbar(key)) {
                    updateNavigationTargets(targetMap, key);
                }
                List<TargetView> value = entry.getValue();
                if (value != null && !value.isEmpty()) {
                    int size = value.size();
                    HoverLog.logDebug("The collection of key is " + key);
                    // A target is measured only when its view is visible with nonzero alpha;
                    // otherwise both rects are emptied so no old position is kept.
                    for (int i = 0; i < size; i++) {
                        TargetView target = value.get(i);
                        if (target != null) {
                            View targetView = target.getTargetView();
                            if (targetView == null) {
                                continue;
                            } else if (targetView.getVisibility() == View.VISIBLE && targetView.getAlpha() != 0.0f) {
                                // In a title view, buttons showing text get empty rects instead of
                                // a hot spot.
                                if (SystemCompatUtils.isVivoTitleView(key) && (targetView instanceof Button) && !TextUtils.isEmpty(((Button) targetView).getText())) {
                                    value.get(i).getHotSpot().setEmpty();
                                    value.get(i).getOuterRect().setEmpty();
                                    HoverLog.logDebug(targetView + " is text button, reset position!");
                                } else {
                                    updateHotSpot(targetView, value, i, rect);
                                }
                            } else {
                                value.get(i).getHotSpot().setEmpty();
                                value.get(i).getOuterRect().setEmpty();
                                HoverLog.logDebug(targetView + " not show, reset position!");
                            }
                        }
                    }
                    // Putting the list back keeps the map entry pointing at the list whose rects
                    // were just updated.
                    targetMap.put(key, value);
                } else {
                    HoverLog.logDebug("The collection of " + key + " is empty!");
                }
            }
        }
    }

    /**
     * Scales by the system display density, not a context's; with density 2.75, 36 dp gives
     * Math.round(99.0) = 99 px and 8 dp gives 22 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    /**
     * Rebuilds the view's visible rect at its full measured size, centred on the visible part, and
     * shifts it by the decor origin to get the hot spot. It then centres an outer rect of the
     * target's own width and height on that hot spot, and clamps negative coordinates to 0.
     * Example: decor at (0,100) and a 100x100 view visible at (40,150)-(140,250) give hot spot
     * (40,50)-(140,150); an outer width of 99 gives halfOuterWidth 49, so the outer left and right
     * are 41 and 139.
     */
    public static void updateHotSpot(View view, List<TargetView> list, int i, Rect rect) {
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        Rect oldVisibleRect = new Rect(visibleRect);
        int halfWidth = view.getMeasuredWidth() / 2;
        int halfHeight = view.getMeasuredHeight() / 2;
        // Centring on the visible part gives a partly clipped view its full measured size, placed
        // around the middle of what is shown.
        visibleRect.set(visibleRect.centerX() - halfWidth, visibleRect.centerY() - halfHeight, visibleRect.centerX() + halfWidth, visibleRect.centerY() + halfHeight);
        int left = visibleRect.left - rect.left;
        int top = visibleRect.top - rect.top;
        // Right and bottom come from the unclamped left and top plus the measured size, so
        // clamping a negative edge to 0 shortens the hot spot.
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        list.get(i).setHotSpot(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        int width = list.get(i).getWidth();
        int height = list.get(i).getHeight();
        // Centre the outer rect on the hot spot using the target's own size.
        if (width != 0) {
            int centerX = (right - left) / 2 + left;
            int halfOuterWidth = width / 2;
            right = centerX + halfOuterWidth;
            left = centerX - halfOuterWidth;
        }
        if (height != 0) {
            int centerY = (bottom - top) / 2 + top;
            int halfOuterHeight = height / 2;
            bottom = centerY + halfOuterHeight;
            top = centerY - halfOuterHeight;
        }
        list.get(i).setOuterRect(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        // The check skips building the long message when logging is off.
        if (HoverLog.enabled) {
            HoverLog.logDebug("index " + i + ", " + view + ", hotSpot = " + list.get(i).getHotSpot() + ", outer = " + list.get(i).getOuterRect() + ", out = " + visibleRect + ", decorPosition = " + rect + ", oldOut = " + oldVisibleRect);
        }
    }

    /**
     * Rebuilds a VToolbar key's list. The last image-button child becomes the first target,
     * followed by every child of the last child whose class is the named menu layout, all sharing
     * one SegmentScene. Keys absent from the map are rejected, so a container must be registered
     * before it can be rebuilt.
     */
    public static void updateNavigationTargets(ConcurrentHashMap<View, List<TargetView>> targetMap, View view) {
        if (!SystemCompatUtils.isVToolbar(view) || !targetMap.containsKey(view)) {
            HoverLog.logError("Illegal params, can't update Navigation title!");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        List<TargetView> list = targetMap.get(view);
        // A null stored list is replaced by a new one, which the put below stores under the key.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        SegmentScene segmentScene = new SegmentScene();
        View menuLayout = null;
        View navigationButton = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (SystemCompatUtils.isAppCompatImageButton(childAt)) {
                navigationButton = childAt;
            }
            if ((childAt instanceof ViewGroup) && "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout".equals(childAt.getClass().getName())) {
                menuLayout = childAt;
            }
        }
        if (navigationButton != null) {
            list.add(new TargetView(navigationButton, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, segmentScene, viewGroup));
        }
        if (menuLayout != null) {
            ViewGroup menuGroup = (ViewGroup) menuLayout;
            int childCount = menuGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                list.add(new TargetView(menuGroup.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, segmentScene, viewGroup));
            }
        }
        targetMap.put(view, list);
        HoverLog.logDebug("Update NavigationTitle = " + view + ",  size is " + list.size());
    }

    /**
     * Same rebuild as updateNavigationTargets, but for toolbar keys: the menu is the last child
     * accepted by isActionMenuViewInternal, and it adds its children only when it is a ViewGroup.
     */
    public static void updateTitleTargets(ConcurrentHashMap<View, List<TargetView>> targetMap, View view) {
        if (!SystemCompatUtils.isVivoToolbar(view) || !targetMap.containsKey(view)) {
            HoverLog.logError("Illegal params, can't update VivoTitleView!");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        List<TargetView> list = targetMap.get(view);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        SegmentScene segmentScene = new SegmentScene();
        View menuView = null;
        View navigationButton = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (SystemCompatUtils.isAppCompatImageButton(childAt)) {
                navigationButton = childAt;
            }
            if (SystemCompatUtils.isActionMenuViewInternal(childAt)) {
                menuView = childAt;
            }
        }
        if (navigationButton != null) {
            list.add(new TargetView(navigationButton, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, segmentScene, viewGroup));
        }
        if (menuView instanceof ViewGroup) {
            ViewGroup menuGroup = (ViewGroup) menuView;
            int childCount = menuGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                list.add(new TargetView(menuGroup.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, segmentScene, viewGroup));
            }
        }
        targetMap.put(view, list);
        HoverLog.logDebug("Update VivoTitleView = " + view + ", size is " + list.size());
    }
}
