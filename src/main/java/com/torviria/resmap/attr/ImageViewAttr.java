package com.torviria.resmap.attr;

/**
 * BaseViewAttr of an ImageView: also its image resource id.
 */
public class ImageViewAttr extends BaseViewAttr {
    private int src;
    private int srcActiveMode = ViewAttrConstant.ACTIVE_ALL;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getSrcActiveMode() {
        return srcActiveMode;
    }
}
