/*
 * Behaves the same as ResetAndHoldEndListener: on end it sets the layer's stored alpha to 0, then
 * stops group 2000, which DelayedStartListener plays.
 */
package animation.effect;

import app.canvas.effect.BaseCanvasEffect;
import lighteffect.animation.AnimationTask;

/**
 * 动画结束时：将图层透明度清零，并停止动画组 2000。
 */
public final class ResetAndHoldEndListener2 implements AnimationTask.EndListener{

  public final AlphaMaskLayer layer;
  public final BaseCanvasEffect controller;

  public ResetAndHoldEndListener2(AlphaMaskLayer layer, BaseCanvasEffect controller) {
    this.layer = layer;
    this.controller = controller;
  }

  @Override
  public void onEnd() {
    layer.alpha = 0.0f;
    controller.stopGroup(2000);
  }
}
