/*
 * On every global layout pass, cancels the pending position task and posts it again 17 ms later,
 * so a burst of layouts leads to a single full recomputation of the target positions.
 */
package com.vivo.widget.hover.base;

import android.view.ViewTreeObserver;

import com.vivo.widget.hover.core.MultiShadowHelper;

import hover.HoverLog;

public final class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final HoverEventHelper helper;

	public PositionLayoutListener(MultiShadowHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onGlobalLayout() {
		HoverLog.logDebug("Global layout changed");
		// debounce the recomputation of the target positions
		helper.handler.removeCallbacks(helper.computePositionTask);
		helper.handler.postDelayed(helper.computePositionTask, 17L);
	}
}
