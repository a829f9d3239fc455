/*
 * Handles the age-limit check that comes before registration. A reply with code 0 and a non-empty
 * message shows a yes/no confirm dialog when popFlag is set; without popFlag it goes straight to
 * registration through the presenter. A null reply, or a non-zero code with a message, hides
 * loading and shows the network error. All screen work goes through the presenter's activity and
 * is skipped once that is null.
 */
package com.evmerel.account.base.passport;

import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.AgeLimitDialogListener;
import com.evmerel.account.base.passport.activity.OAuthSetPwdActivity;
import com.evmerel.account.base.passport.activity.OAuthSetPwdConfirmListener;

import vivo.util.VLog;

public final class RequestAgeLimitCallback extends RequestCallback {
    public final RegisterSetPresenter presenter;

    public RequestAgeLimitCallback(RegisterSetPresenter registerSetPresenter) {
        this.presenter = registerSetPresenter;
        // Sets the base dataType to ResultMessage, which matches the cast in onResult.
        this.dataType = ResultMessage.class;
    }

    @Override // com.evmerel.account.base.passport.RequestCallback
    public final void onResult(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        // A null reply falls through to the network error at the end, unless the view is detached.
        if (dataResponse == null) {
            VLog.d("RegisterSetPresenter", "requestAgeLimit's responeBean is null");
            if (this.presenter.activity == null) {
                return;
            }
        } else if (dataResponse.getCode() == 0) {
            ResultMessage resultMessage = (ResultMessage) dataResponse.data;
            if (resultMessage != null) {
                boolean popFlag = resultMessage.popFlag;
                // Code 0 with no data, a detached view or an empty message ends here with no
                // change, and the loading indicator stays as it was.
                if (this.presenter.activity != null && !TextUtils.isEmpty(resultMessage.getMsg())) {
                    OAuthSetPwdActivity activity = this.presenter.activity;
                    String msg = resultMessage.getMsg();
                    if (popFlag) {
                        // Ask the user to confirm the age limit before registering
                        activity.hideLoading();
                        AccountAlertDialog dialog = new AccountAlertDialog(activity);
                        // The dialog is kept in the activity's tipDialog field and read back from
                        // there to set the negative button.
                        activity.tipDialog = dialog;
                        dialog.mMessage = msg;
                        dialog.mTitle = "";
                        String yesText = activity.getString(R.string.accountsdk_age_limit_dialog_yes);
                        OAuthSetPwdConfirmListener confirmListener = new OAuthSetPwdConfirmListener(activity);
                        dialog.mPositiveText = yesText;
                        dialog.mPositiveListener = confirmListener;
                        AccountAlertDialog ageLimitDialog = activity.tipDialog;
                        String noText = activity.getString(R.string.accountsdk_age_limit_dialog_no);
                        AgeLimitDialogListener cancelListener = new AgeLimitDialogListener(activity);
                        ageLimitDialog.mNegativeText = noText;
                        ageLimitDialog.mNegativeListener = cancelListener;
                        // This path ends without calling setPwdAndRegister.
                        activity.tipDialog.show();
                        return;
                    }
                    // Without popFlag, registration starts at once with the activity's fromType
                    // and randomNum, and no dialog is shown.
                    activity.presenter.setPwdAndRegister(activity.fromType, activity.randomNum);
                    return;
                }
            }
            return;
        } else if (TextUtils.isEmpty(dataResponse.getMsg()) || this.presenter.activity == null) {
            return;
        }
        // Reached for a null reply or for a non-zero code with a message; both are shown as a
        // network error.
        this.presenter.activity.hideLoading();
        this.presenter.activity.showNetworkError();
    }

    @Override // com.evmerel.account.base.passport.RequestCallback
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        VLog.e("RegisterSetPresenter", "requestAgeLimit failed", unsupportedOperationException);
        if (this.presenter.activity != null) {
            this.presenter.activity.hideLoading();
            this.presenter.activity.showNetworkError();
        }
    }
}
