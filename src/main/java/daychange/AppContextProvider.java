package daychange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.date.AnotherDayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import event.QualityManager;
import util.DateUtil;

/**
 * The tracker's day change ("AnotherDayManager"): the time, time zone and date broadcasts that
 * TrackerConfigImpl registers end in TimeChangeReceiver, which tells every listener, on the
 * manager's queue, once the local day is another than the one kept.
 */
public final class AppContextProvider {
    public static final String TAG = RuleUtil.genTag("AnotherDayManager");

    public static final class Holder {
        public static final AppContextProvider INSTANCE = new AppContextProvider();
    }

    public volatile String mCurrentDay;
    private final List<AnotherDayListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AnotherDayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AnotherDayListener listener) {
        listeners.remove(listener);
    }

    public void bindQualityManager(QualityManager qualityManager) {
        addListener(qualityManager);
    }

    /** Tells the listeners if the day changed since the last check. */
    public void checkDay() {
        String today = DateUtil.getCurrentDay();
        if (today.equals(mCurrentDay)) {
            return;
        }
        mCurrentDay = today;
        LogUtil.i(TAG, "another day " + today);
        for (AnotherDayListener listener : listeners) {
            listener.onAnotherDay(today);
        }
    }

    public class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageHub.getInstance().post("AnotherDayManager", new Runnable() {
                @Override
                public void run() {
                    checkDay();
                }
            });
        }
    }
}
