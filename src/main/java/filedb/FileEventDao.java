/*
 * The file-event store as one shared instance: a RetryingDao whose createDelegate supplies a
 * SqlcipherFileDao as its DbAccess for FileEventRecord.
 */
package filedb;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.db.interf.DbAccess;
import com.vivo.vcodeimpl.db.interf.RetryingDao;

/**
 * 文件事件数据库操作类: the file-event store, on the SQLCipher file store.
 */
public class FileEventDao extends RetryingDao<FileEventRecord> {
    public static final String TAG = RuleUtil.genTag("FileEventDao");

    /**
     * The JVM creates INSTANCE only when Holder is first used.
     */
    public static class Holder {
        public static final FileEventDao INSTANCE = new FileEventDao();
    }

    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private FileEventDao() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public DbAccess<FileEventRecord> createDelegate() {
        // The raw cast lets SqlcipherFileDao stand as DbAccess<FileEventRecord>; that is why the
        // unchecked warning is suppressed.
        return (DbAccess) new SqlcipherFileDao();
    }
}
