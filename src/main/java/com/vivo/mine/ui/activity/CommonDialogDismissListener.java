/*
 * Forwards a dialog dismissal to one of three CommonDialogActivity handlers chosen by branch.
 * Values 0 and 1 pick the two dismiss handlers; every other value, including negatives, reaches
 * finishOnCancel.
 */
package com.vivo.mine.ui.activity;

import android.content.DialogInterface;

// 通用弹窗关闭（OnDismiss）的转调类，由 branch 选择转调的方法。
public final class CommonDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int branch;
    public final CommonDialogActivity target;

    public CommonDialogDismissListener(CommonDialogActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        switch (branch) {
        case 0: CommonDialogActivity.finishOnDismiss(target, d); break;
        case 1: CommonDialogActivity.exitAppOnDismiss(target, d); break;
        default: CommonDialogActivity.finishOnCancel(target, d); break;
        }
    }
}
