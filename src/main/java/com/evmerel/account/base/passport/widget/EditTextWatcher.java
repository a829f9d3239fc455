/*
 * Shows the CustomEditView's clear button only while its text holds a non-blank character,
 * checking again after every edit.
 */
package com.evmerel.account.base.passport.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public final class EditTextWatcher implements TextWatcher {
    public final CustomEditView editView;

    public EditTextWatcher(CustomEditView customEditView) {
        this.editView = customEditView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing to do before the text changes
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only the final text matters, see afterTextChanged
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // trim makes whitespace-only text count as empty, so "  " hides the button; GONE also
        // frees the button's layout space.
        if (TextUtils.isEmpty(editable.toString().trim())) {
            this.editView.cleanBtn.setVisibility(View.GONE);
        } else {
            this.editView.cleanBtn.setVisibility(View.VISIBLE);
        }
    }
}
