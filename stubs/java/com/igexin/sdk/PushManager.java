/*
 * Stand-in for the Getui (igexin) push SDK, which is not served and needs the vendor's push
 * service: initializing it only marks push as turned on for this process; nothing is delivered.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean turnedOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        turnedOn = true;
    }

    public boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }
}
