/*
 * Receives the result of one batch upload started by reportFromDb. On failure it records a mapped
 * error and releases the module, leaving the rows in the database for a later pass. On success it
 * counts the batch, deletes the sent rows, lowers the pending count it shares with
 * SingleEventManager, and applies any server config in the response.
 */
package report.single;

import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import app.common.CounterUtils;

import event.QualityManager;

import app.http.Listener;

import eventdb.EventDbConfig;
import model.EventRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SingleUploadCallback implements Listener {

    public final SingleEventManager manager;
    public final List<EventRecord> events;
    public final String moduleId;

    public SingleUploadCallback(String moduleId, ArrayList<EventRecord> events, SingleEventManager me) {
        this.manager = me;
        this.events = events;
        this.moduleId = moduleId;
    }

    @Override
    public final void onEvent(int state, String error) {
        LogUtil.i(SingleEventManager.logTag, "delay single upload fail " + error);
        SingleEventManager.reportUploadFailure(manager, this.moduleId, state);
        //事件发送失败，直接清除忙碌
        SingleEventManager.releaseModule(this.moduleId);
    }

    @Override
    public final void onItem(Object o) {
        JSONObject object = (JSONObject) o;
        String[] eventIds = new String[events.size()];
        for (int i = 0; i < events.size(); i++) {
            EventRecord record = events.get(i);
            eventIds[i] = record.getEventId();
        }
        String logTag = SingleEventManager.logTag;
        LogUtil.i(logTag, "delay single upload success");
        QualityManager.getInstance().recordUploadSuccess(this.moduleId, events.size(), eventIds);
        SingleEventManager me = SingleEventManager.getInstance();
        // An empty batch only clears the busy state through releaseModule.
        if (events.size() <= 0) {
            // 无待删除事件，直接清除忙碌
            LogUtil.e(logTag, "has no single event to delete");
            SingleEventManager.releaseModule(this.moduleId);
        } else {
            PCConnUtil.onSuccess(events, 2, null);
            boolean exec = false;
            int size = events.size();
            if (size != 0) {
                // A single row goes through deleteEvent and larger batches through deleteEvents;
                // exec is true only when at least one row was removed.
                if (size == 1) {
                    int ret = EventDbConfig.EventDbHolder.INSTANCE.deleteEvent(events.get(0));
                    if (ret > 0) exec = true;
                } else {
                    int ret = EventDbConfig.EventDbHolder.INSTANCE.deleteEvents(this.moduleId, this.events);
                    if (ret > 0) exec = true;
                }
            }
            // The busy flag is cleared only when this was the last batch in flight for the module.
            CounterUtils.decrement(this.moduleId, SingleEventManager.pendingModules);
            int integer1 = CounterUtils.getCount(this.moduleId, SingleEventManager.pendingModules);
            if (integer1 == 0) {
                SingleEventManager.busyModules.put(this.moduleId, false);
            }
            // The database holder's uploadSingle is called only after rows were actually deleted
            // and no other batch for the module is pending.
            if (exec && CounterUtils.getCount(this.moduleId, SingleEventManager.pendingModules) == 0) {
                LogUtil.i(logTag, "uploadSingle");
                EventDbConfig.EventDbHolder.INSTANCE.uploadSingle(this.moduleId);
            }
        }
        // Runs for every successful response, including the empty-batch case above.
        SingleEventManager.applyServerConfig(this.manager, object, this.moduleId);
    }
}
