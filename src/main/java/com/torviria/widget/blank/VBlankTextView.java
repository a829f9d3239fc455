/*
 * A TextView that reads a color resource from its VBlankTextViewTextColor attribute and applies
 * it. It keeps the resource id rather than the resolved color, so onConfigurationChanged can
 * resolve the id again when uiMode changes. The re-resolve only happens if
 * GlobalConfig.nightModeEnabled was true when the view was built.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VNightModeUtils;

import widgetconfig.GlobalConfig;

public class VBlankTextView extends TextView {
    public int textColorResId;
    public int uiMode;
    public final boolean nightModeEnabled;

    public VBlankTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlankTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textColorResId = 0;
        this.uiMode = 0;
        // Copied once at construction, so later changes to GlobalConfig.nightModeEnabled do not
        // affect an existing view.
        this.nightModeEnabled = GlobalConfig.nightModeEnabled;
        // Baseline that onConfigurationChanged compares against to detect a UI mode change.
        this.uiMode = context.getResources().getConfiguration().uiMode;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VBlankTextView);
        // 0 means the attribute was not given; the text color set by the super constructor is then
        // kept, and later config changes leave it alone.
        this.textColorResId = a.getResourceId(R.styleable.VBlankTextView_VBlankTextViewTextColor, 0);
        if (this.textColorResId != 0) {
            setTextColor(getContext().getResources().getColor(this.textColorResId));
        }
        // Recycled only after the last read from a; it must not be used afterwards.
        a.recycle();
        VNightModeUtils.setNightMode(this, 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Changes that leave uiMode the same, such as a font scale change, do not re-resolve the
        // color.
        super.onConfigurationChanged(newConfig);
        // Re-apply the color resource so it resolves for the new UI mode.
        if (this.nightModeEnabled && this.uiMode != newConfig.uiMode) {
            // The stored uiMode is updated only inside this branch. When nightModeEnabled is
            // false, it keeps its value from construction.
            this.uiMode = newConfig.uiMode;
            if (this.textColorResId != 0) {
                setTextColor(getContext().getResources().getColor(this.textColorResId));
            }
        }
    }

    @Deprecated
    public void setHasSetCustomGravity(boolean hasSetCustomGravity) {
    }
}
