/*
 * Routes dialog button clicks to static handlers that need no instance, choosing one of thirteen
 * by the branch code set at construction. Unlike DialogClickDispatcher it holds no target, so each
 * handler receives only the dialog and the button index. Branches 0 through 11 each map to one
 * handler, and every other value falls to the date picker's negative-click handler. Because there
 * is no cast, no branch can fail on a mismatched type.
 */
package com.vivo.app_manager.activity;

import android.content.DialogInterface;

import com.vivo.common.view.NotificationAuthorityDialogBuilder;
import com.vivo.familycare.view.ChildStatusView;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.location.rail.RailSheet;
import com.vivo.mine.presenter.CameraCheckPresenter;
import com.vivo.mine.ui.activity.CommonDialogActivity;
import com.vivo.mine.ui.activity.EditChildAccountActivity;
import com.vivo.mine.ui.fragment.SelectProblemTipFragment;
import com.vivo.notification.adapter.NotiAdapter;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.usage_stats.fragment.TimeManagerFragmentLoading;

public final class StaticDialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * The only state. Instances built with the same code behave identically.
     */
    public final int branch;

    public StaticDialogClickDispatcher(int branch) {
        this.branch = branch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // `which` is the button index the dialog reports and is forwarded unchanged to every
        // handler.
        switch (branch) {
            case 0:
                DeviceLimitTimeEditFragment.onDeleteDialogCancel(dialogInterface, which);
                return;
            case 1:
                LimitDetailFragment.onDeleteDialogCancel(dialogInterface, which);
                return;
            case 2:
                NotificationAuthorityDialogBuilder.onCancelClick(dialogInterface, which);
                return;
            case 3:
                ChildStatusView.onDownloadTipWifiConfirm(dialogInterface, which);
                return;
            case 4:
                ChildPathMapActivity.onSelectDateCancel(dialogInterface, which);
                return;
            case 5:
                RailSheet.dismissRadiusSelectDialog(dialogInterface, which);
                return;
            case 6:
                CameraCheckPresenter.dismissDialog(dialogInterface, which);
                return;
            case 7:
                CommonDialogActivity.onNegativeButtonClick(dialogInterface, which);
                return;
            case 8:
                EditChildAccountActivity.onPermissionDialogDismissClick(dialogInterface, which);
                return;
            case 9:
                SelectProblemTipFragment.onDialogDismissClick(dialogInterface, which);
                return;
            case 10:
                NotiAdapter.onDialogCancelClick(dialogInterface, which);
                return;
            case 11:
                NotificationFragment.onDelayCancelButton(dialogInterface, which);
                return;
            // Any code outside 0 to 11, including negatives, lands here.
            default:
                TimeManagerFragmentLoading.onDatePickerNegativeClick(dialogInterface, which);
                return;
        }
    }
}
