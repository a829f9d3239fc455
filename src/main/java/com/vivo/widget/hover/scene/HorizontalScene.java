/*
 * Treats a group of targets as one rectangle. bindTargets grows it to cover the hot spots of every
 * visible target whose hot spot and outer rect are both non-empty. contains2 tests a point against
 * that rectangle and ignores the previous scene. layoutShadow nudges the shadow by the pointer
 * offset scaled by a coefficient.
 */
package com.vivo.widget.hover.scene;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：水平单个扩展,矩形响应区域，类似长方形
 */
public class HorizontalScene extends Scene {
  public final Rect bounds = new Rect();
  
  @Override
  public final void bindTargets(List<TargetView> targetArrayList) {
    // Min starts at Integer.MAX_VALUE and max at 0. If no target qualifies, bounds ends up with
    // left greater than right, so contains2 returns false for every point.
    int left = Integer.MAX_VALUE;
    int top = Integer.MAX_VALUE;
    int right = 0;
    int bottom = 0;
    for (int i = 0; i < targetArrayList.size(); i++) {
      TargetView targetView = targetArrayList.get(i);
      if (targetView.getTargetView().getVisibility() != View.VISIBLE) {
        continue;
      }
      if (targetView.getHotSpot().isEmpty() || targetView.getOuterRect().isEmpty()) {
        continue;
      }
      Rect tempRect = targetView.getHotSpot();
      left = Math.min(left, tempRect.left);
      top = Math.min(top, tempRect.top);
      right = Math.max(right, tempRect.right);
      bottom = Math.max(bottom, tempRect.bottom);
    }
    bounds.set(left, top, right, bottom);
  }
  
  @Override
  public final boolean contains2(int x, int y, final Scene preScene) {
    return bounds.contains(x, y);
  }
  
  @Override
  public final void layoutShadow(int left, int top, int width, int height, HoverShadowView shadowView) {
    // Decor-style shadows use the scene's own thresholds, and the others use the shadow's
    // coefficients.
    float threshold = (!shadowView.isDecorStyle()) ? shadowView.getMoveCoefficientX() : thresholdX;
    float threshold2 = (!shadowView.isDecorStyle()) ? shadowView.getMoveCoefficientY() : thresholdY;
    // With coefficient 0.2 and left 50, the shadow moves 10 px. The result is added to the current
    // translation, so repeated calls accumulate.
    float x = threshold * left;
    float y = threshold2 * top;
    shadowView.setTranslationX(shadowView.getTranslationX() + x);
    shadowView.setTranslationY(shadowView.getTranslationY() + y);
  }
  
  @Override
  public final List<Rect> getHotRects() {
    List<Rect> hotRects = new ArrayList<>();
    // The list holds the live bounds object rather than a copy, so a later bindTargets changes it.
    hotRects.add(bounds);
    return hotRects;
  }
}
