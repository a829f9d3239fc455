package com.vivo.vcodeimpl.event.alert;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports a module's quality counts at once, as its quality event with the alert reason ("ar"),
 * when its traffic passes a threshold: once a day for each module and reason.
 */
public final class QualityAlertReporter {
    private static final String TAG = RuleUtil.genTag("QualityAlertReporter");

    private final Set<String> reported = ConcurrentHashMap.newKeySet();
    private String day = "";

    public void report(QualityInfo info, String moduleId) {
        // A module past its day's traffic stops sending for the day (alert reasons 0/1), past its file traffic stops
        // sending files (2/3): FuseManager keeps the fuses; the requests check the first.
        if (info.getAlertReason() < 2) {
            FuseManager.getInstance().startFusing(moduleId);
        } else {
            FuseManager.getInstance().startFileFusing(moduleId);
        }
        String today = util.DateUtil.getCurrentDay();
        if (!today.equals(day)) {
            day = today;
            reported.clear();
        }
        if (!reported.add(moduleId + "_" + info.getAlertReason()) || TrackerImpl.getInstance() == null) {
            return;
        }
        Map<String, String> params = JsonUtil.quality2map(info);
        if (params == null) {
            return;
        }
        params.put("reason", "alert");
        LogUtil.w(TAG, moduleId + " traffic alert " + info.getAlertReason());
        TrackerImpl.getInstance().onSingleEvent(new SingleEvent(moduleId, CommonEventUtil.getQualityEventId(moduleId),
                System.currentTimeMillis(), 0L, params));
    }
}
