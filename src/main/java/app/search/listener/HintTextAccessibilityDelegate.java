/*
 * When the editor's EditText holds text, removes the hint text from the accessibility node so that
 * services read the text without the hint. An empty field keeps whatever hint the default setup
 * gave the node. The hint is cleared only from API level 26, where node hint text exists, but the
 * non-empty case is logged on every version.
 */
package app.search.listener;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.AccessibilityHelper;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.SearchEditor;

public final class HintTextAccessibilityDelegate extends View.AccessibilityDelegate {
    public final SearchEditor editor;

    public HintTextAccessibilityDelegate(SearchEditor searchEditor) {
        this.editor = searchEditor;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        if (!TextUtils.isEmpty(this.editor.editText.getText().toString())) {
            VLogUtils.d("vsearchview_6.1.0.1_2", "SearchEdit accessibility set hint text null");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AccessibilityHelper.clearHintText(accessibilityNodeInfo);
            }
        }
    }
}
