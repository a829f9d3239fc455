/*
 * A VSpinnerAdapter subclass that passes its arguments to the parent constructor and reports no
 * content: zero items, null items and views, and an id of zero.
 */
package app.spinner.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ListCompatEx<T> extends VSpinnerAdapter {

    public ListCompatEx(
            Context context,
            Context originalContext,
            List list,
            int defaultLayoutId,
            AdapterCallback callback) {
        super(context, originalContext, list, defaultLayoutId, callback);
    }

    /**
     * Zero rows here also makes SpinnerAccessibilityDelegate take its non-single-item branch, so
     * clickable follows the enabled flag.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
