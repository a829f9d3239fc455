package com.vivo.familycare.utils;

import android.content.Context;
import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.common.bean.ChildAccountDTO;
import com.vivo.mine.ui.view.SwitchAccountPopupWindow;

/**
 * Toolbar actions of the home screens.
 */
public final class VToolBarUtils {
    private VToolBarUtils() {
    }

    /**
     * Opens the switch-account popup under the tapped view with the current child selected, or
     * closes it when it is already open.
     */
    public static void showSwitchAccountPopup(SwitchAccountPopupWindow popup, ChildAccountDTO childAccount,
                                              VToolbar toolbar, Context context, View anchor) {
        if (popup == null) {
            return;
        }
        popup.setSelectChildAccountId(childAccount == null ? null : childAccount.getAccount());
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            popup.getBindChildAccountsAndShow(anchor, context, "");
        }
    }
}
