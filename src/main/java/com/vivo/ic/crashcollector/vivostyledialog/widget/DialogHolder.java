/*
 * Creates an AlertDialog.Builder themed with the current ROM's dialog style, and dialog stays null
 * after construction. A style id of 0 lets the builder use the context's default alert dialog
 * theme.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.vivo.ic.crashcollector.vivostyledialog.common.theme.VivoThemeUtil;

/**
 * <p>Title: DialogHolder</p>
 */
public final class DialogHolder {
	public final AlertDialog.Builder builder;
	public AlertDialog dialog;

    public DialogHolder(Context context) {
        final int dialogStyleId = VivoThemeUtil.getTheme(context).getAlertDialogStyle();
        builder = new AlertDialog.Builder(context, dialogStyleId);
    }
}
