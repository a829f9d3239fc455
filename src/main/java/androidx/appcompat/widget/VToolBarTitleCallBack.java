package androidx.appcompat.widget;

import android.content.res.ColorStateList;

/**
 * Told by the toolbar's edit layout when its centre title changes (text, alpha, colour), so
 * that a layout drawing a copy of the title (a collapsing layout) can follow.
 */
public interface VToolBarTitleCallBack {

    void callbackUpdateCenterTitle(CharSequence title);

    void callbackUpdateCenterTitleViewAplha(float alpha);

    void callbackUpdateTitleColor(ColorStateList color);
}
