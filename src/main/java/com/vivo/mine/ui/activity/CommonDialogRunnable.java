/*
 * Runnable that calls CommonDialogActivity.finishActivityDelayed for branch 0, or finishDelayed
 * for any other value, passing the stored activity. It does no scheduling itself.
 */
package com.vivo.mine.ui.activity;

// 通用弹窗 Activity 的 Runnable 转调类，由 branch 选择转调的方法。
public final class CommonDialogRunnable implements Runnable {
    public final int branch;
    public final CommonDialogActivity target;

    public CommonDialogRunnable(CommonDialogActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void run() {
        switch (branch) {
        case 0: CommonDialogActivity.finishActivityDelayed(target); break;
        default: CommonDialogActivity.finishDelayed(target); break;
        }
    }
}
