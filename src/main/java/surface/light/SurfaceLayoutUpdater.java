/*
 * Keeps a BaseSurfaceLightEffect's drawables, renderer and shaders in step with its shape, and
 * fades the effect out frame by frame. onShapeChanged resizes the light area, refills scratchPath
 * and then notifies the bounds listeners. onCycle lowers the same currentScale that
 * SurfaceFadeController raises.
 */
package surface.light;

import app.blur2.ShaderUniforms;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import graphics.highlight.BoundsListener;

import lighteffect.animation.AnimationTask;
import lighteffect.shader.BaseColorPlateEffect;

public final class SurfaceLayoutUpdater implements BaseLightEffect.OnShapeChangedListener, AnimationTask.CycleListener {
  public final BaseSurfaceLightEffect effect;

  public SurfaceLayoutUpdater(BaseSurfaceLightEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onShapeChanged() {
    BaseSurfaceLightEffect efc = effect;
    // light
    efc.lightDrawable.setPosition(efc.getLeft() - efc.spread, efc.getTop() - efc.spread);
    efc.lightDrawable.setSize(efc.getWidth() + efc.spread * 2, efc.getHeight() + efc.spread * 2);

    // renderer
    efc.renderer.width = efc.getWidth() + efc.spread * 2;
    efc.renderer.height = efc.getHeight() + efc.spread * 2;

    // gradient
    app.lighteffect.ShaderUniforms.setViewSize(efc.gradientShader, efc.getWidth() + efc.spread * 2, efc.getHeight() + efc.spread * 2);
    efc.gradientShader.setSize(efc.screenWidth, efc.screenHeight);
    efc.gradientShader.updateAnimation();

    // scratchPath is refilled before the listeners run, and the pre-draw clips read this path.
    efc.fillShapePath(efc.scratchPath, 0);
    for (BoundsListener boundsListener : efc.boundsListeners) {
      boundsListener.onBoundsChanged(efc.getLeft(), efc.getTop(), efc.getWidth(), efc.getHeight());
    }

    // ring
    if (efc.ringDrawable != null) {
      // The ring uses the bounds without spread, with its diffusion placed at its own origin.
      ShaderUniforms.setDiffusionPos(efc.ringDrawable.shader, 0, 0);
      ShaderUniforms.setDiffusionSize(efc.ringDrawable.shader, efc.getWidth(), efc.getHeight());
      efc.ringDrawable.posX = efc.getLeft();
      efc.ringDrawable.posY = efc.getTop();
      efc.ringDrawable.width = efc.getWidth();
      efc.ringDrawable.height = efc.getHeight();
    }
  }

  @Override
  public void onCycle(int elapsedMillis) {
    BaseSurfaceLightEffect efc = effect;
    // The fade-out lasts exitAnimation.duration divided by initialScale and stops at 0. With
    // duration 300 and initialScale 1, a 30 ms frame removes 0.1.
    efc.currentScale = Math.max(0f, efc.currentScale - (elapsedMillis / (float) efc.exitAnimation.duration) * efc.initialScale);
    if (efc.gradientPaint != null) efc.gradientPaint.setAlpha((int) (efc.currentScale * 255f));
  }
}
