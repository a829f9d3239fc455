package sheetdialog;

import android.view.View;
import android.view.ViewGroup;

/** What a bottom sheet dialog shows, set before its content view is built: its title and content. */
public class ContentHolder {
    public String title;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;
}
