/*
 * Click listener whose onClick ignores every click it receives.
 */
package com.torviria.core.blur;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
