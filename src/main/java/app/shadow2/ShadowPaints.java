/*
 * Groups the paints, path and colors used to draw shadows. fillPaint starts in the key shadow
 * color and clearPaint fully transparent, while edgePaint copies blurPaint's dither flag and fill
 * style. The static color and stop arrays are shared by every instance.
 */
package app.shadow2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShadowPaints {

  public static final int[] shadowColors = new int[3];
  public static final float[] shadowStops = new float[]{0.0F, 0.5F, 1.0F};
  public static final int[] ambientColors = new int[4];
  public static final float[] ambientStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

  public final Path path = new Path();
  public final Paint clearPaint;
  public final Paint fillPaint;

  /**
   * Black at alpha 68 of 255, which is also fillPaint's starting color.
   */
  public int keyAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 68);

  public int ambientAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 20);

  public int zeroAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 0);

  public final Paint blurPaint;
  public final Paint edgePaint;

  public ShadowPaints() {
    fillPaint = new Paint();
    fillPaint.setColor(keyAlpha);
    clearPaint = new Paint();
    clearPaint.setColor(0);
    blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);
    edgePaint = new Paint(blurPaint);
  }

}
