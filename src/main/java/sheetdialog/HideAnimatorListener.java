package sheetdialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** Leaves no dim behind once the hide animation ends or is cancelled. */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final VBottomSheetDialog dialog;

    public HideAnimatorListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.dimAlpha = 0;
        dialog.backgroundDrawable.setAlpha(0);
    }
}
