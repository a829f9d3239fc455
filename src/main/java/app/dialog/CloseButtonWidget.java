/*
 * Offers a close-button click setter that neither stores nor calls the listener it is given.
 */
package app.dialog;

import android.view.View;

public final class CloseButtonWidget {
    public void setCloseButtonClick(View.OnClickListener listener) {
    }
}
