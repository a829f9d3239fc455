/*
 * Declares the settings calls and holds no state of its own. init takes the project and app ids
 * with a context. The rest set or read single settings, such as the first-launch event list, the
 * tracker and activity-duration switches and the session timeout.
 */
package com.vivo.vcode.interf;

import android.content.Context;
import com.vivo.vcode.bean.ModuleInfo;
import java.util.ArrayList;

/**
 * The tracker's settings, as TrackerConfig hands them on to the running tracker.
 */
public interface ITrackerConfig {
    void init(long prjId, long appId, Context context);

    void setFirstLaunchEvent(ArrayList<String> firstLaunchEvent);

    void setUseEip(boolean value);

    void setBatchParam(int batchSize, int batchTime);

    void setOverSea(boolean overSea);

    /**
     * Takes nine identifiers as separate positional arguments numbered 0 to 8, so the order of the
     * arguments decides which slot each fills.
     */
    void setCustomIdentifier(String customIdentifier0, String customIdentifier1, String customIdentifier2, String customIdentifier3, String customIdentifier4, String customIdentifier5, String customIdentifier6, String customIdentifier7, String customIdentifier8);

    ArrayList<String> getFirstLaunchEvent();

    void setPowerModule(int moduleConfigValue);

    boolean isPowerSavingEnabled();

    boolean isActivityDurationAutoStatEnabled();

    void setActivityDurationAutoStat(boolean enable);

    boolean isFused();

    boolean isScreenEnabled();

    boolean isTrackerEnabled();

    void setTrackerEnable(boolean isEnable);

    long getSessionTimeoutMillis();

    void setSessionTimeoutMillis(long sessionTimeoutMillis);

    void initByComponent(ModuleInfo moduleInfo);
}
