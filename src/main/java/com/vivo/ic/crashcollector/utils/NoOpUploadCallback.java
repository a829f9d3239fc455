/*
 * A ResultCallback whose onResult does nothing with the record or the success flag.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.ResultCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

final public class NoOpUploadCallback implements ResultCallback {

    @Override
    public final void onResult(CollectorInfo infochain, boolean result) {
    }
}
