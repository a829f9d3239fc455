package com.vivo.widget.hover.base;

import com.vivo.widget.hover.core.MultiShadowHelper;

import hover.HoverLog;

/**
 * Runnable that RegionLayoutListener posts on the helper's main-thread handler; it logs when it
 * runs.
 */
public final class UpdateRegionTask implements Runnable {
	public final HoverEventHelper helper;

	public UpdateRegionTask(MultiShadowHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		HoverLog.logDebug("doUpdateHoverEffectRegion");
		throw null;
	}
}
