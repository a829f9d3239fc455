/*
 * A two-button alert dialog whose title, message and button labels are held in public fields and
 * copied into its views by updateViews. onCreate inflates the layout, looks up the views, fills
 * them and wires both buttons to click listeners. show calls updateViews again, so field values
 * set before any show, first or later, reach the screen.
 */
package com.evmerel.account.base.passport;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class AccountAlertDialog extends Dialog {
    public Button mNegativeButton;
    public DialogInterface.OnClickListener mNegativeListener;
    public String mNegativeText;
    public Button mPositiveButton;
    public DialogInterface.OnClickListener mPositiveListener;
    public String mPositiveText;
    public View mSplitView;
    public String mTitle;
    public TextView mTitleView;
    public String mMessage;
    public TextView mMessageView;

    public AccountAlertDialog(Context context) {
        // The dialog theme comes from a fixed style resource, not from the caller.
        super(context, R.style.accountsdk_account_dialog);
    }

    /**
     * Needs the views found in onCreate, or mTitleView is null. An empty title hides the title
     * view, and empty button texts fall back to the default OK and cancel labels. An empty message
     * leaves the message view's current text as it is.
     */
    public final void updateViews() {
        int i = 0;
        if (!TextUtils.isEmpty(this.mTitle)) {
            this.mTitleView.setText(this.mTitle);
        } else {
            // 8 is View.GONE, so a null or empty title takes no space; the default 0 is
            // View.VISIBLE.
            i = 8;
        }
        this.mTitleView.setVisibility(i);
        if (!TextUtils.isEmpty(this.mMessage)) {
            this.mMessageView.setText(this.mMessage);
        }
        if (!TextUtils.isEmpty(this.mPositiveText)) {
            this.mPositiveButton.setText(this.mPositiveText);
        } else {
            this.mPositiveButton.setText(R.string.accountsdk_ok_label);
        }
        if (!TextUtils.isEmpty(this.mNegativeText)) {
            this.mNegativeButton.setText(this.mNegativeText);
        } else {
            this.mNegativeButton.setText(R.string.accountsdk_cancel);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.accountsdk_account_dialog_alert_layout);
        this.mTitleView = (TextView) findViewById(R.id.tv_account_dialog_title);
        this.mMessageView = (TextView) findViewById(R.id.tv_account_dialog_message);
        this.mNegativeButton = (Button) findViewById(R.id.btn_account_dialog_negative);
        this.mPositiveButton = (Button) findViewById(R.id.btn_account_dialog_positive);
        this.mSplitView = findViewById(R.id.middle_line);
        updateViews();
        this.mPositiveButton.setOnClickListener(new DialogClickListener(this));
        this.mNegativeButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public final void show() {
        // On the first call super.show() runs onCreate, so the views exist before updateViews
        // runs; later calls refresh them from the current fields.
        super.show();
        updateViews();
    }
}
