/*
 * Copies the "notiChildAccount" string extra from the launch intent into an
 * EditChildAccountActivity's childAccount, keeping the current value when the extras or that key
 * are missing.
 */
package com.vivo.mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditChildAccountActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be that activity; any other object makes this cast throw.
        val activity = target as EditChildAccountActivity
        activity.childAccount = if (activity.intent.extras == null) activity.childAccount
        else activity.intent.extras!!.getString("notiChildAccount", activity.childAccount)
    }
}
