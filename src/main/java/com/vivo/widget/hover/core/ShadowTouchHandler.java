package com.vivo.widget.hover.core;

import android.graphics.Rect;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pointer rules of a ShadowHelper: the hover region is the targets' outer rects, and while
 * the pointer is on a target the hover view follows it by the view's move coefficients.
 */
final class ShadowTouchHandler {

    /** The targets the region is made of. */
    static final class TargetCollector {
        final List<TargetView> targets = new ArrayList<>();

        void setTargets(List<TargetView> newTargets) {
            targets.clear();
            targets.addAll(newTargets);
        }
    }

    final TargetCollector targetCollector = new TargetCollector();

    /** Whether the point lies in a target's outer rect (of the given scene's targets, if one is given). */
    boolean isInRegion(int x, int y, Scene scene) {
        for (TargetView target : targetCollector.targets) {
            if ((scene == null || target.getScene() == scene) && target.getOuterRect().contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the region, and the hover view on it, by the pointer's move scaled by the view's coefficients. */
    void followPointer(int deltaX, int deltaY, int x, int y, Rect region, AbsHoverView hoverView) {
        region.offset(Math.round(deltaX * hoverView.getMoveCoefficientX()), Math.round(deltaY * hoverView.getMoveCoefficientY()));
        hoverView.layout(region.left, region.top, region.right, region.bottom);
    }
}
