/*
 * Describes the search editor's field to accessibility services. The content description is the
 * typed text when there is any, otherwise the hint, otherwise empty. The node is then marked
 * clickable and gets a role description from a string resource in its extras. It also gains a
 * click action whose label is resolved at runtime.
 */
package app.search.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.SearchEditor;

public final class EditNodeAccessibilityDelegate extends View.AccessibilityDelegate {
    public final SearchEditor editor;

    public EditNodeAccessibilityDelegate(SearchEditor searchEditor) {
        this.editor = searchEditor;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        SearchEditor searchEditor = this.editor;
        CharSequence text = searchEditor.editText.getText();
        CharSequence hint = searchEditor.editText.getHint();
        // Example: empty text with the hint "Search" gives "Search"; the text "cats" with the same
        // hint gives "cats"; when both are empty the empty default stays.
        String description = "";
        String textString = TextUtils.isEmpty(text) ? "" : text.toString();
        if (!TextUtils.isEmpty(hint)) {
            description = hint.toString();
        }
        // The typed text wins over the hint.
        if (!TextUtils.isEmpty(textString)) {
            description = textString;
        }
        accessibilityNodeInfo.setContentDescription(description);
        // Set whatever the view's own clickable state is, in line with the click action added
        // below.
        accessibilityNodeInfo.setClickable(true);
        accessibilityNodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", VResUtils.getString(searchEditor.context, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
        // The click action's label comes from a string looked up by name in the android package
        // at runtime.
        accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, VResUtils.getString(searchEditor.context, VResUtils.getIdentifier(searchEditor.context, "whichEditApplicationLabel", "string", "android"))));
    }
}
