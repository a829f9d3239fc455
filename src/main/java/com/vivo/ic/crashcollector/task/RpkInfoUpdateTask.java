/*
 * Refreshes the newest background-start record on disk with the current extra init parameters,
 * task stack and rpk package name. It rewrites the file only when at least one of the three values
 * differs from what is stored.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.InitParam;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.FilePathUtils;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;

import java.io.File;
import java.util.List;

public class RpkInfoUpdateTask implements ITask {

    @Override
    public void execute() {
        CollectorInfoHelper collectorInfoHelper = TaskHolder.instance.infoHelper;
        // Without the helper the task does nothing, just as the launch task skips writing this
        // list in that case.
        if (collectorInfoHelper == null) {
            return;
        }
        File infoFile = new File(FilePathUtils.getFilePath("vivo.backstart"));
        List<CollectorInfo> startInfoList = CollectorInfoHelper.readObjectList(infoFile, false);
        if (startInfoList == null || startInfoList.isEmpty()) {
            return;
        }
        // Only the last record is updated; this is the record the launch task appends for the
        // current launch.
        CollectorInfo needUpdate = startInfoList.get(startInfoList.size() - 1);
        boolean isChanged = false;
        String currentPkgName = CrashCollectorUtil.getRpkPackageName();
        String tagId = CrashCollectorUtil.getTaskStackList();
        // With no init params or no extra-params object, the empty string is compared, so a stored
        // non-empty value is cleared.
        String extraParams = "";
        InitParam param = CrashCollector.getInstance().getInitParam();
        if (param != null && param.getInitExtraParams() != null) {
            extraParams = param.getInitExtraParams().getExtraParams();
        }
        if (!extraParams.equals(needUpdate.extraParams)) {
            needUpdate.extraParams = extraParams;
            isChanged = true;
        }
        if (!tagId.equals(needUpdate.tagId)) {
            needUpdate.tagId = tagId;
            isChanged = true;
        }
        if (!currentPkgName.equals(needUpdate.rpkPkgName)) {
            needUpdate.rpkPkgName = currentPkgName;
            isChanged = true;
        }

        if (!isChanged) {
            return;
        }
        // update
        ObjectFileUtils.writeObjectListToFile("vivo.backstart", startInfoList);
    }

    @Override
    public boolean isPersistTask() {
        // Returns true, and it is the only task in this set that does.
        return true;
    }
}
