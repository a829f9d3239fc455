/*
 * Receives a report's CollectorInfo and whether its upload counted as successful.
 */
package com.vivo.ic.crashcollector.http;

import com.vivo.ic.crashcollector.model.CollectorInfo;

public interface ResultCallback {
    void onResult(CollectorInfo collectorInfo, boolean success);
}
