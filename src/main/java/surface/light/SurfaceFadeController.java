/*
 * Shares the effect's currentScale with the exit path in SurfaceLayoutUpdater, and raises it here
 * toward 1 on each animation cycle.
 */
package surface.light;

import android.graphics.Canvas;

import app.blur2.RenderTree;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import lighteffect.animation.AnimationTask;

/**
 * 淡入：逐帧提高渐变画笔的透明度，绘制前按形状路径裁剪画布.
 */
public final class SurfaceFadeController implements AnimationTask.CycleListener, RenderTree.PreDrawListener {
  public final BaseSurfaceLightEffect effect;

  public SurfaceFadeController(BaseSurfaceLightEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onPreDraw(Canvas canvas) {
    canvas.clipPath(effect.scratchPath);
  }

  @Override
  public void onCycle(int elapsedMillis) {
    BaseSurfaceLightEffect efc = effect;
    float duration = 350;
    // With initialScale 1 the fade takes 350 ms. A 16 ms frame adds 16/350 ≈ 0.046, so alpha
    // climbs by about 12 per frame, and the value is capped at 1. A larger initialScale makes the
    // fade shorter.
    efc.currentScale = Math.min(1, efc.currentScale + (elapsedMillis / duration) * efc.initialScale);
    if (efc.gradientPaint != null) efc.gradientPaint.setAlpha((int) (efc.currentScale * 255));
  }
}
