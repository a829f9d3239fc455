/*
 * Base for child fragments that run coroutines on the main dispatcher and tell a parent when to
 * hide its loading indicator. The parent installs a stop lambda with setStopParentLoading, and the
 * child later fires it through invokeStopParentLoading, either unconditionally or with a success
 * flag. An atomic first-request flag, set by setDefaultChildFragmentIsInitRequest, keeps the
 * parent loading shown after a failed first request. A success clears that flag. popBackStack pops
 * the back stack, or on a pad removes this fragment in an immediate transaction.
 */
package com.vivo.app_manager.activity

import com.vivo.common.BaseFragment
import com.vivo.common.interfaces.GuardChildFragmentActionInterface

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

//增加了coroutineScope，用于处理子Fragment中的协程任务
abstract class AbstractGuardChildFragment(layoutId: Int? = null, contentLayoutId: Int) :
    BaseFragment(layoutId, contentLayoutId),CoroutineScope by MainScope() {

    var mCallBack:GuardChildFragmentActionInterface? = null

    //父类loading,通过此lambda来消除，父类中的loading
    private var parentLoading:(()->Unit)? = null

    /**
     * 用来判断当前Fragment是否是初次Request
     * false，表示没发送过请求，或者请求成功
     * true，表示请求过，结果可能为成功，或者失败
     */
    private val isInitRequest = AtomicBoolean(false)

    /**
     * 设置停止loading的lambda表达式，invokeStopParentLoading被调用后的行为
     */
    fun setStopParentLoading(stopParentLoading : ()->Unit) {
        parentLoading = stopParentLoading
    }

    /**
     * 用来触发要停止loading的事件
     */
    fun invokeStopParentLoading() {
       parentLoading?.invoke()
    }

    /**
     * 子Fragment用于触发停止父Fragment loading的事件
     * @param isSuccess 为true时停止loading并清除初次请求标记；
     * 为false时，只有不是初次请求才停止loading
     */
    fun invokeStopParentLoading(isSuccess: Boolean) {
        // Example: with the flag set, false leaves the loading visible; a later true hides it and
        // clears the flag, so any failure after that also hides it.
        if(isSuccess) {
            parentLoading?.invoke()
            //成功之后，清除初次请求标记
            isInitRequest.set(false)
        }else{
            //初次请求失败时不停止loading
            if(!isInitRequest.get()) {
                parentLoading?.invoke()
            }
        }

    }

    /**
     * 标记当前Fragment为初次request
     */
    fun setDefaultChildFragmentIsInitRequest() {
        isInitRequest.set(true)
    }

    /**
     * 清除当前Fragment的初次request标记
     */
    fun setNonChildFragmentIsInitRequest() {
        isInitRequest.set(false)
    }


    /**
     * 将当前Fragment pop出backstack
     */
    open fun popBackStack() {
        if (!isPad()) {
            fragmentManager?.popBackStack()
        }else {
            // On a pad this fragment is removed in place rather than popped, committed at once and
            // allowed to run even after state has been saved.
            fragmentManager
                ?.beginTransaction()
                ?.remove(this)
                ?.commitNowAllowingStateLoss()
        }
    }

    /**
     * 设置view回调接口
     */
    fun setCallBack(callBack:GuardChildFragmentActionInterface?) {
        mCallBack = callBack
    }
}
