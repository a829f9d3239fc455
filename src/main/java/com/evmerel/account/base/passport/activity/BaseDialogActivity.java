/*
 * Dialog-style base screen that reads launch-context extras from its intent, keeps them in fields
 * and stores the package name and detail through FunctionUtils. It re-attaches the context to
 * every intent started through startActivity or startActivityForResult, so the values follow the
 * user to the next screen. It owns a loading dialog and a network error dialog, both dismissed in
 * onDestroy. It registers with VivoAccountManager for login-state callbacks in onCreate and
 * unregisters in onDestroy, finishing when a login result arrives.
 */
package com.evmerel.account.base.passport.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.listener.UserLoginResultListener;
import com.evmerel.account.base.passport.manager.VivoAccountManager;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.NetUtil;
import com.evmerel.account.base.passport.utils.VPLog;
import com.evmerel.account.base.passport.widget.AccountAlertDialog;
import com.evmerel.account.base.passport.widget.AccountProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class BaseDialogActivity extends FragmentActivity implements IBaseView, UserLoginResultListener {
    /**
     * Marker for "no login type given"; parseData uses it as the default, and putCommonString
     * leaves the extra out when it is set.
     */
    public static final int DEFAULT_TYPE = -100;

    public static final int REQUEST_CODE_SET_NEWTWORK = 100;

    public static final int REQUEST_CODE_BOOT_GUIDE_SET_NEWTWORK = 101;

    public static final String TAG = "BaseDialogActivity";

    public String mFromDetail = "";

    public String mFromContext;

    public String mLoginPkgName = "";

    public int mLoginType = DEFAULT_TYPE;

    /**
     * The field initializers are overwritten by parseData whenever an intent is present. Missing
     * extras then become null, and loginType becomes DEFAULT_TYPE.
     */
    public String mLoginJumpPage = "2";

    public AccountProgressDialog mProgressDialog;

    public AccountAlertDialog mNetErrorDialog;

    /**
     * Read from the launch intent, returned by getAuthRandomNum and forwarded to started screens
     * when non-empty.
     */
    public String mAuthRandomNum;

    public AccountAuthenticatorResponse mResponse;

    @Override
    public void onMovedToDisplay(int arg0, Configuration arg1) {
    }

    @Override
    public void showToast(int message, int length) {
        // Resolves the resource and shows it only when the text is non-empty; the string overload
        // repeats the emptiness check.
        if (getResources().getText(message) != null && !TextUtils.isEmpty(getResources().getText(
                message).toString())) {
            showToast(getResources().getText(message).toString(), length);
        }
    }

    @Override
    public void showToast(String message, int length) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, length).show();
        }
    }

    /**
     * 显示加载Dialog
     * @param msg 要显示的信息
     */
    @Override
    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    /**
     * 显示加载Dialog
     * @param msg 要显示的信息
     * @param isCancel true为可被返回键关闭
     */
    @Override
    public void showLoadingDialog(String msg, boolean isCancel) {
        // A showing dialog is dismissed and dropped first, so a fresh one is built. A dialog that
        // exists but is hidden is reused with the new message and cancel flag.
        dismissLoadingDialog();
        if (!isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = new AccountProgressDialog(this);
            }
            mProgressDialog.setCancelable(isCancel);
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Exceptions from dismiss are logged and swallowed; in that case the field keeps the old
        // dialog.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
    }

    /**
     * 解析通用数据
     */
    private void parseData() {
        // Every field is overwritten from the extras whenever an intent exists, so absent string
        // extras become null.
        Intent intent = getIntent();
        if (intent != null) {
            mResponse = intent.getParcelableExtra("accountAuthenticatorResponse");
            mFromContext = intent.getStringExtra("fromcontext");
            mLoginPkgName = intent.getStringExtra("loginpkgName");
            mFromDetail = intent.getStringExtra("fromDetail");
            mLoginType = intent.getIntExtra("loginType", DEFAULT_TYPE);
            mLoginJumpPage = intent.getStringExtra("loginJumpPage");
            mAuthRandomNum = intent.getStringExtra("authRandomNum");
        }
        // Stored even without an intent, in which case the field initial values are written, and
        // null is written when the extras were absent.
        FunctionUtils.setString(AccountBaseLib.getContext(), "loginpkgName",
                mLoginPkgName);
        FunctionUtils.setString(AccountBaseLib.getContext(), "fromDetail",
                mFromDetail);
        VPLog.i(TAG, "mLoginType=" + mLoginType + ",mFromContext=" + mFromContext
                + ",mLoginPkgName=" + mLoginPkgName + ",mFromDetail=" + mFromDetail
                + ",mLoginJumpPage" + mLoginJumpPage + ",mResponse=" + mResponse);
    }

    /**
     * Only non-empty strings and a non-marker login type are forwarded; mLoginJumpPage and
     * mResponse never are. putExtras overwrites keys the caller already set: a caller's
     * loginpkgName of "a" becomes "b" when this screen holds "b".
     */
    private void putCommonString(Intent intent) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mFromDetail)) {
            bundle.putString("fromDetail", mFromDetail);
        }
        if (!TextUtils.isEmpty(mFromContext)) {
            bundle.putString("fromcontext", mFromContext);
        }
        if (!TextUtils.isEmpty(mLoginPkgName)) {
            bundle.putString("loginpkgName", mLoginPkgName);
        }
        if (mLoginType != DEFAULT_TYPE) {
            bundle.putInt("loginType", mLoginType);
        }
        if (!TextUtils.isEmpty(mAuthRandomNum)) {
            bundle.putString("authRandomNum", mAuthRandomNum);
        }
        intent.putExtras(bundle);
    }

    @Override
    public Map<String, String> appendFromDetailParams(Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        if (TextUtils.isEmpty(mLoginPkgName)) {
            param.put("from", "null");
        } else {
            param.put("from", mLoginPkgName);
        }
        if (TextUtils.isEmpty(mFromDetail)) {
            param.put("detail", "null");
        } else {
            param.put("detail", mFromDetail);
        }
        return param;
    }

    @Override
    public void dismissNetErrorDialog() {
        if (mNetErrorDialog != null && mNetErrorDialog.isShowing()) {
            try {
                mNetErrorDialog.dismiss();
                mNetErrorDialog = null;
            } catch (Exception e) {
                VPLog.e(TAG, "", e);
            }
        }
    }

    @Override
    public String getAuthRandomNum() {
        return mAuthRandomNum;
    }

    @Override
    public HashMap<String, String> getBasicNonPierceParams() {
        //根据实际情况重写该方法
        return null;
    }

    /**
     * Combines resize-on-keyboard with keeping the keyboard hidden.
     */
    public void hideInputMode() {
        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * activity创建调用的方法
     * @param savedInstanceState 传入的bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are parsed before listener registration, so the fields are set before any login
        // callback can arrive.
        parseData();
        VivoAccountManager.getInstance().addUserLoginStateListener(this);
    }

    /**
     * activity释放时调用的方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        dismissNetErrorDialog();
        VivoAccountManager.getInstance().removeUserLoginStateListener(this);
    }

    public void onNetErrorDismiss() {}

    @Override
    public void onUserLogin(int errCode, AccountInfo accountInfo) {
        // Any login callback closes the screen, whatever errCode it carries.
        finish();
    }

    /**
     * 网络检查
     */
    @Override
    public void showNetErrorDialog() {
        if (isFinishing()) {
            return;
        }
        if (mNetErrorDialog != null && mNetErrorDialog.isShowing()) {
            return;
        }
        // When the device reports a connection, only a short toast is shown; the dialog is built
        // only when no network is connected.
        if (NetUtil.isNetConnected(AccountBaseLib.getContext())) {
            showToast(R.string.accountsdk_account_vsb_network_error_tips, Toast.LENGTH_SHORT);
        } else {
            mNetErrorDialog = new AccountAlertDialog(this);
            mNetErrorDialog.setTitle(getString(R.string.accountsdk_net_work_not_connect_title));
            mNetErrorDialog.setMessage(getString(R.string.accountsdk_account_net_work_not_connect_info));
            mNetErrorDialog.setPositiveButton(getString(R.string.accountsdk_set_network),
                   new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Goes through this class's startActivity, so the common extras are
                            // attached to the settings intent too.
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    });
            mNetErrorDialog.setNegativeButton(getString(R.string.accountsdk_cancel),
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            // Checked again because the activity may have started finishing while the dialog was
            // being built.
            if (!isFinishing()) {
                mNetErrorDialog.show();
            }
        }
    }

    /**
     * activity间跳转
     *
     * @param intent             要启动的intent
     */
    @Override
    public void startActivity(Intent intent) {
        VPLog.d(TAG, "intent.getStringExtra: " + intent.getStringExtra("loginpkgName")
                + "mLoginPkgName" + mLoginPkgName);
        // Extras are merged before the platform call so the next screen sees them at creation.
        putCommonString(intent);
        super.startActivity(intent);
    }

    /**
     * activity间跳转
     * @param intent             要启动的intent
     * @param requestCode        请求标记
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        putCommonString(intent);
        super.startActivityForResult(intent, requestCode);
    }
}
