/*
 * Toggles a CustomEditView's password between shown and masked on each click of its switch button,
 * swapping the text transformation and the button icon. The current state lives in unusedFlag,
 * where true means shown. When a ChangePwdHolder is set as stateListener, its activity's
 * confirmPasswordInput is forced into the same state, so both fields reveal or mask together.
 */
package com.evmerel.account.base.passport.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.activity.ChangePwdHolder;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final CustomEditView editView;

    public PasswordVisibilityListener(CustomEditView customEditView) {
        this.editView = customEditView;
    }

    @Override
    public final void onClick(View view) {
        // Flip first so the branches below act on the new state; starting from false, the first
        // click reveals the text.
        this.editView.unusedFlag = !this.editView.unusedFlag;
        if (this.editView.unusedFlag) {
            this.editView.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (this.editView.fromSetupWizard) {
                this.editView.switchPwdBtn.setBackgroundResource(R.drawable.accountsdk_new_pwd_show);
            } else {
                this.editView.switchPwdBtn.setBackgroundResource(R.drawable.accountsdk_new_pwd_show);
            }
        } else {
            this.editView.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (this.editView.fromSetupWizard) {
                this.editView.switchPwdBtn.setBackgroundResource(R.drawable.accountsdk_new_pwd_hid);
            } else {
                this.editView.switchPwdBtn.setBackgroundResource(R.drawable.accountsdk_new_pwd_hid);
            }
        }
        // Puts the cursor back at the end of the text after the transformation swap, so typing
        // continues after the last character.
        this.editView.editText.setSelection(this.editView.getText().length());
        // When a ChangePwdHolder is attached, the activity's pwdEditView is switched to the same
        // state. Its own reveal flag and button icon are updated to match.
        ChangePwdHolder holder = this.editView.stateListener;
        if (holder != null) {
            // Keep the linked password field in the same visibility state
            CustomEditView linked = holder.activity.confirmPasswordInput;
            // Copies the flag rather than toggling it, so the linked field follows this one even
            // when the two were out of step.
            linked.unusedFlag = this.editView.unusedFlag;
            if (this.editView.unusedFlag) {
                linked.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                linked.switchPwdBtn.setBackgroundResource(R.drawable.accountsdk_new_pwd_show);
            } else {
                linked.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                linked.switchPwdBtn.setBackgroundResource(R.drawable.accountsdk_new_pwd_hid);
            }
            linked.editText.setSelection(linked.getText().length());
        }
    }
}
