/*
 * Forwards a click on the safe-guard screen to its title-back handler for branch 0, or to its
 * add-fence handler for any other branch value.
 */
package com.vivo.location.rail;

import android.view.View;

// 安守页按钮点击的转调类，由 branch 选择转调的方法。
public final class SafeGuardClickListener implements View.OnClickListener {
    public final int branch;
    public final SafeGuardActivity target;

    public SafeGuardClickListener(SafeGuardActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: SafeGuardActivity.onTitleBackClick(target, v); break;
        default: SafeGuardActivity.onAddFenceClick(target, v); break;
        }
    }
}
