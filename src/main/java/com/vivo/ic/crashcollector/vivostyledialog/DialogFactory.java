/*
 * Common contract for the dialog factories: one method wraps a given view, the other builds a
 * prompt whose actions call a CrashClearHelper.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.vivo.ic.crashcollector.model.CrashClearHelper;

public interface DialogFactory {
    Dialog createDialog(Activity context, View dialogView);

    Dialog createDialogWithCallback(Activity context, View dialogLayout, CrashClearHelper helper);
}
