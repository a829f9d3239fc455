/*
 * Forwards a click on the guard-selection screen to SelectChildAccountGuardActivity's back handler
 * for branch 0, or to its guard button handler for any other branch value.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 选择监护账号页按钮点击的转调类，由 branch 选择转调的方法。
public final class SelectChildAccountClickListener implements View.OnClickListener {
    public final int branch;
    public final SelectChildAccountGuardActivity target;

    public SelectChildAccountClickListener(SelectChildAccountGuardActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: SelectChildAccountGuardActivity.onBackClick(target, v); break;
        default: SelectChildAccountGuardActivity.onGuardButtonClick(target, v); break;
        }
    }
}
