/*
 * Routes dialog button clicks to an instance handler on one of fourteen target types, choosing by
 * the branch code given at construction. The target is stored untyped and cast only when a click
 * arrives. The branch and the target's runtime type must therefore agree, or the cast throws
 * ClassCastException at click time rather than at construction. The dialog and the button index
 * pass through unchanged, so each handler sees exactly what the dialog reported.
 */
package com.vivo.app_manager.activity;

import android.content.DialogInterface;

import com.vivo.app_manager.view.CustomNumberPickerDialog;
import com.vivo.common.view.NotificationAuthorityDialogBuilder;
import com.vivo.common.view.licensedeclaredialog.LicenseDeclareDialog;
import com.vivo.common.view.permission.PermissionDialog;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.mine.presenter.CameraCheckPresenter;
import com.vivo.mine.ui.activity.CommonDialogActivity;
import com.vivo.mine.ui.activity.EditChildAccountActivity;
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.notification.ui.widget.NotificationDeleteMenu;
import com.vivo.usage_stats.fragment.TimeManagerFragmentLoading;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int branch;
    /**
     * Typed as Object so that one class can carry targets of unrelated classes. The branch decides
     * which cast is applied.
     */
    public final Object target;

    public DialogClickDispatcher(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Branches 0 to 12 map one to one onto handlers. Branches 0 and 1 both call a
        // delete-confirm handler, but on different fragments.
        switch (branch) {
            case 0:
                DeviceLimitTimeEditFragment.onDeleteDialogConfirm((DeviceLimitTimeEditFragment) target, dialogInterface, which);
                return;
            case 1:
                LimitDetailFragment.onDeleteDialogConfirm((LimitDetailFragment) target, dialogInterface, which);
                return;
            case 2:
                CustomNumberPickerDialog.onPositiveClick((CustomNumberPickerDialog) target, dialogInterface, which);
                return;
            case 3:
                NotificationAuthorityDialogBuilder.onOpenClick((NotificationAuthorityDialogBuilder) target, dialogInterface, which);
                return;
            case 4:
                LicenseDeclareDialog.onAgreeClick((LicenseDeclareDialog) target, dialogInterface, which);
                return;
            case 5:
                PermissionDialog.onPositiveClick((PermissionDialog) target, dialogInterface, which);
                return;
            case 6:
                ChildPathMapActivity.onSelectDateConfirm((ChildPathMapActivity) target, dialogInterface, which);
                return;
            case 7:
                CameraCheckPresenter.onDialogConfirmClick((CameraCheckPresenter) target, dialogInterface, which);
                return;
            case 8:
                CommonDialogActivity.onPositiveButtonClick((CommonDialogActivity) target, dialogInterface, which);
                return;
            case 9:
                EditChildAccountActivity.onPermissionDialogConfirmClick((EditChildAccountActivity) target, dialogInterface, which);
                return;
            case 10:
                SelectChildAccountGuardActivity.onDialogConfirmClick((SelectChildAccountGuardActivity) target, dialogInterface, which);
                return;
            case 11:
                // This branch casts to the fragment's nested listener type, not to the fragment
                // itself, so the stored target must be that listener.
                NotificationFragment.onVpushDialogClick((NotificationFragment.VpushNotificationClickListener) target, dialogInterface, which);
                return;
            case 12:
                NotificationDeleteMenu.onDeleteConfirmClick((NotificationDeleteMenu) target, dialogInterface, which);
                return;
            // Every code outside 0 to 12 reaches the date picker's positive-click handler. Such a
            // code paired with any other target type fails on this cast.
            default:
                TimeManagerFragmentLoading.onDatePickerPositiveClick((TimeManagerFragmentLoading) target, dialogInterface, which);
                return;
        }
    }
}
