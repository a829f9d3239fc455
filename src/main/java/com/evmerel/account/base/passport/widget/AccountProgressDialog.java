/*
 * Shows an account-styled loading dialog with an optional message that setMessage stores until the
 * dialog displays it. onCreate inflates the layout, finds the text view and applies the message,
 * and every show applies it again.
 */
package com.evmerel.account.base.passport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evmerel.account.base.passport.R;

public class AccountProgressDialog extends Dialog {

    public TextView mTvLoadingMessage;
    public String mLoadingMessage;

    public AccountProgressDialog(final Context context) {
        super(context, R.style.accountsdk_account_dialog);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsdk_account_dialog_loading_layout);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
    }

    private void initView() {
        mTvLoadingMessage = findViewById(R.id.tv_loading_message);
    }

    private void refreshView() {
        // An empty message keeps the text already in the view rather than clearing it.
        if (!TextUtils.isEmpty(mLoadingMessage)) {
            mTvLoadingMessage.setText(mLoadingMessage);
        }
    }

    public String getMessage() {
        return mLoadingMessage;
    }

    public AccountProgressDialog setMessage(String loadingMessage) {
        mLoadingMessage = loadingMessage;
        return this;
    }

    @Override
    public void show() {
        // Reapplies the message so that a setMessage call made after the first show appears on the
        // next show.
        super.show();
        refreshView();
    }
}
