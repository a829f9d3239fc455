/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    protected long duration;

    public void setDuration(long d) { duration = d; }
    protected long startOffset;

    public void setStartOffset(long o) { startOffset = o; }
    public long getStartOffset() { return startOffset; }
    public void setInterpolator(Interpolator i) { }
    public void setAnimationListener(AnimationListener l) { }
    public void setFillMode(int m) { }
}
