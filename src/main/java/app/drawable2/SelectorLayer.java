/*
 * Common base for highlight layers drawn by the host drawable: each fills either the host's
 * rectangle or a rounded path, and cancel stops its animation.
 */
package app.drawable2;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class SelectorLayer {
  public ClickAnimDrawable host;
  public long startTime;
  public boolean finished;

  public abstract void draw(Canvas canvas, Paint paint);

  public abstract void drawPath(
    Canvas canvas,
    Paint paint,
    int cornerRadius,
    boolean lt,
    boolean rt,
    boolean rb,
    boolean lb
  );

  public abstract void cancel();
}
