/*
 * Click handler that dismisses the popup it was created with; LorvoVioBuilder attaches it to the
 * tip's exit icon.
 */
package app.lorvovio;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final LorvoVioBuilder2 popup;

    public DismissClickListener(LorvoVioBuilder2 lorvoVioBuilder2) {
        this.popup = lorvoVioBuilder2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
