/*
 * Plain mutable holder for report counters and file lists; the lists start null and must be
 * assigned before use, since CollectorCallback appends to failedInfos.
 */
package com.vivo.ic.crashcollector.utils;

import java.util.ArrayList;

public final class CrashStatistics {
    public int totalCount = 0;

    public int successCount = 0;

    public int callbackCount = 0;

    public int retryCount = 0;

    public ArrayList anrFiles;
    public ArrayList crashFiles;
    public ArrayList tombstoneFiles;
    public ArrayList logFiles;

    public ArrayList failedInfos;

    public long lastUpdateTime = 0L;
    public ArrayList pendingFiles;
}
