package com.torviria.widget.privacycompliance;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The privacy-compliance view's base: a vertical layout that is handed its activity and answers
 * the context that it lays itself out by.
 */
public abstract class VBasePrivacyComplianceView extends LinearLayout {
    public VBasePrivacyComplianceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setOrientation(VERTICAL);
    }

    public abstract void setActivity(Activity activity);

    public abstract Context getResponsiveContext();
}
