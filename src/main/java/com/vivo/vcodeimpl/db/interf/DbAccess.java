/*
 * Declares the per-module storage operations for DbEntity subclasses: single and batch insert,
 * update, single and batch delete, count, query, and clearing by module id. RetryingDao implements
 * it by forwarding each call to a delegate of this same interface, created in prepare.
 */
package com.vivo.vcodeimpl.db.interf;

import java.util.List;

public interface DbAccess<T extends DbEntity> {
    /**
     * 向数据库中插入数据
     */
    void insert(T t);

    /**
     * 向数据库中插入多条数据
     */
    void insertAll(List<T> list);

    /**
     * 按模块删除多条数据
     */
    int deleteBatch(String moduleId, List<T> list);

    /**
     * 获取模块的数据条数
     */
    int count(String moduleId);

    /**
     * 查询表中的数据，根据不同模块获取
     */
    List<T> queryByModule(String moduleId);

    /**
     * 删除表中的数据
     */
    int delete(T t);

    /**
     * 根据moduleId删除表中的数据
     */
    void deleteByModule(String moduleId);

    /**
     * 清理模块的数据
     */
    void clear(String moduleId);

    /**
     * 在使用dao对象前，使用此方法进行数据库初始化准备。
     *
     * @param moduleId 模块id。
     */
    void prepare(String moduleId);

    /**
     * 数据更新
     */
    void update(T t);
}
