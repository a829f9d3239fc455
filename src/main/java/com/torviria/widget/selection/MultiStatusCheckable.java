/*
 * Declares a status-change callback that takes a CompoundButton and an int status, and a
 * registration method whose default body ignores the listener.
 */
package com.torviria.widget.selection;

import android.widget.CompoundButton;

public interface MultiStatusCheckable {

    public interface StatusChangeListener {
        void onStatusChanged(CompoundButton compoundButton, int status);
    }

    default void setCheckMultiStatusChangeListener(StatusChangeListener multiStatusTransformListener) {
    }
}
