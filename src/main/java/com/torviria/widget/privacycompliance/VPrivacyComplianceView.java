/*
 * Thin subclass of VBasePrivacyComplianceView: both constructors delegate to the base constructor
 * with a default style of 0, and getResponsiveContext returns null instead of a context.
 */
package com.torviria.widget.privacycompliance;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public class VPrivacyComplianceView extends VBasePrivacyComplianceView {
    @Override
    public void setActivity(Activity activity) {
    }

    public VPrivacyComplianceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }
}
