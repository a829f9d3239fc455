/*
 * Static logging helpers that prefix every tag with "AccountSDK-" and write through VLog. If the
 * VLog call throws anything, including an error from the class being unavailable, they fall back
 * to android.util.Log with the same tag, message and throwable.
 */
package com.evmerel.account.base;

import android.util.Log;

import vivo.util.VLog;

public final class AccountSdkLog {

    public static void logDebug(String tag,String msg){
        try {
            VLog.d("AccountSDK-" + tag, msg);
        }catch (Throwable e){
            Log.d("AccountSDK-" + tag, msg);
        }
    }

    public static void logInfo(String tag,String msg){
        try {
            VLog.i("AccountSDK-" + tag, msg);
        }catch (Throwable e){
            Log.i("AccountSDK-" + tag, msg);
        }
    }

    public static void logWarn(String tag,String msg){
        try {
            VLog.w("AccountSDK-" + tag, msg);
        }catch (Throwable e){
            Log.w("AccountSDK-" + tag, msg);
        }
    }

    public static void logWarnException(String tag, Exception e){
        try {
            // This overload logs an empty message with only the exception.
            VLog.w("AccountSDK-" + tag,"",e);
        }catch (Throwable t){
            Log.w("AccountSDK-" + tag,"",e);
        }
    }

    public static void logWarnException(String tag, String msg, Throwable e){
        try {
            VLog.w("AccountSDK-" + tag, msg, e);
        }catch (Throwable t){
            Log.w("AccountSDK-" + tag, msg, e);
        }
    }

    public static void logError(String tag,String msg){
        try {
            VLog.e("AccountSDK-" + tag, msg);
        }catch (Throwable e){
            Log.e("AccountSDK-" + tag, msg);
        }
    }

    public static void logErrorThrowable(String tag,String msg,Throwable tr){
        try {
            // "AccountSDK-Exception" is prepended to the message, so an empty msg still produces a
            // recognizable line.
            VLog.e("AccountSDK-" + tag, "AccountSDK-Exception"+msg,tr);
        }catch (Throwable e){
            Log.e("AccountSDK-" + tag, "AccountSDK-Exception"+msg,tr);
        }
    }
}
