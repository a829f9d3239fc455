/*
 * Writes the mask shader's offset on each progress tick. The offset is the remaining fraction
 * times 0, so every tick writes 0 through either switch branch. The layer's alpha is left
 * unchanged.
 */
package animation.effect;

import app.blur2.ShaderUniforms;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.BoardLightEffect;

/**
 * ZeroAlphaUpdater 在动画进行过程中按剩余进度更新遮罩 Shader 的偏移量。
 */
public final class ZeroAlphaUpdater implements AnimationTask.ProgressListener {

  public final AlphaMaskLayer layer;

  public ZeroAlphaUpdater(AlphaMaskLayer layer) {
    this.layer = layer;
  }

  /**
   * 动画进度变化回调，更新 shader 的偏移量。
   *
   * @param progress 动画当前进度，范围 0~1。
   */
  @Override
  public void onProgress(float progress) {
    float offset = (1.0f - progress) * 0.0f;
    BoardLightEffect shader = layer.shader;
    switch (shader.variant) {
      case 2:
        ShaderUniforms.setOffset(shader, offset);
        break;
      default:
        ShaderUniforms.setOffset(shader, offset);
        break;
    }
  }
}
