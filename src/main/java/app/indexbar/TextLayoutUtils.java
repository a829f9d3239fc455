package app.indexbar;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.regex.Pattern;

/**
 * <pre>
 *     desc  : Text positioning helpers.
 * </pre>
 */
public final class TextLayoutUtils {
    /**
     * Patterns matching text written entirely in one complex script.
     */
    public static final Pattern burmesePattern = Pattern.compile(
            "[\\u1000-\\u109F\\uAA60-\\uAA7F]+");
    public static final Pattern arabicPattern = Pattern.compile(
            "[\\u0600-\\u06FF\\u0750-\\u077F\\u08A0-\\u08FF\\uFB50-\\uFDFF\\uFE70-\\uFEFF]+");
    public static final Pattern thaiPattern = Pattern.compile(
            "[\\u0E00-\\u0E7F]+");

    /**
     * Adjusts the drawing position so the text looks centered: horizontally by the difference
     * between its measured width and its bounds, vertically by comparing its bounds with those
     * of the reference character "A".
     *
     * @return the adjusted {x, y}
     */
    public static float[] centerTextPosition(final String textForSizeCalculate, final Paint paint,
                                             float x, float y, Rect mTempRect) {
        float[] position = new float[2];
        position[0] = x;
        position[1] = y;

        Rect bounds = mTempRect != null ? mTempRect : new Rect();

        // Reference bounds from "A" give a baseline for vertical alignment that does not depend on
        // the glyphs drawn.
        paint.getTextBounds("A", 0, 1, bounds);
        float fontTopDistance = bounds.top;
        float fontBottomDistance = bounds.bottom;
        // Reuses the same Rect, so mTempRect holds the bounds of the text when the method returns.
        paint.getTextBounds(textForSizeCalculate, 0, textForSizeCalculate.length(), bounds);
        float totalWidth = paint.measureText(textForSizeCalculate);
        float halfTotalWidth = totalWidth / 2;
        float leftDif = Math.abs(halfTotalWidth - bounds.left);
        float rightDif = Math.abs(bounds.right - halfTotalWidth);
        // Shifts x by half the difference between the left and right side bearings relative to the
        // measured advance; with left 2 and right 4, x moves by -1.
        if (leftDif != rightDif) {
            x = x + (leftDif - rightDif) / 2f;
        }
        float topDif = bounds.top - fontTopDistance;
        float bottomDif = bounds.bottom - fontBottomDistance;
        float topDiff = Math.abs(topDif);
        float bottomDiff = Math.abs(bottomDif);

        // When both edges sit lower than the reference, y moves up by their mean offset; when both
        // sit higher, it moves down.
        if (topDif >= 0 && bottomDif >= 0) {
            y = y - ((topDiff + bottomDiff) / 2);
        } else if ((topDif < 0 && bottomDif < 0)) {
            y = y + ((topDiff + bottomDiff) / 2);
        } else if ((topDiff > bottomDiff && topDif >= 0) || (topDiff < bottomDiff && bottomDif >= 0)) {
            y = y - (Math.abs(topDif + bottomDif) / 2);
        } else if ((topDiff > bottomDiff && topDif < 0) || (topDiff < bottomDiff && bottomDif < 0)) {
            y = y + (Math.abs(topDif + bottomDif) / 2);
        }

        position[0] = x;
        position[1] = y;
        return position;
    }

    /**
     * Checks whether the text consists entirely of Burmese, Arabic or Thai characters.
     */
    public static boolean containsComplexScript(String textSequence) {
        // matches() needs the entire string in one script; mixed-script or empty text returns
        // false.
        return burmesePattern.matcher(textSequence).matches()
                || arabicPattern.matcher(textSequence).matches()
                || thaiPattern.matcher(textSequence).matches();
    }
}
