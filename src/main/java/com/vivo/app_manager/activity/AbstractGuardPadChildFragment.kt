/*
 * Base for child fragments whose parent shows a loading indicator. The parent passes a stop
 * callback through setStopParentLoading, and subclasses call invokeStopParentLoading when a
 * request ends. A fragment marked as the initial request keeps the parent loading if its first
 * request fails. Any success clears that mark.
 */
package com.vivo.app_manager.activity

import com.vivo.common.BaseFragment
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class AbstractGuardPadChildFragment(layoutId: Int? = null, contentLayoutId: Int) : BaseFragment(layoutId, contentLayoutId),
    CoroutineScope by MainScope() {

    /**
     * Stays null until setStopParentLoading runs, so both invoke methods do nothing before then.
     */
    private var parentLoading: (() -> Unit)? = null

    /**
     * 是否是初始化请求
     */
    private var isInitRequest = AtomicBoolean(false);

    /**
     * 停止父Fragment的加载
     */
    protected fun invokeStopParentLoading() {
        parentLoading?.invoke()
    }

    /**
     * 根据请求结果停止父Fragment的加载
     */
    protected fun invokeStopParentLoading(isSuccess: Boolean) {
        // 请求成功时停止加载；请求失败时只有非初始化请求才停止加载
        val isInitRequest = isInitRequest.get();
        // Example: after setDefaultChildFragmentIsInitRequest, a failure leaves loading on. The
        // next success stops it and clears the mark, so a later failure stops it too.
        if (isSuccess) {
            //请求成功
            parentLoading?.invoke()
            this.isInitRequest.set(false);
        } else {
            //请求失败
            if (!isInitRequest) {
                if (parentLoading != null) {
                    parentLoading!!.invoke();
                }
            }
        }

    }


    /**
     * 设置当前Fragment是初始化加载的Fragment
     */
    protected fun setDefaultChildFragmentIsInitRequest() {
        isInitRequest.set(true);
    }

    /**
     * 设置当前Fragment不是初始化加载的Fragment
     */
    protected fun setNonChildFragmentIsInitRequest() {
        isInitRequest.set(false);
    }

    /**
     * 设置停止父Fragment加载的回调
     */
    fun setStopParentLoading(stopParentLoading: () -> Unit) {
        parentLoading = stopParentLoading
    }


}
