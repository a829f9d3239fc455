/*
 * Builds themed Dialogs whose windows get a transparent background and a width tied to the screen.
 * createDialog sizes the window and, when a view is given, centres its title and subtitle.
 * createDialogWithCallback wires the layout's clear view to clear crash logs and its cancel view
 * to dismiss and report a stat. It also consumes back so the dialog stays open.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.ic.crashcollector.model.CrashClearHelper;
import com.vivo.ic.crashsdk.R;

public final class WindowDialogFactory implements DialogFactory {
    @Override
    public Dialog createDialog(Activity context, View view) {
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.vivo_crash_dialog);
        // Without a view the styled dialog is still returned; with one, it must hold title and
        // sub_title TextViews, which are centred both ways.
        if (view != null) {
            dialog.setContentView(view);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.sub_title);
            title.setGravity(Gravity.CENTER);
            content.setGravity(Gravity.CENTER);
        }
        // getWindow can return null, in which case sizing and background are skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            //setBackground
            window.setBackgroundDrawable(new ColorDrawable(0));

            // 90% of the screen width, height wraps content
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The int cast truncates: a 1080-pixel-wide display gives 972, and 1081 pixels also
            // gives 972 (from 972.9).
            lp.width = (int) (displayMetrics.widthPixels * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Writing the params back is what applies the new size to the window.
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public Dialog createDialogWithCallback(Activity context, View dialogLayout, CrashClearHelper helper) {
        if (context == null) {
            return null;
        }
        // The dialog is created before wiring because the cancel listener must hold it in order to
        // dismiss it. The layout must contain title, msg, clear and cancel TextViews.
        Dialog dialog = new Dialog(context, R.style.vivo_crash_dialog);
        dialog.setContentView(dialogLayout);

        TextView title = dialogLayout.findViewById(R.id.title);
        TextView msg = dialogLayout.findViewById(R.id.msg);
        TextView clear = dialogLayout.findViewById(R.id.clear);
        TextView cancel = dialogLayout.findViewById(R.id.cancel);
        msg.setGravity(Gravity.CENTER);
        title.setGravity(Gravity.CENTER);

        clear.setOnClickListener(new CallbackClickListener(helper));
        cancel.setOnClickListener(new DismissDialogClickListener(dialog, helper));
        // This is the same-package BackKeyListener, so back-key events are consumed and do not
        // close the dialog.
        dialog.setOnKeyListener(new BackKeyListener());

        return dialog;
    }

}
