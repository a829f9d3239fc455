/*
 * Draws a text span in two colors split at a point that follows a progress value. progress is a
 * length in pixels and ratio the covered fraction of it. getSize reports the plain text width and
 * copies the paint's font metrics. draw treats the text as centered within progress and compares
 * the cover edge with the text's extent. Before the edge reaches the text, the text is drawn in
 * coveredColor. Past its end it is drawn in uncoveredColor. In between, a two-stop gradient
 * switches color at the edge. The gradient is cached and rebuilt only when the split or x changes.
 */
package milalin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import com.torviria.core.utils.VLogUtils;

public final class DownloadPartialColorSpan extends ReplacementSpan {

    public int coveredColor;
    public int uncoveredColor;

    public float progress = 0; // 控件路径长度
    public float ratio;

    public final int[] gradientColors = { 0, 0 };
    public final float[] gradientPositions = {0f, 0f};

    public int textWidth;
    /**
     * Starts at -1, outside the 0..1 range, so the first partial draw builds a gradient.
     */
    public float lastPosition = -1f;

    /**
     * NaN never equals any x, so the first comparison always forces a rebuild.
     */
    private float lastX = Float.NaN;

    public LinearGradient gradient;

    public DownloadPartialColorSpan(int coveredColor, int uncoveredColor) {
        this.coveredColor = coveredColor;
        this.uncoveredColor = uncoveredColor;
        ratio = 0.0f;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textWidth = (int) paint.measureText(text, start, end);

        Paint.FontMetricsInt defaultFm = paint.getFontMetricsInt();

        // fm can be null when only the width is wanted. Otherwise the line keeps the paint's
        // normal height.
        if (fm != null) {
            fm.top = defaultFm.top;
            fm.ascent = defaultFm.ascent;
            fm.descent = defaultFm.descent;
            fm.bottom = defaultFm.bottom;
        }

        return textWidth;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float textWidth = paint.measureText(text, start, end);
        float coverLength = ratio * progress;
        float startX = progress/2-textWidth/2;
        float endX = progress/2+textWidth/2;
        // Example: progress 200, ratio 0.5, text 80 wide. That gives coverLength 100, startX 60,
        // endX 140, coverTextLength 40-100+100 = 40, so orientationRatio 0.5 puts the split
        // halfway across the text.
        float coverTextLength = textWidth/2 - progress/2 + coverLength;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("DownloadPartialColorSpan", "coverTextLength:" + coverTextLength + "----coverLength:" + coverLength + "----textWidth:" + textWidth);
        }
        float orientationRatio = coverTextLength/textWidth;
        // No progress, or the cover edge still left of the text start.
        if (progress <= 0f || coverLength <= startX) {
            paint.setShader(null);
            paint.setColor(coveredColor);
        } else if (startX < coverLength && coverLength <= endX) {
            int uncoveredColor = this.uncoveredColor;
            int coveredColor = this.coveredColor;

            // A change under 0.001 in the split fraction, at the same x, reuses the cached shader.
            if (gradient == null || Math.abs(lastPosition - orientationRatio) > 0.001f || lastX != x) {
                gradientColors[0] = uncoveredColor;
                gradientColors[1] = coveredColor;
                // Clamped to 0..1. The second stop sits 0.001 later, giving a near-hard edge with
                // uncoveredColor on the left and coveredColor on the right.
                float position = Math.max(0, Math.min(1, orientationRatio));
                gradientPositions[0] = position;
                gradientPositions[1] = Math.min(1, position + 0.001f);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("DownloadPartialColorSpan", "mLinearGradientPositions[0]:" + orientationRatio + "------mLinearGradientPositions[1]:" + orientationRatio + 0.001f);
                }
                Shader.TileMode tile = Shader.TileMode.CLAMP;
                // The gradient spans x..x+textWidth, so its split lines up with the drawn text.
                gradient = new LinearGradient(x, 0, x + textWidth, 0, gradientColors, gradientPositions, tile);
                lastPosition = orientationRatio;
                lastX = x;
            }
            paint.setShader(gradient);
            // The paint's alpha modulates the shader, so it is set back to 255 after the
            // transparent color to draw the gradient at full opacity.
            paint.setColor(Color.TRANSPARENT);
            paint.setAlpha(255);
        } else {
            // The cover edge is past the text end.
            paint.setShader(null);
            paint.setColor(uncoveredColor);
        }
        // Any shader set above stays on the shared paint after this call.
        canvas.drawText(text, start, end, x, y, paint);
    }
}
