/*
 * Holds the resource ids a TextView was inflated with, its text colour and text size, so they can
 * be read again later, each with its own active mode.
 */
package com.torviria.resmap.attr;

/**
 * BaseViewAttr of a TextView: also its text colour and text size resource ids.
 */
public class TextViewAttr extends BaseViewAttr {
    private int textColor;
    private int globalTextColor;
    private int textSize;
    /**
     * Both modes start at ACTIVE_ALL, which has all five bits set, so isActive reports them as
     * active until they are changed.
     */
    private int textColorActiveMode = ViewAttrConstant.ACTIVE_ALL;
    private int textSizeActiveMode = ViewAttrConstant.ACTIVE_ALL;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getGlobalTextColor() {
        return globalTextColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColorActiveMode() {
        return textColorActiveMode;
    }

    public void setTextColorActiveMode(int textColorActiveMode) {
        this.textColorActiveMode = textColorActiveMode;
    }

    public int getTextSizeActiveMode() {
        return textSizeActiveMode;
    }
}
