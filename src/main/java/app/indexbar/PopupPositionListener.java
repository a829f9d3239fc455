/*
 * Moves the owner's popup window up or down as a value animator runs, while the anchor and
 * horizontal offset stay fixed.
 */
package app.indexbar;

import android.animation.ValueAnimator;
import android.view.View;

public final class PopupPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final View anchor;
    public final int[] offsets;
    public final ToastPopup owner;

    public PopupPositionListener(ToastPopup toastPopup, View view, int[] offsets) {
        this.owner = toastPopup;
        this.anchor = view;
        this.offsets = offsets;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated Float is rounded to the y offset and offsets[0] stays the x offset; -1 for
        // width and height leaves the popup's current size unchanged.
        this.owner.popup.update(this.anchor, this.offsets[0], Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue()), -1, -1);
    }
}
