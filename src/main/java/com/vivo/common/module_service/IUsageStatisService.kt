/*
 * ARouter provider contract for querying usage statistics, receiving app and app-type rankings,
 * and opening vision-protection details.
 */
package com.vivo.common.module_service

import com.alibaba.android.arouter.facade.template.IProvider
import com.vivo.common.bean.AppTypeUse
import com.vivo.common.bean.AppUse

interface IUsageStatisService :IProvider {
    fun queryUsageStatis()


    fun setUsageStats(
        appUseRank: List<AppUse>,
        appTypeUseRank: List<AppTypeUse>
    )

    fun gotoVisionProtectDetailPage(eyeProtectNum: Int)
}
