/*
 * Forwards a click on the guarding account screen to GuardingAccountActivity. Branch 0 calls the
 * scroll-to-top title handler, and any other value calls the scan button handler.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 监护账号页按钮点击的转调类，由 branch 选择转调的方法。
public final class GuardingAccountActionListener implements View.OnClickListener {
    public final int branch;
    public final GuardingAccountActivity target;

    public GuardingAccountActionListener(GuardingAccountActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: GuardingAccountActivity.onTitleClickScrollToTop(target, v); break;
        default: GuardingAccountActivity.onScanButtonClick(target, v); break;
        }
    }
}
