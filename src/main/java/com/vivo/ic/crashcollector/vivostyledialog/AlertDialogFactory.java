/*
 * Builds dialogs through a fresh DialogHolder's builder for an Activity. createDialog wraps a
 * caller-supplied view after centring its title and subtitle horizontally.
 * createDialogWithCallback builds a message dialog whose clear button calls clearCrashLogs and
 * whose cancel button dismisses and then calls reportStat. No state is shared between calls.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ic.crashcollector.model.CrashClearHelper;
import com.vivo.ic.crashcollector.vivostyledialog.widget.DialogHolder;
import com.vivo.ic.crashcollector.vivostyledialog.widget.BackKeyListener;
import com.vivo.ic.crashsdk.R;

public final class AlertDialogFactory implements DialogFactory {

    @Override
    public Dialog createDialog(Activity context, View view) {
        // A null Activity or view yields null, so callers must check the result.
        if (context == null || view == null) {
            return null;
        }
        DialogHolder dialogHolder = new DialogHolder(context);

        // The view must hold TextViews with the title and sub_title ids.
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.sub_title);

        title.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        dialogHolder.builder.setView(view);
        dialogHolder.dialog = dialogHolder.builder.create();
        return dialogHolder.dialog;
    }

    @Override
    public Dialog createDialogWithCallback(Activity context, View view, CrashClearHelper helper) {
        // Only the Activity is checked; the view argument is unused here, and a null helper is
        // tolerated by both listeners.
        if (context == null) {
            return null;
        }
        DialogHolder dialogHolder = new DialogHolder(context);

        dialogHolder.builder.setTitle(R.string.vivo_crash_clear_data);
        String msg = context.getString(R.string.vivo_crash_risk_warning);
        dialogHolder.builder.setMessage(msg);

        dialogHolder.builder.setPositiveButton(R.string.vivo_crash_clear, new CallbackNegativeListener(helper));
        dialogHolder.builder.setNeutralButton(R.string.vivo_crash_cancel, new DismissThenCallbackNeutralListener(helper));

        dialogHolder.dialog = dialogHolder.builder.create();
        if (dialogHolder.dialog != null) {
            // BackKeyListener here is the widget-package class, imported by name, which shadows
            // the same-package one.
            dialogHolder.dialog.setOnKeyListener(new BackKeyListener());
        }
        return dialogHolder.dialog;
    }

}
