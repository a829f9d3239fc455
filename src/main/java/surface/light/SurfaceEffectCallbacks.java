/*
 * Forwards render and animation events to one BaseSurfaceLightEffect. Drawing is clipped to its
 * shape path, each progress tick advances its gradient animation, and the end of the alpha exit
 * animation schedules cleanup.
 */
package surface.light;

import android.graphics.Canvas;

import app.blur2.RenderTree;
import app.util2.AppUtils;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import lighteffect.animation.AnimationTask;

public final class SurfaceEffectCallbacks implements RenderTree.PreDrawListener, AnimationTask.ProgressListener, AnimationTask.EndListener {
  public final BaseSurfaceLightEffect effect;

  public SurfaceEffectCallbacks(BaseSurfaceLightEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onPreDraw(Canvas canvas) {
    // Clips to scratchPath, which SurfaceLayoutUpdater refills whenever the shape changes.
    canvas.clipPath(effect.scratchPath);
  }

  @Override
  public final void onEnd() {
    AppUtils.logDebug("BaseSurfaceLightEffect", "alpha exit anim end; id:" + effect.traceTag);
    effect.scheduleCleanup(2000);
  }

  @Override
  public final void onProgress(float time) {
    effect.gradientShader.updateAnimation();
  }
}
