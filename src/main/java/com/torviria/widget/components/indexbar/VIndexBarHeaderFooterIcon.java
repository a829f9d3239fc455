/*
 * Holds a pair of bitmaps, a small and a big icon, set through the constructor and replaceable
 * through the setters.
 */
package com.torviria.widget.components.indexbar;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VIndexBarHeaderFooterIcon implements Serializable {
    private Bitmap smallIcon;
    private Bitmap bigIcon;

    /**
     * The first argument becomes the small icon and the second the big icon; either may be null.
     */
    public VIndexBarHeaderFooterIcon(Bitmap bitmap, Bitmap bitmap2) {
        this.smallIcon = bitmap;
        this.bigIcon = bitmap2;
    }

    public Bitmap getBigIcon() {
        return this.bigIcon;
    }

    public Bitmap getSmallIcon() {
        return this.smallIcon;
    }

    public void setBigIcon(Bitmap bitmap) {
        this.bigIcon = bitmap;
    }

    public void setSmallIcon(Bitmap bitmap) {
        this.smallIcon = bitmap;
    }
}
