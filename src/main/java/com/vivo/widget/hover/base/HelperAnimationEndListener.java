/*
 * Keeps a reference to the helper it was built for. The listener interface it implements declares
 * no methods.
 */
package com.vivo.widget.hover.base;

public final class HelperAnimationEndListener implements ShadowAnimator.OnAnimationEndListener {
	public final HoverEventHelper helper;

	public HelperAnimationEndListener(HoverEventHelper helper) {
		this.helper = helper;
	}
}
