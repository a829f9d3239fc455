package com.vivo.ic.crashcollector.task;

/**
 * 需要执行的的任务
 */
public interface ITask {
    /**
     * 任务主体
     */
    void execute();
    /**
     * 是否需要持久化
     */
    boolean isPersistTask();
}
