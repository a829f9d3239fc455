package com.vivo.widget.hover.core;

import com.vivo.widget.hover.base.HoverShadowView;

/**
 * Holds the helper it was built with so shadow animator events can be routed back to it.
 */
public final class HelperCallback implements HoverShadowView.ShadowAnimatorListener {
  public final MultiShadowHelper helper;
  
  public HelperCallback(MultiShadowHelper helper) {
    super();
    this.helper = helper;
  }
}
