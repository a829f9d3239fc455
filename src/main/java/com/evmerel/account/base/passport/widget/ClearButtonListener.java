/*
 * Clears the text of the linked CustomEditView when its clear button is clicked, which also
 * notifies any text watchers on that field.
 */
package com.evmerel.account.base.passport.widget;

import android.view.View;

public final class ClearButtonListener implements View.OnClickListener {
    public final CustomEditView editView;

    public ClearButtonListener(CustomEditView customEditView) {
        this.editView = customEditView;
    }

    @Override
    public final void onClick(View view) {
        this.editView.editText.setText("");
    }
}
