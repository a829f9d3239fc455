package com.torviria.resmap.attr;

/**
 * A view whose blur is drawn again after ConfigAttrParser changed its background.
 */
public interface IUpdateBlur {
    void updateBlur();
}
