package sheetdialog;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** The main title button cancels a shown dialog, unless the app gave the button its own listener. */
public final class MainButtonClickListener implements View.OnClickListener {
    public final VBottomSheetDialog dialog;

    public MainButtonClickListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
