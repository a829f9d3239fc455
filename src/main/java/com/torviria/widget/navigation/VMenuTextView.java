/*
 * TextView for navigation menu labels that shrinks its text to fit the item width. Each non-empty
 * setText posts a task that resolves a base text size once, builds a new AutoTextChangeRule with
 * navItemWidth as the maximum width, and applies it with adjustMultiLineTextSize. Configuration
 * changes reapply the last rule the same way. The width is read when the posted task runs, so
 * setNavMenuItemWidth must be called before then.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextUtils;

public class VMenuTextView extends TextView {
    public float baseTextSize;
    public int navItemWidth;
    public VTextUtils.AutoTextChangeRule autoTextChangeRule;

    public VMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rule is the one built by the most recent setText task and is null until such a task
        // has run.
        post(() -> VTextUtils.adjustMultiLineTextSize(VMenuTextView.this, autoTextChangeRule));
    }

    public void setNavMenuItemWidth(int navItemWidth) {
        this.navItemWidth = navItemWidth;
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null or empty text keeps the current size and rule.
        if (text == null || text.length() == 0) {
            return;
        }
        post(() -> {
            // Zero marks the base size as not yet resolved. Pads on the domestic style 16 use the
            // pad dimen, overseas builds convert a pixel dimen to sp, and all others use the rom14
            // dimen.
            if (baseTextSize == 0) {
                float baseSp;
                int fontSizeRomDimenId = R.dimen.origin_navigation_item_inactive_text_size_rom14;
                if (VDeviceUtils.isPad() && VRomVersionUtils.isDomesticStyle16(getContext())) {
                    baseSp = VResUtils.getDimensionNoMetrics(getContext(), R.dimen.origin_navigation_item_inactive_text_size_pad_rom16);
                } else if (VReflectionUtils.isOverSeas()) {
                    Resources resources = getContext().getResources();
                    baseSp = VPixelUtils.px2sp(getContext(), resources.getDimensionPixelSize(R.dimen.origin_navigation_item_inactive_text_size_vos5_0));
                } else {
                    baseSp = VResUtils.getDimensionNoMetrics(getContext(), fontSizeRomDimenId);
                }
                baseTextSize = baseSp;
            }
            autoTextChangeRule = new VTextUtils.AutoTextChangeRule(1, baseTextSize, 1, true);

            autoTextChangeRule.setMaxWidth(navItemWidth);

            if (!VReflectionUtils.isOverSeas()) {
                autoTextChangeRule.setFontLimit(4);
            } else {
                //海外版本
                float density = Resources.getSystem().getDisplayMetrics().density;
                float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
                //根据基准density换算scaledDensity
                autoTextChangeRule.setStep(autoTextChangeRule.getStep() * density / scaledDensity);
            }
            VTextUtils.adjustMultiLineTextSize(VMenuTextView.this, autoTextChangeRule);
        });
    }



}
