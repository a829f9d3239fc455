/*
 * Wires observers to four process-wide model singletons and clears their cached data when the
 * binding or authorization state changes. Each add and delete method logs the call and forwards it
 * to java.util.Observable on the cached instance. initAuthObserver registers the built-in
 * listeners: three on the authorization model and the current-child model on the child-list model.
 * notifyAuthObserverForAuthed clears cached state first and then re-notifies the authorization
 * model, so its observers run their queries again.
 */
package com.vivo.common.manager

import com.vivo.common.model.AccountRoleObserver
import com.vivo.common.model.AllChildInfoObservable
import com.vivo.common.model.AuthInfoObservable
import com.vivo.common.model.CurrentChildInfoModel
import com.vivo.common.model.DeviceAccessModel
import com.vivo.common.model.HomeViewObservable
import com.vivo.common.model.RedDotObserver
import com.vivo.common.util.FCLogUtil

import java.util.Observer

/**
 * 数据同步管理
 */
object ObserverManager {
    const val TAG = "ObserverManager";
    /**
     * These are captured once, when the object initializes. They are the same objects that
     * getInstance returns later, because each getInstance caches its single instance.
     */
    private var childInfoObservable = AllChildInfoObservable.getInstance()
    private var authInfoObservable = AuthInfoObservable.getInstance()
    private var homeViewObservable = HomeViewObservable.getInstance()
    private var currentChildInfoModel = CurrentChildInfoModel.getInstance()

    fun addObserverForAuthInfo(observer: Observer) {
        FCLogUtil.d(TAG, "addObserverForAuthInfo")
        authInfoObservable.addObserver(observer);
    }

    fun addObserverForChildInfo(observer: Observer) {
        FCLogUtil.d(TAG, "addObserverForChildInfo")
        childInfoObservable.addObserver(observer);
    }

    fun addObserverForHomeModel(observer: Observer) {
        FCLogUtil.d(TAG, "addObserverForAuthInfo")
        homeViewObservable.addObserver(observer);

    }

    fun addObserverForCurrentChild(observer: Observer) {
        FCLogUtil.d(TAG, "addObserverForCurrentChild")
        currentChildInfoModel.addObserver(observer)

    }
    fun deleteObserverForHomeView(observer: Observer) {
        FCLogUtil.d(TAG, "deleteObserverForHomeView")
        homeViewObservable.deleteObserver(observer);
    }

    fun deleteObserverForCurrentChild(observer: Observer) {
        FCLogUtil.d(TAG, "deleteObserverForCurrentChild")
        currentChildInfoModel.deleteObserver(observer)
    }

    /**
     * 某些时候子账号绑定状态发生变化时需要清空 model 里的数据
     */
    fun resetModelData() {
        FCLogUtil.d(TAG, "resetModelData")
        // Only the child list and the current child are cleared here. The home state and the
        // authorization flag keep their values.
        AllChildInfoObservable.getInstance().resetChildListData()
        CurrentChildInfoModel.getInstance().resetCurrentChildAccount()

    }

    /** 删除所有观察者  */
    fun clearAllObserver() {
        FCLogUtil.d(TAG, "clearAllObserver")
        // This also removes the registrations made by initAuthObserver, so initAuthObserver must
        // run again before the models can drive each other.
        currentChildInfoModel.deleteObservers()
        authInfoObservable.deleteObservers()
        childInfoObservable.deleteObservers()
        homeViewObservable.deleteObservers()
    }

    fun deleteObserverForAuthInfo(observer: Observer) {
        FCLogUtil.d(TAG, "deleteObserverForAuthInfo")
        authInfoObservable.deleteObserver(observer)
    }

    fun deleteObserverForChildInfo(observer: Observer) {
        FCLogUtil.d(TAG, "deleteObserverForChildInfo")
        childInfoObservable.deleteObserver(observer);
    }

    /**
     * 初始化所有 model 第一个加入的观察者
     */
    fun initAuthObserver() {
        FCLogUtil.d(TAG, "initAuthObserver")
        // Observable.addObserver ignores an observer that is already registered, so a second call
        // to initAuthObserver does not cause duplicate notifications.
        addObserverForAuthInfo(DeviceAccessModel.getInstance());//设备鉴权
        addObserverForAuthInfo(AccountRoleObserver.getInstance());//账号类型
        addObserverForChildInfo(CurrentChildInfoModel.getInstance())//当前子账号
        addObserverForAuthInfo(RedDotObserver.getInstance())//首页红点
    }

    fun notifyAuthObserverForAuthed(isReCreate: Boolean = false) {
        FCLogUtil.d(TAG, "notifyAuthObserverForAuthed $isReCreate")
        // isReCreate 为 false 允许重置子账号，为 true 不允许重置子账号
        if(!isReCreate){
            CurrentChildInfoModel.getInstance().resetCurrentChildAccount()
        }

        HomeViewObservable.getInstance().resetHomeCurrentState()
        AllChildInfoObservable.getInstance().resetChildListData()
        // notifyFirst notifies observers only if authorization is already granted; otherwise it
        // just records the recreate flag.
        AuthInfoObservable.getInstance().notifyFirst(isReCreate)
    }

}
