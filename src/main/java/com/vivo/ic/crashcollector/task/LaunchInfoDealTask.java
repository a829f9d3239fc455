/*
 * Runs once per launch to keep two stored lists of launch records: a foreground list and a
 * background-start list. It first settles the newest background-start record that the previous run
 * left unresolved, using the launch type stored in shared preferences, and moves that record to
 * the foreground list when the type is 1. It then trims and writes the foreground list and folds
 * the last background record into the one before it when the two can merge. Next it appends a copy
 * of the current launch record, marked unresolved, and trims and writes the background list.
 * Finally it resets the stored launch type to -1 and commits.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.LogUtils;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;

import java.util.ArrayList;
import java.util.List;

public class LaunchInfoDealTask implements ITask {

    public static final String TAG = "LaunchInfoDealTask";

    @Override
    public void execute() {
        AppInfoHolder appInfoHolder = TaskHolder.instance;
        CollectorInfoHelper collectorInfoHelper = appInfoHolder.infoHelper;
        // Without the helper nothing is loaded or written, and the stored launch type is not reset
        // either.
        if (collectorInfoHelper == null) {
            return;
        }
        List<CollectorInfo> backStartList = CollectorInfoHelper.loadCrashList("vivo.backstart");
        List<CollectorInfo> foregroundList = CollectorInfoHelper.loadCrashList("vivo.foreground");
        // A missing list comes back as null. Using empty lists instead lets the rest run
        // unchanged, so a first launch just appends the current record.
        if (backStartList == null) {
            backStartList = new ArrayList<CollectorInfo>();
        }
        if (foregroundList == null) {
            foregroundList = new ArrayList<CollectorInfo>();
        }

        // launch type -1 means not yet determined, 1 foreground, 2 background
        int type = CrashSharedPreferences.getInstance().getIntOrDefault(-1, "vivo_crashsdk_last_launch_type");
        if (!backStartList.isEmpty()) {
            // Only the newest record can still be unresolved, because each run that has a current
            // record appends it last with launchType -1.
            CollectorInfo needFixLimit = backStartList.get(backStartList.size() - 1);
            if (needFixLimit.launchType == -1) {
                needFixLimit.launchType = type;
                // A stored type of 1 marks that launch as foreground: the record gets startWay 1,
                // the foreground use time is zeroed, and the record moves from the background list
                // to the end of the foreground list. Types -1 and 2 are only copied, and the
                // record stays where it is.
                if (type == 1) {
                    needFixLimit.startWay = 1;
                    SharedPreferences.Editor editor = CrashSharedPreferences.getInstance().editor;
                    if (editor != null) {
                        editor.putLong("vivo_crashsdk_fore_use_time", 0L);
                    }
                    backStartList.remove(needFixLimit);
                    foregroundList.add(needFixLimit);
                }
            }
        }
        LogUtils.log(TAG, "current foregroundList size is " + foregroundList.size()
                + " backStartList size is " + backStartList.size() + " background startTimes is "
                + (backStartList.size() > 0 ? backStartList.get(0).startTimes : 0));

        if (!foregroundList.isEmpty()) {
            int foregroundSize = foregroundList.size();
            // Keeps only the newest getMaxSize() records. With a limit of 5 and 7 records,
            // subList(2, 7) is copied into a new list and written.
            ObjectFileUtils.writeObjectListToFile("vivo.foreground",
                    foregroundSize > ConfigHolder.config.getMaxSize() ? new ArrayList<CollectorInfo>(
                            foregroundList.subList(foregroundList.size() - ConfigHolder.config.getMaxSize(),
                                    foregroundList.size())
                    ) : foregroundList);
        }

        // merge current
        CollectorInfo currentInfo = appInfoHolder.collectorInfo;
        if (currentInfo != null) {
            // When clone returns null, the live record itself is stored below, so resetting its
            // launchType and startWay also changes the in-memory current record.
            CollectorInfo cloneInfo = currentInfo.clone();
            boolean hasCloned = true;
            if (cloneInfo == null) {
                hasCloned = false;
                cloneInfo = currentInfo;
            }
            if (TextUtils.isEmpty(currentInfo.rpkPkgName)) {
                currentInfo.rpkPkgName = CrashCollectorUtil.getRpkPackageName();
                cloneInfo.rpkPkgName = CrashCollectorUtil.getRpkPackageName();
            }
            // The task stack is read for both objects so that the stored copy and the live record
            // agree.
            currentInfo.tagId = CrashCollectorUtil.getTaskStackList();
            cloneInfo.tagId = CrashCollectorUtil.getTaskStackList();

            if (backStartList.size() >= 2) {
                CollectorInfo lastBeforeCurrent = backStartList.get(backStartList.size() - 2);
                CollectorInfo curBackCheckInfo = backStartList.get(backStartList.size() - 1);
                // Two mergeable records at the end collapse into one: the earlier record counts
                // one more start and replaces the pair. For 4 records whose last two merge, 3
                // remain, and the third holds the incremented startTimes.
                if (lastBeforeCurrent.canMerge(curBackCheckInfo)) {
                    lastBeforeCurrent.startTimes++;
                    lastBeforeCurrent.launchType = 2;
                    backStartList.remove(curBackCheckInfo);
                    backStartList.set(backStartList.size() - 1, lastBeforeCurrent);
                } else {
                    curBackCheckInfo.launchType = 2;
                    backStartList.set(backStartList.size() - 1, curBackCheckInfo);
                }
            } else if (!backStartList.isEmpty()) {
                backStartList.get(0).launchType = 2;
            }
            LogUtils.log("CollectorInfoHelper", "after merge backstartlist size:" + backStartList.size());

            // The appended copy stays unresolved until the next run settles it at the top of this
            // method from the stored launch type.
            cloneInfo.launchType = -1;
            cloneInfo.startWay = -1;
            backStartList.add(hasCloned ? cloneInfo : currentInfo);
            // Drops the oldest records so that only the newest getMaxEntries() are written.
            if (backStartList.size() > ConfigHolder.config.getMaxEntries()) {
                LogUtils.log("CollectorInfoHelper", "saveStartInfoToFile mBackStartMaxSaveTimes");
                backStartList = new ArrayList<CollectorInfo>(
                        backStartList.subList(backStartList.size() - ConfigHolder.config.getMaxEntries(),
                                backStartList.size())
                );
            }

            // save backStartList
            ObjectFileUtils.writeObjectListToFile("vivo.backstart", backStartList);
        }

        SharedPreferences.Editor editor = CrashSharedPreferences.getInstance().editor;
        if (editor != null) {
            // After this reset, a next launch that records no type leaves the unresolved record
            // with -1 copied in, and the record is not moved.
            editor.putInt("vivo_crashsdk_last_launch_type", -1);
        }
        SharedPreferences.Editor commitEditor = CrashSharedPreferences.getInstance().editor;
        if (commitEditor != null) {
            commitEditor.commit();
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
