/*
 * Caches the child accounts bound to this device and refreshes them from the server.
 * pullBindChildAccounts first checks the network and then requests the list. When the list
 * differs, or a recreate or a new child forces it, it replaces the cache and notifies observers.
 * It then posts the list as an event unless needPost is false. childInfoEvent holds its own list,
 * refilled on every change, so event subscribers and observers see the same contents.
 */
package com.vivo.common.model

import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils

import java.util.Observable

/** 当前登陆设备的所有子账号信息被观察者 */
class AllChildInfoObservable : Observable() {
    companion object {
        @Volatile
        private var instance: AllChildInfoObservable? = null

        const val TAG = "FC.AllChildInfoModel"
        fun getInstance(): AllChildInfoObservable = instance ?: synchronized(this) {
                instance ?: AllChildInfoObservable().apply { instance = this }
        }
    }

    var childListData: MutableList<ChildAccountDTO> = ArrayList()
    /**
     * The cast relies on childListData being created as an ArrayList on the line above.
     */
    var childInfoEvent = ChildAllInfoEvent(childListData as ArrayList<ChildAccountDTO>)

    /**
     * Compares sizes, then checks that every new item is in the old list, using ChildAccountDTO
     * equality and ignoring order. Example: [A, B] against [B, A] is equal. Old [A, A] against new
     * [A, B] is not equal, because B is missing from the old list.
     */
    fun equalArray(oldChildList: List<ChildAccountDTO>, newChildList: List<ChildAccountDTO>):Boolean{
        if (oldChildList.size != newChildList.size) return false
        return oldChildList.containsAll(newChildList)
    }

    fun getChildIconByAccount(account:String):String?{
        // Returns null when no bound child has that account, or when that child's avatar is null.
        return childListData.find { it->it.account==account }?.avatar
    }

    /**
     * 获取所有绑定的子账号
     */
    fun pullBindChildAccounts(needPost:Boolean = true) {
        FCLogUtil.d(TAG, "pullBindChildAccounts")
        // When offline, this posts TypeNetWork(-1000), skips the request and leaves the cached
        // list unchanged.
        if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
            EventCenter.post(TypeNetWork(-1000))
            return
        }
        CommonRequester.getChildBindAccounts(object :
            OKHttpResponse<ArrayList<ChildAccountDTO>>(object :
                OkJsonParser<ArrayList<ChildAccountDTO>>() {}) {
            override fun onSuccess(code: Int?, t: ArrayList<ChildAccountDTO>?) {
                FCLogUtil.d(TAG, "getChildBindAccounts")
                // A null body is ignored entirely, so no event is posted even when needPost is
                // true.
                if (t == null) {
                    FCLogUtil.d(TAG, "getChildBindAccounts null")
                    return
                }
                //list 不同、当前是被重建或是新子账号时通知观察者
                if (!equalArray(childListData.toMutableList(), t.toMutableList())||AuthInfoObservable.getInstance().isRecreate||CurrentChildInfoModel.getInstance().isNewChild()){
                    FCLogUtil.d(TAG, "equalArray ${t.size}")
                    childListData.clear()
                    childListData.addAll(t)
                    // The event list is refilled only on this path. When the list is unchanged,
                    // the event still carries the previous list, which already matches the server
                    // result.
                    childInfoEvent.childListList.clear()
                    childInfoEvent.childListList.addAll(t)
                    setChanged()
                    notifyObservers(childListData)
                }
                // needPost 为 false 时不发送事件
                if (needPost){
                    FCLogUtil.d(TAG, "post childList ${childInfoEvent.childListList.size}")
                    EventCenter.post(childInfoEvent)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "pull Bind Child Accounts failed errorCode = $errorCode ,message = $message")
            }

        }, "object_class_request_tag")

    }

    fun resetChildListData(){
        // Only the cached list is cleared; childInfoEvent keeps its last contents. On the next
        // pull the sizes differ and observers are notified, unless the server returns an empty
        // list.
        childListData.clear()
    }
}
