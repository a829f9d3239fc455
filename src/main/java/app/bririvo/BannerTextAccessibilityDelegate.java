/*
 * Accessibility delegate that appends the banner title's text to the host's accessibility text;
 * for widgetType 3 or 4 it also makes the host non-clickable and hides it from accessibility.
 */
package app.bririvo;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.bririvo.VBririVoBase;

public final class BannerTextAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VBririVoBase banner;

    public BannerTextAccessibilityDelegate(VBririVoBase vBririVoBase) {
        this.banner = vBririVoBase;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        VBririVoBase banner = this.banner;
        String str = banner.titleView.getText().toString();

        // Example: existing text "Tip" and title "Details" give "Tip Details"; with empty or null
        // existing text only the title is used, so no leading space appears.
        CharSequence text = info.getText();
        if (!TextUtils.isEmpty(text)) {
            StringBuilder sb = new StringBuilder();
            sb.append(text).append(' ');
            sb.append(str);
            text = sb;
        } else {
            text = str;
        }
        info.setText(text);

        // In states 3 and 4 the host is made non-clickable and hidden from accessibility.
        if (banner.widgetType == 3 || banner.widgetType == 4) {
            host.setClickable(false);
            host.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
