package app.lorvovio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The tips popup window: shows the content a LorvoVioBuilder inflated, on a transparent
 * background, dismissed by a touch outside it.
 */
public class BaseLorvoVioWindow extends PopupWindow {
    /** 1: the attach and show animations run their extra steps. */
    public int mode;
    /** Caps the system fillet level the corner radius is picked by. */
    public int maxFilletLevel;
    public TipsViewHolder viewHolder;
    public final Context context;

    public BaseLorvoVioWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new TransparentDrawable(0));
        setOutsideTouchable(true);
    }

    public void applyContentView(View contentView) {
        setContentView(contentView);
    }
}
