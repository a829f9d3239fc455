/*
 * Clicks dismiss the sheet only while it is visible, so a click on a hidden or gone sheet does
 * nothing.
 */
package sheetsupport;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheet;

/** The close button closes a shown sheet. */
public final class CloseButtonClickListener implements View.OnClickListener {
    public final VBottomSheet sheet;

    public CloseButtonClickListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (sheet.getVisibility() == View.VISIBLE) {
            sheet.dismiss();
        }
    }
}
