package sheetsupport;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/** What a bottom sheet shows, set before it is laid out: its title, image, content and footer. */
public class SheetContent {
    public String title;
    public String description;
    public int gravity;
    public int imageResId;
    public Drawable imageDrawable;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;
    public View titleView;
    public View subTitleView;
    public View toolBar;
    public View footerView;
}
