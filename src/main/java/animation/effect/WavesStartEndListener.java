/*
 * On start, any mode other than 1 calls switchTo with the blur node and handEffectNode with the
 * scan node, and mode 1 does nothing. WavesSurfaceListener's end swaps the two back. On end, every
 * mode sets the wave-scan strength to 0.
 */
package animation.effect;

import com.vivo.systemlighteffect.panellight.WavesNoBoundScanLightEffect;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.WaveScanEffect;

/**
 * 动画开始/结束监听器
 * 开始时 mode 为 1 不执行任何操作，否则切换到模糊节点；
 * 结束时将波扫效果强度清零。
 */
public final class WavesStartEndListener implements AnimationTask.EndListener, AnimationTask.StartListener {

  public final int mode;
  public final WavesNoBoundScanLightEffect effect;

  public WavesStartEndListener(WavesNoBoundScanLightEffect effect, int mode) {
    this.mode = mode;
    this.effect = effect;
  }

  @Override
  public void onStart() {
    switch (mode) {
      case 1:
        break;
      default:
        effect.switchTo(effect.mBlurNode);
        effect.handEffectNode(effect.mScanNode);
        break;
    }
  }

  @Override
  public void onEnd() {
    WaveScanEffect waveShader = effect.mWaveScanShader;
    if (waveShader != null) {
      // Zero times the strength, so the end value is 0 whatever strength is configured.
      waveShader.setStrength(0.0f * effect.mStrength);
    }
  }

}
