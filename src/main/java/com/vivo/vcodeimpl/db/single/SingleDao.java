/*
 * A single shared facade that forwards every Dao<SingleEntity> call to a backend picked in init: a
 * SQLCipher-based dao when the inherited isSqlcipher() is true, otherwise a plain SQLite one. init
 * must run before any other method, because mSingleDao stays null until then and every other
 * method dereferences it. The instance is created lazily through a holder class on the first
 * getInstance call.
 */
package com.vivo.vcodeimpl.db.single;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.base.BaseDao;
import com.vivo.vcodeimpl.db.base.Dao;
import com.vivo.vcodeimpl.db.sqlcipher.single.SqlcipherSingleDao;
import com.vivo.vcodeimpl.db.sqlite.single.SqliteSingleDao;

import java.util.List;

@Keep
public class SingleDao extends BaseDao implements Dao<SingleEntity> {
    private static final String TAG = RuleUtil.genTag(SingleDao.class);

    /**
     * The chosen backend; each init call reassigns it from isSqlcipher() at that moment, so later
     * calls go to whichever backend was picked last.
     */
    private Dao<SingleEntity> mSingleDao;

    /**
     * Private so that SingletonHolder is the only place that creates the instance.
     */
    private SingleDao() {
    }

    public static SingleDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void close() {
        mSingleDao.close();
    }

    @Override
    public void delete(@NonNull SingleEntity entity) {
        mSingleDao.delete(entity);
    }

    @Override
    public void delete(@NonNull String tableName, @NonNull List<SingleEntity> entityList) {
        mSingleDao.delete(tableName, entityList);
    }

    @Override
    public int getModuleCount(String tableName) {
        return mSingleDao.getModuleCount(tableName);
    }

    @Override
    public void init(String tableName) {
        LogUtil.d(TAG, "start init single db");
        if (isSqlcipher()) {
            LogUtil.d(TAG, "start init single sqlcipher db!");
            mSingleDao = SqlcipherSingleDao.getInstance();
        } else {
            LogUtil.d(TAG, "start init single db sqlite db!");
            mSingleDao = SqliteSingleDao.getInstance();
        }

        // Runs only after the backend is chosen, so the table is set up in the same store that
        // later queries and inserts use.
        mSingleDao.init(tableName);
    }

    @Override
    public void insert(@NonNull SingleEntity entity) {
        mSingleDao.insert(entity);
    }

    @Override
    public void maybeDelayUploadData(@NonNull String tableName) {
        mSingleDao.maybeDelayUploadData(tableName);
    }

    @Override
    public void onUploadFail(String tableName) {
        mSingleDao.onUploadFail(tableName);
    }

    @Override
    public List<SingleEntity> query(@NonNull String tableName) {
        return mSingleDao.query(tableName);
    }

    @Override
    public void update(@NonNull SingleEntity entity) {
        mSingleDao.update(entity);
    }

    /**
     * The JVM initializes this nested class, and so builds INSTANCE, only on first access, which
     * makes creation lazy and thread-safe with no locking.
     */
    static class SingletonHolder {
        private static final SingleDao INSTANCE = new SingleDao();
    }
}
