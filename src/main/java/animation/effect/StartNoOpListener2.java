/*
 * Behaves the same as StartNoOpListener: it holds a mask layer and does nothing on start.
 */
package animation.effect;

import lighteffect.animation.AnimationTask;

/**
 * 启动时不执行任何操作
 */
public final class StartNoOpListener2 implements AnimationTask.StartListener{

  public final AlphaMaskLayer layer;

  public StartNoOpListener2(AlphaMaskLayer layer) {
    this.layer = layer;
  }

  @Override
  public void onStart() {
  }
}
