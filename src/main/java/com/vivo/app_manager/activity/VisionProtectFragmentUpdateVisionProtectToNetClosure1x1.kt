/*
 * Posts the vision protection settings for one child account to the server, as a suspend block run
 * in a coroutine scope. It copies eight switch and reminder fields of the given DTO into a new
 * VisionProtectDTO and wraps that with the account id. It then serializes the request to JSON and
 * posts it. The reply goes to VisionProtectUpdateCallback, which also receives the original DTO.
 */
package com.vivo.app_manager.activity

import com.vivo.app_manager.data.ModifyVisionProtect
import com.vivo.common.bean.VisionProtectDTO
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.GsonUtils
import kotlinx.coroutines.CoroutineScope

internal class VisionProtectFragmentUpdateVisionProtectToNetClosure1x1(
    private val visionProtectDTO: VisionProtectDTO,
    private val accountId: String,
    private val fragment: VisionProtectFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only these eight fields are taken from the source object; the request carries a fresh
        // DTO rather than the caller's instance.
        val data = ModifyVisionProtect(
            childAccount = accountId,
            eyeProtectSetting = VisionProtectDTO(
                eyeSwitch = visionProtectDTO.eyeSwitch,
                lightRemindSwitch = visionProtectDTO.lightRemindSwitch,
                restRemindSetting = visionProtectDTO.restRemindSetting,
                walkRemindSwitch = visionProtectDTO.walkRemindSwitch,
                shakeRemindSwitch = visionProtectDTO.shakeRemindSwitch,
                distanceRemindSwitch = visionProtectDTO.distanceRemindSwitch,
                lyingRemindSwitch = visionProtectDTO.lyingRemindSwitch,
                sittingRemindSwitch = visionProtectDTO.sittingRemindSwitch
            )
        )
        CommonRequester.postVisionProtectData(GsonUtils.toJson(data),
            response = VisionProtectUpdateCallback(
                fragment = fragment,
                visionProtectDTO = visionProtectDTO,
                parser = VisionProtectUpdateParser()),
            tag = "control_class_request_tag")
    }
}
