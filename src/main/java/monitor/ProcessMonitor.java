package monitor;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import event.QualityManager;

/** Told when the app kills its own process: the tracker saves its quality counts first. */
public final class ProcessMonitor {
    private static final String TAG = RuleUtil.genTag("ProcessMonitor");

    public static final class Holder {
        public static final ProcessMonitor INSTANCE = new ProcessMonitor();
    }

    public void onKillProcess() {
        LogUtil.i(TAG, "process is being killed, saving");
        QualityManager.getInstance().onKillProcess();
    }
}
