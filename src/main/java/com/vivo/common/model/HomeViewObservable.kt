/*
 * Keeps home screen state in one shared instance and broadcasts changes through
 * java.util.Observable. Callers set a HomeViewState directly, or from an AccountRole through
 * setHomeStateByAccountRole. Each setCurrentState call first broadcasts HIDE_SKELETON_PAGE through
 * doViewAction. It then notifies observers and posts to EventCenter only when the state actually
 * changes. Observers therefore receive either a HomeViewAction or a HomeViewState as the argument.
 * The other fields are caches that callers read and write.
 */
package com.vivo.common.model

import com.vivo.common.bean.AccountRole
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.constants.HomeViewAction
import com.vivo.common.constants.HomeViewState
import com.vivo.common.event.EventCenter
import com.vivo.common.util.FCLogUtil
import java.util.Observable

/**
 * 首页状态单例，用于首页状态控制、限制用户操作等
 */
class HomeViewObservable : Observable() {
    companion object {
        private const val TAG = "FC.HomeViewModel"

        /**
         * Volatile pairs with the double check in getInstance. Once the instance exists, reads
         * skip the lock, and the second check inside the lock stops two threads from each creating
         * one.
         */
        @Volatile
        private var instance: HomeViewObservable? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: HomeViewObservable().also {
                    instance = it
                }
            }
    }

    // 动画播放时限制用户操作
    var isAnimationPlaying: Boolean = false

    // 设备定位信息缓存
    var childDeviceLocation: DeviceLocation? = null

    // 触屏Object卡片循环拉取家庭数据列表标识
    var isPullHomeDataByLoop = false

    //监护包点击什么缓存信息
    var guardPadClickWhatCache = ""

    //首页原始数据
    private var homeData: String = ""

    fun setHomeData(homeString: String) {
        homeData = homeString
    }

    fun resetHomeData() {
        homeData = ""
    }

    /**
     * Stays true until setHomeData stores a non-empty string, and becomes true again after
     * resetHomeData.
     */
    fun isHomeDataEmpty(): Boolean {
        return homeData.length == 0
    }

    private var currentState: HomeViewState? = HomeViewState.SHOW_CHILD_INFO
    fun getCurrentState() = this.currentState

    /**
     * Returns true only when the account has children, its role is not "normal", and it is not a
     * "p" parent without guard rights. For example, a role other than "normal" with parentRole "p"
     * and isGuard true returns true and leaves the current state unchanged.
     */
    fun setHomeStateByAccountRole(accountRole: AccountRole): Boolean {
       var isCurrentControlDevice: Boolean

        if (accountRole.hasChildren == false || accountRole.role == "normal"){
                //扫一扫或绑定
                FCLogUtil.d(TAG, "setHomeStateByAccountRole SCAN_PAGE")
                setCurrentState(HomeViewState.SCAN_PAGE)
            isCurrentControlDevice = false
        } else {
            if(accountRole.parentRole == "p" && accountRole.isGuard == false){
                //家长角色但非监护人时无权限
                FCLogUtil.d(TAG, "setHomeStateByAccountRole NO_PERMISSION_PAGE")
                setCurrentState(HomeViewState.NO_PERMISSION_PAGE)
                isCurrentControlDevice = false
            } else {
                isCurrentControlDevice = true
            }
        }
        return isCurrentControlDevice
    }

    fun setCurrentState(state: HomeViewState, isFirst: Boolean = false) {
        FCLogUtil.d(TAG, "setCurrentState $state")
        // Runs on every call, so the skeleton page is hidden even when the state does not change.
        doViewAction(HomeViewAction.HIDE_SKELETON_PAGE)
        // isFirst forces a broadcast when the state equals the stored one, such as the initial
        // SHOW_CHILD_INFO. setChanged must come first, or notifyObservers does nothing.
        if (state != this.currentState || isFirst) {
            this.currentState = state
            setChanged()
            notifyObservers(this.currentState)
            EventCenter.post(state)
        }
    }

    /**
     * Changes the state silently: no observer or EventCenter notification is sent.
     */
    fun resetHomeCurrentState(){
        this.currentState = HomeViewState.SHOW_CHILD_INFO
    }

    fun doViewAction(action: HomeViewAction) {
        FCLogUtil.d(TAG, "doViewAction $action")
        // Needed on every call because notifyObservers clears the changed flag.
        setChanged()
        notifyObservers(action)
    }
}
