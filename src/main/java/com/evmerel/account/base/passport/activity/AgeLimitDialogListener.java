/*
 * Dialog button handler on the OAuth set-password screen. It closes the activity's tip dialog and
 * opens a second dialog that shows the age-limit message. That dialog has a single positive
 * button, which closes it through AgeLimitDismissListener. Both dialogs are kept in fields of the
 * shared activity, so the dismiss listener later reads the same secondDialog that is created here.
 */
package com.evmerel.account.base.passport.activity;

import android.content.DialogInterface;
import android.view.View;

import com.evmerel.account.base.passport.AccountAlertDialog;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.R;

public final class AgeLimitDialogListener implements DialogInterface.OnClickListener {
    public final OAuthSetPwdActivity activity;

    public AgeLimitDialogListener(OAuthSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        // Storing the new dialog in the activity field rather than a local lets
        // AgeLimitDismissListener find and dismiss this same instance.
        activity.secondDialog = new AccountAlertDialog(activity);
        // The string resource is a format pattern, and ParamUtils.ageLimit fills its placeholder.
        activity.secondDialog.mMessage = String.format(activity.getResources()
                .getString(R.string.accountsdk_know_age_limit), ParamUtils.ageLimit);
        AccountAlertDialog ageDialog = activity.secondDialog;
        String buttonText = activity.getString(R.string.accountsdk_globalization_dialog_button_text);
        AgeLimitDismissListener dismissListener = new AgeLimitDismissListener(activity);
        ageDialog.mPositiveText = buttonText;
        ageDialog.mPositiveListener = dismissListener;
        activity.secondDialog.show();
        AccountAlertDialog shownDialog = activity.secondDialog;
        // Hiding the title and the negative button after show() leaves only the message and the
        // positive button visible.
        shownDialog.mTitleView.setVisibility(View.GONE);
        shownDialog.mNegativeButton.setVisibility(View.GONE);
    }
}
