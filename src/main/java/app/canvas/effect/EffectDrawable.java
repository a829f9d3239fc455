/*
 * Adapts a BaseCanvasEffect to a Drawable so it can sit in a view's background or foreground slot,
 * passing on draws and size changes; alpha and color filters are ignored and it always reports
 * itself opaque.
 */
package app.canvas.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.blur2.RenderTree;

/**
 * 利用硬件绘制, 挂载在view的{@code View.getForeground()},{@code View.getBackground()}上面进行背景渲染
 */
public final class EffectDrawable extends Drawable {

  public int lastWidth;
  public int lastHeight;
  public BaseCanvasEffect effect;

  @Override
  public final void draw(Canvas canvas) {
    // Effects that need a hardware canvas skip software canvases, other effects draw on any
    // canvas, and a null effect draws nothing.
    if (effect != null
        && ((effect.supportsHardwareCanvas() && canvas.isHardwareAccelerated())
        || !effect.supportsHardwareCanvas())) {
      effect.draw(canvas);
    }
  }

  @Override
  public final void setAlpha(int alpha) {
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.OPAQUE;
  }

  @Override
  public final void onBoundsChange(Rect bounds) {
    RenderTree effect = this.effect;
    if (effect != null) {
      // Sends the new size, then the previous one; on the first call the previous size is 0×0.
      effect.setSize(bounds.width(), bounds.height(), lastWidth, lastHeight);
      lastWidth = bounds.width();
      lastHeight = bounds.height();
    }
  }

}
