/*
 * Forwards a click on the guarding account screen to GuardingAccountActivity's navigation back
 * handler for branch 0, or to its retry button handler for any other value.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 监护账号页按钮点击的转调类，由 branch 选择转调的方法。
public final class GuardingAccountClickListener implements View.OnClickListener {
    public final int branch;
    public final GuardingAccountActivity target;

    public GuardingAccountClickListener(GuardingAccountActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: GuardingAccountActivity.onNavigationBackClick(target, v); break;
        default: GuardingAccountActivity.onRetryButtonClick(target, v); break;
        }
    }
}
