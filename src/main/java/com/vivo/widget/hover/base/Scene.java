/*
 * Describes how a group of hover targets behaves: subclasses bind targets, report hot rectangles,
 * test whether a point is inside the scene and lay out the shadow. The defaults are a 150 ms
 * duration and 0.05 offsets and 0.1 thresholds on both axes.
 */
package com.vivo.widget.hover.base;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Scene {

	public final float thresholdX;
	public final float thresholdY;
	public final float offsetX;
	public final float offsetY;
	public final long duration;

	public Scene() {
		duration = 150L;
		offsetX = 0.05F;
		offsetY = 0.05F;
		thresholdX = 0.1F;
		thresholdY = 0.1F;
	}

	public abstract void bindTargets(List<TargetView> targetViews);

	public abstract List<Rect> getHotRects();

	public void onRegister(ConcurrentHashMap<View, List<TargetView>> targets) {}

	public abstract boolean contains2(int x, int y, Scene growScene);

	public abstract void layoutShadow(int x, int y, int offsetX, int offsetY, HoverShadowView target);

	/**
	 * Null by default, meaning the scene has no successor for any target.
	 */
	public Scene getNextScene(TargetView target) {
		return null;
	}

	/**
	 * Returns 150 for every target, independent of the duration field.
	 */
	public long getDuration(TargetView target) {
		return 150L;
	}

	/**
	 * Returns a new two-element array on each call, x first and y second.
	 */
	public float[] getOffsets(TargetView targetView) {
		return new float[]{offsetX, offsetY};
	}

}
