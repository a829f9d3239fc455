/*
 * Each frame copies the animated integer into the dialog's dimAlpha and applies it to the
 * background drawable, so the stored alpha and the drawn dim stay equal.
 */
package sheetdialog;

import android.animation.ValueAnimator;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** Fades the dialog's dim with its hide animation. */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VBottomSheetDialog dialog;

    public HeightUpdateListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator built on int values.
        dialog.dimAlpha = (Integer) animator.getAnimatedValue();
        dialog.backgroundDrawable.setAlpha(dialog.dimAlpha);
    }
}
