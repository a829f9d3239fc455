/*
 * Login screen base that adds a prompt warning that the password is too simple, on top of the
 * title bar behaviour it inherits. The positive button checks the network, then starts either a
 * web verification screen or a password change screen, forwarding the given request code. The
 * negative button closes the prompt and reports, through OnSimplePwdListener, either a cancelled
 * login or a deferred change, depending on the force flag. The dialog is kept in a field so
 * onDestroy can close it.
 */
package com.evmerel.account.base.passport.activity;

import android.content.DialogInterface;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.utils.VPLog;
import com.evmerel.account.base.passport.widget.AccountAlertDialog;

public class BaseLoginActivity extends BaseActivity {
    public static final String TAG = "BaseLoginActivity";

    /**
     * Current simple-password prompt; each showSimplePwdDialog call replaces it, and it is cleared
     * when dismissed through dismissSimplePwdDialog.
     */
    public AccountAlertDialog mSimplePwdDialog;

    public void dismissSimplePwdDialog() {
        if (mSimplePwdDialog != null && mSimplePwdDialog.isShowing()) {
            mSimplePwdDialog.dismiss();
            mSimplePwdDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open prompt once superclass teardown has run.
        super.onDestroy();
        dismissSimplePwdDialog();
    }

    /**
     * force chooses both the negative button label (logout or skip) and which listener method it
     * calls. requestCode is passed to whichever screen the positive button starts.
     */
    public void showSimplePwdDialog(boolean force, final AccountInfoEx accountInfoEx, final int requestCode, final OnSimplePwdListener listener) {
        mSimplePwdDialog = new AccountAlertDialog(this);
        mSimplePwdDialog.setTitle(getResources().getString(R.string.accountsdk_sim_pwd_dialog_title));
        mSimplePwdDialog.setMessage(
                getResources().getString(R.string.accountsdk_sim_pwd_dialog_content));
        mSimplePwdDialog.setPositiveButton(
                getResources().getString(R.string.accountsdk_sim_pwd_dialog_reset),
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Without a network the error dialog is shown and this prompt stays open.
                        if (!checkNetWorkShowDialog()) {
                            return;
                        }
                        VPLog.i(TAG, "verifyFlag=" + accountInfoEx.getVerifyFlag());
                        // When verifyFlag is set, the web verification screen is started and told
                        // this subclass's simple name; otherwise the password change screen is
                        // started with "2".
                        if (accountInfoEx.getVerifyFlag()) {
                            SimplePwdVerifyWebActivity.startActivityForResult(BaseLoginActivity.this,
                                    accountInfoEx.getRandomNum(), requestCode,
                                    BaseLoginActivity.this.getClass().getSimpleName());
                        } else {
                            ChangePassWordActivity.startActivityForResult(BaseLoginActivity.this,
                                    accountInfoEx.getRandomNum(), requestCode, "2");
                        }
                        dialogInterface.dismiss();
                    }
                });

        // 下次再说、暂不登陆
        mSimplePwdDialog.setNegativeButton(
                getResources().getString(force ? R.string.accountsdk_sim_pwd_dialog_logout
                        : R.string.accountsdk_sim_pwd_dialog_skip),
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Both branches close the prompt before notifying the listener; a null
                        // listener gets no callback.
                        if (force) {
                            dismissSimplePwdDialog();
                            if (listener != null) {
                                listener.onCancelLogin();
                            }

                        } else {
                            dismissSimplePwdDialog();
                            if (listener != null) {
                                listener.modifyNextTime();
                            }
                        }
                    }
                });

        // Touches outside the dialog do not close it, so it is closed by the two buttons or by
        // onDestroy.
        mSimplePwdDialog.setCanceledOnTouchOutside(false);
        mSimplePwdDialog.show();
    }

    /**
     * Callbacks from the negative button: onCancelLogin when force is true, modifyNextTime
     * otherwise.
     */
    public interface OnSimplePwdListener {
        void onCancelLogin();
        void modifyNextTime();
    }
}
