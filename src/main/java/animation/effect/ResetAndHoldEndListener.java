/*
 * At the end of its task, sets the mask layer's stored alpha to 0 and stops group 2000 on the
 * controller. That is the group DelayedStartListener plays.
 */
package animation.effect;

import app.canvas.effect.BaseCanvasEffect;
import lighteffect.animation.AnimationTask;

/**
 * ResetAndHoldEndListener 是动画结束后的回调类。
 * <p>
 * 该类重置 AlphaMaskLayer 的透明度，并通知动画链停止对应动画组。
 * <p>
 * @see AlphaMaskLayer
 * @see AnimationTask.EndListener
 */
public final class ResetAndHoldEndListener implements AnimationTask.EndListener {

  public final AlphaMaskLayer layer;
  public final BaseCanvasEffect controller;

  public ResetAndHoldEndListener(AlphaMaskLayer layer, BaseCanvasEffect controller) {
    this.layer = layer;
    this.controller = controller;
  }

  @Override
  public void onEnd() {
    // With alpha 0, AlphaFadeUpdater computes 0 for any progress until FadeOutUpdater stores a new
    // alpha.
    layer.alpha = 0.0f;

    // 停止动画组，通知动画链动画已结束
    controller.stopGroup(2000);
  }
}
