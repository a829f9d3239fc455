/*
 * Fades the mask layer's shader out as progress advances. Each tick multiplies the layer's stored
 * alpha by the remaining fraction, so alpha 0.8 at progress 0.25 gives 0.6. It then writes the
 * shader offset.
 */
package animation.effect;

import app.blur2.ShaderUniforms;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.BoardLightEffect;

/**
 * 动画更新器：按图层自身透明度与剩余进度计算最终透明度，并更新偏移量
 */
public final class AlphaFadeUpdater implements AnimationTask.ProgressListener {

  public final AlphaMaskLayer layer;

  public AlphaFadeUpdater(AlphaMaskLayer layer) {
    this.layer = layer;
  }

  @Override
  public void onProgress(float progress) {
    float alpha = layer.alpha;
    float remaining = 1.0f - progress;
    BoardLightEffect shader = layer.shader;
    ShaderUniforms.setAlpha(shader, alpha * remaining);
    // The offset is 0 times the remaining fraction, so it is 0 at every progress, and both switch
    // branches write it the same way.
    float offset = 0.0f * remaining;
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
