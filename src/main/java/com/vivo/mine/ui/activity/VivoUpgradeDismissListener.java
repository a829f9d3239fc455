/*
 * Forwards a dialog dismissal to one of three CommonDialogActivity handlers for branches 0 to 2.
 * Any other value goes to VivoUpgradeDialog's dismiss handler.
 */
package com.vivo.mine.ui.activity;

import android.content.DialogInterface;

import com.vivo.common.view.VivoUpgradeDialog;

// 弹窗关闭（OnDismiss）的转调类，由 branch 选择转调目标。
public final class VivoUpgradeDismissListener implements DialogInterface.OnDismissListener {
    public final int branch;
    /**
     * A CommonDialogActivity for branches 0, 1 and 2, and a VivoUpgradeDialog otherwise, so the
     * constructor must pair branch and target type.
     */
    public final Object target;

    public VivoUpgradeDismissListener(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (branch) {
        case 0: CommonDialogActivity.postFinishOnDismiss((CommonDialogActivity) target, dialog); break;
        case 1: CommonDialogActivity.verifyThenPostFinish((CommonDialogActivity) target, dialog); break;
        case 2: CommonDialogActivity.resetVerifyOnDismiss((CommonDialogActivity) target, dialog); break;
        default: VivoUpgradeDialog.onDialogDismissed((VivoUpgradeDialog) target, dialog); break;
        }
    }
}
