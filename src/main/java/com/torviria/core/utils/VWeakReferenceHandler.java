/*
 * Posts messages to a chosen looper and hands each one to an IHandlerMessage callback, held either
 * strongly or through a weak reference, so a collected callback makes messages drop instead of
 * keeping its owner alive. Instances come only from get, which picks the main looper or starts a
 * dedicated HandlerThread. Every immediate send overload builds a Message and ends in
 * sendMsgObj(Message, boolean), and every delayed one ends in sendMsgDelay. Both can first purge
 * queued messages that share the same what code.
 */
package com.torviria.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WeakReference Handler类,使用WeakReference防止内部类导致的内存泄漏和空指针问题
 */
public final class VWeakReferenceHandler extends Handler {
    private static final String TAG = "VWeakReferenceHandler";
    /**
     * Set only by get for background handlers; it stays null for main-looper handlers.
     */
    private HandlerThread mHandlerThread;
    /**
     * Fixed in the constructor: when true only mWeakReferencePorcessMsg is filled, otherwise only
     * mProcessMsg, and handleMessage reads the matching one.
     */
    private boolean isNeedWeakReference;
    private WeakReference<IHandlerMessage> mWeakReferencePorcessMsg;
    private IHandlerMessage mProcessMsg;

    /**
     * Overloads without isRemovePrevious pass false, so earlier queued messages with the same what
     * are kept and the new one is simply added.
     */
    public void sendEmptyMsg(int what) {
        sendMsgArg2Obj(what, 0, 0, null, false);
    }

    public void sendEmptyMsgDelayed(int what, long delayMillis) {
        sendMsgDelay(obtainMessage(what, null), false, delayMillis);
    }

    public void sendMsgArg1Obj(int what, int arg1, Object obj) {
        sendMsgArg2Obj(what, arg1, 0, obj, false);
    }

    public void sendMsgArg1ObjDelay(int what, int arg1, Object obj, long delayMillis) {
        sendMsgDelay(obtainMessage(what, arg1, 0, obj), false, delayMillis);
    }

    public void sendMsgArg2Obj(int what, int arg1, int arg2, Object obj) {
        sendMsgArg2Obj(what, arg1, arg2, obj, false);
    }

    public void sendMsgArg2ObjDelay(int what, int arg1, int arg2, Object obj, long delayMillis) {
        sendMsgDelay(obtainMessage(what, arg1, arg2, obj), false, delayMillis);
    }

    public void sendMsgObj(int what, Object obj) {
        sendMsgArg2Obj(what, 0, 0, obj, false);
    }

    public void sendMsgObjDelay(int what, Object obj, long delayMillis) {
        sendMsgDelay(obtainMessage(what, obj), false, delayMillis);
    }

    public void sendEmptyMsg(int what, boolean isRemovePrevious) {
        sendMsgArg2Obj(what, 0, 0, null, isRemovePrevious);
    }

    public void sendEmptyMsgDelayed(int what, long delayMillis, boolean isRemovePrevious) {
        sendMsgDelay(obtainMessage(what, null), isRemovePrevious, delayMillis);
    }

    public void sendMsgArg1Obj(int what, int arg1, Object obj, boolean isRemovePrevious) {
        sendMsgArg2Obj(what, arg1, 0, obj, isRemovePrevious);
    }

    public void sendMsgArg1ObjDelay(int what, int arg1, Object obj, boolean isRemovePrevious,
                                    long delayMillis) {
        sendMsgDelay(obtainMessage(what, arg1, 0, obj), isRemovePrevious, delayMillis);
    }

    public void sendMsgArg2Obj(int what, int arg1, int arg2, Object obj, boolean isRemovePrevious) {
        sendMsgObj(obtainMessage(what, arg1, arg2, obj), isRemovePrevious);
    }

    public void sendMsgArg2ObjDelay(int what, int arg1, int arg2, Object obj,
                                    boolean isRemovePrevious, long delayMillis) {
        sendMsgDelay(obtainMessage(what, arg1, arg2, obj), isRemovePrevious, delayMillis);
    }

    public void sendMsgObj(int what, Object obj, boolean isRemovePrevious) {
        sendMsgArg2Obj(what, 0, 0, obj, isRemovePrevious);
    }

    public void sendMsgObjDelay(int what, Object obj, boolean isRemovePrevious, long delayMillis) {
        sendMsgDelay(obtainMessage(what, obj), isRemovePrevious, delayMillis);
    }

    /**
     * A null message is ignored. Removal runs before sendMessage, so only messages already queued
     * under msg.what are dropped, never msg itself; sending what 3 twice with true leaves at most
     * the latest what-3 message pending.
     */
    public void sendMsgObj(Message msg, boolean isRemovePrevious) {
        if (msg == null) {
            return;
        }
        if (isRemovePrevious) {
            removeMessages(msg.what);
        }
        sendMessage(msg);
    }

    public interface IHandlerMessage {
        void processMessage(Message msg);
    }

    private VWeakReferenceHandler(Looper looper, boolean isNeedWeakReference, IHandlerMessage porcessMsg) {
        super(looper);
        this.isNeedWeakReference = isNeedWeakReference;
        if (isNeedWeakReference) {
            this.mWeakReferencePorcessMsg = new WeakReference<>(porcessMsg);
        } else {
            this.mProcessMsg = porcessMsg;
        }
    }

    /**
     * Uses the main looper when isUseMainThread is true; otherwise it starts a new HandlerThread
     * and binds to its looper. The background branch calls porcessMsg.hashCode() to name the
     * thread, so porcessMsg must be non-null there.
     */
    public static VWeakReferenceHandler get(boolean isUseMainThread, boolean isNeedWeakReference, IHandlerMessage porcessMsg) {
        if (isUseMainThread) {
            return new VWeakReferenceHandler(Looper.getMainLooper(), isNeedWeakReference, porcessMsg);
        } else {
            HandlerThread mHandlerThread = new HandlerThread(TAG + porcessMsg.hashCode());
            mHandlerThread.start();
            VWeakReferenceHandler handler = new VWeakReferenceHandler(mHandlerThread.getLooper(), isNeedWeakReference, porcessMsg);
            // Kept so callers can reach the thread through getHandlerThread.
            handler.mHandlerThread = mHandlerThread;
            return handler;
        }
    }

    public HandlerThread getHandlerThread() {
        return mHandlerThread;
    }

    /**
     * Resolves the callback for each message; a weak callback that has been garbage-collected, or
     * a null one, gets the message logged and dropped.
     */
    @Override
    public void handleMessage(Message msg) {
        IHandlerMessage porcess;
        if (isNeedWeakReference) {
            porcess = this.mWeakReferencePorcessMsg.get();
        } else {
            porcess = this.mProcessMsg;
        }
        if (porcess == null) {
            VLogUtils.w(TAG, "handleMessage: process is null");
            return;
        }
        porcess.processMessage(msg);
    }

    /**
     * A null token removes every callback and message this handler still has queued; a background
     * HandlerThread, if any, keeps running.
     */
    public void release() {
        removeCallbacksAndEqualMessages(null);
    }

    /**
     * Delayed counterpart of sendMsgObj, with the same null check and purge-before-send order;
     * delayMillis counts from now, as in sendMessageDelayed.
     */
    public void sendMsgDelay(Message msg, boolean isRemovePrevious, long delayMillis) {
        if (msg == null) {
            return;
        }
        if (isRemovePrevious) {
            removeMessages(msg.what);
        }
        sendMessageDelayed(msg, delayMillis);
    }
}
