/*
 * Holds the state of a floating action button helper in public fields: sizes, three
 * LightEffectController animators, visibility and animation flags, a Context and a
 * FifthFilterShader. The only logic is isSupportTransparentColor, which asks VBlurUtils once and
 * caches the answer in a boxed Boolean.
 */
package com.torviria.widget.button.fab;

import android.content.Context;

import app.lighteffect2.LightEffectController;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import shader.FifthFilterShader;

public final class AbsFabButtonHelper {
    public int size;
    public int shadowSize;
    public LightEffectController hideAnimator;
    public LightEffectController showAnimator;
    public LightEffectController moveAnimator;
    public boolean isVisible;
    public boolean isAnimating;
    public boolean isShowing;
    public Context context;
    public FifthFilterShader blurHelper;
    /**
     * Boxed so that null can mean not yet queried; isSupportTransparentColor never sets it back to
     * null, so the first answer is kept.
     */
    public Boolean isSupportTransparentColor;

    public interface Callback {
    }

    /**
     * The first call queries VBlurUtils with whatever context holds at that moment, and later
     * changes to context do not refresh the result. The debug line is written only on that first
     * call, and only when VLogUtils.sIsDebugOn is set.
     */
    public final boolean isSupportTransparentColor() {
        if (isSupportTransparentColor == null) {
            isSupportTransparentColor = VBlurUtils.isSupportTransparentColor(context);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper","isLoadBlurMaterial,mIsSupportTransparentColor = " + isSupportTransparentColor);
            }
        }
        return isSupportTransparentColor;
    }
}
