/*
 * Routes a dialog button click to one of eleven static handlers spread across several screens. The
 * handler is chosen by an integer fixed at construction, so one listener class serves many
 * dialogs. Each handler receives the same dialog and button index that the framework passed in.
 */
package com.vivo.familycare.activity;

import android.content.DialogInterface;

import com.vivo.familycare.view.ChildStatusView;
import com.vivo.familycare.view.GuardColumnsFragment;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.mine.ui.activity.AccountInTwoGroupActivity;
import com.vivo.mine.ui.activity.EditChildAccountActivity;
import com.vivo.mine.ui.fragment.MineFragment;
import com.vivo.mine.ui.fragment.VerifyProblemFragment;
import com.vivo.notification.adapter.NotiAdapter;

public final class MainDialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Selects the handler. Values 0 to 9 each map to their own handler, and no range check is
     * made.
     */
    public final int dialogAction;

    public MainDialogClickDispatcher(int dialogAction) {
        this.dialogAction = dialogAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, action 6 runs the nickname dialog cancel handler. Values such as 10, 42 or
        // -1 all reach NotiAdapter.onSetPasswordClick.
        switch (dialogAction) {
            case 0: MainActivity.dismissDialogOnClick(dialog, which); break;
            case 1: ChildStatusView.dismissNoNetworkDialog(dialog, which); break;
            case 2: GuardColumnsFragment.handleSetPwdTipNegative(dialog, which); break;
            case 3: ChildPathMapActivity.onCloseConfirmCancel(dialog, which); break;
            case 4: AccountInTwoGroupActivity.onRemoveRoleCancelClick(dialog, which); break;
            case 5: EditChildAccountActivity.onAvatarDialogCancelClick(dialog, which); break;
            case 6: EditChildAccountActivity.onNickNameDialogCancelClick(dialog, which); break;
            case 7: MineFragment.onExitFamilyCancel(dialog, which); break;
            case 8: MineFragment.onRemoveRoleCancel(dialog, which); break;
            case 9: VerifyProblemFragment.dismissDialog(dialog, which); break;
            default:
                NotiAdapter.onSetPasswordClick(dialog, which);
                break;
        }
    }
}
