/*
 * Updates the unbounded waves scan effect on each frame. Mode 0 sets the expand progress and
 * lowers the HDR ratio as progress rises. Any other mode clamps progress to 1 and scales the scan
 * node up.
 */
package animation.effect;

import android.graphics.Paint;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;
import com.vivo.systemlighteffect.panellight.WavesNoBoundScanLightEffect;
import lighteffect.animation.AnimationTask;

/**
 * 每一帧进度更新：
 * mode 为 0 时更新扩展进度与 HDR 亮度，否则更新扫描节点缩放。
 */
public final class WavesFrameUpdater implements AnimationTask.ProgressListener {
  public final int mode;
  public final WavesNoBoundScanLightEffect effect;

  public WavesFrameUpdater(WavesNoBoundScanLightEffect effect, int mode) {
    this.mode = mode;
    this.effect = effect;
  }

  @Override
  public void onProgress(float p) {
    switch (mode) {
      case 0: {
        effect.setExpandProgress(p);
        // The ratio runs from 1 + mHdrRange at progress 0 down to 1 at progress 1; a range of 2 at
        // progress 0.5 gives 2.
        float ratio = (1.0f - p) * effect.mHdrRange + 1.0f;
        Paint hdrPaint = effect.mHdrPaint;
        if (hdrPaint != null) {
          ReflectHdrUtils.setHdr(hdrPaint, true, ratio);
        }
        break;
      }
      default: {
        if (p > 1.0f) {
          p = 1.0f;
        }
        RenderTree.ScanNode scanNode = effect.mScanNode;
        if (scanNode != null) {
          // The added zeros leave 1 + mScaleTarget * p, so a target of 0.3 at p 1 gives a scale of
          // 1.3.
          float scale = (effect.mScaleTarget - 0.0f) * p + 1.0f + 0.0f;
          scanNode.transform.setScale(scale);
        }
        break;
      }
    }
  }
}
