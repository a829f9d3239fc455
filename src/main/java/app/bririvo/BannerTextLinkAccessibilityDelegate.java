/*
 * Accessibility delegate that strips link handling from the banner's title view and hides it from
 * accessibility when the host's node info is built with widgetType 1 or 2; other types leave the
 * title unchanged.
 */
package app.bririvo;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.bririvo.VBririVoBase;

public final class BannerTextLinkAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VBririVoBase banner;

    public BannerTextLinkAccessibilityDelegate(VBririVoBase vBririVoBase) {
        this.banner = vBririVoBase;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        VBririVoBase vBririVoBase = this.banner;
        int i = vBririVoBase.widgetType;
        if (i == 1 || i == 2) {
            // Clearing the movement method and link clickability stops links in the title from
            // reacting to taps.
            vBririVoBase.titleView.setMovementMethod(null);
            vBririVoBase.titleView.setLinksClickable(false);
            vBririVoBase.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
