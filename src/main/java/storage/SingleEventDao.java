/*
 * The single-event DAO singleton. RetryingDao gets the store that does the work from
 * createDelegate. This class picks WCDB where isWcdbAvailable reports it and the SQLCipher store
 * otherwise.
 */
package storage;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.DbAccess;
import com.vivo.vcodeimpl.db.interf.RetryingDao;
import com.vivo.vcodeimpl.db.sqlcipher.single.SqlcipherSingleDao;
import com.vivo.vcodeimpl.db.wcdb.single.WCDBSingleDao;

import model.EventRecord;

/**
 * 单条事件数据库操作类: the single-event store, on WCDB where it is available and on the
 * SQLCipher store otherwise.
 */
public class SingleEventDao extends RetryingDao<EventRecord> {
    private static final String TAG = RuleUtil.genTag("SingleEventDao");

    public static class InstanceHolder {
        /**
         * Created on first access to INSTANCE; the private constructor keeps this the only
         * instance.
         */
        public static final SingleEventDao INSTANCE = new SingleEventDao();
    }

    private SingleEventDao() {
    }

    @Override
    public DbAccess<EventRecord> createDelegate() {
        // Each call to createDelegate checks availability again and returns that store's shared
        // instance.
        if (isWcdbAvailable()) {
            LogUtil.d(TAG, "start init single wcdb db!");
            return WCDBSingleDao.getInstance();
        }
        LogUtil.d(TAG, "start init single sqlcipher db!");
        return SqlcipherSingleDao.getInstance();
    }
}
