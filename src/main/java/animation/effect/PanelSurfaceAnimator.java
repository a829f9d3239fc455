/*
 * Acts as both the progress listener and the end listener for the panel surface effect, branching
 * on mode. In mode 0, progress drives the particle emitter's play time and wave values. In any
 * other mode, including 2, progress fades the wave-scan strength and glow by the remaining
 * fraction. On end, mode 2 turns HDR off and plays group 1002, while other modes reset the scan
 * node scale to 1.
 */
package animation.effect;

import android.graphics.Paint;
import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.ShaderUniforms;
import lighteffect.shader.WaveScanEffect;

/**
 * 动画进度监听器
 * mode 为 0 时更新粒子发射器的播放时间与波动值，否则按剩余进度渐隐波扫效果。
 * 结束时 mode 为 2 则关闭 HDR 并启动动画 1002，否则重置扫描节点缩放。
 */
public final class PanelSurfaceAnimator implements AnimationTask.ProgressListener, AnimationTask.EndListener {

  public final int mode;
  public final PanelSurfaceLightEffect effect;

  public PanelSurfaceAnimator(PanelSurfaceLightEffect effect, int mode) {
    this.mode = mode;
    this.effect = effect;
  }

  @Override
  public void onEnd() {
    switch (mode) {
      case 2: {
        Paint hdrPaint = effect.mHdrPaint;
        if (hdrPaint != null) {
          ReflectHdrUtils.setHdr(hdrPaint, false, 1.0f);
        }
        AppUtils.logDebug("PanelSurfaceLightEffect", "[startAnimation] animationId =3002");
        effect.playTogether(1002);
        break;
      }
      default: {
        RenderTree.ScanNode scanNode = effect.mScanNode;
        if (scanNode != null) {
          // mScaleRange times 0 plus 1 is always 1, the scale PanelFrameUpdater starts from at
          // progress 0.
          float scale = effect.mScaleRange * 0.0f + 1.0f;
          scanNode.transform.setScale(scale);
        }
        break;
      }
    }
  }

  @Override
  public void onProgress(float progress) {
    switch (mode) {
      case 0: {
        ParticleEmitter emitter = effect.mParticleEmitter;
        if (emitter != null) {
          int duration = effect.mDuration;
          // Play time is progress times the effect's duration; a duration of 3000 at progress 0.5
          // puts the emitter at 1500.
          emitter.setPlayTime((long) (duration * progress));
          double progressD = progress;
          double durationD = duration;
          // waveX is sin(0.1 * pi * progress * duration), and waveY uses twice that frequency;
          // with duration 10 and progress 0.5 they are sin(pi/2) = 1 and sin(pi), about 0.
          float waveX = (float) Math.sin(0.3141592653589793 * progressD * durationD);
          float waveY = (float) Math.sin(progressD * 0.6283185307179586 * durationD);
          ParticleEmitter current = effect.mParticleEmitter;
          // Math.random adds a value in [0, 1), so waveY differs from run to run even at the same
          // progress.
          float noisyWaveY = waveY + (float) Math.random();
          current.waveX = waveX;
          current.waveY = noisyWaveY;
        }
        break;
      }
      default: {
        WaveScanEffect waveShader = effect.mWaveScanShader;
        if (waveShader != null) {
          float remaining = 1.0f - progress;
          // Strength and glow both scale by 1 - progress, e.g. a strength of 2 at progress 0.75
          // becomes 0.5.
          waveShader.setStrength(effect.mStrength * remaining);
          ShaderUniforms.setGlowStrength(effect.mWaveScanShader, effect.mGlowStrength * remaining);
        }
        break;
      }
    }
  }
}
