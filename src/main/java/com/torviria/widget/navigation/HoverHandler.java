/*
 * Rebuilds the hover targets of the navigation menu on this handler's looper when a message with
 * code 255 arrives. It collects each non-null child of the menu layout with its measured width and
 * height converted by px2Dp. It compares these with the lists cached in HoverHelper, and only when
 * they differ does it clear the old targets and register the new set on the hover manager through
 * reflection. HoverHelper.scheduleHoverUpdate sends these messages, and this handler both reads
 * and rewrites that helper's lists.
 */
package com.torviria.widget.navigation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.vivo.widget.hover.base.Scene;

import java.util.ArrayList;
import java.util.List;

public final class HoverHandler extends Handler {
    public final HoverHelper helper;

    public HoverHandler(HoverHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other message code gets only the base Handler handling.
        if (255 == message.what) {
            HoverHelper hoverHelper = helper;
            // The message arrives about 100 ms after it was scheduled, so the manager and the
            // active state are checked again here.
            if (hoverHelper.hoverManager == null) return;
            if (!hoverHelper.isHoverActive()) return;
            ArrayList targetViews = new ArrayList();
            ArrayList targetWidths = new ArrayList();
            ArrayList targetHeights = new ArrayList();
            DialogHolder menuView = hoverHelper.menuView;
            ViewGroup menuLayout = menuView.getMenuLayout();
            int childCount = menuLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = menuLayout.getChildAt(i);
                if (childAt != null) {
                    childAt.setPointerIcon(PointerIcon.getSystemIcon(childAt.getContext(), 1000));
                    targetViews.add(childAt);
                    targetWidths.add(Integer.valueOf(VResUtils.px2Dp(childAt.getMeasuredWidth())));
                    targetHeights.add(Integer.valueOf(VResUtils.px2Dp(childAt.getMeasuredHeight())));
                }
            }
            Object segmentScene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
            // List.equals compares element by element, so the same views in the same order with
            // the same dp sizes end the update here; a change in one child's size alone is enough
            // to re-register every target.
            if (hoverHelper.targetViews.equals(targetViews) && hoverHelper.targetWidths.equals(targetWidths) && hoverHelper.targetHeights.equals(targetHeights)) return;
            Class scene = null;
            try {
                scene = Scene.class;
            } catch (Exception unused) {
            }
            Class cls = scene;
            if (cls == null) return;
            // Clearing empties the cached lists and removes this parent's targets from the manager
            // before the refill below, so the old set is not kept next to the new one.
            hoverHelper.clearHoverTargets();
            VCollectionUtils.clearAndAddAll(hoverHelper.targetViews, targetViews);
            VCollectionUtils.clearAndAddAll(hoverHelper.targetWidths, targetWidths);
            VCollectionUtils.clearAndAddAll(hoverHelper.targetHeights, targetHeights);
            VReflectionUtils.invokeMethod(hoverHelper.hoverManager, "addHoverTargets", new Class[]{List.class, View.class, cls, List.class, List.class, Integer.TYPE}, new Object[]{targetViews, hoverHelper.parentView, segmentScene, targetWidths, targetHeights, 8});
            VReflectionUtils.invokeMethod(hoverHelper.hoverManager, "updateAllTargetsPosition", new Class[0], new Object[0]);
            VReflectionUtils.invokeMethod(hoverHelper.hoverManager, "resetPointer", new Class[]{Boolean.TYPE}, new Object[]{false});
        }
    }
}
