/*
 * Accessibility delegate that hides the banner's scroll view from accessibility services whenever
 * the host's node info is built while the banner's widgetType is 1 or 2.
 */
package app.bririvo;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.bririvo.VBririVoBase;

public final class BannerIconAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VBririVoBase banner;

    public BannerIconAccessibilityDelegate(VBririVoBase vBririVoBase) {
        this.banner = vBririVoBase;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The default node info is filled first, so this method only adds the scroll-view change
        // on top of it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        VBririVoBase vBririVoBase = this.banner;
        int i = vBririVoBase.widgetType;
        // In states 1 and 2 the scroll view is removed from the accessibility tree; other
        // states leave it unchanged.
        if (i == 1 || i == 2) {
            vBririVoBase.scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
