/*
 * Builds and shows the relay-register confirmation dialog from a custom layout, then wires its two
 * buttons. The agree button goes to RelayAgreeClickListener, which opens registration and
 * dismisses the dialog. The negative text view goes to DialogDismissListener. Each click creates
 * and shows a new dialog.
 */
package com.evmerel.account.base.passport.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.R;

public final class RelayRegisterDialogListener implements View.OnClickListener {
    public final LoginRelayAccountActivity activity;

    public RelayRegisterDialogListener(LoginRelayAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.replay_reg_confirm_dialog, null);
        Button agreeBtn = (Button) view.findViewById(R.id.agree_btn);
        TextView negativeBtn = (TextView) view.findViewById(R.id.negative_btn);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The window's background and width are adjusted on the dialog after it is shown.
        dialog.show();
        final Window window = dialog.getWindow();
        // If getWindow returns null, the dialog keeps its default background and width.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.privacy_dialog_bg);
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            // 300dp converted to pixels
            lp.width = (int) (300.0F * AccountBaseLib.getContext().getResources().getDisplayMetrics().density + 0.5F);
            window.setAttributes(lp);
        }
        // The button views come from the inflated layout that backs the dialog, so listeners set
        // after show() still receive the taps.
        agreeBtn.setOnClickListener(new RelayAgreeClickListener(activity, dialog));
        negativeBtn.setOnClickListener(new DialogDismissListener(dialog));
    }
}
