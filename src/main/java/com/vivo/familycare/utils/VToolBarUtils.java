package com.vivo.familycare.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.common.bean.ChildAccountDTO;
import com.vivo.familycare.R;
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

    /**
     * The bar's title names the child, with the switch icon at its end, whose tap opens the popup
     * for her; with no child, the plain title without the icon.
     */
    public static void setSwitchAccountTitle(VToolbar toolbar, ChildAccountDTO child, SwitchAccountPopupWindow popup,
                                             CharSequence plainTitle) {
        if (toolbar == null) {
            return;
        }
        VToolbarTitleView title = (VToolbarTitleView) toolbar.getTitleTextView();
        title.setText(child == null ? plainTitle : child.getNickName() != null ? child.getNickName() : child.getShowAccount());
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, child == null ? 0 : R.drawable.ic_switch_icon, 0);
        title.setOnRightIconClickListener(child == null ? null
                : new SwitchAccountToolbarClickListener(popup, child, toolbar, toolbar.getContext()));
    }
}
