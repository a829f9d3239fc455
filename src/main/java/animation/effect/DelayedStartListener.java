/*
 * When its task starts, plays group 2000 on the controller, so that group's animations begin
 * together with this task. The stored layer is not read.
 */
package animation.effect;

import app.canvas.effect.BaseCanvasEffect;
import lighteffect.animation.AnimationTask;

/**
 * 动画开始时通过 controller 启动动画组 2000。
 */
public final class DelayedStartListener implements AnimationTask.StartListener{

  public final AlphaMaskLayer layer;
  public final BaseCanvasEffect controller;

  public DelayedStartListener(AlphaMaskLayer layer, BaseCanvasEffect controller) {
    this.layer = layer;
    this.controller = controller;
  }

  @Override
  public void onStart() {
    controller.playTogether(2000);
  }
}
