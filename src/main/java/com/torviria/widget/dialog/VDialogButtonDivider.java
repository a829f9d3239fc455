/*
 * Draws a dialog button divider whose background is set by the dynamic-color methods of the
 * VThemeIconUtils.ISystemColorRom14 interface it implements. onConfigurationChanged stores the
 * incoming uiMode in newUiMode. While following system color is on, it also hands this view to
 * setSystemColorOS4. The dynamic-color methods copy newUiMode into uiMode and then set the
 * background color.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.shadow.RenderCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VDialogButtonDivider extends View implements VThemeIconUtils.ISystemColorRom14 {

    public VDialogButtonDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        VReflectionUtils.setNightMode(this, 0);
        // Force dark exists from Android 10 (API 29), so the call is skipped on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RenderCompat.disableDividerForceDark(this);
        }
    }


    /**
     * The uiMode at which a dynamic color was last applied; only the two setMyDynamicColor methods
     * write it.
     */
    public int uiMode;

    /**
     * The latest uiMode seen by onConfigurationChanged; it stays 0 until the first configuration
     * change.
     */
    public int newUiMode;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d("VDialogButtonDivider", "onConfigurationChanged newConfig = " + newConfig);

        newUiMode = newConfig.uiMode;
        // Recoloring is requested only while following system color is on; otherwise the
        // background keeps its last value.
        if (VThemeIconUtils.getFollowSystemColor()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor(), this);
        }
    }

    @Override
    public final void setViewDefaultColor() {
        VLogUtils.d("VDialogButtonDivider", "setViewDefaultColor uiMode = " + uiMode + ", newUiMode = " + newUiMode);
        if (DialogThemeUtils.colorUpdateDisabled) {
            return;
        }
    }

    @Override
    public final void setMyDynamicColor() {
        uiMode = newUiMode;
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        uiMode = newUiMode;
        // & binds tighter than |, so the RGB bits are kept and alpha becomes 0x33 (51 of 255,
        // about 20%); for example 0xFFE0E0E0 becomes 0x33E0E0E0.
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90) & 0x00FFFFFF | 0x33000000);
    }
}
