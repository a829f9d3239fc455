/*
 * Plain holder for a tips popup's anchor, views and flag bits; only the title view has a getter.
 */
package app.lorvovio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TipsViewHolder {
    public View anchorView;
    public LinearLayout contentLayout;
    public int flags;
    public ImageView iconView;
    public TextView messageView;
    public TextView buttonView;
    public TextView titleView;

    public final TextView getTitleView() {
        return this.titleView;
    }

}
