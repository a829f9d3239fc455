package com.torviria.resmap.attr;

import android.content.res.TypedArray;
import android.view.View;

import com.torviria.resmap.bridge.ResourcesBridge;

/**
 * Reads the resource ids of a styleable from a view's layout attributes.
 */
public interface BaseAttrParser<T extends View> {
    int[] getStyleableAttr();

    void parserAttrIds(T view, TypedArray array, ResourcesBridge resources);
}
