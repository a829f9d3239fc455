/*
 * Ties accessibility to the dialog's hideable flag. A hideable dialog's node carries the dismiss
 * action and is marked dismissable, and performing that action cancels the dialog. Any other
 * action, or dismiss on a dialog that is not hideable, goes to the default handling.
 */
package sheetdialog;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.sheet.VBottomSheetDialog;

/** Offers a cancelable dialog's "dismiss" to accessibility services. */
public final class SheetAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VBottomSheetDialog dialog;

    public SheetAccessibilityDelegate(VBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // hideable is read each time the node info is built, so a change shows up on the next
        // refresh.
        if (dialog.hideable) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && dialog.hideable) {
            dialog.cancel();
            // Returning true reports the action as handled, so it does not reach the superclass.
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
