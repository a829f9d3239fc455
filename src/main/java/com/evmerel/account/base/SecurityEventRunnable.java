/*
 * run checks the event's throttle, copies its fields into ContentValues and inserts them at
 * SECURITY_EVENT_URI. A non-null Uri from the insert counts as delivered and calls
 * event.onReported. Exceptions are logged, and the event is then not marked as reported.
 */
package com.evmerel.account.base;

import android.content.ContentValues;
import android.net.Uri;

import com.evmerel.account.base.securityevent.BaseSecurityEvent;
import com.evmerel.account.base.utils.AccountBaseLib;

/**
 * Hands one security event to the account app's provider, off the main thread; a throttled event
 * is dropped.
 */
public final class SecurityEventRunnable implements Runnable {
    static final Uri SECURITY_EVENT_URI =
            Uri.parse("content://com.evmerel.account.accountinfo/securityEvent");
    public final BaseSecurityEvent event;

    public SecurityEventRunnable(BaseSecurityEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        // A throttled event is logged and left as it is: nothing is inserted and onReported is not
        // called.
        if (event.isThrottled()) {
            AccountSdkLog.logInfo("security_event_client_CommandExecutor", "event throttled: " + event.getType());
            return;
        }
        ContentValues values = new ContentValues();
        values.put("eventId", event.eventId);
        values.put("eventTime", event.eventTime);
        values.put("packageName", event.packageName);
        values.put("type", event.getType());
        // The flag is stored as an integer, 1 for urgent and 0 otherwise.
        values.put("urgent", event.isUrgent() ? 1 : 0);
        values.put("eventJson", event.eventJson);
        try {
            // A null result from insert leaves the event unreported, with no log.
            if (AccountBaseLib.getContext().getContentResolver().insert(SECURITY_EVENT_URI, values) != null) {
                event.onReported();
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("security_event_client_CommandExecutor", "report failed", e);
        }
    }
}
