/*
 * Keeps the hover targets per owning view and recomputes their hot spots whenever layout changes,
 * leaving the reaction to pointer and touch events to subclasses. addHoverTarget registers targets
 * in targetMap. updateTargetsPosition then fills or clears each target's hot spot and outer rect
 * against decorView and calls applyChanges and onTargetsChanged. The layout listener and the two
 * tasks share one main-looper handler, so recomputation runs on the UI thread. setEffectTargets
 * keeps a separate list of views, and before replacing that list it restores each old view's saved
 * alpha and translation.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.Button;

import app.logging.SystemCompatUtils;

import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.view.MultiShadowView;
import com.vivo.widget.hover.view.TargetView;

import hover.HoverLog;
import hover.HoverTargetUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HoverEventHelper {
	public TargetView primaryTarget;
	public TargetView mSecondaryTarget;
	public TargetView tertiaryTarget;

	public final Context context;

	public final HoverShadowView shadowView;
	public ShadowAnimator animator;

	public ViewGroup decorView;
	public final ArrayList<TargetView> targetViews = new ArrayList<>();
	/**
	 * Maps each owning view to its targets, and the first registration for a view wins. The
	 * concurrent map lets the handler tasks and the registering code share it.
	 */
	public final ConcurrentHashMap<View, List<TargetView>> targetMap = new ConcurrentHashMap<>();

	public final boolean enabled = true;
	/**
	 * Last pointer coordinates, left for subclasses to update.
	 */
	public int lastY;
	public int lastX;

	public final int defaultTargetSize;
	public final int defaultTargetRadius;

	public ViewGroupOverlay overlay;
	public boolean layoutListenerAdded;

	/**
	 * One main-looper handler serves both debounced tasks, so a removeCallbacks on it cancels only
	 * the task that is passed in.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The casts in these three initialisers mean every subclass instance must be a
	 * MultiShadowHelper; any other subclass throws ClassCastException while it is being
	 * constructed.
	 */
	public final ComputePositionTask computePositionTask = new ComputePositionTask((MultiShadowHelper) this);
	public final PositionLayoutListener globalLayoutListener = new PositionLayoutListener((MultiShadowHelper) this);
	public final UpdateRegionTask updateRegionTask = new UpdateRegionTask((MultiShadowHelper) this);

	/**
	 * Hook that runs after every position update, whether or not the update succeeded.
	 */
	public void onTargetsChanged() {}

	public void resetPointer(boolean visible) {}

	/**
	 * Sizes are converted once here; a later density change does not update defaultTargetSize or
	 * defaultTargetRadius.
	 */
	public HoverEventHelper(Context context, MultiShadowView shadowView) {
		new ArrayList<>();
		this.context = context;
		this.shadowView = shadowView;
		// For example, at density 2.75 the default size is round(2.75 * 36) = 99 px and the
		// default radius is round(2.75 * 8) = 22 px.
		defaultTargetSize = dpToPx(36);
		defaultTargetRadius = dpToPx(8);
	}

	/**
	 * Registers one target per view, converting width, height and radius from dp to px. A null
	 * view, a null scene or a view that is already registered is logged as an error and changes
	 * nothing.
	 */
	public final void addHoverTarget(View view, Scene scene, int width, int height, int radius, float ratio) {
		if (view != null && scene != null) {
			ConcurrentHashMap<View, List<TargetView>> targetMap = this.targetMap;
			if (!targetMap.containsKey(view)) {
				ArrayList<TargetView> list = new ArrayList<>();
				// The same view is passed as both the target and its owner, so the new target
				// covers the registered view itself.
				list.add(new TargetView(view, dpToPx(width), dpToPx(height), dpToPx(radius), scene, view, ratio));
				targetMap.put(view, list);
				HoverLog.logDebug("add target = " + view + ", scene = " + scene);
				return;
			}
		}
		HoverLog.logError("add targets failed, illegal params!");
	}

	// mode 1 recomputes only the targets registered under view, any other mode recomputes all of them
	public final void updateTargetsPosition(View view, int mode, boolean show) {
		ConcurrentHashMap<View, List<TargetView>> targetMap = this.targetMap;
		if (mode != 1) {
			// Full mode recomputes every entry against decorView, so the view argument may be null
			// here.
			HoverTargetUpdater.updateTargets(decorView, targetMap);
		} else {
			View parent = decorView;
			// Single-view mode needs a decor view and a registered view. Otherwise it only logs an
			// error, though applyChanges and onTargetsChanged still run below.
			if (parent != null && view != null && targetMap != null && !targetMap.isEmpty() && targetMap.containsKey(view)) {
				List<TargetView> list = targetMap.get(view);
				if (list != null && !list.isEmpty()) {
					// Hot spots are computed only when show is set and both the decor and the view
					// are on screen with non-zero alpha. In any other case every target of the
					// view is cleared.
					if (show && parent.getVisibility() == View.VISIBLE && parent.getAlpha() != 0.0F && view.isShown()) {
						Rect rect = new Rect();
						// The decor's visible rectangle in screen coordinates is handed to
						// updateHotSpot for each target.
						parent.getGlobalVisibleRect(rect);
						int size = list.size();
						HoverLog.logDebug("The collection of key is " + view);
						for (int index = 0; index < size; index++) {
							View targetView = list.get(index).getTargetView();
							if (targetView != null) {
								String message;
								if (targetView.getVisibility() == View.VISIBLE && targetView.getAlpha() != 0.0F) {
									// A non-empty Button is cleared when isVivoTitleView(view)
									// holds, so it gets no hover region.
									if (!SystemCompatUtils.isVivoTitleView(view) || !(targetView instanceof Button)
											|| TextUtils.isEmpty(((Button) targetView).getText())) {
										// A computed target skips the reset-and-log branch below.
										HoverTargetUpdater.updateHotSpot(targetView, list, index, rect);
										continue;
									}
									// The hot spot and the outer rect are both emptied, so the
									// target stops matching any hover.
									list.get(index).getHotSpot().setEmpty();
									list.get(index).getOuterRect().setEmpty();
									message = targetView + " is text button, reset position!";
								} else {
									list.get(index).getHotSpot().setEmpty();
									list.get(index).getOuterRect().setEmpty();
									message = targetView + " not show, reset position!";
								}
								HoverLog.logDebug(message);
							}
						}
						// The same list, now updated in place, is put back under its view.
						targetMap.put(view, list);
					} else {
						for (TargetView target : list) {
							target.getHotSpot().setEmpty();
							target.getOuterRect().setEmpty();
							HoverLog.logDebug(target.getTargetView() + " shouldn't show, reset position!");
						}
					}
				} else {
					HoverLog.logDebug("The collection of " + view + " is empty!");
				}
			} else {
				HoverLog.logError("Illegal params, can't compute!");
			}
		}
		// Runs after both modes and after the failure branches, so subclasses always see the
		// current target state.
		applyChanges();
		onTargetsChanged();
	}

	public final int dpToPx(int dp) {
		// Rounds to the nearest pixel: at density 1.5, 8 dp becomes round(12.0) = 12 and 9 dp
		// becomes round(13.5) = 14.
		return Math.round(context.getResources().getDisplayMetrics().density * dp);
	}

	/**
	 * Each previous target gets back its saved alpha and translation before the list is cleared,
	 * so replacing the targets undoes any visual effect left on them. A null or empty argument
	 * only clears the list.
	 */
	public final void setEffectTargets(List<View> views) {
		ArrayList<TargetView> targetViews = this.targetViews;
		for (TargetView target : targetViews) {
			View targetView = target.getTargetView();
			targetView.setAlpha(target.getOriginAlpha());
			targetView.setTranslationX(target.getOriginTranslationX());
			targetView.setTranslationY(target.getOriginTranslationY());
		}
		targetViews.clear();
		if (views != null && !views.isEmpty()) {
			for (View view : views) {
				// Each new target is built from its view, and the new TargetView records the
				// values that are restored above on the next call.
				targetViews.add(new TargetView(view));
			}
			HoverLog.logDebug("add target size = " + targetViews.size());
		}
	}

	public abstract void applyChanges();

	public abstract void onHoverExit();

	public abstract void onTouchDown(float x, float y);

	public abstract void onHoverMove(float x, float y, float translationX, float translationY);

	public abstract void onTouchMove(float x, float y);

	public abstract void onTouchUp(float x, float y);

	public abstract void onHoverEnter(float x, float y);

}
