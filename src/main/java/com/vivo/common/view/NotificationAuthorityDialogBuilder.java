/*
 * Builds the dialog that leads to the system notification settings of this app. Its two buttons
 * are handed click dispatchers, and the static methods hold what each button does. The builder
 * keeps its context because onOpenClick, being static, reads it from the builder it is given.
 */
package com.vivo.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.torviria.widget.dialog.VDialogBuilder;
import com.vivo.app_manager.activity.DialogClickDispatcher;
import com.vivo.app_manager.activity.StaticDialogClickDispatcher;
import com.vivo.common.R;

/**
 * Asks the parent to turn on the app's notifications: "go to settings" opens the app's notification
 * settings page, cancel only closes the dialog.
 */
public class NotificationAuthorityDialogBuilder extends VDialogBuilder {
    private final Context context;

    public NotificationAuthorityDialogBuilder(Context context) {
        super(context, -2);
        this.context = context;
        setTitle(R.string.get_notifacation_authority);
        setMessage(R.string.notifacation_authority_description);
        setPositiveButton(R.string.go_setting, new DialogClickDispatcher(3, this));
        setNegativeButton(R.string.cancel, new StaticDialogClickDispatcher(2));
    }

    public static void onOpenClick(NotificationAuthorityDialogBuilder builder, DialogInterface dialog, int which) {
        // The package extra makes the settings page open for this app. NEW_TASK lets the context
        // start it even when that context is not an activity.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, builder.context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.context.startActivity(intent);
        dialog.dismiss();
    }

    public static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
