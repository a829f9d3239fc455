/*
 * Deferred task that runs one of RailSheet's static dialog-dismiss routines, selected by branch.
 */
package com.vivo.location.rail;

import android.content.DialogInterface;

// 围栏弹窗相关的 Runnable 转调类，由 branch 选择转调目标。
public final class RailRunnable implements Runnable {
    public final int branch;
    /**
     * A RailSheet when branch is 0; otherwise a DialogInterface, handed to the static
     * delayed-dismiss method.
     */
    public final Object target;

    public RailRunnable(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void run() {
        switch (branch) {
        case 0: RailSheet.dismissLocationRadiusDialog((RailSheet) target); break;
        default: RailSheet.dismissCustomizeDialogDelayed((DialogInterface) target); break;
        }
    }
}
