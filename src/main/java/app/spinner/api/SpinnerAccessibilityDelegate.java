/*
 * Fills in the accessibility node for one spinner row from the adapter's state at the moment the
 * node is built. The row counts as selected only when the adapter's selectState is nonzero and its
 * selectedPosition equals this row. The enabled state comes from the flag given to the
 * constructor.
 */
package app.spinner.api;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VLogUtils;

public final class SpinnerAccessibilityDelegate extends View.AccessibilityDelegate {
    public final VSpinnerAdapter adapter;
    public final int position;
    public final boolean enabled;

    public SpinnerAccessibilityDelegate(VSpinnerAdapter adapter, int position, boolean enabled) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.enabled = enabled;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        boolean finalEnabled = this.enabled;
        VSpinnerAdapter adapter = this.adapter;
        // Runs the platform defaults first so the values set below override them.
        super.onInitializeAccessibilityNodeInfo(host, info);

        try {
            // 1. 选中状态
            if (adapter.selectState != 0 && adapter.selectedPosition == this.position) {
                info.setSelected(true);
            }

            // 2. 可用性
            info.setEnabled(finalEnabled);

            // 3. 可点击
            int count = adapter.getCount();
            // A spinner with exactly one item stays clickable even when disabled; count 3 with
            // enabled false gives clickable false, count 1 gives true.
            if (count != 1) {
                info.setClickable(finalEnabled);
            } else {
                info.setClickable(true);
            }
        } catch (Exception e) {
            // An exception while reading the adapter is logged, and the node keeps whatever values
            // were set before it.
            VLogUtils.e("VSpinnerAdapter", "onInitializeAccessibilityNodeInfo exception: " + e.getMessage());
        }
    }
}
