/*
 * Handles panel surface animation frames in one of two ways, chosen by mode. Mode 0 advances the
 * scan, starts the particle emitter once and drives the HDR ratio. Any other mode scales the scan
 * node with progress.
 */
package animation.effect;

import android.graphics.Paint;
import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;
import lighteffect.animation.AnimationTask;

public final class PanelFrameUpdater implements AnimationTask.ProgressListener {

  public final int mode;
  public final PanelSurfaceLightEffect effect;

  public PanelFrameUpdater(PanelSurfaceLightEffect effect, int mode) {
    this.mode = mode;
    this.effect = effect;
  }

  /**
   * 启动动画帧更新回调
   */
  @Override
  public void onProgress(float progress) {
    switch (mode) {
      case 0: {
        // 扫描进度越过表面高度时启动粒子发射
        if (!effect.mEmitterStarted) {
          int height = effect.mSurfaceHeight;
          if (height > 0) {
            float heightF = height;
            // This fires once 1.15 * height * p - 0.5 * p reaches height; with height 1000 that is
            // 1149.5 * p >= 1000, so p is about 0.87.
            if (heightF * progress * 1.15f - 0.5f * progress >= heightF) {
              // The flag is set even when no emitter exists, so this start is tried only once per
              // effect until the flag is cleared elsewhere.
              effect.mEmitterStarted = true;
              ParticleEmitter emitter = effect.mParticleEmitter;
              if (emitter != null) {
                emitter.config = effect.mEmitterConfig;
                effect.playTogether(10000);
              }
            }
          }
        }
        // Progress above 1 is clamped to 1 before it reaches the scan.
        effect.setScanProgress(progress > 1.0f ? 1.0f : progress);
        float hdrRange = effect.mHdrRange;
        // HDR is changed only when a positive range is configured and an HDR paint exists.
        if (hdrRange > 0.0f) {
          float ratio = androidx.camera.core.impl.k_2.a(1.0f, progress, hdrRange, 1.0f);
          Paint hdrPaint = effect.mHdrPaint;
          if (hdrPaint != null) {
            ReflectHdrUtils.setHdr(hdrPaint, true, ratio);
          }
        }
        break;
      }
      default: {
        RenderTree.ScanNode scanNode = effect.mScanNode;
        if (scanNode != null) {
          // Scale grows from 1 at progress 0 to 1 + mScaleRange at 1; a range of 0.2 at progress
          // 0.5 gives 1.1.
          float scale = effect.mScaleRange * progress + 1.0f;
          scanNode.transform.setScale(scale);
        }
        break;
      }
    }
  }
}
