/*
 * Singleton receiver for pass-through messages: each arriving message goes through the base class,
 * is logged, then handed to the notification receive manager tagged with source "vmcs".
 */
package com.vivo.vmcssdk;

import com.vivo.common.util.FCLogUtil;
import com.vivo.notification.manager.ReceiveMsgManager;

import lib.sdk.penetrate.message.BasePenetrateMessage;

/**
 * 透传消息
 */
public class PenetrateMessage extends BasePenetrateMessage {

    public static final String TAG = "FC.PenetrateMessage";

    /**
     * The holder class defers creating the instance until getInstance first runs.
     */
    public static class InstanceHolder {
        public static final PenetrateMessage instance = new PenetrateMessage();
    }

    public static PenetrateMessage getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onMessageArrived(String message) {
        super.onMessageArrived(message);
        FCLogUtil.INSTANCE.i(TAG, "onMessageArrived: " + message);
        ReceiveMsgManager.INSTANCE.receiveMessage(message, "vmcs");
    }
}
