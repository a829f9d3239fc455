/*
 * Handles the continue button: reports the click to the dialog's report listener if one is set,
 * then dismisses the dialog if it is showing.
 */
package tips.dialog;

import app.logging.SystemCompatUtils;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {

    private static final String TAG = "FeaturesDialog";

    public final FeaturesDialog dialog;

    public ContinueClickListener(FeaturesDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Once onDetachedFromWindow clears reportListener, clicks skip reporting and logging but
        // still dismiss.
        if (dialog.reportListener != null) {
            dialog.reportListener.continueClick(v);
            SystemCompatUtils.infoLog(TAG,"continue button clicked");
        }
        // 关闭对话框
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
