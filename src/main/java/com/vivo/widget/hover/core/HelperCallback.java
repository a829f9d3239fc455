package com.vivo.widget.hover.core;

import android.animation.Animator;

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

  /**
   * The shadow's own enter or exit animation counts as the helper animating, so in-target moves
   * wait for it.
   */
  @Override
  public void onPlayStart(Animator animator) {
    helper.animating = true;
  }

  @Override
  public void onPlayEnd(Animator animator) {
    helper.animating = false;
  }
}
