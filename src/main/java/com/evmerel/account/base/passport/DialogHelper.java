package com.evmerel.account.base.passport;

import android.app.AlertDialog;
import android.content.Intent;

import com.evmerel.account.base.passport.activity.ChangePassWordActivity;
import com.evmerel.account.base.passport.activity.SimplePwdVerifyWebActivity;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

/**
 * A passport screen that can tell the user the password is too simple: reset it now (through the
 * SMS verification page when the account asks for it), or skip, or sign out.
 */
public class DialogHelper extends PassportActivity {

    public interface ActionCallback {
        /** The user goes on signing in and changes the password later. */
        void onConfirm();

        /** The user gives up signing in. */
        void onCancel();
    }

    public AlertDialog simplePwdDialog;

    /**
     * With force, the second button signs out instead of skipping. A reset reports back to
     * onActivityResult under requestCode.
     */
    public final void showSimplePwdPhoneVerifyDialog(final boolean force, final AccountInfo accountInfo,
            final int requestCode, final ActionCallback callback) {
        afterChangePwdResult();
        simplePwdDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.accountsdk_sim_pwd_dialog_title)
                .setMessage(R.string.accountsdk_sim_pwd_dialog_content)
                .setCancelable(false)
                .setPositiveButton(R.string.accountsdk_sim_pwd_dialog_reset, (dialog, which) -> {
                    if (!ensureNetworkAvailable()) {
                        return;
                    }
                    AccountInfoEx info = accountInfo instanceof AccountInfoEx ? (AccountInfoEx) accountInfo : null;
                    Intent intent;
                    if (info != null && info.getVerifyFlag()) {
                        intent = new Intent(this, SimplePwdVerifyWebActivity.class);
                        intent.putExtra("page_from", getClass().getSimpleName());
                    } else {
                        intent = new Intent(this, ChangePassWordActivity.class);
                        intent.putExtra("change_pwd_from", "2");
                    }
                    intent.putExtra("randomNum", info != null ? info.getRandomNum() : null);
                    startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(force ? R.string.accountsdk_sim_pwd_dialog_logout
                        : R.string.accountsdk_sim_pwd_dialog_skip, (dialog, which) -> {
                    afterChangePwdResult();
                    if (callback == null) {
                        return;
                    }
                    if (force) {
                        callback.onCancel();
                    } else {
                        callback.onConfirm();
                    }
                })
                .create();
        simplePwdDialog.show();
    }

    /** Closes the simple-password dialog once the password change has answered. */
    public final void afterChangePwdResult() {
        if (simplePwdDialog != null && simplePwdDialog.isShowing()) {
            simplePwdDialog.dismiss();
        }
        simplePwdDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        afterChangePwdResult();
    }
}
