/*
 * Routed notification service whose refreshNoti forwards to a presenter shared through the
 * companion object; init only logs, and initPush starts push handling with the application
 * context. setPresenter must run first, because it both stores the presenter and sets
 * mInitRefresh.
 */
package com.vivo.notification

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.common.CommonOperation
import com.vivo.common.module_service.INotificationService
import com.vivo.common.util.FCLogUtil
import com.vivo.notification.contract.INotifiContract
import com.vivo.notification.deeplink.PushManagerImpl

@Route(path = "/notification/service")
class INotificationServiceImpl : INotificationService {

    val TAG = "INotificationServiceImpl"

    override fun init(context: Context?) {
        FCLogUtil.d(TAG, "init")
    }
    override fun initPush() {
        FCLogUtil.d(TAG, "initPush")
        PushManagerImpl.init(CommonOperation.getApplicationContext())
    }

    companion object {
        var mInitRefresh: Boolean = false
        private var mNotiPresenter: INotifiContract.Presenter? = null

        fun setPresenter(presenter: INotifiContract.Presenter){
            mNotiPresenter = presenter
            mInitRefresh = true
        }

        fun release(){
            mNotiPresenter = null
        }
    }

    override fun refreshNoti(){
        FCLogUtil.d(TAG, "refreshNoti")
        if(mInitRefresh){
            // After release the flag stays true but the presenter is null, so this safe call does
            // nothing; true is passed on every refresh.
            mNotiPresenter?.refreshNoti(true)
        }
    }

}
