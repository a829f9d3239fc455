/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    public final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) { }

    public void addAnimation(Animation a) { animations.add(a); }
    public void cleanAnimation() { animations.clear(); }
}
