package viewholder;

import android.view.View;

/** Holds one view of a widget for the listeners that reach it through its host. */
public class ViewHolder {
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
