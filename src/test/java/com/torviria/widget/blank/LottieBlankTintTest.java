/*
 * Builds a LottieBlankTint on an empty LottieDrawable, with a null first argument, and applies one
 * TintPairGroup mapping the layer name icon to a colour. The test passes as long as setColorRules
 * does not throw.
 */
package com.torviria.widget.blank;

import android.util.Pair;

import com.airbnb.lottie.LottieDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LottieBlankTintTest {
    @Test
    @SuppressWarnings("unchecked")
    public void colourRulesForALayerTintItWithoutCrashing() {
        LottieBlankTint tint = new LottieBlankTint(null, new LottieDrawable());
        TintPairGroup group = new TintPairGroup();
        // Each pair is a layer name and an ARGB colour.
        group.pairs.add(new Pair<>("icon", 0xFF456FFF));

        // Threw a NullPointerException from the key path built on a null segment array.
        tint.setColorRules(Collections.singletonList(group));
    }
}
