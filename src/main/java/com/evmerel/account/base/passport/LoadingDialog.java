/*
 * Loading dialog that cannot be closed by touching outside and shows an optional message.
 */
package com.evmerel.account.base.passport;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

public final class LoadingDialog extends Dialog {
    public String message;
    public TextView messageView;

    public LoadingDialog(PassportActivity passportActivity) {
        super(passportActivity, R.style.accountsdk_account_dialog);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.accountsdk_account_dialog_loading_layout);
        setCanceledOnTouchOutside(false);
        this.messageView = (TextView) findViewById(R.id.tv_loading_message);
        // A message set before the first show is applied here, once the text view exists; an empty
        // or null message leaves the layout's default text.
        if (TextUtils.isEmpty(this.message)) {
            return;
        }
        this.messageView.setText(this.message);
    }

    @Override // android.app.Dialog
    public final void show() {
        // super.show() runs first because it triggers onCreate on the first show, which creates
        // messageView. A message set before a later show is applied after that.
        super.show();
        if (TextUtils.isEmpty(this.message)) {
            return;
        }
        this.messageView.setText(this.message);
    }
}
