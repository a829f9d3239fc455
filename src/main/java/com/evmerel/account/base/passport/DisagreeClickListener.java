/*
 * Handles the disagree button of the privacy dialog, mirroring AgreeClickListener: it clears the
 * shared agreement flag, reports false to the listener, unticks the optional check box and closes
 * the dialog.
 */
package com.evmerel.account.base.passport;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

public final class DisagreeClickListener implements View.OnClickListener {
    public final PrivacyActivity.PrivacyDecisionListener listener;
    public final CheckBox checkBox;
    public final AlertDialog dialog;

    public DisagreeClickListener(PrivacyActivity.PrivacyDecisionListener listener, CheckBox checkBox, AlertDialog dialog) {
        this.listener = listener;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AgreementState.getInstance().agreed = false;
        listener.onChoice(false);
        // A null check box is skipped; the flag and listener are still updated.
        if (checkBox != null) {
            checkBox.setChecked(false);
        }
        dialog.dismiss();
    }
}
