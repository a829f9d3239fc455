package com.vivo.ic.crashcollector.model;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Sends the user home on back-key release and consumes the event; every other key passes through.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    /** 外部引用 */
	public final CrashRecoverActivity activity;

    public BackKeyListener(CrashRecoverActivity crashRecoverMainActivity) {
        this.activity = crashRecoverMainActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is back and action 1 is key-up; the repeat count of 0 makes a held key
        // trigger only once.
        if (4 == i && keyEvent.getAction() == 1 && keyEvent.getRepeatCount() == 0) {
            // 自动跳转登桌面
            CrashRecoverActivity.requestExit(this.activity);
            return true;
        }
        return false;
    }
}
