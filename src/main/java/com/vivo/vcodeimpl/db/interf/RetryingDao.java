/*
 * Wraps a DbAccess that the subclass builds lazily through createDelegate, and forwards every
 * operation to it. Each operation reads the volatile delegate once. If it is still null, the
 * operation prepares one for the relevant module and calls itself again. A null from
 * createDelegate counts as a failure. After three failures the operations stop retrying and return
 * -1, 0, null or nothing.
 */
package com.vivo.vcodeimpl.db.interf;

import android.text.TextUtils;

import app.common.CommonUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 操作委托给createDelegate()创建的对象，创建失败时最多尝试3次
 */
public abstract class RetryingDao<T extends DbEntity> extends DbEncryptionSupport implements DbAccess<T> {
    /**
     * Counts createDelegate calls that returned null; nothing here resets it, so reaching 3
     * disables retries for the life of the instance.
     */
    private final AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Null means not yet prepared or every attempt so far failed; volatile so operations can read
     * it without taking the lock.
     */
    private volatile DbAccess<T> delegate;

    @Override
    public int deleteBatch(String moduleId, List<T> list) {
        // Worked case: if createDelegate returns null twice and then succeeds, the recursion goes
        // three levels deep, failCount ends at 2, and the third level forwards to the new
        // delegate; with three nulls it returns -1.
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                prepareIfAbsent(moduleId);
                return deleteBatch(moduleId, list);
            } else {
                return -1;
            }
        } else {
            return delegate.deleteBatch(moduleId, list);
        }
    }

    @Override
    public int count(String moduleId) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                prepareIfAbsent(moduleId);
                return count(moduleId);
            } else {
                return 0;
            }
        } else {
            return delegate.count(moduleId);
        }
    }

    @Override
    public int delete(T t) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                // Without a module id there is nothing to prepare, so a null or module-less entity
                // is rejected only while no delegate exists; afterwards it is passed through
                // unchecked.
                if (t == null || TextUtils.isEmpty(t.moduleId)) {
                    return -1;
                }
                prepareIfAbsent(t.moduleId);
                return delete(t);
            } else {
                return -1;
            }
        } else {
            return delegate.delete(t);
        }
    }

    @Override
    public void insert(T t) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                if (t == null || TextUtils.isEmpty(t.moduleId)) {
                    return;
                }
                prepareIfAbsent(t.moduleId);
                insert(t);
            }
        } else {
            delegate.insert(t);
        }
    }

    @Override
    public void update(T t) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                if (t == null || TextUtils.isEmpty(t.moduleId)) {
                    return;
                }
                prepareIfAbsent(t.moduleId);
                update(t);
            }
        } else {
            delegate.update(t);
        }

    }

    @Override
    public void deleteByModule(String moduleId) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                prepareIfAbsent(moduleId);
                deleteByModule(moduleId);
            }
        } else {
            delegate.deleteByModule(moduleId);
        }

    }

    @Override
    public void clear(String moduleId) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                prepareIfAbsent(moduleId);
                clear(moduleId);
            }
        } else {
            delegate.clear(moduleId);
        }

    }

    @Override
    public void insertAll(List<T> list) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            // The batch is assumed to share its first element's module; an empty list, or an empty
            // module id on that element, is dropped silently while no delegate exists.
            if (failCount.get() < 3 && !CommonUtils.isCollectionEmpty(list)
                    && !TextUtils.isEmpty(list.get(0).getModuleId())) {
                prepareIfAbsent(list.get(0).getModuleId()); // 批量插入，同module
                insertAll(list);
            }
            return;
        }
        delegate.insertAll(list);
    }


    public abstract DbAccess<T> createDelegate();

    @Override
    public List<T> queryByModule(String moduleId) {
        DbAccess<T> delegate = this.delegate;
        if (delegate == null) {
            if (failCount.get() < 3) {
                prepareIfAbsent(moduleId);
                return queryByModule(moduleId);
            } else {
                return null;
            }
        } else {
            return delegate.queryByModule(moduleId);
        }
    }


    @Override
    public synchronized void prepare(String moduleId) {
        // The field is assigned only after the delegate's own prepare has finished.
        DbAccess<T> created = createDelegate();
        // An exception from createDelegate or created.prepare reaches the caller, is not counted
        // as a failure and leaves the field null.
        if (created == null) {
            failCount.getAndIncrement();
            return;
        }
        created.prepare(moduleId);
        delegate = created;
    }

    /**
     * Rechecks under the instance lock, so threads that raced past the null check do not build a
     * second delegate once the first is stored.
     */
    private synchronized void prepareIfAbsent(String moduleId) {
        if (delegate == null) {
            prepare(moduleId);
        }
    }
}
