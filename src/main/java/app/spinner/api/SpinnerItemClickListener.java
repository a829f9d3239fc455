/*
 * Handles a tap on a row of a VSpinner's list. Placeholder rows are ignored. For any other row the
 * position is stored on both the spinner and its adapter and the shown text is updated. The
 * notification filter handler runs first, then the item-click listener, then the item-selected
 * listener, and the popup is closed last.
 */
package app.spinner.api;

import android.view.View;
import android.widget.AdapterView;

import com.torviria.widget.spinner.VSpinner;
import com.vivo.notification.ui.NotificationFragment;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final VSpinner spinner;

    public SpinnerItemClickListener(VSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VSpinner sp = this.spinner;
        Object item = sp.spinnerAdapter.getItem(position);
        // Returns before any state changes, so the selection and shown text stay as they were.
        if (item instanceof PlaceholderItem) {
            ((PlaceholderItem) item).getClass();
            return;
        }
        sp.selectedIndex = position;
        sp.spinnerAdapter.selectedPosition = position;
        VSpinner.setTextSafely(sp, sp.getItemAt(position));
        SpinnerItemSelectedListener listener = sp.spinnerItemSelectedListener;
        if (listener != null) {
            // The listener is cast to reach the NotificationFragment in its b field, and that
            // fragment receives the spinner, view, position and id.
            NotificationFragment.onFilterItemSelected((NotificationFragment) ((androidx.camera.core.impl.b_2) listener).b, sp, view, position, id);
        }
        if (sp.itemClickListener != null) {
            sp.itemClickListener.onItemClick(parent, view, position, id);
        }
        if (sp.itemSelectedListener != null) {
            sp.itemSelectedListener.onItemSelected(parent, view, position, id);
        }
        // ensurePopup runs before popupWindow is read. The arrow is turned back only when it is
        // not hidden, and only while the popup is showing.
        sp.ensurePopup(sp.resBridge);
        if (sp.popupWindow.isShowing()) {
            if (!sp.hideArrow) {
                sp.animateArrow(false);
            }
            sp.popupWindow.dismiss();
        }
    }
}
