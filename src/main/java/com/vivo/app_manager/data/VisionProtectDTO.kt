/*
 * Holds one set of eye-protection reminder settings and converts it to and from the
 * VisionProtectDO database entity. The entity keeps the rest reminder as three flat values;
 * fromVisionProtectDO groups them into a nested RestTimeSettingDTO, and transformVisionProtectDO
 * flattens them back while adding an update time and an account id. Callers can clone a value with
 * copy, compare two values with hasSameSettingsValue, and publish a summary flag to preferences
 * with setVisionProtectSwitchState.
 */
package com.vivo.app_manager.data

import com.vivo.common.database.entity.VisionProtectDO
import com.vivo.common.util.PreferenceModel

data class VisionProtectDTO(
    /* 自我保护模式开关 */
    var eyeSwitch: Boolean,
    /* 合适光照提醒开关 */
    var lightRemindSwitch: Boolean,
    /* 连续用眼模式设置 */
    var restRemindSetting: RestTimeSettingDTO,
    /* 远眺走走开关 */
    var walkRemindSwitch: Boolean,
    /* 护眼摇一摇开关 */
    var shakeRemindSwitch: Boolean,
    /* 手机保持距离提醒开关 */
    var distanceRemindSwitch: Boolean,
    /* 卧姿提醒开关 */
    var lyingRemindSwitch: Boolean,
    /* 坐姿提醒开关 */
    var sittingRemindSwitch: Boolean
) {

    /**
     * Builds a new RestTimeSettingDTO instead of passing the existing reference. Changing the
     * copy's rest setting therefore leaves this instance unchanged, which a shallow data-class
     * copy would not guarantee.
     */
    fun copy(): VisionProtectDTO {
        return VisionProtectDTO(eyeSwitch, lightRemindSwitch,
            RestTimeSettingDTO(restRemindSetting.isOpened, restRemindSetting.restRemindValue, restRemindSetting.singleRestValue),
            walkRemindSwitch, shakeRemindSwitch, distanceRemindSwitch, lyingRemindSwitch, sittingRemindSwitch
        )
    }

    companion object {
        /**
         * The three rest-reminder values are passed positionally in the order switch, reminder
         * value, single rest value, and must stay aligned with the RestTimeSettingDTO constructor.
         */
        fun fromVisionProtectDO(visionProtectDO: VisionProtectDO): VisionProtectDTO {
            val restRemindSetting =
                RestTimeSettingDTO(
                    visionProtectDO.restRemindSwitch,
                    visionProtectDO.restRemindValue,
                    visionProtectDO.singleRestValue
                )

            return VisionProtectDTO(
                visionProtectDO.eyeSwitch,
                visionProtectDO.lightRemindSwitch,
                restRemindSetting,
                visionProtectDO.walkRemindSwitch,
                visionProtectDO.shakeRemindSwitch,
                visionProtectDO.distanceRemindSwitch,
                visionProtectDO.lyingRemindSwitch,
                visionProtectDO.sittingRemindSwitch
            )
        }
    }

    /**
     * Compares the nested rest-setting fields one by one, so the result does not depend on how
     * RestTimeSettingDTO defines equality.
     */
    fun hasSameSettingsValue(visionProtectDTO: VisionProtectDTO): Boolean {
        return this.eyeSwitch == visionProtectDTO.eyeSwitch && this.lightRemindSwitch == visionProtectDTO.lightRemindSwitch
                && this.restRemindSetting.isOpened == visionProtectDTO.restRemindSetting.isOpened
                && this.restRemindSetting.restRemindValue == visionProtectDTO.restRemindSetting.restRemindValue
                && this.restRemindSetting.singleRestValue == visionProtectDTO.restRemindSetting.singleRestValue
                && this.walkRemindSwitch == visionProtectDTO.walkRemindSwitch
                && this.shakeRemindSwitch == visionProtectDTO.shakeRemindSwitch
                && this.distanceRemindSwitch == visionProtectDTO.distanceRemindSwitch
                && this.lyingRemindSwitch == visionProtectDTO.lyingRemindSwitch
                && this.sittingRemindSwitch == visionProtectDTO.sittingRemindSwitch
    }

    /**
     * Stores true when at least one reminder is on. eyeSwitch is not part of the check, so
     * eyeSwitch on with every reminder off still stores false.
     */
    fun setVisionProtectSwitchState() {
        PreferenceModel.put(
            "vision_protect_switch",
            this.lightRemindSwitch || this.restRemindSetting.isOpened
                    || this.walkRemindSwitch
                    || this.shakeRemindSwitch
                    || this.distanceRemindSwitch
                    || this.lyingRemindSwitch
                    || this.sittingRemindSwitch
        )
    }

    /**
     * Arguments are positional and follow the entity's column order. The nested rest setting is
     * flattened back into three values, and updateTime and accountId are appended last.
     */
    fun transformVisionProtectDO(updateTime : String, accountId: String) : VisionProtectDO {
        return VisionProtectDO(
            eyeSwitch,
            lightRemindSwitch,
            restRemindSetting.isOpened,
            restRemindSetting.restRemindValue,
            restRemindSetting.singleRestValue,
            walkRemindSwitch,
            shakeRemindSwitch,
            distanceRemindSwitch,
            lyingRemindSwitch,
            sittingRemindSwitch,
            updateTime,
            accountId
        )
    }
}
