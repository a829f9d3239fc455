package com.evmerel.account.base.passport;

import android.os.Bundle;
import android.widget.Toast;

import com.evmerel.account.base.passport.activity.PermissionCheckActivity;

/**
 * Root of the passport screens (sign-in, SMS code, verification, OAuth): the content view hook,
 * the loading dialog, toasts and the network error, on top of the permission-checking dialog
 * activity.
 */
public class PassportBaseActivity extends PermissionCheckActivity implements LoginStateCallback {

    /**
     * Sets the content view through {@link #onCreateView} before BaseTitleActivity looks up the
     * title views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof OnResultListener) {
            VivoAccountManager.getInstance().loginStateListeners.addIfAbsent((OnResultListener) this);
        }
        onCreateView(savedInstanceState);
        onPermissionChecked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VivoAccountManager.getInstance().loginStateListeners.remove(this);
    }

    /** Subclasses set their content view here, or in onActivityCreate. */
    public void onCreateView(Bundle savedInstanceState) {
        onActivityCreate(savedInstanceState);
    }

    public void onActivityCreate(Bundle savedInstanceState) {
    }

    /** Called by subclasses right after setContentView. */
    public void onContentViewCreated() {
    }

    public void onLeftButtonClick() {
        finish();
    }

    /** The permission check's result; subclasses that need permissions override it. */
    public void onCheckDone(int result) {
    }

    /** The end of creation, once the content view is set: screens wire their views here. */
    public void onPermissionChecked() {
    }

    public void showNetworkError() {
        showNetErrorDialog();
    }

    public void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showMessage(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showLoading(String msg, boolean cancelable) {
        showLoadingDialog(msg, cancelable);
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onCancel() {
    }
}
