/*
 * Combines three callbacks for the unbounded waves scan effect. A size change copies w and h onto
 * the effect, the blur node and the scan node, then calls refresh. Progress fades the wave
 * strength from full to 0 as progress goes from 0 to 1. On end, mode 2 resets the expand progress
 * and turns HDR off. Other modes reset the scan scale to 1 and swap the blur and scan nodes back,
 * the reverse of WavesStartEndListener's start.
 */
package animation.effect;

import android.graphics.Paint;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.panellight.WavesNoBoundScanLightEffect;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.WaveScanEffect;

public final class WavesSurfaceListener implements AnimationTask.ProgressListener, RenderTree.SizeChangedListener, AnimationTask.EndListener {

  public final int mode;
  public final WavesNoBoundScanLightEffect effect;

  public WavesSurfaceListener(WavesNoBoundScanLightEffect effect, int mode) {
    this.mode = mode;
    this.effect = effect;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    AppUtils.logDebug("WavesNoBoundScanLightEffect", "[setOnSizeChangedListener] mBlurNode w:" + w + ", h:" + h);
    // The size is taken straight from w and h, so both nodes match the reporting node rather than
    // a separately computed surface size.
    effect.mWidth = w;
    effect.mHeight = h;
    RenderTree.BlurNode blurNode = effect.mBlurNode;
    if (blurNode != null) {
      blurNode.width = w;
      blurNode.height = h;
      blurNode.translateX = 0.0f;
      blurNode.translateY = 0.0f;
    }
    RenderTree.ScanNode scanNode = effect.mScanNode;
    if (scanNode != null) {
      scanNode.setPosition(effect.getOffsetX(), effect.getOffsetY());
      effect.mScanNode.setSize(effect.mWidth, effect.mHeight);
    }
    effect.refresh();
  }

  @Override
  public void onEnd() {
    switch (mode) {
      case 2: {
        effect.setExpandProgress(0.0f);
        Paint hdrPaint = effect.mHdrPaint;
        if (hdrPaint != null) {
          ReflectHdrUtils.setHdr(hdrPaint, false, 1.0f);
        }
        break;
      }
      default: {
        RenderTree.ScanNode scanNode = effect.mScanNode;
        if (scanNode != null) {
          // Every term multiplied by 0 leaves a scale of 1, the value WavesFrameUpdater starts
          // from at p 0.
          float scale = (effect.mScaleTarget - 0.0f) * 0.0f + 1.0f + 0.0f;
          scanNode.transform.setScale(scale);
        }
        // This reverses the start listener's calls: the scan node becomes the switched-to node and
        // the blur node is handed over.
        effect.switchTo(effect.mScanNode);
        effect.handEffectNode(effect.mBlurNode);
        break;
      }
    }
  }

  @Override
  public void onProgress(float progress) {
    // Clamping keeps 1 - progress from going below 0; a strength of 4 at progress 0.25 becomes 3.
    if (progress > 1.0f) {
      progress = 1.0f;
    }
    WaveScanEffect waveShader = effect.mWaveScanShader;
    if (waveShader != null) {
      waveShader.setStrength((1.0f - progress) * effect.mStrength);
    }
  }
}
