/*
 * Clears the accessibility hint text whenever this search field already holds text, reading the
 * text from the VSearchEditText itself, so that services announce the text alone. The hint stays
 * when the field is empty. Clearing happens only from API level 26, though the non-empty case is
 * logged on every version.
 */
package app.search.listener;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.AccessibilityHelper;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.VSearchEditText;

public final class SearchEditAccessibilityDelegate extends View.AccessibilityDelegate {
    public final VSearchEditText searchEdit;

    public SearchEditAccessibilityDelegate(VSearchEditText vSearchEditText) {
        this.searchEdit = vSearchEditText;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        if (!TextUtils.isEmpty(this.searchEdit.getText().toString())) {
            VLogUtils.d("vsearchview_6.1.0.1_de", "SearchEdit accessibility set hint text null");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AccessibilityHelper.clearHintText(accessibilityNodeInfo);
            }
        }
    }
}
