/*
 * Runnable that PositionLayoutListener posts with a delay. When it runs, it recomputes the
 * positions of all registered hover targets by calling updateTargetsPosition with a mode other
 * than 1 and with show off.
 */
package com.vivo.widget.hover.base;

import com.vivo.widget.hover.core.MultiShadowHelper;

import hover.HoverLog;

public final class ComputePositionTask implements Runnable {
	public final HoverEventHelper helper;

	public ComputePositionTask(MultiShadowHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		HoverLog.logDebug("doComputePosition");
		helper.updateTargetsPosition(null, 2, false);
	}
}
