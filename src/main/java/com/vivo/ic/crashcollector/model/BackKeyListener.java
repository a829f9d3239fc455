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
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // The back key is taken on key-up; the repeat count of 0 makes a held key trigger only
        // once.
        if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getRepeatCount() == 0) {
            // 自动跳转登桌面
            CrashRecoverActivity.requestExit(this.activity);
            return true;
        }
        return false;
    }
}
