/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    public final float from, to;

    public AlphaAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
