/*
 * Routes a dialog button press to one of two static ChildPathMapActivity handlers, passing along
 * the dialog and the which index; the handler is picked by the branch fixed at construction.
 */
package com.vivo.location.path;

import android.content.DialogInterface;

// ChildPathMapActivity 弹框按钮点击监听，由 branch 选择转调的方法。
public final class PathDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the close-confirm OK handler; every other value, including negatives, selects the
     * open-confirm cancel handler.
     */
    public final int branch;
    public final ChildPathMapActivity target;

    public PathDialogClickListener(ChildPathMapActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (branch == 0) {
            ChildPathMapActivity.onCloseConfirmOk(target, dialog, which);
        } else {
            ChildPathMapActivity.onOpenConfirmCancel(target, dialog, which);
        }
    }
}
