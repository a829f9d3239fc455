/*
 * Ties animation progress to a mask layer. Each tick stores progress as the layer's alpha, writes
 * a shader offset of 0 and sets the shader alpha to progress. Alpha therefore rises from 0 to 1 as
 * progress goes from 0 to 1.
 */
package animation.effect;

import app.blur2.ShaderUniforms;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.BoardLightEffect;

/**
 * FadeOutUpdater 在动画进度变化时记录图层进度，
 * 并将其作为 shader 的透明度。
 */
public final class FadeOutUpdater implements AnimationTask.ProgressListener {

  public final AlphaMaskLayer layer;

  public FadeOutUpdater(AlphaMaskLayer layer) {
    this.layer = layer;
  }

  /**
   * 随着进度变化更新图层透明度、Shader 偏移量与透明度。
   *
   * @param progress 动画当前进度，取值范围 0~1。
   */
  @Override
  public void onProgress(float progress) {
    // The stored value is the base that AlphaFadeUpdater later scales down, so a fade-out starts
    // from the alpha this task reached.
    layer.alpha = progress;
    float offset = 0.0f - 0.0f * progress;
    BoardLightEffect shader = layer.shader;
    switch (shader.variant) {
      case 2:
        ShaderUniforms.setOffset(shader, offset);
        break;
      default:
        ShaderUniforms.setOffset(shader, offset);
        break;
    }
    ShaderUniforms.setAlpha(shader, progress);
  }
}
