package sheetdialog;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** A tap on the dialog's drag handle expands a lowered sheet and lowers an expanded one. */
public final class DragHandleClickListener implements View.OnClickListener {
    public final VBottomSheetDialog dialog;

    public DragHandleClickListener(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        sheetsupport.DragHandleClickListener.toggle(dialog.getBehavior());
    }
}
