package app.spinner.api;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The base of a spinner popup's list adapter: its rows, the row that is selected, and whether the
 * selection is shown (selectState 0: not shown).
 */
public abstract class VSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public final Context originalContext;
    public final List list;
    public final int defaultLayoutId;
    public final AdapterCallback callback;
    public int selectState;
    public int selectedPosition = -1;

    public VSpinnerAdapter(Context context, Context originalContext, List list, int defaultLayoutId,
            AdapterCallback callback) {
        this.context = context;
        this.originalContext = originalContext;
        this.list = list;
        this.defaultLayoutId = defaultLayoutId;
        this.callback = callback;
    }
}
