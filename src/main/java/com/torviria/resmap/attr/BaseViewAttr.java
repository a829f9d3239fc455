/*
 * Holds per-view resource ids and switches that ConfigAttrParser resolves again when the device
 * configuration changes. Width, height, minimums, backgrounds, paddings and margins store resource
 * ids, not pixels. The parsers fill them from XML, and later onConfigurationChanged or onApplyView
 * turns them into pixels or drawables. The nested Config keeps the last screen size and ui mode it
 * saw as strings, so a change is found by a plain string comparison.
 */
package com.torviria.resmap.attr;

import android.content.res.Configuration;
import android.view.View;

public class BaseViewAttr {
    /**
     * Drawable resource id. ConfigAttrParser.parserAttrIds fills it only while it is still 0, and
     * 0 means there is no background to reapply.
     */
    private int background;
    /**
     * Alternate drawable id. onBackgroundChanged prefers it over background when
     * ViewAttrConstant.isGlobalTheme is set and the id is valid.
     */
    private int globalBackground;
    /**
     * Created once and final. ConfigAttrParser updates its strings in place, so the object
     * returned by getConfig always holds the last configuration handled.
     */
    private final Config config = new Config();
    /**
     * Each ActiveMode field is passed to ViewAttrConstant.isActive before the matching value is
     * reapplied on a configuration change.
     */
    private int sizeActiveMode = 31;
    // width, height, min_width, min_height
    private int width;
    private int height;
    private int minWidth;
    private int minHeight;

    /**
     * Padding resource ids for each edge. fitRtl decides whether start/end or left/right are used,
     * and setPaddings(int...) reads fitRtl at the moment it is called.
     */
    private ParserUtil.EdgeParam paddings = new ParserUtil.EdgeParam();
    private int paddingActiveMode = 31;
    private ParserUtil.EdgeParam margins = new ParserUtil.EdgeParam();
    private int marginActiveMode = 31;
    private int backgroundActiveMode = 31;
    /**
     * When true, onSizeChanged passes the resolved width and height through getSizeByFontLimit
     * together with fontLimit.
     */
    private boolean fitSymbol = false;
    private int fontLimit = 7;

    /**
     * Both fields start as null, so the first onConfigurationChanged call for a view always sees a
     * change and reapplies every active value.
     */
    public static class Config {
        String screen; // e.g. "360-765"
        String uiMode; // hex of Configuration.uiMode, e.g. "11"

        /**
         * Returns widthDp-heightDp of the current configuration; for example, 411 and 891 give
         * "411-891". The fixed fallback is used only when the view has no Resources.
         */
        public static String getScreenInfo(View view) {
            String screen = "360-765";
            if (view.getResources() != null) {
                Configuration configuration = view.getResources().getConfiguration();
                screen = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
            }
            return screen;
        }

        /**
         * Hex form of Configuration.uiMode; for example, 33 gives "21". Falls back to the fixed
         * string when the view has no Resources.
         */
        public static String getUiModeInfo(View view) {
            String uiMode = "11";
            if (view.getResources() != null) {
                int mode = view.getResources().getConfiguration().uiMode;
                uiMode = Integer.toHexString(mode);
            }
            return uiMode;
        }

        public String getScreen() {
            return screen;
        }

        public String getUiMode() {
            return uiMode;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public void setUiMode(String uiMode) {
            this.uiMode = uiMode;
        }
    }

    /**
     * Overwrites only the non-zero arguments, so 0 means keep the current id. For example,
     * setMargins(0, id, 0, 0) changes only top. Margins have no RTL branch here.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        if (left != 0) {
            margins.left = left;
        }

        if (top != 0) {
            margins.top = top;
        }
        if (right != 0) {
            margins.right = right;
        }
        if (bottom != 0) {
            margins.bottom = bottom;
        }
    }

    /**
     * As in setMargins, 0 keeps the stored id. Start and end go into start/end when fitRtl is
     * already true, and into left/right otherwise.
     */
    public void setPaddings(int start, int top, int end, int bottom) {
        if (start != 0) {
            if (paddings.fitRtl) {
                paddings.start = start;
            } else {
                paddings.left = start;
            }
        }

        if (top != 0) {
            paddings.top = top;
        }
        if (end != 0) {
            if (paddings.fitRtl) {
                paddings.end = end;
            } else {
                paddings.right = end;
            }
        }
        if (bottom != 0) {
            paddings.bottom = bottom;
        }
    }

    /**
     * Replaces the whole EdgeParam reference, whereas the int overload merges into the existing
     * one.
     */
    public void setMargins(ParserUtil.EdgeParam margins) {
        this.margins = margins;
    }

    public void setPaddings(ParserUtil.EdgeParam paddings) {
        this.paddings = paddings;
    }

    public int getBackground() {
        return background;
    }

    public int getBackgroundActiveMode() {
        return backgroundActiveMode;
    }

    public Config getConfig() {
        return config;
    }

    public int getFontLimit() {
        return fontLimit;
    }

    public int getGlobalBackground() {
        return globalBackground;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginActiveMode() {
        return marginActiveMode;
    }

    public ParserUtil.EdgeParam getMargins() {
        return margins;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getPaddingActiveMode() {
        return paddingActiveMode;
    }

    public ParserUtil.EdgeParam getPaddings() {
        return paddings;
    }

    public int getSizeActiveMode() {
        return sizeActiveMode;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFitSymbol() {
        return fitSymbol;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setBackgroundActiveMode(int backgroundActiveMode) {
        this.backgroundActiveMode = backgroundActiveMode;
    }

    public void setFitSymbol(boolean fitSymbol) {
        this.fitSymbol = fitSymbol;
    }

    public void setFontLimit(int fontLimit) {
        this.fontLimit = fontLimit;
    }

    public void setGlobalBackground(int globalBackground) {
        this.globalBackground = globalBackground;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginActiveMode(int marginActiveMode) {
        this.marginActiveMode = marginActiveMode;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPaddingActiveMode(int paddingActiveMode) {
        this.paddingActiveMode = paddingActiveMode;
    }

    public void setSizeActiveMode(int sizeActiveMode) {
        this.sizeActiveMode = sizeActiveMode;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
