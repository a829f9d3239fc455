/*
 * Chooses which storage backend serves trace records and shares it as one instance. createDelegate
 * checks encryption support in a fixed order: WCDB first, then SQLCipher, then plain SQLite. It
 * returns the chosen backend's singleton to the RetryingDao base. The single TraceDao is built
 * when InstanceHolder is first initialized.
 */
package com.vivo.vcodeimpl.db.trace;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.DbAccess;
import com.vivo.vcodeimpl.db.interf.DbEncryptionSupport;
import com.vivo.vcodeimpl.db.interf.RetryingDao;

/**
 * Description : 检测点数据库操作类
 */
public class TraceDao extends RetryingDao<TraceDbEntity> {
    private static final String TAG2;

    /**
     * The JVM initializes this holder once, on first use, so INSTANCE is created lazily and only
     * once.
     */
    public static class InstanceHolder {
        private static final TraceDao INSTANCE = new TraceDao();

        public static TraceDao getInstance() {
            return INSTANCE;
        }
    }

    @Override // com.vivo.vcodeimpl.db.interf.RetryingDao
    public DbAccess<TraceDbEntity> createDelegate() {
        DbAccess<TraceDbEntity> delegate;
        LogUtil.d(TAG2, "start init trace db");
        if (DbEncryptionSupport.isWcdbAvailable()) {
            LogUtil.d(TAG2, "start init trace wcdb db!");
            delegate = trace.WcdbTraceDao.InstanceHolder.INSTANCE;
        } else if (DbEncryptionSupport.isSqlcipherAvailable()) {
            LogUtil.d(TAG2, "start init trace sqlcipher db!");
            delegate = app.trace3.TraceDao.InstanceHolder.INSTANCE;
        } else {
            LogUtil.d(TAG2, "start init trace sqlite db!");
            delegate = app.trace2.TraceSqliteDao.Holder.INSTANCE;
        }
        return delegate;
    }

    public static TraceDao getInstance() {
        return InstanceHolder.getInstance();
    }

    static {
        TAG2 = RuleUtil.genTag("TraceDao");
    }

    /**
     * Private, so the holder's INSTANCE is the only TraceDao.
     */
    private TraceDao() {
    }
}
