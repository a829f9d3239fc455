package sheetdialog;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** A tap outside the sheet cancels a shown dialog where it can be cancelled that way. */
public final class OutsideTouchListener implements View.OnClickListener {
    public final VBottomSheetDialog dialog;

    public OutsideTouchListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.hideable && dialog.canceledOnTouchOutside && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
