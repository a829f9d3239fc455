/*
 * Forwards a click on the license screen to CFLicenseActivity's navigation handler for branch 0,
 * or to its retry handler for any other value, passing the stored activity and view.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 开源许可页按钮点击的转调类，由 branch 选择转调的方法。
public final class CFLicenseClickListener implements View.OnClickListener {
    public final int branch;
    public final CFLicenseActivity target;

    public CFLicenseClickListener(CFLicenseActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: CFLicenseActivity.onNavigationClick(target, v); break;
        default: CFLicenseActivity.onRetryClick(target, v); break;
        }
    }
}
