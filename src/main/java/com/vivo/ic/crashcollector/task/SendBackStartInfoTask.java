/*
 * Reports older background-start records to the server and keeps the rest on disk, capping the
 * total number reported over time. It loads the background list, resets the success counter in the
 * shared statistics, and sends each record except the newest two through a callback that updates
 * those statistics. Records it does not send go into a tombstone list that is saved back. The
 * running report count in shared preferences is then increased by the successes counted and
 * committed.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.BackStartSendCallback;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.CrashStatistics;
import com.vivo.ic.crashcollector.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class SendBackStartInfoTask implements ITask {
    @Override
    public void execute() {
        AppInfoHolder appInfoHolder = TaskHolder.instance;
        CrashStatistics statistics = appInfoHolder.crashStatistics;
        if (statistics == null) {
            return;
        }

        // Twice maxTimes is the cap on the stored report count plus this run's successes.
        final int maxTimes = ConfigHolder.config.getMaxEntries();
        int reportBackTimes = CrashSharedPreferences.getInstance().getIntOrDefault(0, "vivo_crashsdk_background_reportTimes");

        CollectorInfoHelper collector = appInfoHolder.infoHelper;
        if (collector != null) {
            statistics.successCount = 0;
            List<CollectorInfo> backStartList = CollectorInfoHelper.loadCrashList("vivo.backstart");
            if (backStartList != null && !backStartList.isEmpty()) {
                CrashCollectorUtil.removeDuplicates(backStartList);
                statistics.tombstoneFiles = new ArrayList<>();
                // With two records or fewer, nothing is sent and every record is saved back.
                if (backStartList.size() > 2) { // the last two entries are kept, not sent
                    for (int i = 0; i < backStartList.size(); i++) {
                        // Once the cap is reached, every remaining record is kept. With maxTimes
                        // 10 and 20 reports already stored, the check holds at i = 0 and the whole
                        // list is saved back.
                        if (statistics.successCount + reportBackTimes >= maxTimes * 2) {
                            VLog.i("CrashSDK ".concat("SendHelper"), "sendBackStartInfoToServer ： report times too much!");
                            while(i < backStartList.size()) {
                                statistics.tombstoneFiles.add(backStartList.get(i));
                                i++;
                            }
                            break;
                        }
                        // For a list of 5, indexes 0 to 2 are sent and indexes 3 and 4 are kept.
                        if (i >= backStartList.size() - 2) { // only send early collect info
                            statistics.tombstoneFiles.add(backStartList.get(i));
                        } else {
                            try {
                                HttpRequest.reportCollectorInfo(backStartList.get(i), new BackStartSendCallback(statistics));
                            } catch (Exception e) {
                                LogUtils.log("SendHelper", "CrashCollector sendBackStartInfoToServer error ");
                            }
                        }
                    }
                } else {
                    statistics.tombstoneFiles.addAll(backStartList);
                }

                // The list is saved with flag false only when at least one record is kept.
                if (statistics.tombstoneFiles != null && !statistics.tombstoneFiles.isEmpty()) {
                    CollectorInfoHelper.saveBackStartList(statistics.tombstoneFiles, false);
                }

                // Adds the successCount value read at this point to the stored total.
                reportBackTimes += statistics.successCount;
            }
        }
        CrashSharedPreferences preferences = CrashSharedPreferences.getInstance();
        SharedPreferences.Editor editor = preferences.editor;
        // The count is written even when nothing was loaded, which leaves the previous total in
        // place.
        if (editor != null) {
            editor.putInt("vivo_crashsdk_background_reportTimes", reportBackTimes);
            preferences.editor.commit();
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
