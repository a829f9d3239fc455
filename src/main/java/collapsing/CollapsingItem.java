package collapsing;

import android.view.View;

/**
 * What a collapsing bar reports about one of its views for the current collapse step: whether it
 * takes part, and which view it is; and what the bar's views keep for their collapse: the sizes
 * they have expanded and collapsed (text, icon, symbol font, width and height), where they align,
 * and the step's progress (0 expanded, 1 collapsed) from which the current scale and sizes follow.
 */
public class CollapsingItem {
    public boolean doCollapsing;
    public View collapsingView;

    /** The view that scales (logo, menu item), the one that moves (subtitle, navigation) and the title. */
    public View view;
    public View targetView;
    public View titleView;
    public boolean enabled;
    public boolean lerpEnabled;
    public boolean scaleEnable;
    public boolean syncScale = true;
    public boolean largeStyle;
    public int mode;
    public int alignType;
    public int collapseState;
    public int index;
    public int position;
    public int state;
    public int verticalOffset;
    public int textSizeUnit;
    public float subTitleTextOffsetY;
    public float progress;
    public float expandedSymbolFontSize;
    public float collapsedSymbolFontSize;
    public float[] expandedSizes;
    public float[] collapsedSizes;
    public float[] expandedTextSizes;
    public float[] collapsedTextSizes;
    /** A single line's text sizes (the subtitle's). */
    public float expandedTextSize;
    public float collapsedTextSize;
    public float[] iconStartWidthHeight = new float[2];
    public float[] iconEndWidthHeight = new float[2];
    public float[] textStartValues;
    public float[] textEndValues;
    public CharSequence lastText;
    public CharSequence ellipsizedText;

    public float getProgress() {
        return progress;
    }

    public void setExpandedSizes(float[] sizes) {
        expandedSizes = sizes;
    }

    public void setCollapsedSizes(float[] sizes) {
        collapsedSizes = sizes;
    }

    public void setExpandedWidthHeight(float[] widthHeight) {
        iconStartWidthHeight = widthHeight;
    }

    public void setCollapsedWidthHeight(float[] widthHeight) {
        iconEndWidthHeight = widthHeight;
    }

    public boolean hasCollapsedSize() {
        return collapsedSizes != null && collapsedSizes.length > 0;
    }

    /** Hidden once the bar is fully collapsed. */
    public boolean isHidden() {
        return progress >= 1f;
    }

    public void applyLerpValues(float[] startValues, float[] endValues) {
        textStartValues = startValues;
        textEndValues = endValues;
    }

    private static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    private static float[] lerp(float[] start, float[] end, float fraction) {
        if (start == null || end == null) {
            return start == null ? (end == null ? new float[2] : end.clone()) : start.clone();
        }
        float[] values = new float[Math.min(start.length, end.length)];
        for (int i = 0; i < values.length; i++) {
            values[i] = lerp(start[i], end[i], fraction);
        }
        return values;
    }

    /** The size's scale at this step, from the expanded size to the collapsed one; 1 when scaling is off. */
    public float getScale() {
        if (!scaleEnable || expandedSizes == null || collapsedSizes == null || expandedSizes.length == 0
                || collapsedSizes.length == 0 || expandedSizes[0] == 0) {
            return 1f;
        }
        return lerp(expandedSizes[0], collapsedSizes[0], progress) / expandedSizes[0];
    }

    /** The point the view scales about: its start edge (or its end in RTL), at its middle height. */
    public float[] getPivot() {
        View v = view != null ? view : targetView;
        if (v == null) {
            return new float[2];
        }
        float x = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? v.getWidth() : 0;
        return new float[]{x, v.getHeight() / 2f};
    }

    public float[] getPivotXY() {
        View v = view != null ? view : targetView;
        return v == null ? new float[2] : new float[]{v.getWidth() / 2f, v.getHeight() / 2f};
    }

    public float[] getCurrentWidthHeight() {
        return getLerpIconWidthHeight(iconStartWidthHeight, iconEndWidthHeight, lerpEnabled || scaleEnable);
    }

    public float[] getLerpIconWidthHeight(float[] start, float[] end, boolean lerpOn) {
        return lerpOn ? lerp(start, end, progress) : (start == null ? new float[2] : start.clone());
    }

    public float getLerpIconScale() {
        if (iconStartWidthHeight == null || iconEndWidthHeight == null || iconStartWidthHeight.length == 0
                || iconStartWidthHeight[0] == 0 || iconEndWidthHeight.length == 0) {
            return 1f;
        }
        return lerp(iconStartWidthHeight[0], iconEndWidthHeight[0], progress) / iconStartWidthHeight[0];
    }

    public float getLerpSymbolFontSize() {
        return lerp(expandedSymbolFontSize, collapsedSymbolFontSize, progress);
    }

    public float[] getLerpTextStartValues() {
        return expandedTextSizes != null ? expandedTextSizes.clone() : textStartValues;
    }

    /** The text size at this step over the expanded one. */
    public float getLerpTextSizeScaleRadio() {
        float[] start = textStartValues != null ? textStartValues : expandedTextSizes;
        float[] end = textEndValues != null ? textEndValues : collapsedTextSizes;
        if (start == null || end == null || start.length == 0 || end.length == 0 || start[0] == 0) {
            return expandedTextSize == 0 ? 1f : lerp(expandedTextSize, collapsedTextSize, progress) / expandedTextSize;
        }
        return lerp(start[0], end[0], progress) / start[0];
    }

    public float getTextScale() {
        if (!enabled || expandedSizes == null || !hasCollapsedSize() || expandedSizes.length == 0 || expandedSizes[0] == 0) {
            return getLerpTextSizeScaleRadio();
        }
        return lerp(expandedSizes[0], collapsedSizes[0], progress) / expandedSizes[0];
    }
}
