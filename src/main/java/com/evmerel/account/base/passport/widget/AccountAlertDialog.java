/*
 * Shows an account-styled alert dialog whose title, message, button labels and button listeners
 * are stored in fields by chainable setters and only copied into the views later. The first show
 * runs onCreate, which inflates the layout, looks up the views, applies the stored values and
 * attaches the click handlers. Every show then applies the stored values again, so setter calls
 * made between shows appear on the next show.
 */
package com.evmerel.account.base.passport.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.account.base.passport.R;

public class AccountAlertDialog extends Dialog {
    public TextView mTvAccountDialogTitle;
    public TextView mTvAccountDialogMessage;
    public Button mBtnAccountDialogNegative;
    public Button mBtnAccountDialogPositive;
    public View mDivider;
    public String mTitle;
    public String mMessage;
    public String mPositiveText;
    public String mNegativeText;
    /**
     * Each listener receives this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; the click itself
     * never dismisses the dialog, so a listener that should close it must call dismiss.
     */
    public DialogInterface.OnClickListener mPositiveButtonListener;
    public DialogInterface.OnClickListener mNegativeButtonListener;

    public AccountAlertDialog(final Context context) {
        super(context, R.style.accountsdk_account_dialog);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsdk_account_dialog_alert_layout);
        // initView must come first, because refreshView and initEvent both read the view fields it
        // assigns.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        mBtnAccountDialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(AccountAlertDialog.this,
                            DialogInterface.BUTTON_POSITIVE);
                }

            }
        });
        mBtnAccountDialogNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(AccountAlertDialog.this,
                            DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    private void initView() {
        mTvAccountDialogTitle = findViewById(R.id.tv_account_dialog_title);
        mTvAccountDialogMessage = findViewById(R.id.tv_account_dialog_message);
        mBtnAccountDialogNegative = findViewById(R.id.btn_account_dialog_negative);
        mBtnAccountDialogPositive = findViewById(R.id.btn_account_dialog_positive);
        mDivider = findViewById(R.id.middle_line);
    }

    /**
     * Copies the stored strings into the views; empty or null values either hide the view, keep
     * its current text or fall back to a default label, depending on the field.
     */
    private void refreshView() {

        if (!TextUtils.isEmpty(mTitle)) {
            mTvAccountDialogTitle.setText(mTitle);
            mTvAccountDialogTitle.setVisibility(View.VISIBLE);
        } else {
            mTvAccountDialogTitle.setVisibility(View.GONE);
        }

        // An empty message is not cleared: the view keeps the layout's text on the first show, or
        // the previous message on later shows.
        if (!TextUtils.isEmpty(mMessage)) {
            mTvAccountDialogMessage.setText(mMessage);
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            mBtnAccountDialogPositive.setText(mPositiveText);
        } else {
            // A null or empty label falls back to the SDK's default OK or cancel string, so the
            // buttons are never blank.
            mBtnAccountDialogPositive.setText(R.string.accountsdk_ok_label);
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            mBtnAccountDialogNegative.setText(mNegativeText);
        } else {
            mBtnAccountDialogNegative.setText(R.string.accountsdk_cancel);
        }

    }

    public String getTitle() {
        return mTitle;
    }

    public AccountAlertDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getMessage() {
        return mMessage;
    }

    public AccountAlertDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public AccountAlertDialog setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public AccountAlertDialog setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    /**
     * Acts on the views directly, not through a stored field, so it only works once onCreate has
     * assigned them (after the first show) and is not reapplied by refreshView.
     */
    public void setBtnAccountDialogNegativeVisibility(int visibility) {
        mBtnAccountDialogNegative.setVisibility(visibility);
        mDivider.setVisibility(visibility);
    }

    /**
     * A null or empty label here still shows the default label after the next refresh, while the
     * listener is kept as given.
     */
    public AccountAlertDialog setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
        mPositiveText = positiveText;
        mPositiveButtonListener = listener;
        return this;
    }

    public AccountAlertDialog setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
        mNegativeText = negativeText;
        mNegativeButtonListener = listener;
        return this;
    }

    @Override
    public void show() {
        // On the first call super.show() triggers onCreate, which already refreshes; this second
        // refresh picks up setter changes made after creation.
        super.show();
        refreshView();
    }
}
