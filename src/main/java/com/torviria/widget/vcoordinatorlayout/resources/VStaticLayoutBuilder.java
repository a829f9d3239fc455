/*
 * Gathers StaticLayout settings in public mutable fields and builds a StaticLayout from them
 * through StaticLayout.Builder. Call init first to set text, paint, width and end, adjust other
 * fields as needed, then call build, which writes end and alignment back into the instance.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class VStaticLayoutBuilder {
    public CharSequence text;
    public TextPaint textPaint;
    public int width;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public int maxLines = Integer.MAX_VALUE;
    public int end;
    public float lineSpacingAdd = 0.0f;
    public float lineSpacingMultiplier = 1.0f;
    public int hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL;
    public boolean includePad = true;
    public boolean rtlDirection;
    public TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;

    public final StaticLayout build() {
        if (text == null) {
            text = "";
        }
        // A negative width is treated as 0.
        int textWidth = Math.max(0, width);
        CharSequence layoutText = text;
        // With a single line the text is shortened before layout, so end is clamped just below: 40
        // characters ellipsized to 20 leave end at 20.
        if (maxLines == 1) {
            layoutText = TextUtils.ellipsize(layoutText, textPaint, textWidth, ellipsize);
        }
        end = Math.min(layoutText.length(), end);
        final TextDirectionHeuristicCompat derivedTextDirection = rtlDirection
                ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL
                : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        final boolean isRtl = derivedTextDirection.isRtl(layoutText, 0, layoutText.length());
        // Alignment is recomputed on every build, replacing any value set beforehand: NORMAL when
        // the detected direction matches rtlDirection, OPPOSITE otherwise.
        if (rtlDirection) {
            alignment = isRtl ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            alignment = isRtl ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        }
        TextDirectionHeuristic newTextDir = isRtl
                ? TextDirectionHeuristics.RTL
                : TextDirectionHeuristics.LTR;
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(layoutText, 0, end, textPaint, textWidth);
        builder.setAlignment(alignment);
        builder.setIncludePad(includePad);
        builder.setTextDirection(newTextDir);
        builder.setEllipsize(ellipsize);
        builder.setMaxLines(maxLines);
        // Line spacing is set only when it differs from the defaults 0 and 1.
        if (lineSpacingAdd != 0.0f || lineSpacingMultiplier != 1.0f) {
            builder.setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
        }
        // Hyphenation frequency applies only to multi-line layouts.
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenationFrequency);
        }
        return builder.build();
    }

    public final void init(CharSequence text, TextPaint textPaint, int width) {
        this.text = text;
        this.textPaint = textPaint;
        this.width = width;
        // Text must be non-null here, since its length is read.
        this.end = text.length();
    }

    public static class StaticLayoutBuilderCompatException extends Exception {
        private static final long serialVersionUID = 2411278277891586705L;

        public StaticLayoutBuilderCompatException(Throwable cause) {
            // The cause must be non-null, because its message is read.
            super("Error thrown initializing StaticLayout " + cause.getMessage(), cause);
        }
    }
}
