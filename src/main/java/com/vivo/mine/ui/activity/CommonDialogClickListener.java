/*
 * Forwards a dialog button press, with the dialog and the which-button index, to one of three
 * CommonDialogActivity handlers. Branch 0 calls saveReminderAndDismiss, 1 calls handleLogoutClick,
 * and anything else calls jumpToLoginOnClick.
 */
package com.vivo.mine.ui.activity;

import android.content.DialogInterface;

// 通用弹框按钮点击的转调类，由 branch 选择转调的方法。
public final class CommonDialogClickListener implements DialogInterface.OnClickListener {
    public final int branch;
    public final CommonDialogActivity target;

    public CommonDialogClickListener(CommonDialogActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (branch) {
        case 0: CommonDialogActivity.saveReminderAndDismiss(target, dialog, which); break;
        case 1: CommonDialogActivity.handleLogoutClick(target, dialog, which); break;
        default: CommonDialogActivity.jumpToLoginOnClick(target, dialog, which); break;
        }
    }
}
