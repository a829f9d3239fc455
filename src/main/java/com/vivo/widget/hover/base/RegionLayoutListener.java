/*
 * On every global layout pass, cancels any pending region update and posts it again 17 ms later,
 * so repeated layouts collapse into one run.
 */
package com.vivo.widget.hover.base;

import android.view.ViewTreeObserver;

import com.vivo.widget.hover.core.MultiShadowHelper;

public final class RegionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final HoverEventHelper helper;

	public RegionLayoutListener(MultiShadowHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onGlobalLayout() {
		helper.handler.removeCallbacks(helper.updateRegionTask);
		helper.handler.postDelayed(helper.updateRegionTask, 17L);
	}
}
