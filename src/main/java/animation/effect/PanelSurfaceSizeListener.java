/*
 * Keeps the panel surface effect's nodes matched to a node's reported size, and clears the wave
 * scan when an animation ends. onSizeChanged sizes the particle emitter from w and takes the
 * surface size from the effect's getters for the blur and scan nodes. It then calls refresh. onEnd
 * sets wave strength, glow and scan progress to 0.
 */
package animation.effect;

import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.ShaderUniforms;
import lighteffect.shader.WaveScanEffect;

/**
 * 表面尺寸变化监听器
 * 当表面尺寸发生变化时，更新特效的位置和大小；透明度动画结束时清零波扫效果
 */
public final class PanelSurfaceSizeListener implements RenderTree.SizeChangedListener, AnimationTask.EndListener {
  public final PanelSurfaceLightEffect effect;
  public PanelSurfaceSizeListener(PanelSurfaceLightEffect effect) { this.effect = effect; }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    AppUtils.logDebug("PanelSurfaceLightEffect", "[mScanNode setOnSizeChangedListener] w:" + w + ", h:" + h);
    ParticleEmitter emitter = effect.mParticleEmitter;
    if (emitter != null) {
      // The emitter becomes a strip 10 high centred at half the width, e.g. w 720 gives the centre
      // (360, 5).
      float width = emitter.emitWidth = w;
      emitter.emitHeight = 10.0f;
      emitter.centerX = width / 2.0f;
      emitter.centerY = 5.0f;
    }
    effect.mSurfaceWidth = (int) effect.getSurfaceWidth();
    // The blur and scan nodes use the effect's surface size, which may differ from the w and h
    // passed in.
    int height = effect.mSurfaceHeight = (int) effect.getSurfaceHeight();
    RenderTree.BlurNode blurNode = effect.mBlurNode;
    if (blurNode != null) {
      blurNode.width = effect.mSurfaceWidth;
      blurNode.height = height;
      blurNode.translateX = 0.0f;
      blurNode.translateY = 0.0f;
    }
    RenderTree.ScanNode scanNode = effect.mScanNode;
    if (scanNode != null) {
      scanNode.setPosition(effect.getOffsetX(), effect.getOffsetY());
      effect.mScanNode.setSize(effect.mSurfaceWidth, effect.mSurfaceHeight);
    }
    effect.refresh();
  }

  @Override
  public void onEnd() {
    AppUtils.logDebug("PanelSurfaceLightEffect", "alpha animation end.");
    WaveScanEffect waveShader = effect.mWaveScanShader;
    if (waveShader != null) {
      // Multiplying by 0 sets strength and glow to 0, the same values PanelSurfaceAnimator's fade
      // reaches at progress 1.
      waveShader.setStrength(effect.mStrength * 0.0f);
      ShaderUniforms.setGlowStrength(effect.mWaveScanShader, effect.mGlowStrength * 0.0f);
    }
    // Scan progress goes back to 0, the value PanelFrameUpdater ramps up from.
    effect.setScanProgress(0.0f);
  }
}
