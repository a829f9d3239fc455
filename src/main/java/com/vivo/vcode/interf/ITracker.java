package com.vivo.vcode.interf;

import android.content.ComponentName;
import android.content.Context;
import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

/**
 * The running tracker, to which the Tracker entry points hand the app's events and its page and
 * account changes; it is told too when the process ends.
 */
public interface ITracker extends IKillProcess {
    void manualReport();

    void onAccountSignIn(String accountId, int accountType, long when, long eventId, long sessionId);

    void onAccountSignOut(long when, long eventId, long sessionId);

    void setUserTag(String userTag);

    void onPause(ComponentName componentName, long when, long eventId);

    void onResume(ComponentName componentName, long when, long eventId);

    void onPause(Context context, long when, long eventId);

    void onResume(Context context, long when, long eventId);

    void onTraceEvent(TraceEvent event);

    void onDataEvent(DataEvent event);

    void onSingleEvent(SingleEvent event);

    void onExit();
}
