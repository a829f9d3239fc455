/*
 * Handles the agree button of the privacy dialog by setting the shared AgreementState flag,
 * telling the listener, ticking the optional check box and closing the dialog.
 */
package com.evmerel.account.base.passport;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

public final class AgreeClickListener implements View.OnClickListener {
    public final PrivacyActivity.PrivacyDecisionListener listener;
    public final CheckBox checkBox;
    public final AlertDialog dialog;

    public AgreeClickListener(PrivacyActivity.PrivacyDecisionListener listener, CheckBox checkBox, AlertDialog dialog) {
        this.listener = listener;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AgreementState.getInstance().agreed = true;
        listener.onChoice(true);
        // A null check box is skipped; the flag and listener are still updated.
        if (checkBox != null) {
            checkBox.setChecked(true);
        }
        dialog.dismiss();
    }
}
