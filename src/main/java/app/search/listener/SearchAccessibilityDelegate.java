/*
 * Fills in the accessibility node of the search host view each time it is initialized. When the
 * host is not searching, the node is described by the edit text's text, or by its hint when the
 * text is empty. It is then marked clickable and given a role description from a string resource.
 * In both states a click action with a looked-up label is added.
 */
package app.search.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchEditText;
import com.torviria.widget.search.SearchViewHost;

public final class SearchAccessibilityDelegate extends View.AccessibilityDelegate {

	public final SearchViewHost searchView;
	public final VSearchEditText editText;

	public SearchAccessibilityDelegate(SearchViewHost searchView, VSearchEditText editText) {
		this.searchView = searchView;
		this.editText = editText;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		SearchViewHost _this = searchView;
		// While searching, the node only pulls focus to the edit text and gets no description or
		// role.
		if (_this.searching) {
			if (!editText.hasFocus()) {
				editText.requestFocus();
			}
		} else {
			// The content description prefers the typed text, then the hint, then an empty string.
			CharSequence editable = editText.getText();
			CharSequence hitText = editText.getHint();
			String contentDescription;
			String editTextContentDescription = "";
			if (TextUtils.isEmpty(editable)) {
				contentDescription = editTextContentDescription;
			} else {
				contentDescription = editable.toString();
			}
			String textHit = editTextContentDescription;
			if (!TextUtils.isEmpty(hitText)) {
				textHit = hitText.toString();
			}
			String contentDescriptionStr = contentDescription;
			if (TextUtils.isEmpty(contentDescription)) {
				contentDescriptionStr = textHit;
			}
			info.setContentDescription(contentDescriptionStr);
			info.setClickable(true);
			Bundle extras = info.getExtras();
			// The role description is written only when the node has an extras bundle.
			if (extras != null) {
				info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", VResUtils.getString(_this.context, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
			}
		}

		// The id is looked up by resource name in the android package on every call, and the click
		// action carries that string as its label.
		int id = VResUtils.getIdentifier(_this.context, "whichEditApplicationLabel", "string", "android");
		info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), VResUtils.getString(_this.context, id)));
	}
}
