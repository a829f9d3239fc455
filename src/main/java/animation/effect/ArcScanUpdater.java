/*
 * Drives an arc scan frame by frame. At progress 0 it turns the move flag on. Each call then
 * advances two counters stored on the effect and writes time, offset, brightness, diffusion
 * progress and HDR from those counters and the progress.
 */
package animation.effect;

import app.blur2.ShaderUniforms;
import com.vivo.systemlighteffect.panellight.ArcScanLightEffect;
import lighteffect.animation.AnimationTask;

/**
 * 扇形光扩散动画的进度监听器。
 *
 * <p>每一帧累加两组时间偏移并写入 shader，同时根据进度更新 shader 参数与 HDR 亮度。
 */
public final class ArcScanUpdater implements AnimationTask.ProgressListener {

  public final ArcScanLightEffect effect;

  public ArcScanUpdater(ArcScanLightEffect effect) {
    this.effect = effect;
  }

  @Override
  public void onProgress(float progress) {
    // 动画开始时打开移动标志
    if (progress == 0.0f) {
      ArcScanLightEffect.setArcMove(effect, true);
    }
    // The step is fixed per call rather than tied to progress, so how far the counters drift
    // depends on how often onProgress runs.
    effect.arcProgress += 0.01f;
    effect.arcOffset += 0.005f;
    ShaderUniforms.setTime(effect.arcShader, effect.mPrimaryBase + effect.arcProgress);
    ShaderUniforms.setOffset(effect.arcShader, effect.mSecondaryBase + effect.arcOffset);
    app.lighteffect.ShaderUniforms.setBrightness(effect.arcShader, effect.mIntensityBase - progress);
    lighteffect.shader.ShaderUniforms.setDiffusionProgress(effect.arcShader, progress);
    // The HDR ratio falls linearly from 6 at progress 0 to 1 at progress 1, e.g. 3.5 at 0.5, which
    // meets the ratio 1 that ArcScanEndListener sets.
    ArcScanLightEffect.switchHdrInfo(effect, true, 6.0f - progress * 5.0f);
  }
}
