/*
 * Routes a dialog click to one of six static handlers, each given two objects captured at
 * construction. The objects are stored as Object, and each case casts them to the types its
 * handler expects. The mode and the argument types must therefore be chosen together, or the click
 * throws ClassCastException.
 */
package com.vivo.familycare.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.vivo.common.bean.NotiBean;
import com.vivo.common.view.CommonEditView;
import com.vivo.location.adapter.DeviceViewPagerVH;
import com.vivo.location.rail.RailSheet;
import com.vivo.mine.ui.activity.HelpAndFeedbackActivity;
import com.vivo.mine.ui.activity.HelpAndFeedbackActivityInitWebView1;
import com.vivo.notification.adapter.NotiAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DialogClickDispatcherE implements DialogInterface.OnClickListener {
    public final int dialogAction;
    public final Object firstArg;
    public final Object secondArg;

    public DialogClickDispatcherE(int dialogAction, Object firstArg, Object secondArg) {
        this.dialogAction = dialogAction;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Builds mode 3 with the list stored first and the rail sheet second, matching the casts in
     * case 3.
     */
    public DialogClickDispatcherE(RailSheet railSheet, ArrayList arrayList) {
        this(3, arrayList, railSheet);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Modes 0 to 4 are explicit. Any other value treats the pair as a NotiAdapter and a
        // NotiBean.
        switch (dialogAction) {
            case 0:
                AbstractStrategyHomeFragment.onChildAccountSelected((List) firstArg, (AbstractStrategyHomeFragment) secondArg, dialog, which);
                break;
            case 1:
                DeviceViewPagerVH.onMapAppSelected((String[]) firstArg, (DeviceViewPagerVH) secondArg, dialog, which);
                break;
            case 2:
                RailSheet.onCustomizeDialogCancel((RailSheet) firstArg, (CommonEditView) secondArg, dialog, which);
                break;
            case 3:
                // Passes the arguments in reverse of their stored order: the rail sheet from
                // secondArg first, then the list.
                RailSheet.onTimeSelectConfirm((RailSheet) secondArg, (List) firstArg, dialog, which);
                break;
            case 4:
                HelpAndFeedbackActivityInitWebView1.onSslErrorDialogClick((SslErrorHandler) firstArg, (HelpAndFeedbackActivity) secondArg, dialog, which);
                break;
            default:
                NotiAdapter.onDelayItemSelected((NotiAdapter) firstArg, (NotiBean) secondArg, dialog, which);
                break;
        }
    }
}
