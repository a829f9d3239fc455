/*
 * Fills MainActivity fields from its launch intent's extras, one extra per field.
 */
package com.vivo.familycare.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as MainActivity).jumpToNoti =
            target.intent.getBooleanExtra("jumpToNoti", target.jumpToNoti)
        target.showLastNew = target.getIntent().getBooleanExtra("showLastNew", target.showLastNew)
        target.showLicense = target.getIntent().getBooleanExtra("showLicense", target.showLicense)
        target.jumpToAccountGuide =
            target.getIntent().getBooleanExtra("jumpToAccountGuide", target.jumpToAccountGuide)
        // With no extras bundle, notiName keeps its current value.
        target.notiName = if (target.getIntent().extras == null) target.notiName else
            target.getIntent().extras.getString("notiName", target.notiName)
        // Here the extra key is "finish", not the field name.
        target.isFinish = target.getIntent().getBooleanExtra("finish", target.isFinish)
    }
}
