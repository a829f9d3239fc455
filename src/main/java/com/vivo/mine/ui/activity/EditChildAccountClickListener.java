/*
 * Forwards a dialog button press on the edit child account screen. Branch 0 passes the dialog and
 * which index to the avatar source handler; any other value passes them to the nickname confirm
 * handler.
 */
package com.vivo.mine.ui.activity;

import android.content.DialogInterface;

// 编辑子账号页弹框按钮点击的转调类，由 branch 选择转调的方法。
public final class EditChildAccountClickListener implements DialogInterface.OnClickListener {
    public final int branch;
    public final EditChildAccountActivity target;

    public EditChildAccountClickListener(EditChildAccountActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (branch) {
        case 0: EditChildAccountActivity.onAvatarSourceSelected(target, dialog, which); break;
        default: EditChildAccountActivity.onNickNameConfirmClick(target, dialog, which); break;
        }
    }
}
