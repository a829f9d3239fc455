/*
 * Keeps two per-module daily cut-off flags, fusing and file fusing, in concurrent maps that all
 * queries read. Each flag that is set is also stored in SharedPreferences as the date it was set,
 * and a stored flag counts only while that date equals today's. init registers for day-change
 * callbacks and loads the flags of active, legal modules. startFusing and startFileFusing set
 * flags, and onAnotherDay clears them. The maps are created in init, so init has to run before the
 * start methods or the day callback.
 */
package com.vivo.vcodeimpl.event.alert;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.logging.SystemCompatUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.date.AnotherDayListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import daychange.AppContextProvider;
import app.common.MapUtils;
import app.prefs.TrackerPrefs;

@androidx.annotation.Keep
public class FuseManager implements AnotherDayListener {
    private static final String TAG = RuleUtil.genTag("FuseManager");

    private FuseManager() {
    }

    public static class FuseManagerHolder {
        private static final FuseManager INSTANCE = new FuseManager();

        public static FuseManager getInstance() {
            return INSTANCE;
        }
    }

    public static FuseManager getInstance() {
        return FuseManagerHolder.getInstance();
    }

    /**
     * In-memory fusing flag per module id. Absent ids read as false.
     */
    private Map<String, Boolean> mIsFusingMap;
    private Map<String, Boolean> mIsFileFusingMap;

    private void setFusingInternal(String moduleId, boolean isFusing) {
        // Prefs are written only when the in-memory flag actually changes, so repeated calls with
        // the same state do no disk work. Clearing removes the stored date, and only for modules
        // whose map entry was true.
        if (MapUtils.getOrDefault(mIsFusingMap, moduleId, false) != isFusing) {
            LogUtil.i(TAG, "set fuse state: " + isFusing);
            mIsFusingMap.put(moduleId, isFusing);

            String date = SystemCompatUtils.getDateString();
            SharedPreferences.Editor editor = isFusing
                    ? TrackerPrefs.prefs.edit().putString("fuse_fused_day_" + moduleId, date)
                    : TrackerPrefs.prefs.edit().remove("fuse_fused_day_" + moduleId);
            // commit writes synchronously, so the date is on disk before the method returns.
            editor.commit();
        }
    }

    private boolean isFusingInternal(String moduleId) {
        String fusedDate = TrackerPrefs.prefs.getString("fuse_fused_day_" + moduleId, "");
        if (!TextUtils.isEmpty(fusedDate)) {
            // A date from an earlier day means the module is no longer fusing, even though the
            // entry stays until it is removed.
            return fusedDate.equals(SystemCompatUtils.getDateString());
        }
        return false;
    }

    private void setFileFusingInternal(String moduleId, boolean isFusing) {
        if (MapUtils.getOrDefault(mIsFileFusingMap, moduleId, false) != isFusing) {
            LogUtil.i(TAG, "set file fuse state: " + isFusing);
            mIsFileFusingMap.put(moduleId, isFusing);

            String date = SystemCompatUtils.getDateString();
            SharedPreferences.Editor editor = isFusing
                    ? TrackerPrefs.prefs.edit().putString("fuse_file_fused_day_" + moduleId, date)
                    : TrackerPrefs.prefs.edit().remove("fuse_file_fused_day_" + moduleId);
            editor.commit();
        }
    }

    private boolean isFileFusingInternal(String moduleId) {
        String fileFusedDate = TrackerPrefs.prefs.getString("fuse_file_fused_day_" + moduleId, "");
        if (!TextUtils.isEmpty(fileFusedDate)) {
            return fileFusedDate.equals(SystemCompatUtils.getDateString());
        }
        return false;
    }

    public void init() {
        AppContextProvider.Holder.INSTANCE.addListener(this);
        mIsFusingMap = new ConcurrentHashMap<>();
        mIsFileFusingMap = new ConcurrentHashMap<>();

        // 初始化所有活跃的moduleId
        List<String> moduleIds = ModuleIdManager.getActiveModuleIds();
        if (moduleIds == null || moduleIds.isEmpty()) {
            return;
        }
        for (String moduleId : moduleIds) {
            // Illegal ids are left out of both maps and read as not fusing.
            if (!RuleUtil.isLegalModuleId(moduleId)) {
                continue;
            }

            boolean isFusing = isFusingInternal(moduleId);
            mIsFusingMap.put(moduleId, isFusing);
            // A module that is fusing is also marked as file fusing.
            mIsFileFusingMap.put(moduleId, isFusing ? true : isFileFusingInternal(moduleId));
        }

        LogUtil.d(TAG, "FuseManager init end");
    }

    public boolean isFusing() {
        String curModuleId = ModuleIdManager.getCurrentModuleId();
        if (RuleUtil.isLegalModuleId(curModuleId)) {
            return isFusing(curModuleId);
        }
        // When the current module id is not legal, it is reported as fusing.
        return true;
    }

    public boolean isFusing(String moduleId) {
        String selfModuleId = ModuleIdManager.getSelfModuleId();
        // When another module is queried, this process's own module being fused also counts as
        // fusing for it.
        if (selfModuleId != null && !selfModuleId.equals(moduleId)) {
            return MapUtils.getOrDefault(mIsFusingMap, selfModuleId, false)
                    || MapUtils.getOrDefault(mIsFusingMap, moduleId, false);
        }
        return MapUtils.getOrDefault(mIsFusingMap, moduleId, false);
    }

    public boolean isFileFusing(String moduleId) {
        // Fusing implies file fusing, so this is true whenever isFusing(moduleId) is true.
        return isFusing(moduleId) || MapUtils.getOrDefault(mIsFileFusingMap, moduleId, false);
    }

    public void startFusing(String moduleId) {
        // For a module with no stored date, setFusingInternal stores today's date and sets the map
        // entry.
        if (!isFusingInternal(moduleId)) {
            setFusingInternal(moduleId, true);
            LogUtil.w(TAG, "start fusing " + moduleId);
        } else {
            // Today's date is already stored, so only the in-memory flag is brought back in line.
            mIsFusingMap.put(moduleId, true);
            LogUtil.w(TAG, moduleId + " fusing has triggered");
        }
    }

    @Override
    public void onAnotherDay(String newDay) {
        LogUtil.i(TAG, "stop fusing on " + newDay);
        List<String> moduleIds = ModuleIdManager.getActiveModuleIds();
        if (moduleIds == null || moduleIds.isEmpty()) {
            return;
        }
        for (String moduleId : moduleIds) {
            // Both flags are cleared for every currently active module, which also removes their
            // stored dates.
            setFusingInternal(moduleId, false);
            setFileFusingInternal(moduleId, false);
        }
    }

    public void startFileFusing(String moduleId) {
        if (!isFileFusingInternal(moduleId)) {
            setFileFusingInternal(moduleId, true);
            LogUtil.w(TAG, "start file fusing " + moduleId);
        } else {
            // As in startFusing, a date already stored for today only needs the map entry
            // restored.
            mIsFileFusingMap.put(moduleId, true);
            LogUtil.w(TAG, moduleId + " file fusing has triggered");
        }
    }
}
