/*
 * Forwards an animation's end to a listener given at construction, which may be null. ArcLightMask
 * wraps its caller's listener in it for the third intro task.
 */
package animation.effect;

import lighteffect.animation.AnimationTask;

/**
 * 将动画结束时的回调转交给外部传入的结束监听器（可为空）。
 */
public final class ChainedEndListener implements AnimationTask.EndListener {

  public final AnimationTask.EndListener endListener;

  public ChainedEndListener(AnimationTask.EndListener endListener) {
    this.endListener = endListener;
  }

  @Override
  public void onEnd() {
    if(endListener != null) {
      endListener.onEnd();
    }
  }
}
