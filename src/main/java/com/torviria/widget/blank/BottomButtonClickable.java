/*
 * Optional hook for a bottom-button click listener; the default body ignores it.
 */
package com.torviria.widget.blank;

import android.view.View;

public interface BottomButtonClickable {
    default void setBottomButtonClickListener(View.OnClickListener listener) {
    }
}
