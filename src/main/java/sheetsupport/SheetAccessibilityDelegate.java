/*
 * Ties accessibility to the sheet's cancelable flag. When the sheet is cancelable, its node
 * carries the dismiss action and is marked dismissable, and performing that action calls the
 * sheet's dismiss. Otherwise the node says it cannot be dismissed.
 */
package sheetsupport;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.sheet.VBottomSheet;

/** Offers a cancelable sheet's "dismiss" to accessibility services. */
public final class SheetAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VBottomSheet sheet;

    public SheetAccessibilityDelegate(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // cancelable is read at each node refresh, so a change reaches accessibility services next
        // time.
        if (sheet.cancelable) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // A dismiss on a sheet that is not cancelable falls through to the superclass like any
        // other action.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && sheet.cancelable) {
            sheet.dismiss();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
