package sheetsupport;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheet;

/** A tap outside a shown sheet closes it where the sheet can be cancelled that way. */
public final class TouchOutsideClickListener implements View.OnClickListener {
    public final VBottomSheet sheet;

    public TouchOutsideClickListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (sheet.cancelable && sheet.canceledOnTouchOutside && sheet.getVisibility() == View.VISIBLE) {
            sheet.dismiss();
        }
    }
}
