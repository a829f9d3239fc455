/*
 * Describes one symbol icon: its unicode, color token, symbol type, fallback drawable id and
 * mirror flag. Equality and hash use only the first four, and instances serve as map keys in
 * VToolbarSymbolBaseUtils. Calling a setter on an info already stored as a key changes its hash,
 * after which the map can no longer find it.
 */
package com.torviria.widget.toolbar;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.Objects;

public class VToolbarSymbolIconInfo {
    /**
     * Both constructors overwrite this and colorRes, so these initial values never survive
     * construction; only isAutoMirror keeps its false default, and only under the four-argument
     * constructor.
     */
    private SymbolType mType = SymbolType.VTOOLBAR_ICON;
    private int unicode;
    private ColorType colorRes = ColorType.ICON_G2;
    private int iconResId;
    private boolean isAutoMirror = false;

    /**
     * The first argument is the unicode, even though putSymbolIconInfos names it type.
     */
    public VToolbarSymbolIconInfo(int unicode, ColorType colorRes, SymbolType type, int iconResId) {
        this.unicode = unicode;
        this.colorRes = colorRes;
        this.iconResId = iconResId;
        this.mType = type;
    }

    public VToolbarSymbolIconInfo(int unicode, ColorType colorRes, SymbolType type, int iconResId,
            boolean isAutoMirror) {
        this.unicode = unicode;
        this.colorRes = colorRes;
        this.iconResId = iconResId;
        this.mType = type;
        this.isAutoMirror = isAutoMirror;
    }

    @Override
    public boolean equals(Object obj) {
        // Two infos that differ only in isAutoMirror are equal; the getClass test keeps a subclass
        // instance from ever equaling one of this class.
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        VToolbarSymbolIconInfo that = (VToolbarSymbolIconInfo) obj;
        return unicode == that.unicode && iconResId == that.iconResId && colorRes == that.colorRes
                && mType == that.mType;
    }

    public ColorType getColorRes() {
        return colorRes;
    }

    public int getIconResId() {
        return iconResId;
    }

    public SymbolType getType() {
        return mType;
    }

    public int getUnicode() {
        return unicode;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return Objects.hash(unicode, colorRes, iconResId, mType);
    }

    public boolean isAutoMirror() {
        return isAutoMirror;
    }

    public void setAutoMirror(boolean autoMirror) {
        isAutoMirror = autoMirror;
    }

    public void setColorRes(ColorType colorRes) {
        this.colorRes = colorRes;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setType(SymbolType type) {
        this.mType = type;
    }

    public void setUnicode(int unicode) {
        this.unicode = unicode;
    }

    @Override
    public String toString() {
        return "VToolbarSymbolIconInfo{" + "unicode=" + unicode + ", colorRes=" + colorRes + ", iconResId="
                + iconResId + ", mType=" + mType + ", isAutoMirror=" + isAutoMirror + '}';
    }
}
