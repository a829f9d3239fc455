/*
 * A DialogInterface.OnClickListener counterpart of the view click dispatcher: the stored selector
 * chooses which class's static handleDialogClick receives the stored target, the dialog and the
 * button index i, passed on unchanged. Cases 0 through 4 are explicit, and any other selector
 * value goes to NotificationDeletePopupWindow. The target is cast only when the dialog button is
 * clicked, so a mismatched pair surfaces as a ClassCastException at that point.
 */
package com.vivo.common.view;

import android.content.DialogInterface;

import com.vivo.familycare.view.GuardColumnsFragment;
import com.vivo.mine.ui.activity.CommonDialogActivity;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.notification.ui.widget.NotificationDeletePopupWindow;

public final class DialogClickDispatchListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;
    public DialogClickDispatchListener(int i, Object obj){
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface,int i){
        int i2 = this.selector;
        Object obj = this.target;
        switch (i2){
            case 0:
                GuardianDeclareDialog.handleDialogClick((GuardianDeclareDialog)obj,dialogInterface,i);
                break;
            case 1:
                VivoUpgradeDialog.handleDialogClick((VivoUpgradeDialog)obj,dialogInterface,i);
                break;
            case 2:
                GuardColumnsFragment.handleDialogClick((GuardColumnsFragment)obj,dialogInterface,i);
                break;
            case 3:
                CommonDialogActivity.handleDialogClick((CommonDialogActivity)obj,dialogInterface,i);
                break;
            case 4:
                // The target for this case must be a
                // NotificationFragment.VpushNotificationClickListener, not the fragment itself.
                NotificationFragment.handleDialogClick((NotificationFragment.VpushNotificationClickListener)obj,dialogInterface,i);
                break;
            // Reached for every selector other than 0 to 4, so the target must then be a
            // NotificationDeletePopupWindow.
            default:
                NotificationDeletePopupWindow.handleDialogClick((NotificationDeletePopupWindow)obj,dialogInterface,i);
                break;
        }
    }
}
