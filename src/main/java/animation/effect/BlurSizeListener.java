/*
 * Re-lays out a light effect when a render node reports a new size. The mode field picks the class
 * the stored effect is cast to: 0 for the panel surface effect, any other value for the unbounded
 * waves scan effect. Each branch logs, records the new dimensions on the effect, and resizes the
 * blur node with zero translation. It then repositions and resizes the scan node and calls refresh
 * after all node fields are set. A mode that does not match the effect's class throws
 * ClassCastException at the cast.
 */
package animation.effect;

import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;
import com.vivo.systemlighteffect.panellight.WavesNoBoundScanLightEffect;

/**
 * 节点尺寸变化监听器
 * 当节点的尺寸发生变化时，更新特效的位置和大小
 */
public final class BlurSizeListener implements RenderTree.SizeChangedListener {
  public final int mode;
  public final BaseSurfaceLightEffect effect;

  public BlurSizeListener(int mode, BaseSurfaceLightEffect effect) {
    this.mode = mode;
    this.effect = effect;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    switch (mode) {
      case 0: {
        PanelSurfaceLightEffect panelEffect = (PanelSurfaceLightEffect) effect;
        AppUtils.logDebug("PanelSurfaceLightEffect", "[mBlurNode setOnSizeChangedListener] w:" + w + ", h:" + h);
        // The panel size comes from the effect's own getters, not from w and h, so the blur and
        // scan nodes get the surface size while only the emitter uses w.
        panelEffect.mSurfaceWidth = (int) panelEffect.getSurfaceWidth();
        int height = panelEffect.mSurfaceHeight = (int) panelEffect.getSurfaceHeight();
        ParticleEmitter emitter = panelEffect.mParticleEmitter;
        if (emitter != null) {
          // The emitter spans the reported width as a strip 10 high, centred at half the width and
          // y 5; for w 1080 the centre is (540, 5).
          float width = emitter.emitWidth = w;
          emitter.emitHeight = 10.0f;
          emitter.centerX = width / 2.0f;
          emitter.centerY = 5.0f;
        }
        RenderTree.BlurNode blurNode = panelEffect.mBlurNode;
        if (blurNode != null) {
          // The surface size is used here rather than w and h, so the blur node can differ from
          // the node that reported the change.
          blurNode.width = panelEffect.mSurfaceWidth;
          blurNode.height = height;
          blurNode.translateX = 0.0f;
          blurNode.translateY = 0.0f;
        }
        RenderTree.ScanNode scanNode = panelEffect.mScanNode;
        if (scanNode != null) {
          scanNode.setPosition(panelEffect.getOffsetX(), panelEffect.getOffsetY());
          panelEffect.mScanNode.setSize(panelEffect.mSurfaceWidth, panelEffect.mSurfaceHeight);
        }
        panelEffect.refresh();
        break;
      }
      default: {
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = (WavesNoBoundScanLightEffect) effect;
        AppUtils.logDebug("WavesNoBoundScanLightEffect", "[setOnSizeChangedListener] mScanNode w:" + w + ", h:" + h);
        // The waves branch takes w and h directly, so both its nodes follow the reporting node's
        // size exactly.
        wavesNoBoundScanLightEffect.mWidth = w;
        wavesNoBoundScanLightEffect.mHeight = h;
        RenderTree.BlurNode blurNode = wavesNoBoundScanLightEffect.mBlurNode;
        if (blurNode != null) {
          blurNode.width = w;
          blurNode.height = h;
          blurNode.translateX = 0.0f;
          blurNode.translateY = 0.0f;
        }
        RenderTree.ScanNode scanNode = wavesNoBoundScanLightEffect.mScanNode;
        if (scanNode != null) {
          scanNode.setPosition(wavesNoBoundScanLightEffect.getOffsetX(), wavesNoBoundScanLightEffect.getOffsetY());
          wavesNoBoundScanLightEffect.mScanNode.setSize(wavesNoBoundScanLightEffect.mWidth, wavesNoBoundScanLightEffect.mHeight);
        }
        // refresh runs last, after the width, height and node fields have all been updated.
        wavesNoBoundScanLightEffect.refresh();
        break;
      }
    }
  }
}
