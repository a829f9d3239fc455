/*
 * Click handler that calls dismiss on the given popup, which it holds as a DisplayUtils.
 */
package app.lorvovio;

import android.view.View;

public final class PopupDismissListener implements View.OnClickListener {
    public final DisplayUtils controller;

    public PopupDismissListener(LorvoVioBuilder2 lorvoVioBuilder2) {
        this.controller = lorvoVioBuilder2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.controller.dismiss();
    }
}
