package sheetsupport;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheet;

/** The main title button closes a shown sheet, unless the app gave the button its own listener. */
public final class MainButtonClickListener implements View.OnClickListener {
    public final VBottomSheet sheet;

    public MainButtonClickListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (sheet.getVisibility() == View.VISIBLE) {
            sheet.dismiss();
        }
    }
}
