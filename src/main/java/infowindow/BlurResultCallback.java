/*
 * Logs the outcome of a blur request for a VBottomBlurFrakeView. When blurring fails, it gives the
 * view an opaque fallback background chosen by the current night-mode setting. A successful blur
 * leaves the view as it is.
 */
package infowindow;

import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import app.blur.BlurCallback;
import com.torviria.core.utils.VResUtils;
import com.torviria.vmapview.gaode.R;
import com.torviria.vmapview.gaode.view.VBottomBlurFrakeView;

public final class BlurResultCallback implements BlurCallback {

    public final VBottomBlurFrakeView view;

    public BlurResultCallback(VBottomBlurFrakeView view) {
        this.view = view;
    }

    @Override
    public final void onBlurResult(boolean isBlurSuccess) {
        Log.d("VBottomBlurFrakeView", "isBlurSuccess: " + isBlurSuccess);
        VBottomBlurFrakeView blurView = this.view;
        // On success nothing changes here. On failure the uiMode is read on each call, so the
        // fallback colour follows the configuration in effect at that moment.
        if (!isBlurSuccess) {
            // Opaque white is used in light mode.
            int defaultBg = Color.WHITE;
            // Only dark mode swaps in the dark colour.
            if ((blurView.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                defaultBg= VResUtils.getColor(blurView.getContext(),R.color.torviria_vmapviewgaode_bottom_frake_dark_rom16_0);
            }
            blurView.setBackgroundColor(defaultBg);
        }
    }
}
