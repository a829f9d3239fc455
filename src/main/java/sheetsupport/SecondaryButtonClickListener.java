package sheetsupport;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheet;

/** The secondary title button closes a shown sheet, unless the app gave the button its own listener. */
public final class SecondaryButtonClickListener implements View.OnClickListener {
    public final VBottomSheet sheet;

    public SecondaryButtonClickListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (sheet.getVisibility() == View.VISIBLE) {
            sheet.dismiss();
        }
    }
}
