/*
 * End listener that keeps a mask layer reference but does nothing when its task ends.
 */
package animation.effect;

import lighteffect.animation.AnimationTask;

/**
 * 动画结束时不执行任何操作。
 */
public final class ResetEndListener implements AnimationTask.EndListener{

  public final AlphaMaskLayer layer;

  public ResetEndListener(AlphaMaskLayer layer) {
    this.layer = layer;
  }

  @Override
  public void onEnd() {
  }
}
