package sheetsupport;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheet;
import com.torviria.widget.sheet.VBottomSheetBehavior;

/** A tap on the drag handle expands a lowered sheet and lowers an expanded one. */
public final class DragHandleClickListener implements View.OnClickListener {
    public final VBottomSheet sheet;

    public DragHandleClickListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        toggle(sheet.getBehavior());
    }

    /** Expanded: half expanded (or collapsed where there is no half state); otherwise expanded. */
    public static void toggle(VBottomSheetBehavior<?> behavior) {
        if (behavior == null || !behavior.draggable) {
            return;
        }
        if (behavior.state == VBottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(behavior.skipHalfExpanded ? VBottomSheetBehavior.STATE_COLLAPSED : VBottomSheetBehavior.STATE_HALF_EXPANDED);
        } else if (behavior.state == VBottomSheetBehavior.STATE_COLLAPSED || behavior.state == VBottomSheetBehavior.STATE_HALF_EXPANDED) {
            behavior.setState(VBottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
