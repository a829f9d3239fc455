package firstlaunch;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;

import java.util.ArrayList;

import listener.EventTriggerListener;

/**
 * The first-launch events that TrackerConfig.setFirstLaunchEvent names: when one of them comes in,
 * the app's module is uploaded at once instead of waiting for the next scheduled report.
 */
public final class FirstLaunchConfigImpl implements FirstLaunchConfigListener, EventTriggerListener {
    private static final String TAG = RuleUtil.genTag("FirstLaunchConfig");

    public static final class Holder {
        public static final FirstLaunchConfigImpl INSTANCE = new FirstLaunchConfigImpl();
    }

    public volatile ArrayList<String> mFirstLaunchEvents;

    @Override
    public void onEventTriggered(String eventId) {
        ArrayList<String> events = mFirstLaunchEvents;
        if (events == null || eventId == null || !events.contains(eventId)) {
            return;
        }
        LogUtil.d(TAG, "first launch event " + eventId + ", report now");
        ModuleStateRecorder.getInstance().scheduleReport(ModuleIdManager.getSelfModuleId());
    }
}
