package sheetdialog;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** The close button cancels a shown dialog (the sheet slides out first). */
public final class DismissClickListener implements View.OnClickListener {
    public final VBottomSheetDialog dialog;

    public DismissClickListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
