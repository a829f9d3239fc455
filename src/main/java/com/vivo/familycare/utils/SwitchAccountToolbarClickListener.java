/*
 * Opens the account switch popup when the toolbar title icon is clicked. It holds the popup, the
 * selected child account, the toolbar and the context captured at construction. On a click it
 * forwards all four, plus the clicked view, to VToolBarUtils.showSwitchAccountPopup.
 */
package com.vivo.familycare.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.common.bean.ChildAccountDTO;
import com.vivo.mine.ui.view.SwitchAccountPopupWindow;

public final class SwitchAccountToolbarClickListener implements VToolbarTitleView.OnIconClickListener {
    public final Context context;
    public final ChildAccountDTO childAccount;
    public final VToolbar toolbar;
    public final SwitchAccountPopupWindow switchAccountPopup;

    public SwitchAccountToolbarClickListener(SwitchAccountPopupWindow switchAccountPopupWindow,
            ChildAccountDTO childAccount, VToolbar vToolbar, Context context) {
        this.switchAccountPopup = switchAccountPopupWindow;
        this.childAccount = childAccount;
        this.toolbar = vToolbar;
        this.context = context;
    }

    /**
     * All four references are final, so every call shows the same popup for the account the
     * listener was created with.
     */
    public void handleIconClick(View view) {
        VToolBarUtils.showSwitchAccountPopup(switchAccountPopup, childAccount, toolbar, context, view);
    }
}
