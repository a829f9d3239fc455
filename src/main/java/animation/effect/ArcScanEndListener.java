/*
 * Ends an arc scan by clearing the effect's move flag and turning HDR off with ratio 1. This
 * undoes the flag and HDR state that ArcScanUpdater turns on while the scan runs.
 */
package animation.effect;

import com.vivo.systemlighteffect.panellight.ArcScanLightEffect;
import lighteffect.animation.AnimationTask;

/**
 * 扇形光动画结束后的补尾操作。
 * 停止移动标志并重置 HDR 信息。
 */
public final class ArcScanEndListener implements AnimationTask.EndListener {
    public final ArcScanLightEffect effect;

    public ArcScanEndListener(ArcScanLightEffect effect) {
        this.effect = effect;
    }

    @Override
    public void onEnd() {
      ArcScanLightEffect.setArcMove(effect, false);
      ArcScanLightEffect.switchHdrInfo(effect, false, 1.0f);
    }
}
