/*
 * Forwards a click on the child account management screen to ManageChildAccountActivity's
 * navigation handler for branch 0, or to its scan handler for any other branch value.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 子账号管理页按钮点击的转调类，由 branch 选择转调的方法。
public final class ManageChildAccountClickListener implements View.OnClickListener {
    public final int branch;
    public final ManageChildAccountActivity target;

    public ManageChildAccountClickListener(ManageChildAccountActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: ManageChildAccountActivity.handleNavigationClick(target, v); break;
        default: ManageChildAccountActivity.handleScanClick(target, v); break;
        }
    }
}
