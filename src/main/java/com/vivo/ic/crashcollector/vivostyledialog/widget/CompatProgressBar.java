/*
 * Progress bar that swaps in the ROM theme's indeterminate drawable and interpolator when those
 * resources exist, and enforces a minimum size, from both constructors.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vivo.ic.crashcollector.vivostyledialog.common.theme.VivoThemeUtil;

public class CompatProgressBar extends ProgressBar  {

    public CompatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTheme(context);
    }

    public CompatProgressBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.applyTheme(context);
    }

    private void applyTheme(Context context){
        int pid = VivoThemeUtil.getTheme(context).getProgressDrawable();
        // An id of 0 means the name was not found, so the stock drawable stays.
        if(pid != 0)
            this.setIndeterminateDrawable(context.getResources().getDrawable(pid));
        // 20 dp to pixels with rounding: at density 2.75 this gives 55 + 0.5, cast down to 55 px.
        this.setMinimumHeight((int) (20 * context.getResources().getDisplayMetrics().density + 0.5f));
        this.setMinimumWidth((int) (20 * context.getResources().getDisplayMetrics().density + 0.5f));
        int iid = VivoThemeUtil.getTheme(context).getInterpolator();
        if(iid != 0){
            this.setInterpolator(context, iid);
        }
    }
}
