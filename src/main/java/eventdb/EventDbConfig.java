package eventdb;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.List;

import model.EventRecord;
import report.single.SingleEventManager;
import storage.SingleEventDao;

/**
 * The single-event database as the single upload uses it: store, read and delete a module's
 * records, and start the next upload pass while records remain.
 */
public final class EventDbConfig {
    public static final String TAG = RuleUtil.genTag("EventDb");

    public static final class EventDbHolder {
        public static final EventDbConfig INSTANCE = new EventDbConfig();
    }

    private final SingleEventDao dao = SingleEventDao.InstanceHolder.INSTANCE;

    public void insertEvent(EventRecord record) {
        dao.insert(record);
    }

    public List<EventRecord> queryEvents(String moduleId) {
        return dao.queryByModule(moduleId);
    }

    public int deleteEvent(EventRecord record) {
        return dao.delete(record);
    }

    /** Deletes the module's uploaded records in one go; the count deleted. */
    public int deleteEvents(String moduleId, List<EventRecord> records) {
        return dao.deleteBatch(moduleId, records);
    }

    /** An upload pass of the module ended; the store stays open for the next one. */
    public void release(String moduleId) {
        LogUtil.d(TAG, "release " + moduleId);
    }

    /** Starts another upload pass while the module still has stored records. */
    public void uploadSingle(String moduleId) {
        if (dao.count(moduleId) > 0) {
            SingleEventManager.getInstance().reportFromDb(moduleId, false);
        }
    }
}
