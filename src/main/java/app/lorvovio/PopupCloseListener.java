/*
 * Click handler that dismisses the popup it was given; the popup is stored through its
 * DisplayUtils type.
 */
package app.lorvovio;

import android.view.View;

public final class PopupCloseListener implements View.OnClickListener {
    public final DisplayUtils controller;

    public PopupCloseListener(LorvoVioBuilder2 lorvoVioBuilder2) {
        this.controller = lorvoVioBuilder2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.controller.dismiss();
    }
}
