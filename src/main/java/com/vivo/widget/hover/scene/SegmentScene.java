/*
 * Splits a row of targets into separate hot rectangles wherever the gap between neighbours is
 * large. bindTargets sorts the targets, walks adjacent pairs and either merges the next hot spot
 * into the current segment or closes that segment and starts a new one. contains2 accepts a point
 * inside any segment. Unlike the single-rectangle scenes, no target is skipped for visibility or
 * emptiness.
 */
package com.vivo.widget.hover.scene;

import android.graphics.Rect;

import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：水平多个区域响应，分割的矩形响应区域
 */
public class SegmentScene extends Scene {
  public final ArrayList<Rect> segments = new ArrayList<Rect>();

  @Override
  public final boolean contains2(int x, int y, Scene preScene) {
    for (Rect rect : segments) {
      if (rect.contains(x, y)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void layoutShadow(int left, int top, int width, int height,
                                  HoverShadowView shadowView) {
    float threshold = (!shadowView.isDecorStyle()) ? shadowView.getMoveCoefficientX() : thresholdX;
    float threshold2 =
        (!shadowView.isDecorStyle()) ? shadowView.getMoveCoefficientY() : thresholdY;
    float x = threshold * left;
    float y = threshold2 * top;

    shadowView.setTranslationX(shadowView.getTranslationX() + x);
    shadowView.setTranslationY(shadowView.getTranslationY() + y);
  }

  @Override
  public final List<Rect> getHotRects() {
    return segments;
  }

  @Override
  public final void bindTargets(List<TargetView> targetArrayList) {
    // Merging compares only neighbours, so it relies on TargetView's natural ordering. The
    // caller's list is sorted in place.
    Collections.sort(targetArrayList);
    segments.clear();
    if (targetArrayList.size() == 0) {
      return;
    }

    Rect target = new Rect(targetArrayList.get(0).getHotSpot());

    for (int i = 0; i < targetArrayList.size() - 1; i++) {
      Rect curRect = targetArrayList.get(i).getHotSpot();
      Rect nextRect = targetArrayList.get(i + 1).getHotSpot();

      // a gap wider than the current hot spot starts a new segment
      int distance = nextRect.left - curRect.right;
      // For a current hot spot spanning 0 to 100 (width 100), a next hot spot at left 250 leaves a
      // gap of 150 and starts a new segment. A next hot spot at left 150 leaves a gap of 50 and is
      // merged.
      if (distance > curRect.width()) {
        segments.add(new Rect(target));
        target.set(nextRect);
        continue;
      }
      target.union(nextRect);
    }

    // The last open segment is closed here, so a single target yields one segment equal to its hot
    // spot.
    segments.add(new Rect(target));
  }
}
