/*
 * An abstract bridge to the upgrade library's helper: it starts and stops an upgrade query, reads
 * an update info's stat and forwards download progress. The Sdk400, Sdk500 and Sdk600 subclasses
 * each reach a different helper API through reflection.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import com.vivo.ic.crashcollector.model.UpdateRecommendHandler;

public abstract  class UpgradeReflector {

    /** 下载进度 */
    public abstract void downloadProgress(Object obj);        
             
    /** 获取更新状态 */          
    public abstract int getStat(Object obj);                      
                                 
    /** 停止查询升级 */          
    public abstract void stopQuery();                             
                                 
    /** 开始查询升级 */          
    public abstract void startQuery(UpdateRecommendHandler updateRecommendHandler); 
    
}
