/*
 * Consumes every back-key event, down and up, so the dialog stays open on back, while other keys
 * pass through untouched.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * <p>Title: BackKeyListener</p>
 * <p>拦截处理返回键事件</p>
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
