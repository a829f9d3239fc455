package com.vivo.vcodeimpl.core;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.job.Job;
import com.vivo.vcodeimpl.job.SmartJobScheduler;

import java.util.List;

/**
 * The periodic report job of the power-saving strategy: each run uploads what every active
 * module has kept. Restored jobs build it again by its class name, so it has a public no-arg
 * constructor.
 */
public class ReportJobCallback implements SmartJobScheduler.JobCallback {
    private static final String TAG = RuleUtil.genTag("ReportJobCallback");

    public ReportJobCallback() {
    }

    @Override
    public void execute(Context context, Job job) {
        List<String> moduleIds = ModuleIdManager.getActiveModuleIds();
        if (moduleIds == null) {
            return;
        }
        LogUtil.d(TAG, "report job uploads " + moduleIds.size() + " modules");
        for (String moduleId : moduleIds) {
            VCodeDispatcher.getInstance().upload(moduleId);
        }
    }

    @Override
    public boolean stop(Job job) {
        return false;
    }
}
